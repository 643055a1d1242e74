/*
 * Drives the chess screen. On each attach it binds a private processor to model data and to server
 * and local messages, asks the server for the board with request 5300, and wires the begin button
 * to request 5301. The processor keeps two flags, isPlaying and isBegin, which decide whether a
 * reply redraws the board, plays the opening animation or plays a removal animation. Bindings made
 * on attach are dropped on detach.
 */
package com.pelmebex.sanguo.view.chess;

import android.os.Message;
import android.view.View;

import com.pelmebex.lib.bind.BindToData;
import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.common.BindManager;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.view.GameViewControllerBase;
import com.pelmebex.sanguo.view.common.ToastMgr;

import org.json.JSONArray;
import org.json.JSONObject;

public class ChessViewController extends GameViewControllerBase<IChessView> {
	private static final String TAG = ChessViewController.class.getSimpleName();
	/**
	 * Handles every bound data change and message. It is created once in the constructor, so its
	 * flags keep their values across attach and detach cycles.
	 */
	private BindProcessor _bindProcessor;
	private BindManager _bindManager;

	public ChessViewController(IChessView viewInterface) {
		super(viewInterface);
		_bindProcessor = new BindProcessor();
		_bindManager = new BindManager(_bindProcessor);
	}

	@Override
	public void onViewFirstAttachedToWindow() {
		super.onViewFirstAttachedToWindow();
	}

	@Override
	public void onViewAttachedToWindow() {
		super.onViewAttachedToWindow();

		// Bindings are made on every attach and removed by unbindAll on detach, so the handlers
		// only fire while the view is in the window.
		_bindManager.bindIBindableToData(_bindProcessor);
		_bindManager.bindIBindableToMessage(_bindProcessor);

		GameModel.getInstance().getModelDataRoot().getChessTurnModelData();

		// The reply is expected as message 15300, which receive_chess_update_resp handles.
		GameMain.getInstance().sendMsgToServer(
				ProtocolDefine.makeProtocolMsg(5300), 15300);

		getViewInterface().setBeginButtonOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Only a pt of exactly 0 blocks the request locally with a toast; any other value,
				// including a negative one, sends 5301.
				int pt = GameModel.getInstance().getModelDataRoot().getChessModelData().getPt();
				if(pt == 0)
				{
					ToastMgr.getInstance().showToast("每天只可进行3次棋局");
					return;
				}
				GameMain.getInstance().sendMsgToServer(
						ProtocolDefine.makeProtocolMsg(5301), 15301);
			}

		});
	}
	
	private class BindProcessor implements IBindable {
		// true while removed pieces are being animated
		boolean isPlaying;
		// true after a new game was started, until the board is first redrawn
		boolean isBegin;
		public BindProcessor()
		{
			isPlaying = false;
			isBegin = false;
		}
		@Override
		public boolean isBindValid() {
			return true;
		}
		
		@BindToData("cmd.csc")
		public void update_chess_csc(int oldValue, int newValue,Object[] dataIndexs)
		{
			if (Log.enable) {
				Log.e(TAG, "update_chess_csc");
			}
			
			// Only growth of cmd.csc is animated. Old 3 and new 5 give n = 2 and call playAnim(2),
			// but equal or smaller values, or any change while isPlaying is false, do nothing.
			int n = newValue - oldValue;
			if(n > 0 && isPlaying)
			{
				getViewInterface().playAnim(n);
			}
		}
		
		@BindToMessage(15300)
		public void receive_chess_update_resp(Message msg)
		{
			if (Log.enable) {
				Log.e(TAG, "chess_update_resp");
			}
			JSONArray ja = (JSONArray) msg.obj;
			int result = ja.optInt(0);
			if(result == 0)
			{
				// Redraws are skipped while removal animations run. After a successful begin, the
				// first redraw also plays the opening animation once and then clears isBegin.
				if(!isPlaying)
				{
					getViewInterface().updateChessBoard();
					if(isBegin)
					{
						getViewInterface().playInitAnim();
						isBegin = false;
					}
				}
				
			}
		}
		
		@BindToMessage(15301)
		public void receive_chess_begin_resp(Message msg)
		{
			if (Log.enable) {
				Log.e(TAG, "receive_chess_begin_resp");
			}
			JSONArray ja = (JSONArray) msg.obj;
			int result = ja.optInt(0);
			if(result == 0)
			{
				isPlaying = false;
				isBegin = true;
			}
		}
		
		@BindToMessage(15302)
		public void receive_chess_turn_resp(Message msg)
		{
			if (Log.enable) {
				Log.e(TAG, "receive_chess_turn_resp");
			}
			JSONArray ja = (JSONArray) msg.obj;
			int result = ja.optInt(0);
			if(result == 0)
			{
				// A non-empty pdel array in the second element sets isPlaying, so a later increase
				// of cmd.csc is animated.
				JSONObject jo = ja.optJSONObject(1);
				JSONArray pdel = jo.optJSONArray("pdel");
				if(pdel.length() != 0)
				{
					isPlaying = true;
				}
				else
				{
					isPlaying = false;
				}
			}
		}
		
		@BindToMessage(15303)
		public void receive_chess_end_resp(Message msg)
		{
			if (Log.enable) {
				Log.e(TAG, "receive_chess_end_resp");
			}
			JSONArray ja = (JSONArray) msg.obj;
			int result = ja.optInt(0);
			if(result == 0)
			{
				isPlaying = false;
				JSONObject jo = ja.optJSONObject(1);
				getViewInterface().showDialog(jo);
			}
		}

		/**
		 * This is the local message posted by PieceViewController when an unhighlighted piece is
		 * tapped; its arg1 and arg2 are passed to the board's crazing.
		 */
		@BindToMessage(-5701)
		public void onCrazing(Message msg){
			if (Log.enable) {
				Log.e(TAG, "onCrazing");
			}
			getViewInterface().crazing(msg.arg1, msg.arg2);
		}
	}

	@Override
	public void onViewDetachedFromWindow() {
		super.onViewDetachedFromWindow();
		_bindManager.unbindAll();
	}

}
