package com.pelmebex.sanguo.model.battle;

import com.google.gson.annotations.SerializedName;

/**
 * One side of a duel: its leader and troops.
 */
public class ArmyData {

	@SerializedName("hi")
	int headId;

	@SerializedName("n")
	String name;

	@SerializedName("l")
	short level;

	/**
	 * Null when the record holds no troops.
	 */
	@SerializedName("td")
	TroopData[] troopDatas;

	public int getHeadId() {
		return headId;
	}

	public String getName() {
		return name;
	}

	public short getLevel() {
		return level;
	}

	public TroopData[] getTroopDatas() {
		return troopDatas;
	}
}
