package com.pelmebex.sanguo.model.equipment;

import com.google.gson.annotations.SerializedName;
import com.pelmebex.lib.model.ModelDataSimple;

import java.util.ArrayList;
import java.util.List;

/**
 * The player's equipment, pushed under "eq" as {"l":[{equipment},...]}.
 */
public class EquipmentModelData extends ModelDataSimple {

	@SerializedName("l")
	List<Equipment> equipmentList = new ArrayList<Equipment>();

	/** The item with this id, or null. */
	public Equipment getEquipment(int id) {
		if (equipmentList != null) {
			for (Equipment equipment : equipmentList) {
				if (equipment != null && equipment.getId() == id) {
					return equipment;
				}
			}
		}
		return null;
	}
}
