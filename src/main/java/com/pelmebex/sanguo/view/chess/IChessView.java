/*
 * Board view contract that ChessViewController drives: board redraws, removal and opening
 * animations, the result dialog, and crazing at an x, y position.
 */
package com.pelmebex.sanguo.view.chess;

import android.view.View;

import com.pelmebex.sanguo.view.IGameViewBase;

import org.json.JSONObject;

public interface IChessView extends IGameViewBase {
	
	
	public void setBeginButtonOnClickListener(View.OnClickListener l);
	
	public void updateChessBoard();
	
	public void playAnim();
	
	public void playAnim(int n);
	
	public void playInitAnim();
	
	public void showDialog(JSONObject reward);
	
	public boolean isPlaying();
	
	public boolean isPlayingInit();
	
	public void crazing(int x, int y);
}
