package com.pelmebex.sanguo.model.usrDefineGiftBag;

import com.google.gson.annotations.SerializedName;
import com.pelmebex.lib.model.ModelDataSimple;

/**
 * The user-defined gift-bag activity (model key "ud"). Times are in seconds. The reward tables
 * have one row per VIP level: rewardList[vip][j] is {type, amount} or {type, amount, girl level},
 * rewardFuncList[vip][j] whether amount j is multiplied by the player's level.
 */
public class UserDefineGiftBagModelData extends ModelDataSimple {

	@SerializedName("n")
	String activityName;

	@SerializedName("ot")
	long activityOpenTime;

	@SerializedName("ct")
	long activityCloseTime;

	@SerializedName("et")
	long activityEditTime;

	@SerializedName("rl")
	int[][][] activityRewardList;

	@SerializedName("rf")
	boolean[][] activityRewardFuncList;

	@SerializedName("lv")
	int rewardLimitLevel;

	@SerializedName("max")
	int getRewardNumberMax;

	@SerializedName("url")
	String activityLinkAddress;

	/** "" when absent. */
	public String getActivityName() {
		return activityName == null ? "" : activityName;
	}

	public long getActivityOpenTime() {
		return activityOpenTime;
	}

	public long getActivityCloseTime() {
		return activityCloseTime;
	}

	public long getActivityEditTime() {
		return activityEditTime;
	}

	/** Null until pushed. */
	public int[][][] getActivityRewardList() {
		return activityRewardList;
	}

	/** Null until pushed. */
	public boolean[][] getActivityRewardFuncList() {
		return activityRewardFuncList;
	}

	public int getRewardLimitLevel() {
		return rewardLimitLevel;
	}

	public int getGetRewardNumberMax() {
		return getRewardNumberMax;
	}

	/** The description's address on the file server; "" when absent. */
	public String getActivityLinkAddress() {
		return activityLinkAddress == null ? "" : activityLinkAddress;
	}

}
