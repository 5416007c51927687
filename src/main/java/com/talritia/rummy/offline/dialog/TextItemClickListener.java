/*
 * Handles a tap in the chat dialog's preset text grid. Past the shared one-second throttle, it
 * sends the row's "text" value through the host Game3Activity and closes the dialog.
 */
package com.talritia.rummy.offline.dialog;

import android.view.View;
import android.widget.AdapterView;

import com.talritia.ggg.audio.SoundManager;
import com.talritia.rummy.offline.R;
import com.talritia.rummy.offline.activity.Game3Activity;

final class TextItemClickListener implements android.widget.AdapterView.OnItemClickListener {

	final ChatDialog dialog;

	TextItemClickListener(ChatDialog chatDialog) {
		dialog = chatDialog;
	}

	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		long currentTime = System.currentTimeMillis();
		if (currentTime - dialog.lastClickTime < 1000L) {
			return;
		}
		dialog.lastClickTime = currentTime;
		SoundManager.getInstance().playEffect(R.raw.shortpress);
		// position indexes textItems directly, which matches the grid because its adapter was
		// built from this same list.
		String msgText = dialog.textItems.get(position).get("text").toString();
		if ((dialog.hostContext instanceof Game3Activity)) {
			((Game3Activity) dialog.hostContext).sendMessage(19, msgText, 0, 0);
		}
		dialog.cancel();
	}
}
