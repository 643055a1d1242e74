package com.pelmebex.sanguo.view.warpath.raiders;

import android.view.View;

import com.pelmebex.sanguo.model.warpath.WarpathRaidersBestDownModelData;
import com.pelmebex.sanguo.model.warpath.WarpathRaidersFirstDownModelData;
import com.pelmebex.sanguo.model.warpath.WarpathRaidersNewestDownModelData;
import com.pelmebex.sanguo.view.IGameViewBase;

/**
 * The raiders panel of one warpath map and army.
 */
public interface IRaidersView extends IGameViewBase {

	/** Must come before updateNewestDown, whose report links use the ids. */
	void setWarpathMapIdAndArmyId(int mapId, int armyId);

	void updateFirstDown(WarpathRaidersFirstDownModelData newValue);

	void updateBestDown(WarpathRaidersBestDownModelData newValue);

	void updateNewestDown(WarpathRaidersNewestDownModelData newValue);

	void setFirstDownLinkOnClickListener(View.OnClickListener l);

	void setBestDownLinkOnClickListener(View.OnClickListener l);

	void setCloseButtonOnClickListener(View.OnClickListener l);

	void setHelpButtonOnClickListener(View.OnClickListener l);
}
