/*
 * Controller for the gift bag view. When the view attaches, it binds a processor to model data and
 * server messages, then requests bag data and claim status. Replies are turned into view updates
 * or dialogs. On detach it may notify the main thread if every claim is used, then unbinds
 * everything.
 */
package com.pelmebex.sanguo.view.userdefinedgiftbag;

import android.os.Message;
import android.view.View;

import com.pelmebex.lib.bind.BindToData;
import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.common.BindManager;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.usrDefineGiftBag.UserDefineGiftBagModelData;
import com.pelmebex.sanguo.view.GameViewControllerBase;
import com.pelmebex.sanguo.view.common.MsgDialog;
import com.pelmebex.sanguo.view.common.ToastMgr;

import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONObject;

public class UserDefineGiftBagViewController extends GameViewControllerBase<IUserDefineGiftBagView>
{
	/**
	 * The manager is built around this processor, so both fields must be created in this order.
	 */
	private BindProcessor _bindProcessor = new BindProcessor();
	private BindManager _bindManager = new BindManager(_bindProcessor);

	public UserDefineGiftBagViewController(IUserDefineGiftBagView viewInterface)
	{
		super(viewInterface);
	}

	public void onViewFirstAttachedToWindow()
	{
		super.onViewFirstAttachedToWindow();
	}

	@Override
	public void onViewAttachedToWindow()
	{
		super.onViewAttachedToWindow();
		// Binding happens before the requests go out so that the 15201 reply handler is already
		// registered when the answer arrives.
		_bindManager.bindIBindableToData(_bindProcessor);
		_bindManager.bindIBindableToMessage(_bindProcessor);
		//请求礼包数据
		GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(5200), 15200);
		//请求领取情况数据
		GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(5201), 15201);
	}

	/**
	 * Relies on the view's cached claim counts from the last status reply.
	 */
	public void dealIconInMainCity()
	{
		if(this.getViewInterface().hasGetAllReward()) { //如果全部领取过了，就通知主城处理图标
			GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-5600));
		}
	}

	@Override
	public void onViewDetachedFromWindow()
	{
		// dealIconInMainCity runs before unbindAll while the view still holds the latest counts.
		super.onViewDetachedFromWindow();
		dealIconInMainCity();
		_bindManager.unbindAll();
	}

	/**
	 * Binding is never turned off by validity, since isBindValid always returns true.
	 */
	private class BindProcessor implements IBindable
	{
		public boolean isBindValid()
		{
			return true;
		}

		/**
		 * Logs the fields of newValue, but refreshes the view from the GameModel's current gift
		 * bag data.
		 */
		@BindToData("ud")
		public void updateBag(UserDefineGiftBagModelData oldValue, UserDefineGiftBagModelData newValue, Object[] locateKeys)
		{
			if (Log.enable)
				Log.i("UserDefineGiftBagViewController", "取到礼包模型层数据");
			boolean[][] activityRewardFuncList = newValue.getActivityRewardFuncList();
			long activityOpenTime = newValue.getActivityOpenTime();
			String activityName = newValue.getActivityName();
			long activityEditTime = newValue.getActivityEditTime();
			int[][][] activityRewardList = newValue.getActivityRewardList();
			long activityCloseTime = newValue.getActivityCloseTime();
			int rewardLimitLevel = newValue.getRewardLimitLevel();
			int getRewardNumberMax = newValue.getGetRewardNumberMax();
			String linkAddress = newValue.getActivityLinkAddress();
			if (Log.enable)
				Log.i("activityRewardFuncList=", Arrays.toString(activityRewardFuncList));
			if (Log.enable)
				Log.i("activityOpenTime=", activityOpenTime + "");
			if (Log.enable)
				Log.i("activityName=", activityName + "");
			if (Log.enable)
				Log.i("activityEditTime=", activityEditTime + "");
			if (Log.enable)
				Log.i("activityRewardList=",Arrays.toString(activityRewardList) + "");
			if (Log.enable)
				Log.i("activityCloseTime=", activityCloseTime + "");
			if (Log.enable)
				Log.i("rewardLimitLevel=", rewardLimitLevel + "");
			if (Log.enable)
				Log.i("getRewardNumberMax=", getRewardNumberMax + "");
			if (Log.enable)
				Log.i("getActivityLinkAddress=", linkAddress + "");
			getViewInterface().updateViewWithModel(GameModel.getInstance().getModelDataRoot().getUserDefineGiftBagModelData());
		}

		/**
		 * Only result code 0 with a JSON object in slot 1 updates the view; missing keys come
		 * through as 0 from optInt/optLong.
		 */
		@BindToMessage(15201)
		public void receive_user_reward_activity_player_info_resp(Message msg)
		{
			JSONArray ja = (JSONArray) msg.obj;
			int resultCode = ja.optInt(0);
			JSONObject jo = ja.optJSONObject(1);
			if (resultCode == 0)
			{
				if (jo != null)
				{
					int playID = jo.optInt("player_id");
					int gotRewardNum = jo.optInt("rgn");
					long lastGetRewardTime = jo.optLong("lgt");
					getViewInterface().updateViewWithMessage(playID, gotRewardNum, lastGetRewardTime);
				}
			}
		}

		@BindToMessage(15202)
		public void receive_user_reward_activity_get_reward_resp(Message msg)
		{
			// Result 0 shows the success dialog; 1 shows an error dialog; -1 shows a toast; any
			// other code is ignored.
			JSONArray ja = (JSONArray) msg.obj;
			int resultCode = ja.optInt(0);
			if (resultCode == 0)
			{
				//礼包领取成功
				getViewInterface().getRewardSucess();
				// After a successful claim, if the view reports no further claim this period, the
				// main thread is sent a -212 message carrying 13.
				if(!getViewInterface().canGetReward())
				{
					GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessageInt(-212,13));
				}

			}
			else if(resultCode==1)
			{
				// The confirm button closes the dialog and also clears the stage's popup window,
				// so the gift bag has to be opened again.
				final MsgDialog msgDialog = MsgDialog.getInstance();
				msgDialog.setMessage("活动信息显示错误，请重新打开活动界面");
				msgDialog.setCancel(null);
				msgDialog.setCloseIcon(View.GONE);
				msgDialog.setConfirm("").setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						msgDialog.close();
						GameMain.getInstance().getGameStage().setPopupWindow(null, false);
					}
				});
				msgDialog.show();
			}
			else if(resultCode==-1)
			{
				ToastMgr.getInstance().showToast("非法操作");
			}
		}
	}
}
