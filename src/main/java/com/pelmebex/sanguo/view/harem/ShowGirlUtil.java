package com.pelmebex.sanguo.view.harem;

import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.showgirl.ShowGirl;
import com.pelmebex.sanguo.rawdata.ShowGirlRawDataMgr;
import com.pelmebex.sanguo.rawdata.common.ShowGirlRaw;

/**
 * 佳人加成: each of the player's girls raises the general attribute its raw row names (raw entry id /
 * 1000) by the row's value: flat for 0 to 6, a percent (2 means 2%) for the rates 7 to 10.
 */
public class ShowGirlUtil {

	/** The sum over the player's girls whose raw row raises attribute attrIndex. */
	public static float getAttrValue(int attrIndex) {
		float value = 0;
		for (ShowGirl girl : GameModel.getInstance().getModelDataRoot().getShowGirlModelData()
				.getShowGirlList()) {
			ShowGirlRaw raw = ShowGirlRawDataMgr.getInstance().getData(girl.getId() / 1000);
			if (raw != null && raw.getAttrIndex() == attrIndex) {
				value += raw.getAttrValue();
			}
		}
		return value;
	}

	/** As getAttrValue, read for the rates 7 to 10. */
	public static float getActiveAttrValue(int attrIndex) {
		return getAttrValue(attrIndex);
	}
}
