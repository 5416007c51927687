package com.talritia.ggg.view;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.talritia.ggg.data.ScrollMessage;

import java.util.LinkedList;

/**
 * The news ticker: queued messages scroll through one line from right to left, one after the
 * other, and the ticker hides itself when the queue is empty.
 */
public final class AutoScrollTextView extends TextView implements Runnable {
	public boolean isOnMeasure;
	public boolean running;
	private final LinkedList<ScrollMessage> messages = new LinkedList<ScrollMessage>();
	private final int scrollRate = 2;
	private int screenWidth;
	private float offset;
	private float textWidth;

	public AutoScrollTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// One line keeps the measured width equal to the whole text, which is the distance run()
		// scrolls.
		setSingleLine(true);
	}

	/** Pixels moved every 20 ms. */
	public int getScrollRate() {
		return scrollRate;
	}

	public void setScreenWidth(WindowManager windowManager) {
		DisplayMetrics dm = new DisplayMetrics();
		windowManager.getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
	}

	public void addMessage(ScrollMessage message) {
		messages.add(message);
	}

	public int getMessageCount() {
		return messages.size();
	}

	public void show(WindowManager windowManager) {
		setScreenWidth(windowManager);
		setVisibility(View.VISIBLE);
	}

	/** Takes the next queued message and scrolls it; with none left the ticker stops. */
	public void start() {
		ScrollMessage message = messages.poll();
		if (message == null) {
			running = false;
			setVisibility(View.INVISIBLE);
			return;
		}
		setText(Html.fromHtml(message.getContent()));
		beginScroll();
	}

	/** Scrolls the current text in from the right edge; with no text it takes the next message. */
	public void beginScroll() {
		// This skips an empty message: start() and beginScroll() recurse only until a non-empty
		// message turns up or the queue is empty.
		if (getText().length() == 0) {
			start();
			return;
		}
		textWidth = getPaint().measureText(getText().toString());
		// A negative scroll places the text one view width to the right. Before layout, getWidth()
		// is 0, so the screen width is used.
		offset = -(getWidth() > 0 ? getWidth() : screenWidth);
		running = true;
		// Drops any pending tick first, so two loops never scroll the same text.
		removeCallbacks(this);
		post(this);
	}

	@Override
	public void run() {
		offset += scrollRate;
		scrollTo((int) offset, 0);
		// Example: for a 300 px view and 500 px of text, offset runs from -300 to 502 in 401 ticks
		// of 2 px, about 8 s.
		if (offset > textWidth) {
			start();
		} else {
			postDelayed(this, 20);
		}
	}
}
