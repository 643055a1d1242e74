/*
 * Handles the OK and Cancel buttons of the defence purchase view. OK closes the main window,
 * checks the chosen step count against the player's gold or attack tokens, and asks for
 * confirmation before sending the purchase to the server; Cancel only closes the window. The
 * handlers are installed on each attach and replace earlier ones.
 */
package com.pelmebex.sanguo.view.castle.buy;

import android.view.View;

import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.view.GameViewControllerBase;
import com.pelmebex.sanguo.view.common.MsgDialog;
import com.pelmebex.sanguo.view.common.ToastMgr;

public class BuyViewController extends GameViewControllerBase<IBuyView> {

	public BuyViewController(IBuyView viewInterface) {
		super(viewInterface);
	}

	@Override
	public void onViewFirstAttachedToWindow() {
		super.onViewFirstAttachedToWindow();
	}

	@Override
	public void onViewAttachedToWindow() {
		super.onViewAttachedToWindow();
		
		this.getViewInterface().setOkButtonOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				// The window closes before validation, so a failed check only shows a toast and
				// does not reopen the view.
				GameMain.getInstance().getGameStage().setMainWindow(null, false);
				
				final int number = getViewInterface().getNumber();
				final int type = getViewInterface().getType();

				final MsgDialog dialog = MsgDialog.getInstance();
				// Gold costs 80 per step and tokens cost 1 per step, matching the prices BuyView
				// displays; e.g. 4 steps need 320 gold for 40 defence.
				if (type == 1) {
					if (GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getGold() < number * 80) {
						ToastMgr.getInstance().showToast("金币不足");
						return;
					}
					dialog.setMessage( String.format("您确定消耗%1$s金币补充%2$s城防值吗？", number*80, number*10) );
				} else if (type == 0) {
					if (GameModel.getInstance().getModelDataRoot().getCastleCampModelData().getAtkCount() < number) {
						ToastMgr.getInstance().showToast("攻击令不足");
						return;
					}
					dialog.setMessage( String.format("您确定消耗%1$s攻击令补充%2$s城防值吗？", number, number*10) );
				}
				// A count of zero passes both balance checks, since nothing is below 0, so it is
				// caught here after them.
				if( number==0){
					ToastMgr.getInstance().showToast("请选择购买数量");
					return;
				}
				
				dialog.setConfirm("确定").setOnClickListener(
						new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								dialog.close();
								// The 15822 reply is handled by CheckpointViewController's
								// defence-buy handler, which toasts the amount bought.
								GameMain.getInstance().sendMsgToServer(
										ProtocolDefine
												.makeProtocolMsg(
														5822,
														number, type),
										15822);
							}
						});
				dialog.setCancel("取消");
				dialog.showAuto();
				
			}});
		this.getViewInterface().setCancelButtonOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				GameMain.getInstance().getGameStage().setMainWindow(null, false);
			}});
		
	}

	@Override
	public void onViewDetachedFromWindow() {
		super.onViewDetachedFromWindow();
	}

}
