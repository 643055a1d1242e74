/*
 * Forwards window attach and detach events to an optional controller. It also makes a one-time
 * first-attach call, which runs before the ordinary attach call.
 */
package com.pelmebex.sanguo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A view with a controller: attaching and detaching the view are handed to the controller.
 */
public class GameViewBase<T> extends LinearLayout implements IGameViewBase {
	private GameViewControllerBase<T> controller;
	/**
	 * Set on the first attach that finds a controller, so onViewFirstAttachedToWindow runs at most
	 * once per view, even if the view is detached and attached again.
	 */
	private boolean attachedBefore = false;

	public GameViewBase(Context context) {
		super(context);
	}

	public GameViewBase(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public GameViewBase(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setController(GameViewControllerBase<T> controller) {
		this.controller = controller;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (controller != null) {
			if (!attachedBefore) {
				attachedBefore = true;
				controller.onViewFirstAttachedToWindow();
			}
			controller.onViewAttachedToWindow();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if (controller != null) {
			controller.onViewDetachedFromWindow();
		}
	}
}
