package com.pelmebex.sanguo.view.gem;

import com.pelmebex.sanguo.model.equipment.Equipment;

/**
 * 神兵: the gem refine factor of an item, from its raw row. General turns mount level times this
 * factor into the percent its refine attributes gain.
 */
public class GemConstant {

	public static float getGemRefine(Equipment equipment) {
		return equipment.getEquipmentRaw().getGemRefine();
	}
}
