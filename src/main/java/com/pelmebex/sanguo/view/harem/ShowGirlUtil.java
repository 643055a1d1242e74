package com.pelmebex.sanguo.view.harem;

import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.showgirl.ShowGirl;

/**
 * 佳人加成: each girl raises one general attribute, chosen by her raw entry (id / 1000) modulo 11,
 * by a fixed amount per girl level. Indices 0 to 6 get flat values (getAttrValue), the rates 7 to
 * 10 get percents (getActiveAttrValue).
 */
public class ShowGirlUtil {

	/** Per girl level, by attribute index: 0..6 flat, 7..10 percent. */
	private static final float[] PER_LEVEL = { 10f, 8f, 20f, 15f, 12f, 10f, 50f, 0.5f, 0.5f, 0.5f, 0.5f };

	private static final int FIRST_RATE_INDEX = 7;

	public static int getAttrIndex(ShowGirl girl) {
		return (girl.getId() / 1000) % PER_LEVEL.length;
	}

	private static float sum(int attrIndex) {
		float value = 0;
		for (ShowGirl girl : GameModel.getInstance().getModelDataRoot().getShowGirlModelData()
				.getShowGirlList()) {
			if (girl != null && getAttrIndex(girl) == attrIndex) {
				value += PER_LEVEL[attrIndex] * girl.getLevel();
			}
		}
		return value;
	}

	/** Flat bonus of every girl for attribute 0..6; 0 for any other index. */
	public static float getAttrValue(int attrIndex) {
		if (attrIndex < 0 || attrIndex >= FIRST_RATE_INDEX) {
			return 0;
		}
		return sum(attrIndex);
	}

	/** Percent bonus (2 means 2%) of every girl for rate 7..10; 0 for any other index. */
	public static float getActiveAttrValue(int attrIndex) {
		if (attrIndex < FIRST_RATE_INDEX || attrIndex >= PER_LEVEL.length) {
			return 0;
		}
		return sum(attrIndex);
	}
}
