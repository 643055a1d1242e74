package com.pelmebex.sanguo.model.showgirl;

import com.google.gson.annotations.SerializedName;

/**
 * One girl of the harem. The raw entry is id / 1000 (ShowGirlRawDataMgr).
 */
public class ShowGirl {

	@SerializedName("id")
	int id;

	@SerializedName("lv")
	int level;

	/**
	 * The experience the girl gives when she is taken in.
	 */
	@SerializedName("ex")
	double experience;

	public int getId() {
		return id;
	}

	public int getLevel() {
		return level;
	}

	public double getExperience() {
		return experience;
	}

}
