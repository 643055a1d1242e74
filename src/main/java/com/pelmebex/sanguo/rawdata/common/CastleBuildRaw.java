package com.pelmebex.sanguo.rawdata.common;

import com.google.gson.annotations.SerializedName;

/**
 * One row of castle_build.json: a castle (关卡) of the castle war.
 */
public class CastleBuildRaw {

	@SerializedName("id")
	int id;

	@SerializedName("n")
	String name;

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}
}
