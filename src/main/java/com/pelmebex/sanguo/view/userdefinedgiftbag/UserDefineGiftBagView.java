/*
 * Shows a configurable gift bag popup and sends the claim request when the claim button passes
 * every local check. It renders the bag from the shared game model as soon as it is inflated. It
 * renders again whenever its controller forwards fresh data or a claim-status reply. Several
 * fields cache values from the model and from the status reply. These are the level gate, end
 * time, maximum claims, claims made and last claim time, and the click handler and the two query
 * methods read them.
 */
package com.pelmebex.sanguo.view.userdefinedgiftbag;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.Common;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.usrDefineGiftBag.UserDefineGiftBagModelData;
import com.pelmebex.sanguo.rawdata.EquipmentRawDataMgr;
import com.pelmebex.sanguo.rawdata.GeneralRawDataMgr;
import com.pelmebex.sanguo.rawdata.ShowGirlRawDataMgr;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;
import com.pelmebex.sanguo.view.GameViewBase;
import com.pelmebex.sanguo.view.common.MsgDialog;
import com.pelmebex.sanguo.view.common.ToastMgr;
import com.pelmebex.sanguo.view.cruise.CruiseUtils;

import java.io.IOException;
import java.text.SimpleDateFormat;

public class UserDefineGiftBagView extends GameViewBase<IUserDefineGiftBagView> implements IUserDefineGiftBagView
{
	private TextView titleTv = null;
	private TextView beginEndTimeTv = null;
	private Button getRewardBtn = null;
	private TextView getBagTimesTv = null;
	private TextView bagDescriptionTv = null;
	private TextView bagInfoTv = null;
	private ImageView closeBtn = null;
	/**
	 * Set from the model in updateViewWithModel; stays 0 until bag data with both reward lists has
	 * arrived.
	 */
	private int maxGetRewardTimes = 0;
	private int requestLev = 0;
	private long activityEndTime = 0;
	/**
	 * Filled only by updateViewWithMessage from the claim-status reply; until then both stay 0, so
	 * hasGetAllReward is true only if the maximum is also 0.
	 */
	private long getRewardLastTime = 0;
	private int gotRewardTimes = 0;
	/**
	 * Plain (un-rendered) reward list kept for the success dialog, built alongside the HTML shown
	 * in bagInfoTv.
	 */
	private String bagInfoStr;

	public UserDefineGiftBagView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	/**
	 * initView must run before updateViewWithModel because the latter writes into the text views
	 * it looks up; pushing the cached model right away shows existing data before any server
	 * reply.
	 */
	protected void onFinishInflate()
	{
		super.onFinishInflate();
		initView();
		setController(new UserDefineGiftBagViewController(this));
		this.updateViewWithModel(GameModel.getInstance().getModelDataRoot().getUserDefineGiftBagModelData());

	}

