/*
 * A dialog with a fixed layout: a message text and three image buttons (left, center and right),
 * each filled in through setters. The constructor inflates the layout and installs it through the
 * superclass. The overridden setContentView does nothing, so callers cannot replace that layout.
 * Icons and click listeners are set per button, and only setRightIcon also makes its button
 * visible.
 */
package com.talritia.ggg.toast;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talritia.ggg.R;
import com.talritia.ggg.util.AppLogger;

public final class BaseDialog extends Dialog {

	private TextView messageText;
	private ImageView centerButton;
	private ImageView leftButton;
	private ImageView rightButton;

	public BaseDialog(Context context) {
		super(context, R.style.TransDialog);
		AppLogger.debug("BaseDialog", "context------------------:" + context.getClass().getSimpleName());
		View view = LayoutInflater.from(getContext()).inflate(R.layout.base_alert, null);
		messageText = (TextView) view.findViewById(R.id.msgText);
		centerButton = (ImageView) view.findViewById(R.id.centerButton);
		leftButton = (ImageView) view.findViewById(R.id.leftButton);
		rightButton = (ImageView) view.findViewById(R.id.rightButton);
		// This calls the superclass directly because this class's own setContentView is empty.
		super.setContentView(view);
	}

	@Override
	public final void setContentView(View view) {

	}

	/**
	 * Any CharSequence is accepted, so styled text keeps its spans.
	 */
	public final void setMessage(CharSequence charSequence) {
		messageText.setText(charSequence);
	}

	public final void setLeftIcon(int id) {
		leftButton.setImageResource(id);
	}

	public final void setLeftClickListener(android.view.View.OnClickListener onClickListener) {
		leftButton.setOnClickListener(onClickListener);
	}

	public final void setRightIcon(int id) {
		rightButton.setImageResource(id);
		rightButton.setVisibility(View.VISIBLE);
	}

	public final void setRightClickListener(android.view.View.OnClickListener onClickListener) {
		rightButton.setOnClickListener(onClickListener);
	}

	public final void setCenterIcon(int id) {
		centerButton.setImageResource(id);
	}

	public final void setCenterClickListener(android.view.View.OnClickListener onClickListener) {
		centerButton.setOnClickListener(onClickListener);
	}
}
