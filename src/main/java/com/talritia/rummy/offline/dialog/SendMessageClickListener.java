/*
 * Sends whatever is typed in the chat box, even empty text, through Game3Activity.sendMessage with
 * code 19 and closes the dialog. Unlike the grids, it has no click throttle.
 */
package com.talritia.rummy.offline.dialog;

import android.view.View;

import com.talritia.rummy.offline.activity.Game3Activity;

final class SendMessageClickListener implements android.view.View.OnClickListener {

	final ChatDialog dialog;

	SendMessageClickListener(ChatDialog chatDialog) {
		dialog = chatDialog;
	}

	public final void onClick(View v) {
		String msgText = dialog.messageInput.getText().toString();
		if ((dialog.hostContext instanceof Game3Activity)) {
			((Game3Activity) dialog.hostContext).sendMessage(19, msgText, 0, 0);
		}
		dialog.cancel();
	}
}
