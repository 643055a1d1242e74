package com.pelmebex.sanguo.model.warpath;

import com.google.gson.annotations.SerializedName;
import com.pelmebex.lib.model.ModelDataSimple;

/**
 * 攻略: the first defeat of the requested map's army, pushed under "wf"; also the type of the
 * newest list's rows.
 */
public class WarpathRaidersFirstDownModelData extends ModelDataSimple {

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
