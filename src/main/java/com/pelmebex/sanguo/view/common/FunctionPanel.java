/*
 * Builds its own layout in code: a horizontal bar whose title stretches across the free width,
 * then a content frame that takes all the remaining height. Callers fill the frame with
 * addContentView and wire up the two bar buttons.
 */
package com.pelmebex.sanguo.view.common;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A window frame: a title bar with help and close buttons above a content area.
 */
public class FunctionPanel extends LinearLayout {
	private final TextView tvTitle;
	private final Button btnHelp;
	private final Button btnClose;
	private final FrameLayout content;

	public FunctionPanel(Context context) {
		super(context);
		setOrientation(VERTICAL);
		setBackgroundColor(0xff3a2a1a);
		LinearLayout bar = new LinearLayout(context);
		tvTitle = new TextView(context);
		tvTitle.setTextColor(0xffffffff);
		btnHelp = new Button(context);
		btnHelp.setText("帮助");
		btnClose = new Button(context);
		btnClose.setText("关闭");
		// Width 0 with weight 1 lets the title take whatever width the two buttons leave.
		bar.addView(tvTitle, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		bar.addView(btnHelp);
		bar.addView(btnClose);
		// super.addView with index -1 appends the child at the end.
		super.addView(bar, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		content = new FrameLayout(context);
		// Height 0 with weight 1 makes the content frame fill the height below the bar.
		super.addView(content, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
	}

	public void addContentView(View view) {
		content.addView(view);
	}

	public void setTitle(String title) {
		tvTitle.setText(title);
	}

	public void setHelpGone() {
		btnHelp.setVisibility(GONE);
	}

	public void setCloseBtnOnClickListener(OnClickListener listener) {
		btnClose.setOnClickListener(listener);
	}

	public void setHelpBtnOnClickListener(OnClickListener listener) {
		btnHelp.setOnClickListener(listener);
	}

	/** Empties the content area only: the title bar stays. */
	@Override
	public void removeAllViews() {
		content.removeAllViews();
	}
}
