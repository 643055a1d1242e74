package com.pelmebex.sanguo.model.warpath;

/**
 * 攻略: the best defeat of the requested map's army, pushed under "wb"; the same fields as the first.
 */
public class WarpathRaidersBestDownModelData extends WarpathRaidersFirstDownModelData {
}
