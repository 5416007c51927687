package com.talritia.rummy.offline.dialog;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.talritia.ggg.audio.SoundManager;

import java.util.HashMap;

final class EmoticonClickListener implements android.widget.AdapterView.OnItemClickListener {

	final ChatDialog dialog;

	EmoticonClickListener(ChatDialog chatDialog) {
		dialog = chatDialog;
	}

	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		long currentTime = System.currentTimeMillis();
		if (currentTime - dialog.lastClickTime < 1000L) {
			return;
		}
		dialog.lastClickTime = currentTime;
		SoundManager.getInstance().playEffect(2131034113);
		// Wraps the emoticon name in square brackets; the string is built but never sent anywhere.
		String s = "[" + ((HashMap) dialog.emoticonItems.get(position)).get("Exp").toString() + "]";
		Context context = dialog.hostContext;
		dialog.cancel();
	}
}
