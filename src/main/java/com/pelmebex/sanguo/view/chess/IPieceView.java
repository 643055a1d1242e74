/*
 * Contract for one board piece: its type, its position, a click listener, an animation to a new
 * type with an end callback, a link to its owning ChessView, and crazing state.
 */
package com.pelmebex.sanguo.view.chess;

import android.view.View;

import com.pelmebex.sanguo.view.IGameViewBase;

public interface IPieceView extends IGameViewBase {
	
	public void setType(int n);
	
	public void setPos(int x, int y);
	
	public int getPosX();
	
	public int getPosY();
	
	public void setPieceOnClickListener(View.OnClickListener l);
	
	public void playAnim(int newType);
	
	public void setOnAnimEnd(IPieceViewAnimEnd l);
	
	public void setParentView(ChessView v);
	
	public ChessView getParentView();
	
	public void crazing();
	
	public boolean isCrazing();
}