	public void initView()
	{
		titleTv = (TextView) findViewById(R.id.userDefineGiftBag_titleTV);
		beginEndTimeTv = (TextView) findViewById(R.id.userDefineGiftBag_getBagTimeTV);
		beginEndTimeTv.setTextColor(Color.parseColor("#fafa00"));
		getRewardBtn = (Button) findViewById(R.id.userDefineGiftBab_getRewardBtn);
		getBagTimesTv = (TextView) findViewById(R.id.userDefineGiftBab_residueGetBagTimes);
		bagDescriptionTv = (TextView) findViewById(R.id.userDefineGiftBab_bagDescriptionTV);
		bagInfoTv = (TextView) findViewById(R.id.userDefineGiftBag_info);
		closeBtn = (ImageView) findViewById(R.id.user_define_giftBag);
		// Checks run in a fixed order and only the first failure is reported: level gate, activity
		// end time, claim already made this period, all claims used; only when all pass is the
		// claim request sent.
		getRewardBtn.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				if (requestLev > GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getLevel())
				{
					ToastMgr.getInstance().showToast(String.format("等级达到%s级才可领取", requestLev));
				}
				else if (GameModel.getInstance().getModelDataRoot().getGameInfoModelData().getCurrentServerTime() > activityEndTime)
				{
					showTimePassMsg();
				}
				else if (!canGetReward())
				{
					ToastMgr.getInstance().showToast("今日已领取过礼包，请明日再来");
				}
				else if (hasGetAllReward())
				{
					ToastMgr.getInstance().showToast("您已领取全部礼包，无法继续领取");
				}
				else
				{
					// The activity edit time is sent with the claim, and the reply is handled
					// under 15202 by the controller's BindProcessor.
					long activityEditTime = GameModel.getInstance().getModelDataRoot().getUserDefineGiftBagModelData().getActivityEditTime();
					GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(5202, activityEditTime),
							15202);
				}
			}
		});

		// Clears the game stage's popup window by passing null to it.
		closeBtn.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				GameMain.getInstance().getGameStage().setPopupWindow(null, false);
			}
		});
	}

	/**
	 * Reuses the shared MsgDialog instance: no close icon, no cancel button, and the confirm
	 * button only closes the dialog.
	 */
	public void showTimePassMsg()
	{
		final MsgDialog msg = MsgDialog.getInstance();
		msg.setMessage("领取时间已过");
		msg.setCloseIcon(View.GONE);
		msg.setCancel(null);
		msg.setConfirm("").setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				msg.close();
			}
		});
		msg.show();
	}

	/**
	 * Does nothing until both reward arrays are present, so views inflated before the data arrives
	 * keep their layout text.
	 */
	@Override
	public void updateViewWithModel(UserDefineGiftBagModelData userDefineGiftBagModelData)
	{
		// 只有数据到了，才显示
		if (userDefineGiftBagModelData.getActivityRewardList() != null && userDefineGiftBagModelData.getActivityRewardFuncList() != null)
		{
			String giftBagName = userDefineGiftBagModelData.getActivityName();
			String bagDecUrl = userDefineGiftBagModelData.getActivityLinkAddress();
			String bagDec = "";
			try
			{
				// The description is fetched only when the link is neither empty nor the literal
				// text "null"; an IOException is printed and leaves the description empty.
				if (!"".equals(bagDecUrl) && !bagDecUrl.equals("null"))
				{
					bagDec = AssetsFileLoader.getInstance().loadFileToStringFromFileServer(bagDecUrl);
				}
				else
				{
					bagDec = "";
				}

			}
			catch (IOException e)
			{

				e.printStackTrace();
			}

			// Splitting on underscores and concatenating the parts removes them, e.g. "a_b_c"
			// becomes "abc".
			String[] bagNameArr = giftBagName.split("_");
			String bagName = "";
			for (String string : bagNameArr)
			{
				bagName += string;
			}
			long beginTime = userDefineGiftBagModelData.getActivityOpenTime();
			long endTime = userDefineGiftBagModelData.getActivityCloseTime();
			activityEndTime = endTime;
			maxGetRewardTimes = userDefineGiftBagModelData.getGetRewardNumberMax();
			requestLev = userDefineGiftBagModelData.getRewardLimitLevel();
			// 礼包名称
			titleTv.setText(bagName);
			// Both arrays are indexed first by the player's VIP level, then by reward slot; each
			// slot is {type, id or amount} with an optional third element.
			boolean[][] ifMultiplyArr = userDefineGiftBagModelData.getActivityRewardFuncList();
			int[][][] rewardArr = userDefineGiftBagModelData.getActivityRewardList();
			StringBuffer bagInfo = new StringBuffer();
			int vipLev = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getVipLevel();
			int[][] myRewardArr = rewardArr[vipLev];
			boolean[] myIfMultiplyArr = ifMultiplyArr[vipLev];
			for (int j = 0; j < myRewardArr.length; j++)
			{
				int[] item = myRewardArr[j];
				boolean needMultiply = myIfMultiplyArr[j];
				if (Log.enable)
					Log.i("updateViewWithModel", "j=" + j + ",needMultiply=" + needMultiply);
				int showgirlLev = 0;
				int rewardType = item[0];
				int rewardBaseNum = item[1];
				// Only three-element entries carry a level (used for type 10); otherwise
				// showgirlLev stays 0.
				if (item.length == 3)
				{
					showgirlLev = item[2];
				}
				String name = "";
				// Flagged resource types 3 to 7 scale with the player's level, e.g. base 100 at
				// level 30 shows 3000.
				if (needMultiply && (rewardType == 3 || rewardType == 4 || rewardType == 5 || rewardType == 6 || rewardType == 7))
				{
					rewardBaseNum *= GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getLevel();
				}
				// Types 1, 2 and 10 treat the second value as an id into the raw data tables; the
				// rest use it as a count. An unlisted type leaves name empty but still adds a
				// separator.
				switch (rewardType)
				{
					case 1:
						name = GeneralRawDataMgr.getInstance().getData(rewardBaseNum).getName();
						break;
					case 2:
						String eqName = EquipmentRawDataMgr.getInstance().getData(rewardBaseNum).getName();
						int eqColor = EquipmentRawDataMgr.getInstance().getData(rewardBaseNum).getColor();
						name = CruiseUtils.getColorName(eqColor, eqName);
						break;
					case 3:
						name = String.format("%s银币", rewardBaseNum);
						break;
					case 4:
						name = String.format("%s金币", rewardBaseNum);
						break;
					case 5:
						name = String.format("%s军功", rewardBaseNum);
						break;
					case 6:
						name = String.format("%s军令", rewardBaseNum);
						break;
					case 7:
						name = String.format("%s威望", rewardBaseNum);
						break;
					case 8:
						name = String.format("%s魂石", rewardBaseNum);
						break;
					case 9:
						name = String.format("%s级战魂", rewardBaseNum);
						break;
					case 10:
						String showgirlName = ShowGirlRawDataMgr.getInstance().getData(rewardBaseNum).getColorName();
						name = String.format("%1$s级%2$s", showgirlLev, showgirlName);
						break;
					case 11:
						name = String.format("<font color = '#f36701'>仕女图%s张</font>", rewardBaseNum);
						break;
				}
				// Joins names with commas without a leading comma, e.g. "A" then "A,B".
				if (bagInfo.length() == 0)
				{
					bagInfo.append(name);
				}
				else
				{
					bagInfo.append("," + name);
				}
			}
			bagInfoStr = bagInfo.toString();
			// Rendered through Html.fromHtml because type 11 entries contain a font color tag.
			bagInfoTv.setText(Html.fromHtml(bagInfo.toString()));
			// 活动开始结束时间
			beginEndTimeTv.setText(String.format("领取时间：%1$s - %2$s", getTimeFromTimestamp(beginTime), getTimeFromTimestamp(endTime)));
			// 可领取次数
			getBagTimesTv.setText(String.format("剩余领取次数：%s次", maxGetRewardTimes));
			// 礼包描述
			bagDescriptionTv.setText(bagDec);
		}
	}

	/**
	 * Formats to "yyyy-MM-dd HH:mm:ss" and then slices fixed positions: characters 5-6 are the
	 * month, 8-9 the day and 11-15 the hour and minute.
	 */
	public String getTimeFromTimestamp(long timeStamp)
	{

		SimpleDateFormat format = Common.getSimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String formatted = format.format(Common.getDate(timeStamp));
		return String.format("%1$s月%2$s日%3$s", formatted.substring(5, 7), formatted.substring(8, 10), formatted.substring(11, 16));

	}

	/**
	 * playId is accepted but not used; the claim count and last claim time are cached for
	 * canGetReward and hasGetAllReward.
	 */
	@Override
	public void updateViewWithMessage(int playId, int gotRewardNum, long lastTimeGetReward)
	{
		this.getRewardLastTime = lastTimeGetReward;
		gotRewardTimes = gotRewardNum;
		// Remaining count is clamped at zero, e.g. max 5 with 3 claimed shows 2, with 7 claimed
		// shows 0.
		int remainTimes = maxGetRewardTimes - gotRewardNum >= 0 ? maxGetRewardTimes - gotRewardNum : 0;
		getBagTimesTv.setText(String.format("剩余领取次数：%s次", remainTimes));
	}

	@Override
	public void getRewardSucess()
	{
		MsgDialog.getInstance().OpenMessage(String.format("恭喜你成功领取%s", bagInfoStr));
	}

	/**
	 * Compares the game year and season from Common for the current server time and the last claim
	 * time. A claim is allowed when either differs, and refused when both match.
	 */
	@Override
	public boolean canGetReward()
	{
		boolean canGetReward = false;
		long currentServerTime = GameModel.getInstance().getModelDataRoot().getGameInfoModelData().getCurrentServerTime();
		int curYear = Common.getGameYear(currentServerTime);
		int curSeason = Common.getGameSeason(currentServerTime);
		int lastGetYear = Common.getGameYear(getRewardLastTime);
		int lastGetSeason = Common.getGameSeason(getRewardLastTime);
		if (curYear != lastGetYear)
		{
			canGetReward = true;
		}
		else if (curSeason != lastGetSeason)
		{
			canGetReward = true;
		}
		return canGetReward;
	}

	@Override
	public boolean hasGetAllReward()
	{
		if (Log.enable)
			Log.i("hasGetAllReward", "已领取次数：" + gotRewardTimes + ",最大领取次数:" + maxGetRewardTimes);
		// Inclusive comparison, so a maximum of 0 always counts as fully claimed.
		return gotRewardTimes >= maxGetRewardTimes;
	}
}
