/*
 * Holds the prince's attribute totals, filled by Gson from the short keys below. Each getter
 * returns its field unchanged, and a key missing from the pushed JSON leaves that field at 0. Any
 * scaling or adding to a general's values happens in the callers.
 */
package com.pelmebex.sanguo.model.prince;

import com.google.gson.annotations.SerializedName;
import com.pelmebex.lib.model.ModelDataSimple;

/**
 * 主公属性, added to every general's values. Critical and counterattack are rates times 10000.
 */
public class PrinceModelData extends ModelDataSimple {

	@SerializedName("pa")
	int physicalattack;

	@SerializedName("pd")
	int physicaldefense;

	@SerializedName("wa")
	int warattack;

	@SerializedName("wd")
	int wardefense;

	@SerializedName("as")
	int attackstrategies;

	@SerializedName("ds")
	int defendstrategies;

	/**
	 * Scaled by 10000, as the class comment says, so a value of 250 stands for a rate of 0.025.
	 */
	@SerializedName("cr")
	int critical;

	@SerializedName("fj")
	int fanjiNum;

	public int getPhysicalattack() {
		return physicalattack;
	}

	public int getPhysicaldefense() {
		return physicaldefense;
	}

	public int getWarattack() {
		return warattack;
	}

	public int getWardefense() {
		return wardefense;
	}

	public int getAttackstrategies() {
		return attackstrategies;
	}

	public int getDefendstrategies() {
		return defendstrategies;
	}

	public int getCritical() {
		return critical;
	}

	public int getFanjiNum() {
		return fanjiNum;
	}
}
