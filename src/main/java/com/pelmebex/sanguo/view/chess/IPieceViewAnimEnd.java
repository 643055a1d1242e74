package com.pelmebex.sanguo.view.chess;

/**
 * Called by PieceView once its removal animation has run through all frames.
 */
public interface IPieceViewAnimEnd {
	
	public void onAnimationEnd();
}
