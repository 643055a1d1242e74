package com.pelmebex.sanguo.view;

/** A window that handles the back key itself: true when it did. */
public interface IOnKeyBackDown {
	boolean onKeyBackDown();
}
