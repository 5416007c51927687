/*
 * Handles a tap in the chat dialog's emoticon grid. Past the throttle, it sends the row's "Exp"
 * name through Game3Activity.sendMessage with code 19 and closes the dialog.
 */
package com.talritia.rummy.offline.dialog;

import android.view.View;
import android.widget.AdapterView;

import com.talritia.ggg.audio.SoundManager;
import com.talritia.rummy.offline.R;
import com.talritia.rummy.offline.activity.Game3Activity;

import java.util.HashMap;

final class EmoticonClickListener implements android.widget.AdapterView.OnItemClickListener {

	final ChatDialog dialog;

	EmoticonClickListener(ChatDialog chatDialog) {
		dialog = chatDialog;
	}

	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		long currentTime = System.currentTimeMillis();
		// Uses the same lastClickTime as tab clicks, so an emoticon tapped within a second of
		// opening the emoticon tab is ignored.
		if (currentTime - dialog.lastClickTime < 1000L) {
			return;
		}
		dialog.lastClickTime = currentTime;
		SoundManager.getInstance().playEffect(R.raw.shortpress);
		// Wraps the emoticon name in square brackets, which the chat bubble shows as its image.
		String s = "[" + ((HashMap) dialog.emoticonItems.get(position)).get("Exp").toString() + "]";
		// If the host is not a Game3Activity, nothing is sent, but the dialog still closes.
		if ((dialog.hostContext instanceof Game3Activity)) {
			((Game3Activity) dialog.hostContext).sendMessage(19, s, 0, 0);
		}
		dialog.cancel();
	}
}
