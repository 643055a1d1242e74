/*
 * Holds one duel's record as read by Gson, which fills each field from the short JSON key in its
 * SerializedName annotation; most methods only return those fields. The soldier-count methods walk
 * the troop lists of the attacker and defender ArmyData. duelResult then subtracts the lost counts
 * al and dl from those sums to pick the outcome.
 */
package com.pelmebex.sanguo.model.battle;

import com.google.gson.annotations.SerializedName;

public class DuelData {

	@SerializedName("tp")
	byte type;

	@SerializedName("atd")
	int atkCount;

	public int getAtkCount() {
		return atkCount;
	}

	@SerializedName("adv")
	int atkLostDefVal;

	@SerializedName("ddv")
	int defLostDefVal;

	@SerializedName("ds")
	int duelScore;

	@SerializedName("pvp")
	private boolean isPvp;

	public int getAtkLostDefVal() {
		return atkLostDefVal;
	}

	public int getDefLostDefVal() {
		return defLostDefVal;
	}

	public int getDuelScore() {
		return duelScore;
	}

	@SerializedName("ti")
	long time;

	public long getTime() {
		return time;
	}

	@SerializedName("aki")
	byte atkKindomId;

	@SerializedName("dki")
	byte defKindomId;

	public byte getAtkKindomId() {
		return atkKindomId;
	}

	public byte getDefKindomId() {
		return defKindomId;
	}

	/**
	 * The getter returns this array itself, so a caller that edits its rows changes this record.
	 */
	@SerializedName("uwar")
	private int[][] huntActivityRewards;

	public int[][] getHuntActivityRewards() {
		return huntActivityRewards;
	}

	public final boolean isPvp() {
		return isPvp;
	}

	/**
	 * Returns 0 rather than failing when the aad block is absent; getDefHeadId does the same for
	 * dad.
	 */
	public final int getAtkHeadId() {
		return (attackerArmyData == null ? 0 : attackerArmyData.getHeadId());
	}

	public final int getDefHeadId() {
		return (defenderArmyData == null ? 0 : defenderArmyData.getHeadId());
	}

	/**
	 * Sums getSoldierCurNum over the attacker's troops, e.g. troops at 300 and 200 give 500. A
	 * null troop list gives 0, but attackerArmyData itself must be set.
	 */
	public final int getAtkInitSoldierNum() {
		int initNum = 0;
		if (attackerArmyData.getTroopDatas() == null) {
			initNum = 0;
		} else {
			for (TroopData troopData : attackerArmyData.getTroopDatas()) {
				initNum += troopData.getSoldierCurNum();
			}
		}
		return initNum;
	}

	/**
	 * Same sum for the defender, which duelResult takes as the defender's starting strength;
	 * defenderArmyData must be set.
	 */
	public final int getDefInitSoldierNum() {
		int initNum = 0;
		if (defenderArmyData.getTroopDatas() == null) {
			initNum = 0;
		} else {
			for (TroopData troopData : defenderArmyData.getTroopDatas()) {
				initNum += troopData.getSoldierCurNum();
			}
		}
		return initNum;
	}

	/**
	 * Sums getSoldierMaxNum, the troop capacity rather than the present count; a null troop list
	 * again yields 0.
	 */
	public final int getAtkMaxSoldierNum() {
		int maxNum = 0;
		if (attackerArmyData.getTroopDatas() == null) {
			maxNum = 0;
		} else {
			for (TroopData troopData : attackerArmyData.getTroopDatas()) {
				maxNum += troopData.getSoldierMaxNum();
			}
		}
		return maxNum;
	}

	public final int getDefMaxSoldierNum() {
		int maxNum = 0;
		if (defenderArmyData.getTroopDatas() == null) {
			maxNum = 0;
		} else {
			for (TroopData troopData : defenderArmyData.getTroopDatas()) {
				maxNum += troopData.getSoldierMaxNum();
			}
		}
		return maxNum;
	}

	/**
	 * Compares the soldiers left after losses: 0 when both sides still have some, 1 when only the
	 * attacker does, -1 otherwise, including both at zero. Example: attacker 500 minus 500 lost is
	 * 0 and defender 400 minus 100 is 300, so the result is -1.
	 */
	public final byte duelResult() {
		int atkCurNum = getAtkInitSoldierNum() - attackerLost;
		int defCurNum = getDefInitSoldierNum() - defenderLost;

		if (atkCurNum > 0 && defCurNum > 0) {
			return 0;// 不分胜负
		} else if (atkCurNum > 0) {
			return 1;
		} else {
			return -1;
		}
	}

	@SerializedName("aad")
	private ArmyData attackerArmyData;

	@SerializedName("dad")
	private ArmyData defenderArmyData;

	@SerializedName("bid")
	private int backGroundId;

	@SerializedName("rs")
	private int[] randomSequence;

	public final ArmyData getAttackerArmyData() {
		return attackerArmyData;
	}

	public final ArmyData getDefenderArmyData() {
		return defenderArmyData;
	}

	public final int getBackGroundId() {
		return backGroundId;
	}

	/**
	 * Side 0 selects the attacker; any other value, not just 1, selects the defender.
	 */
	public final ArmyData getArmyData(int side) {
		return side == 0 ? attackerArmyData : defenderArmyData;
	}

	public final int[] getRandomSequence() {
		return randomSequence;
	}

	public final byte getType() {
		return type;
	}

	/**
	 * Soldiers the attacker lost, subtracted from getAtkInitSoldierNum in duelResult; defenderLost
	 * plays the same part for the defender.
	 */
	@SerializedName("al")
	int attackerLost;

	@SerializedName("dl")
	int defenderLost;

	@SerializedName("nr")
	boolean isNewRecord;

	/**
	 * Gson builds this class through its implicit no-arg constructor, so this stays 0 when the di
	 * key is missing.
	 */
	@SerializedName("di")
	int dropEquipmentRawId = 0;

	@SerializedName("ww")
	int addWeiWang;

	@SerializedName("sl")
	int silver;

	@SerializedName("ls")
	int lianShengAddWeiWang;

	@SerializedName("jg")
	int addJunGong;

	/**
	 * Stays -1 when the bi key is absent, for the same reason as the initializer above.
	 */
	@SerializedName("bi")
	int destroyBuildingId = -1;

	@SerializedName("af")
	int atkFail;

	@SerializedName("df")
	int defFail;

	@SerializedName("at")
	int atkId;

	@SerializedName("de")
	int defId;

	@SerializedName("avn")
	String atkServerName;

	@SerializedName("dvn")
	String defServerName;

	public final int getAttackerLost() {
		return attackerLost;
	}

	public final int getDefenderLost() {
		return defenderLost;
	}

	public final boolean isNewRecord() {
		return isNewRecord;
	}

	public final int getDropEquipmentRawId() {
		return dropEquipmentRawId;
	}

	public final int getAddWeiWang() {
		return addWeiWang;
	}

	public final int getSilver() {
		return silver;
	}

	public final int getLianShengAddWeiWang() {
		return lianShengAddWeiWang;
	}

	public final int getAddJunGong() {
		return addJunGong;
	}

	public final int getDestroyBuildingId() {
		return destroyBuildingId;
	}

	public int getAtkFail() {
		return atkFail;
	}

	public int getDefFail() {
		return defFail;
	}

	public int getAtkId() {
		return atkId;
	}

	public int getDefId() {
		return defId;
	}

	public String getAtkServerName() {
		return atkServerName;
	}

	public String getDefServerName() {
		return defServerName;
	}

}
