/*
 * Builds a vertical panel with a row of tab buttons that ends in the close button, and below it a
 * content frame. addCard registers a card id with its layout and its tab button. selectCard must
 * come after addCard for that id; it puts a fresh inflation of the layout into the frame and
 * disables only the selected tab.
 */
package com.pelmebex.sanguo.view.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.pelmebex.sanguo.GameMain;

import java.util.HashMap;
import java.util.Map;

/**
 * Cards with tabs: each card a layout, inflated when its tab is selected. Its close button empties
 * the main window, where it is shown.
 */
public class PageCard extends LinearLayout {
	private final LinearLayout tabs;
	private final FrameLayout content;
	private final Map<Integer, Integer> layouts = new HashMap<Integer, Integer>();
	private final Map<Integer, Button> buttons = new HashMap<Integer, Button>();

	public PageCard(Context context) {
		super(context);
		setOrientation(VERTICAL);
		setBackgroundColor(0xff3a2a1a);
		tabs = new LinearLayout(context);
		Button close = new Button(context);
		close.setText("关闭");
		close.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				GameMain.getInstance().getGameStage().setMainWindow(null, false);
			}
		});
		tabs.addView(close);
		addView(tabs);
		content = new FrameLayout(context);
		// Height 0 with weight 1 lets the frame take all the height the tab row leaves.
		addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
	}

	public void addCard(String title, int layoutId, final int id) {
		Button tab = new Button(getContext());
		tab.setText(title);
		tab.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				selectCard(id);
			}
		});
		// Inserting at childCount - 1 keeps the close button last: the first card goes in at index
		// 0, the second at index 1.
		tabs.addView(tab, tabs.getChildCount() - 1);
		layouts.put(id, layoutId);
		buttons.put(id, tab);
	}

	public void selectCard(int id) {
		// Each selection discards the page on show, so the page's view state is rebuilt from its
		// layout.
		content.removeAllViews();
		// An id that was never added has no layout, and unboxing the null throws
		// NullPointerException.
		content.addView(LayoutInflater.from(getContext()).inflate(layouts.get(id), content, false));
		for (Map.Entry<Integer, Button> e : buttons.entrySet()) {
			e.getValue().setEnabled(e.getKey() != id);
		}
	}
}
