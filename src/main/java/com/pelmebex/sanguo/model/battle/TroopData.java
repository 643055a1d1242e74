package com.pelmebex.sanguo.model.battle;

import com.google.gson.annotations.SerializedName;

/**
 * One troop of an army: its soldiers at the start of the duel and its maximum.
 */
public class TroopData {

	@SerializedName("cn")
	int soldierCurNum;

	@SerializedName("mn")
	int soldierMaxNum;

	public int getSoldierCurNum() {
		return soldierCurNum;
	}

	public int getSoldierMaxNum() {
		return soldierMaxNum;
	}
}
