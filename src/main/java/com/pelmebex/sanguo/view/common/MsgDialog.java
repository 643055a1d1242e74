package com.pelmebex.sanguo.view.common;

import android.content.Context;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelmebex.sanguo.GameMain;

/**
 * The message dialog, shown above every window. getInstance() gives a dialog with the default
 * buttons (确定 and 取消, each closing it); the caller sets the text and buttons, then shows it.
 */
public class MsgDialog extends LinearLayout {
	private final TextView tvMessage;
	private final Button btnConfirm;
	private final Button btnCancel;
	private final Button btnClose;

	public static MsgDialog getInstance() {
		return new MsgDialog(GameMain.getInstance().getActivity());
	}

	private MsgDialog(Context context) {
		super(context);
		setOrientation(VERTICAL);
		setGravity(Gravity.CENTER);
		OnClickListener close = new OnClickListener() {
			@Override
			public void onClick(View v) {
				close();
			}
		};
		btnClose = new Button(context);
		btnClose.setText("×");
		btnClose.setOnClickListener(close);
		tvMessage = new TextView(context);
		tvMessage.setTextColor(0xffffffff);
		LinearLayout buttons = new LinearLayout(context);
		btnConfirm = new Button(context);
		btnConfirm.setText("确定");
		btnConfirm.setOnClickListener(close);
		btnCancel = new Button(context);
		btnCancel.setText("取消");
		btnCancel.setOnClickListener(close);
		buttons.addView(btnConfirm);
		buttons.addView(btnCancel);
		addView(btnClose);
		addView(tvMessage);
		addView(buttons);
	}

	/** HTML text (the callers colour names with font tags); a newline stays a line break. */
	public void setMessage(String message) {
		tvMessage.setText(Html.fromHtml(message.replace("\n", "<br/>")));
	}

	/** null hides the button; "" keeps the default word. */
	public Button setConfirm(String text) {
		return setButton(btnConfirm, text);
	}

	public Button setCancel(String text) {
		return setButton(btnCancel, text);
	}

	private static Button setButton(Button button, String text) {
		button.setVisibility(text == null ? GONE : VISIBLE);
		if (text != null && !text.isEmpty()) {
			button.setText(text);
		}
		return button;
	}

	public void setCloseIcon(int visibility) {
		btnClose.setVisibility(visibility);
	}

	public void show() {
		GameMain.getInstance().getGameStage().setDialog(this);
	}

	/** Shows the dialog with a cancel button that closes it by itself. */
	public void showAuto() {
		btnCancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				close();
			}
		});
		show();
	}

	public void close() {
		if (GameMain.getInstance().getGameStage().getDialog() == this) {
			GameMain.getInstance().getGameStage().setDialog(null);
		}
	}

	/** A message with its confirm button only. */
	public void OpenMessage(String message) {
		setMessage(message);
		setCancel(null);
		show();
	}
}
