/*
 * Holds one soldier row as Gson fills it from short JSON keys. GeneralRaw takes the four rates as
 * a general's own. It reads the soldier type and the action effect type to choose which damage
 * strings show a number, and it passes on the nested animation object for display.
 */
package com.pelmebex.sanguo.rawdata.common;

import com.google.gson.annotations.SerializedName;
import com.pelmebex.sanguo.rawdata.client.SoldierAnimRaw;

/**
 * One row of the soldier table (assets/soldier_raw.json). Rates are fractions: 0.05 is 5%.
 */
public class SoldierRaw {

	@SerializedName("id")
	int id;

	@SerializedName("n")
	String name;

	/** 兵种类型; 0 is the only type with a skill attack */
	@SerializedName("st")
	int soldierType;

	/** an ActionEffectType constant, 0..16 */
	@SerializedName("ae")
	int actionEffectType;

	@SerializedName("dr")
	float dodgeRate;

	@SerializedName("br")
	float blockRate;

	@SerializedName("cr")
	float criticalRate;

	@SerializedName("car")
	float counterattackRate;

	/**
	 * Gson parses the nested "an" object straight into a SoldierAnimRaw.
	 */
	@SerializedName("an")
	SoldierAnimRaw soldierAnimRaw;

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public int getSoldierType() {
		return soldierType;
	}

	public int getActionEffectType() {
		return actionEffectType;
	}

	public float getDodgeRate() {
		return dodgeRate;
	}

	public float getBlockRate() {
		return blockRate;
	}

	public float getCriticalRate() {
		return criticalRate;
	}

	public float getCounterattackRate() {
		return counterattackRate;
	}

	public SoldierAnimRaw getSoldierAnimRaw() {
		return soldierAnimRaw;
	}
}
