package com.pelmebex.sanguo.view;

/**
 * The controller of a GameViewBase: told when its view is attached and detached.
 */
public class GameViewControllerBase<T> {
	private final T viewInterface;

	public GameViewControllerBase(T viewInterface) {
		this.viewInterface = viewInterface;
	}

	public T getViewInterface() {
		return viewInterface;
	}

	public void onViewFirstAttachedToWindow() {
	}

	public void onViewAttachedToWindow() {
	}

	public void onViewDetachedFromWindow() {
	}
}
