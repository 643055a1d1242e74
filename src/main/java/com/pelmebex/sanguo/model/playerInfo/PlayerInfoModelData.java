/*
 * Holds the player's own record, filled by Gson from the short keys below.
 */
package com.pelmebex.sanguo.model.playerInfo;

import com.google.gson.annotations.SerializedName;
import com.pelmebex.lib.model.ModelDataSimple;

/**
 * 玩家信息
 */
public class PlayerInfoModelData extends ModelDataSimple {
	@SerializedName("id")
	int playerId;

	@SerializedName("nn")
	String nickName;

	@SerializedName("ki")
	byte kindomId;

	@SerializedName("go")
	int gold;

	@SerializedName("vl")
	int vipLevel;

	@SerializedName("lv")
	short level;

	/**
	 * GameStepDefine turns this into the last warpath map reached by dividing by 100, so 250 gives
	 * map 2.
	 */
	@SerializedName("gs")
	int gameStep;

	public int getPlayerId() {
		return playerId;
	}

	public String getNickName() {
		return nickName;
	}

	public byte getKindomId() {
		return kindomId;
	}

	public int getGold() {
		return gold;
	}

	public int getVipLevel() {
		return vipLevel;
	}

	/**
	 * Boxes the primitive short into a Short, so the result is never null.
	 */
	public Short getLevel() {
		return level;
	}

	public int getGameStep() {
		return gameStep;
	}
}
