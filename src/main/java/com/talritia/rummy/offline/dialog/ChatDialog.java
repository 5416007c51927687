/*
 * Shows a chat panel with a grid of preset text messages, a grid of emoticons, and a free-text box
 * with a send button. onCreate binds the views and fills the text grid. Clicking a tab swaps which
 * grid is visible and rebuilds that grid's rows and adapter from the GameConfig arrays. Item
 * clicks and the send button are handled by separate listener classes. Those classes read the row
 * lists, the input box and lastClickTime through package-private fields, and they send only when
 * the host context is a Game3Activity.
 */
package com.talritia.rummy.offline.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SimpleAdapter;

import com.talritia.ggg.audio.SoundManager;
import com.talritia.ggg.util.GameConfig;
import com.talritia.rummy.offline.R;

import java.util.ArrayList;
import java.util.HashMap;

public final class ChatDialog extends Dialog implements android.view.View.OnClickListener {

	private GridView textGrid;
	private GridView emoticonGrid;
	private ImageView textTab;
	private ImageView emoticonTab;
	/**
	 * Rows for the emoticon grid. Each row holds an "image" id shown in the cell and an "Exp" name
	 * that EmoticonClickListener sends. The list is rebuilt on each emoticon tab click.
	 */
	ArrayList<HashMap<String, Object>> emoticonItems;
	ArrayList<HashMap<String, Object>> textItems;
	EditText messageInput;
	private ImageView sendButton;
	private ImageView closeButton;

	/**
	 * One-second click throttle shared by this dialog and its two item listeners, so a tab click
	 * also blocks an item click within the next second.
	 */
	long lastClickTime = 0;

	private HashMap<String, Object> emoticonRow;
	private HashMap<String, Object> textRow;

	public Context hostContext;

	public ChatDialog(Context context) {
		super(context, R.style.ChatDialog);
		hostContext = context;
	}

	@Override
	public final void onClick(View v) {
		long currentTime = System.currentTimeMillis();
		// Clicks less than 1000 ms after the last accepted one are dropped. For example, a click
		// at 1500 ms after one accepted at 1000 ms differs by 500, so it is ignored and
		// lastClickTime stays 1000.
		if (currentTime - lastClickTime < 1000L) {
			return;
		}
		lastClickTime = currentTime;
		SoundManager.getInstance().playEffect(R.raw.shortpress);
		switch (v.getId()) {
		case R.id.tab_text:
			textTab.setSelected(true);
			emoticonTab.setSelected(false);
			textGrid.setVisibility(View.VISIBLE);
			emoticonGrid.setVisibility(View.GONE);
			populateTextItems();
			break;
		case R.id.tab_emot:
			textTab.setSelected(false);
			emoticonTab.setSelected(true);
			textGrid.setVisibility(View.GONE);
			emoticonGrid.setVisibility(View.VISIBLE);
			emoticonItems.clear();
			// Reads emoticonIds and emoticonNames by the same index, so emoticonNames needs at
			// least as many entries as emoticonIds.
			for (int i = 0; i < GameConfig.emoticonIds.length; i++) {
				emoticonRow = new HashMap();
				emoticonRow.put("image", GameConfig.emoticonIds[i]);
				emoticonRow.put("Exp", GameConfig.emoticonNames[i]);
				emoticonItems.add(emoticonRow);
			}
			SimpleAdapter emoticonAdapter = new SimpleAdapter(hostContext, emoticonItems, R.layout.chat_emot_cell, new String[] { "image" },
					new int[] { R.id.chat_emot_item });
			emoticonGrid.setAdapter(emoticonAdapter);
			emoticonGrid.setOnItemClickListener(new EmoticonClickListener(this));
			break;
		case R.id.back_btn:
			cancel();
			break;
		}
	}

	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chat_dialog);
		textGrid = (GridView) findViewById(R.id.grid_text);
		emoticonGrid = (GridView) findViewById(R.id.grid_emot);
		textTab = (ImageView) findViewById(R.id.tab_text);
		emoticonTab = (ImageView) findViewById(R.id.tab_emot);
		messageInput = (EditText) findViewById(R.id.type_edit);
		sendButton = (ImageView) findViewById(R.id.send_btn);
		closeButton = (ImageView) findViewById(R.id.back_btn);
		closeButton.setOnClickListener(this);
		textTab.setOnClickListener(this);
		emoticonTab.setOnClickListener(this);
		sendButton.setOnClickListener(new SendMessageClickListener(this));
		textItems = new ArrayList();
		emoticonItems = new ArrayList();
		populateTextItems();
		textTab.setSelected(true);
		emoticonTab.setSelected(false);
	}

	private void populateTextItems() {
		textItems.clear();
		for (int i = 0; i < GameConfig.chatMessages.length; i++) {
			textRow = new HashMap();
			textRow.put("text", GameConfig.chatMessages[i]);
			textItems.add(textRow);
		}
		SimpleAdapter textAdapter = new SimpleAdapter(hostContext, textItems, R.layout.chat_text_cell, new String[] { "text" }, new int[] { R.id.grid_view_item_text });
		textGrid.setAdapter(textAdapter);
		textGrid.setOnItemClickListener(new TextItemClickListener(this));
	}
}
