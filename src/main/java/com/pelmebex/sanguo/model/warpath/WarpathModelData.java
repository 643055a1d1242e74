package com.pelmebex.sanguo.model.warpath;

import com.google.gson.annotations.SerializedName;
import com.pelmebex.lib.model.ModelDataSimple;

import java.util.ArrayList;
import java.util.List;

/**
 * 征战进度, pushed under "wp" as {"pl":[{"m":map id,"a":army id},...]}: the army the player is at
 * in each map.
 */
public class WarpathModelData extends ModelDataSimple {

	public static class ProgressData {
		@SerializedName("m")
		int mapId;

		@SerializedName("a")
		int armyId;

		public int getMapId() {
			return mapId;
		}

		public int getArmyId() {
			return armyId;
		}
	}

	@SerializedName("pl")
	List<ProgressData> progressDataList = new ArrayList<ProgressData>();

	/** Never null. */
	public List<ProgressData> getProgressDataList() {
		if (progressDataList == null) {
			progressDataList = new ArrayList<ProgressData>();
		}
		return progressDataList;
	}

	/** The army the player is at in this map; 0 (the first) when the map has no progress. */
	public int getArmyId(int mapId) {
		for (ProgressData data : getProgressDataList()) {
			if (data != null && data.getMapId() == mapId) {
				return data.getArmyId();
			}
		}
		return 0;
	}
}
