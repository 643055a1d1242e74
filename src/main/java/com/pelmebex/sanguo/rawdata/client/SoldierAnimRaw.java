package com.pelmebex.sanguo.rawdata.client;

import com.google.gson.annotations.SerializedName;

/**
 * A soldier's animation entry, held in its soldier row.
 */
public class SoldierAnimRaw {

	@SerializedName("id")
	int id;

	/** drawable name prefix of the frames */
	@SerializedName("n")
	String name;

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}
}
