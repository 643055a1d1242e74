package com.pelmebex.sanguo;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.pelmebex.sanguo.view.IOnKeyBackDown;

/**
 * The content view: four layers, bottom to top scene, main window, child window and popup window,
 * then the dialog and waiting overlays. Each layer shows one view; a modal layer dims what is below
 * and takes the touches.
 */
public class GameStage extends FrameLayout {
	private static final int DIM = 0x99000000;
	private final FrameLayout[] layers = new FrameLayout[6];
	private static final int SCENE = 0, MAIN = 1, CHILD = 2, POPUP = 3, DIALOG = 4, WAITING = 5;

	public GameStage(Context context) {
		super(context);
		for (int i = 0; i < layers.length; i++) {
			layers[i] = new FrameLayout(context);
			addView(layers[i], new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		}
		TextView waiting = new TextView(context);
		waiting.setText("等待中…");
		waiting.setTextColor(Color.WHITE);
		waiting.setGravity(Gravity.CENTER);
		layers[WAITING].addView(waiting);
		showWaiting(false);
	}

	private void setLayer(int index, View view, boolean modal) {
		FrameLayout layer = layers[index];
		layer.removeAllViews();
		if (view != null) {
			if (view.getParent() != null) {
				((ViewGroup) view.getParent()).removeView(view);
			}
			layer.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		}
		modal = modal && view != null;
		layer.setClickable(modal);
		layer.setBackgroundColor(modal ? DIM : Color.TRANSPARENT);
	}

	private View getLayerView(int index) {
		return layers[index].getChildCount() == 0 ? null : layers[index].getChildAt(0);
	}

	public void switchScene(View view) {
		setLayer(SCENE, view, false);
	}

	public void setMainWindow(View view, boolean modal) {
		setLayer(MAIN, view, modal);
	}

	public void setChildWindow(View view, boolean modal) {
		setLayer(CHILD, view, modal);
	}

	public void setPopupWindow(View view, boolean modal) {
		setLayer(POPUP, view, modal);
	}

	/** The dialog overlay, above the four layers (MsgDialog). */
	public void setDialog(View view) {
		setLayer(DIALOG, view, true);
	}

	public View getScene() {
		return getLayerView(SCENE);
	}

	public View getMainWindow() {
		return getLayerView(MAIN);
	}

	public View getChildWindow() {
		return getLayerView(CHILD);
	}

	public View getPopupWindow() {
		return getLayerView(POPUP);
	}

	public View getDialog() {
		return getLayerView(DIALOG);
	}

	void showWaiting(boolean show) {
		layers[WAITING].setVisibility(show ? VISIBLE : GONE);
		layers[WAITING].setClickable(show);
		layers[WAITING].setBackgroundColor(show ? DIM : Color.TRANSPARENT);
	}

	/**
	 * The back key: the top window (dialog, popup, child, main) is asked through IOnKeyBackDown
	 * (the window or a view in it) and closed unless it handled the key. False when no window is
	 * open.
	 */
	boolean onBackPressed() {
		for (int i = DIALOG; i >= MAIN; i--) {
			View top = getLayerView(i);
			if (top != null) {
				IOnKeyBackDown keyView = findKeyBackDown(top);
				if (keyView == null || !keyView.onKeyBackDown()) {
					setLayer(i, null, false);
				}
				return true;
			}
		}
		return false;
	}

	private static IOnKeyBackDown findKeyBackDown(View view) {
		if (view instanceof IOnKeyBackDown) {
			return (IOnKeyBackDown) view;
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				IOnKeyBackDown found = findKeyBackDown(group.getChildAt(i));
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
