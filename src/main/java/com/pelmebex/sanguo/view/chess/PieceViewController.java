/*
 * Sets the tap handling for one piece each time its view attaches. Taps are refused with a toast
 * while the parent board reports a removal or opening animation. Otherwise a tap goes to the
 * server or back to the board as a local message.
 */
package com.pelmebex.sanguo.view.chess;

import android.view.View;

import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.view.GameViewControllerBase;
import com.pelmebex.sanguo.view.common.ToastMgr;

public class PieceViewController extends GameViewControllerBase<IPieceView> {

	public PieceViewController(IPieceView viewInterface) {
		super(viewInterface);
	}
	
	@Override
	public void onViewFirstAttachedToWindow() {
		super.onViewFirstAttachedToWindow();
	}
	
	@Override
	public void onViewAttachedToWindow() {
		super.onViewAttachedToWindow();
		getViewInterface().setPieceOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// setParentView must have been called before the first tap.
				if(getViewInterface().getParentView().isPlaying())
				{
					ToastMgr.getInstance().showToast("棋子消除中，请等待");
				}
				else if(getViewInterface().getParentView().isPlayingInit())
				{
					ToastMgr.getInstance().showToast("棋盘生成中，请稍候");
				}
				else
				{
					int x = getViewInterface().getPosX();
					int y = getViewInterface().getPosY();
					// a highlighted piece is confirmed to the server, otherwise it gets highlighted first
					if(getViewInterface().isCrazing())
					{
						// The server reply arrives as message 15302, which ChessViewController's
						// receive_chess_turn_resp handles.
						GameMain.getInstance().sendMsgToServer(
								ProtocolDefine.makeProtocolMsg(5302, x, y), 15302);
					}
					else
					{
						// Message -5701 is handled on the main thread by ChessViewController's
						// onCrazing.
						GameMain.getInstance().sendMsgToMainThread(
								MessageFactory.creatMessage(-5701, x, y));
					}
					
				}
			}
		});
	}
	
	@Override
	public void onViewDetachedFromWindow() {
		super.onViewDetachedFromWindow();
		
	}

}
