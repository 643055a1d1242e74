package com.pelmebex.sanguo.model.science;

import com.google.gson.annotations.SerializedName;
import com.pelmebex.lib.model.ModelDataSimple;

import java.util.Arrays;

/**
 * 科技: the level of each science by index, pushed under "sci" as {"sl":[...]}.
 */
public class ScienceModelData extends ModelDataSimple {

	/** General reads indices up to 27. */
	public static final int SCIENCE_COUNT = 28;

	@SerializedName("sl")
	short[] scienceLevelList = new short[SCIENCE_COUNT];

	/** Never null and at least SCIENCE_COUNT long; missing levels read 0. */
	public short[] getScienceLevelList() {
		if (scienceLevelList == null) {
			scienceLevelList = new short[SCIENCE_COUNT];
		} else if (scienceLevelList.length < SCIENCE_COUNT) {
			scienceLevelList = Arrays.copyOf(scienceLevelList, SCIENCE_COUNT);
		}
		return scienceLevelList;
	}
}
