package com.pelmebex.sanguo.model.warpath;

import com.google.gson.annotations.SerializedName;
import com.pelmebex.lib.model.ModelDataSimple;

import java.util.ArrayList;
import java.util.List;

/**
 * 攻略: the most recent defeats of the requested map's army, pushed under "wn". The reports are
 * kept in 5 slots; the first row's slot is the start index and the next rows follow modulo 5.
 */
public class WarpathRaidersNewestDownModelData extends ModelDataSimple {

	@SerializedName("nl")
	List<WarpathRaidersFirstDownModelData> newestList = new ArrayList<WarpathRaidersFirstDownModelData>();

	@SerializedName("ns")
	int newestStartIndex;

	/** Never null. */
	public List<WarpathRaidersFirstDownModelData> getNewestList() {
		if (newestList == null) {
			newestList = new ArrayList<WarpathRaidersFirstDownModelData>();
		}
		return newestList;
	}

	public int getNewestStartIndex() {
		return newestStartIndex;
	}
}
