/*
 * Drives the checkpoint view of one castle by exchanging numbered messages with the server. On
 * each attach it binds an inner BindProcessor through BindManager, requests the castle's page and
 * sends a second request; on detach it unbinds everything. The processor's annotated methods react
 * to server replies and main-thread messages. They refresh the tents, record a successful attack
 * and trigger its animation, show the battle outcome once duel playback ends, report attacks on
 * the player, and confirm defence purchases. State is shared with other code through
 * CastleConstant's static target fields.
 */
package com.pelmebex.sanguo.view.castle.checkpoint;

import android.os.Message;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.common.BindManager;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.world.KindomDefine;
import com.pelmebex.sanguo.rawdata.CastleBuildRawDataMgr;
import com.pelmebex.sanguo.view.GameViewControllerBase;
import com.pelmebex.sanguo.view.castle.CastleConstant;
import com.pelmebex.sanguo.view.common.MsgDialog;
import com.pelmebex.sanguo.view.common.ToastMgr;

import org.json.JSONArray;

public class CheckpointViewController extends
		GameViewControllerBase<IChcekpointView> {
	private static final String TAG = CheckpointViewController.class
			.getSimpleName();

	/**
	 * This is declared before _bindManager so it already exists when the field initialisers pass
	 * it to the BindManager constructor.
	 */
	private BindProcessor _bindProcessor = new BindProcessor();
	private BindManager _bindManager = new BindManager(_bindProcessor);

	public CheckpointViewController(IChcekpointView viewInterface) {
		super(viewInterface);
	}

	@Override
	public void onViewFirstAttachedToWindow() {
		super.onViewFirstAttachedToWindow();
	}

	@Override
	public void onViewAttachedToWindow() {
		super.onViewAttachedToWindow();

		_bindManager.bindIBindableToData(_bindProcessor);
		_bindManager.bindIBindableToMessage(_bindProcessor);

		int currentCastleId = GameModel.getInstance().getModelDataRoot()
				.getCastleCampModelData().getCurrentCastleId();
		int currentPageId = GameModel.getInstance().getModelDataRoot()
				.getCastleCampModelData().getCurrentPageId();

		// The model's saved page is reused only when this view shows the model's current castle;
		// any other castle is requested from page 0.
		if (currentCastleId == getViewInterface().getBuildId()) {
			GameMain.getInstance().sendMsgToServer(
					ProtocolDefine.makeProtocolMsg(5801,
							getViewInterface().getBuildId(),
							currentPageId),
					15801);
		} else {
			GameMain.getInstance().sendMsgToServer(
					ProtocolDefine.makeProtocolMsg(5801,
							getViewInterface().getBuildId(),
							0),
					15801);
		}
		GameMain.getInstance().sendMsgToServer(
				ProtocolDefine.makeProtocolMsg(5802),
				0);
	}

	@Override
	public void onViewDetachedFromWindow() {
		super.onViewDetachedFromWindow();

		_bindManager.unbindAll();
	}

	private class BindProcessor implements IBindable {

		/**
		 * These carry the outcome of a successful attack reply until the duel playback end message
		 * arrives.
		 */
		boolean isAtk = false;
		int duelCode = -1;

		@Override
		public boolean isBindValid() {
			return true;
		}

		/**
		 * 刷新关卡的帐篷情况
		 * 
		 * @param msg
		 */
		@BindToMessage(15801)
		public void receiver_castle_page_update_resp(Message msg) {
			if (Log.enable)
				Log.e(TAG, "receiver_castle_page_update_resp");
			JSONArray ja = (JSONArray) msg.obj;
			int result = ja.optInt(0);
			if (result == 0) {
				// While CastleConstant.targetIsRunning is set, page replies leave the tents
				// unchanged.
				if (!CastleConstant.targetIsRunning) {
					getViewInterface().updateTents();
				}
			}
		}

		/**
		 * 刷新关卡的帐篷情况
		 * 
		 * @param msg
		 */
		@BindToMessage(-5909)
		public void receiver_call_update_page(Message msg) {
			if (Log.enable)
				Log.e(TAG, "receiver_call_update_page");
			getViewInterface().updateTents();

		}

		/**
		 * ATK攻击
		 * 
		 * @param msg
		 */
		@BindToMessage(15804)
		public void receiver_castle_attack_resp(Message msg) {
			if (Log.enable)
				Log.e(TAG, "receiver_castle_attack_resp");
			JSONArray ja = (JSONArray) msg.obj;
				
			int result = ja.optInt(0);
			if (result == 0) {

				// Element 1 is the duel outcome code read later by receive_BATTLE_DUEL_PLAY_END.
				// The -5908 message carrying the target's grid id is handled by
				// receive_play_qixi_anim in this same processor.
				duelCode = ja.optInt(1);
				isAtk = true;
				GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-5908,CastleConstant.targetPlayerGridId));
			}else{
				// A failed attack clears the running flag, so page replies can redraw the tents
				// again.
				CastleConstant.targetIsRunning=false;
			}
		}
		
		@BindToMessage(-502)
		public void receive_BATTLE_DUEL_PLAY_END(Message msg) {
			if (Log.enable)
				Log.e(TAG, "receive_BATTLE_DUEL_PLAY_END");

			// Only the first playback end after a successful attack shows text, because isAtk is
			// cleared afterwards. An unlisted duelCode leaves str null, so no dialog opens.
			if(isAtk){

				String str=null;
				switch(duelCode){
				case 1:
					str = String.format("您王霸之气一放，以锐不可挡之势摧毁了%1$s的所有城防，将之赶回%2$s国都城", CastleConstant.targetPlayerName, KindomDefine.getName(CastleConstant.targetPlayerKindomId));
					break;
				case 2:
				case 5:
					str = String.format("您与%1$s玉石俱焚，耗尽城防，同时被遣返各自都城", CastleConstant.targetPlayerName);
					break;
				case 3:
					// The build id indexes the world model's castle list; state -2 picks the
					// shorter text that omits the checkpoint's name.
					if( GameModel.getInstance().getModelDataRoot().getCastleCastleWorldModelData().getCastleList()[getViewInterface().getBuildId()].getCastleState() == -2 ){
						str = String.format("您王霸之气一放，以锐不可挡之势摧毁了%1$s的所有城防", CastleConstant.targetPlayerName );
					}else{
						str = String.format("您霸气一击，摧毁了%1$s关中最后一人%2$s的所有城防，将其赶回都城，同时自动占领此关，为国家又立一功！", CastleBuildRawDataMgr.getInstance().getData(getViewInterface().getBuildId()).getName(), CastleConstant.targetPlayerName);				
					}
					break;
				case 4:
					str = String.format("您与%1$s在血战中城防先耗尽，暂时撤回都城，修养生息，来日再战！", CastleConstant.targetPlayerName);				
					break;
				case 6:
					str = String.format("您王霸之气一放，以锐不可挡之势摧毁了%1$s的所有城防", CastleConstant.targetPlayerName);				
					break;
				case 7:
					if( GameModel.getInstance().getModelDataRoot().getCastleCastleWorldModelData().getCastleList()[getViewInterface().getBuildId()].getCastleState() == -2 ){
						str = String.format("您王霸之气一放，以锐不可挡之势摧毁了%1$s的所有城防", CastleConstant.targetPlayerName );
					}else{
						str = String.format("您霸气一击，摧毁了%1$s关中最后一人%2$s的所有城防，并自动占领此关，为国家又立一功！", CastleBuildRawDataMgr.getInstance().getData(getViewInterface().getBuildId()).getName(), CastleConstant.targetPlayerName);				
					}
					break;
				}

				if( str!=null && !str.equals("")){
					MsgDialog.getInstance().OpenMessage(str);
				}


				isAtk=false;
			}
		}
		
		@BindToMessage(-5908)
		public void receive_play_qixi_anim(Message msg) {
			// The grid id is parsed from msg.obj's string form, as posted by the attack reply
			// handler.
			int gridid=Integer.parseInt(msg.obj.toString());
			getViewInterface().playAnimByGridId(gridid);
		}

		/**
		 * 被攻击通知
		 * 
		 * @param msg
		 */
		@BindToMessage(15830)
		public void receiver_castle_beAttack_resp(Message msg) {
			if (Log.enable)
				Log.e(TAG, "receiver_castle_beAttack_resp");
			JSONArray ja = (JSONArray) msg.obj;

			int result = ja.optInt(0);
			if (result == 0) {
				int isReturn = ja.optInt(1);
				int isWin = ja.optInt(3);
				String playerName = ja.optString(4);
				int lostDefNum = ja.optInt(5);
				int useToken = ja.optInt(6);
				// Element 1 chooses between a blocking dialog when the player was sent back and a
				// toast otherwise. In both cases a useToken of 1 replaces the win or loss text.
				if (isReturn == 1) {
					String text = null;
					if (isWin == 1) {
						text = String.format("您被%1$s攻击，不幸战败，城防值耗尽，自动被遣返都城",
								playerName);
					} else {
						text = String.format("您击退了%1$s对您的侵犯，但城防值耗尽，自动被遣返都城",
								playerName);
					}
					if (useToken == 1) {
						text = String.format("您被%1$s用破城令偷袭，城防值耗尽，自动被遣返都城",
								playerName);
					}
					MsgDialog.getInstance().OpenMessage(text);
				} else {
					String text = null;
					if (isWin == 1) {
						text = String.format("您被%1$s攻击，不幸战败，损失%2$s城防",
								playerName, lostDefNum);
					} else {
						text = String.format("您击退了%1$s对您的侵犯，损失%2$s城防",
								playerName, lostDefNum);
					}
					if (useToken == 1) {
						text = String.format("%1$s对您偷偷的使用了破城令，您损失了%2$s城防",
								playerName, lostDefNum);
					}
					ToastMgr.getInstance().showToast(text);
				}
				
				//刷新当前页
				int pageId = GameModel.getInstance().getModelDataRoot().getCastlePageModelData().getCurrentPageId();
				GameMain.getInstance().sendMsgToServer(
						ProtocolDefine.makeProtocolMsg(5801,
								getViewInterface().getBuildId(),
								pageId),
						15801);
			}
		}

		/**
		 * 补充城防值结果
		 * 
		 * @param msg
		 */
		@BindToMessage(15822)
		public void receiver_castle_defence_buy_resp(Message msg) {

			if (Log.enable)
				Log.e(TAG, "receiver_castle_defence_buy_resp");
			JSONArray ja = (JSONArray) msg.obj;

			int result = ja.optInt(0);
			if (result == 0) {
				int num = ja.optInt(1);

				// Element 1 is the step count, worth 10 defence per step as in BuyView; e.g. 3
				// becomes 30. A non-zero result shows nothing.
				ToastMgr.getInstance().showToast(
						String.format("成功补充了%1$s城防值", num * 10));
			}
		}
	}
}
