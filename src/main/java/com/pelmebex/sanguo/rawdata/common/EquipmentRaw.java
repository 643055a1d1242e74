package com.pelmebex.sanguo.rawdata.common;

import com.google.gson.annotations.SerializedName;

/**
 * One row of the equipment table (assets/equipment_raw.json). Types 0 to 4 are the attribute
 * items, 5 the troop item, 6 to 8 the defence items.
 */
public class EquipmentRaw {

	@SerializedName("id")
	int id;

	@SerializedName("n")
	String name;

	/** 品质颜色, 0 (white) upwards */
	@SerializedName("c")
	int color;

	@SerializedName("t")
	int type;

	/** main value at level 1 */
	@SerializedName("mv")
	int mainValue;

	/** main value added per level above 1 */
	@SerializedName("mg")
	int mainGrowth;

	/** troops the item adds to the general's cap */
	@SerializedName("as")
	int addSoldier;

	/** 神兵 refine factor (GemConstant) */
	@SerializedName("gr")
	float gemRefine;

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public int getColor() {
		return color;
	}

	public int getType() {
		return type;
	}

	public int getMainValue() {
		return mainValue;
	}

	public int getMainGrowth() {
		return mainGrowth;
	}

	public int getAddSoldier() {
		return addSoldier;
	}

	public float getGemRefine() {
		return gemRefine;
	}
}
