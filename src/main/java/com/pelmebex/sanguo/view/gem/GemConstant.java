package com.pelmebex.sanguo.view.gem;

import com.pelmebex.sanguo.model.equipment.Equipment;
import com.pelmebex.sanguo.rawdata.common.EquipmentRaw;

/**
 * 神兵: the gem refine factor of an item, by its raw colour. General turns mount level times this
 * factor into the percent its refine attributes gain.
 */
public class GemConstant {

	/** By colour 0..5; a higher colour uses the last entry. */
	private static final float[] GEM_REFINES = { 0.1f, 0.2f, 0.3f, 0.4f, 0.5f, 0.6f };

	public static float getGemRefine(Equipment equipment) {
		EquipmentRaw raw = equipment.getEquipmentRaw();
		if (raw == null) {
			return 0f;
		}
		int color = Math.max(0, Math.min(raw.getColor(), GEM_REFINES.length - 1));
		return GEM_REFINES[color];
	}
}
