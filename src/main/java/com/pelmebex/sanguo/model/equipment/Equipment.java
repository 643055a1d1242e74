package com.pelmebex.sanguo.model.equipment;

import com.google.gson.annotations.SerializedName;
import com.pelmebex.lib.model.ModelDataSimple;
import com.pelmebex.sanguo.rawdata.EquipmentRawDataMgr;
import com.pelmebex.sanguo.rawdata.common.EquipmentRaw;

/**
 * 装备: one item the player owns, its raw row found by rawId.
 */
public class Equipment extends ModelDataSimple {

	@SerializedName("id")
	int id;

	@SerializedName("rid")
	int rawId;

	@SerializedName("lv")
	short level;

	/** 神兵镶嵌等级, 0: none */
	@SerializedName("ml")
	int mountLevel;

	/** 附加属性: {attribute index 0..10, amount} */
	@SerializedName("ra")
	int[][] refineAtts;

	/** Never serialized: getEquipmentRaw() reloads it by rawId. */
	private transient EquipmentRaw equipmentRaw;

	public int getId() {
		return id;
	}

	public int getRawId() {
		return rawId;
	}

	public short getLevel() {
		return level;
	}

	public int getMountLevel() {
		return mountLevel;
	}

	/** May be null: no refine attributes. */
	public int[][] getAllRefineAtts() {
		return refineAtts;
	}

	public EquipmentRaw getEquipmentRaw() {
		if (equipmentRaw == null) {
			equipmentRaw = EquipmentRawDataMgr.getInstance().getData(rawId);
		}
		return equipmentRaw;
	}

	/** The raw main value at level 1 plus its growth for each level above 1. */
	public int getMainAttributeValue(int level) {
		EquipmentRaw raw = getEquipmentRaw();
		if (raw == null) {
			return 0;
		}
		return raw.getMainValue() + raw.getMainGrowth() * (level - 1);
	}

	/** Troops the item adds to the general's cap (the raw value). */
	public int getAddSoldier() {
		EquipmentRaw raw = getEquipmentRaw();
		return raw == null ? 0 : raw.getAddSoldier();
	}
}
