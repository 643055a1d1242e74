package com.pelmebex.sanguo.view.chess;

import android.os.Message;
import android.view.View;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.view.common.FunctionPanel;

/**
 * Opens the chess view in a FunctionPanel on the main window on -5700. A second -5700 (sent by
 * ChessView at a game's end) replaces the panel with a fresh one.
 */
public class ChessViewCreator implements IBindable
{
	@Override
	public boolean isBindValid()
	{
		return true;
	}

	@BindToMessage(-5700)
	public void showChess(Message msg)
	{
		ChessView chessView = (ChessView) GameMain.getInstance().getActivity().getLayoutInflater().inflate(R.layout.chess_view, null);
		FunctionPanel functionPanel = new FunctionPanel(GameMain.getInstance().getActivity());
		functionPanel.setTitle("棋局");
		functionPanel.addContentView(chessView);
		functionPanel.setHelpGone();
		functionPanel.setCloseBtnOnClickListener(new View.OnClickListener()
		{
			// 退出按钮
			@Override
			public void onClick(View v)
			{
				GameMain.getInstance().getGameStage().setMainWindow(null, false);
			}
		});
		GameMain.getInstance().getGameStage().setMainWindow(functionPanel, true);
	}
}
