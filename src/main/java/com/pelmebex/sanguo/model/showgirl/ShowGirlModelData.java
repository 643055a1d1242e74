package com.pelmebex.sanguo.model.showgirl;

import com.google.gson.annotations.SerializedName;
import com.pelmebex.lib.model.ModelDataSimple;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The harem's girls, with the beauty-show draw state: the first-draw flags (0 gold, 1 supremacy)
 * and the action points.
 */
public class ShowGirlModelData extends ModelDataSimple {

	@SerializedName("sl")
	ShowGirl[] showGirls;

	@SerializedName("ft")
	boolean[] firstTimes;

	@SerializedName("ap")
	int actionPoints;

	/**
	 * A new list each call; empty until the girls are pushed.
	 */
	public List<ShowGirl> getShowGirlList() {
		if (showGirls == null) {
			return new ArrayList<ShowGirl>();
		}
		return new ArrayList<ShowGirl>(Arrays.asList(showGirls));
	}

	/**
	 * The girl with this id, or null.
	 */
	public ShowGirl getShowGirl(int id) {
		if (showGirls != null) {
			for (ShowGirl girl : showGirls) {
				if (girl != null && girl.getId() == id) {
					return girl;
				}
			}
		}
		return null;
	}

	/**
	 * Always two entries; a missing flag counts as a first draw.
	 */
	public boolean[] getFirstTimes() {
		boolean[] flags = new boolean[]{true, true};
		if (firstTimes != null) {
			for (int i = 0; i < firstTimes.length && i < 2; i++) {
				flags[i] = firstTimes[i];
			}
		}
		return flags;
	}

	public int getActionPoints() {
		return actionPoints;
	}

}
