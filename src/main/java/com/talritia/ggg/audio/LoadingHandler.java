/*
 * Main-thread handler for LoadingManager's spinner. One message shows the spinner and starts it
 * spinning. The other closes a visible spinner and shows a long toast with the unknown-error
 * string.
 */
package com.talritia.ggg.audio;

import android.os.Handler;
import android.os.Message;

import com.talritia.ggg.R;
import com.talritia.ggg.toast.ToastUtil;
import com.talritia.ggg.util.AppLogger;

final class LoadingHandler extends Handler {

	private final String tag = this.getClass().getSimpleName();

	public LoadingHandler(){
		super(CurrentActivity.activity.getMainLooper());
	}
	
	public final void handleMessage(Message msg) {
	try{
		if( msg.what == 0x200 ){

			//do show loading.
			LoadingManager.dialog = LoadingManager.getDialog() ;
			// A spinner that is already showing is not shown again, so repeated show messages do
			// nothing.
			if( LoadingManager.dialog != null && !LoadingManager.dialog.isShowing() ){
				
				AppLogger.debug(tag, "LoadingDialog show.");

				LoadingManager.dialog.setCancelable(false) ;
				LoadingManager.dialog.setCanceledOnTouchOutside(false) ;
				LoadingManager.dialog.startSpinner() ;

				LoadingManager.dialog.show() ;
			}
						
		}else if( msg.what == 0x201 ){
			
			//dismiss loading and show a toast.
			if( LoadingManager.dialog != null && LoadingManager.dialog.isShowing() ){
				// The toast appears only while the spinner is still up, so this message does
				// nothing after a normal close.
				ToastUtil.showLongToast(CurrentActivity.activity, CurrentActivity.activity.getString(R.string.error_message_unknown));
				// dismiss also clears this handler's queued messages.
				LoadingManager.dismiss() ;
			}
		}
	}catch(Exception e){
		e.printStackTrace();
	}
	
	}
}
