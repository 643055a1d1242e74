package com.pelmebex.sanguo.model.warpath;

import com.google.gson.annotations.SerializedName;
import com.pelmebex.lib.model.ModelDataSimple;

/**
 * 攻略: the best defeat of the requested map's army, pushed under "wb".
 */
public class WarpathRaidersBestDownModelData extends ModelDataSimple {

	@SerializedName("n")
	String defeatedName;

	@SerializedName("k")
	byte defeatedKindomId;

	/** seconds */
	@SerializedName("t")
	long defeatedTimes;

	@SerializedName("l")
	short defeatedLevel;

	public String getDefeatedName() {
		return defeatedName;
	}

	public byte getDefeatedKindomId() {
		return defeatedKindomId;
	}

	public long getDefeatedTimes() {
		return defeatedTimes;
	}

	public short getDefeatedLevel() {
		return defeatedLevel;
	}
}
