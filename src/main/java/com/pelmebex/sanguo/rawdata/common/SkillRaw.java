/*
 * Holds one skill row as Gson fills it from the keys id, n and d; GeneralRaw finds the row by
 * skill id and shows its name.
 */
package com.pelmebex.sanguo.rawdata.common;

import com.google.gson.annotations.SerializedName;

/**
 * One row of the skill table (assets/skill_raw.json).
 */
public class SkillRaw {

	@SerializedName("id")
	int id;

	@SerializedName("n")
	String name;

	@SerializedName("d")
	String description;

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getDescription() {
		return description;
	}
}
