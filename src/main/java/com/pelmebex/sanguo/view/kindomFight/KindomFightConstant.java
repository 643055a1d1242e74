package com.pelmebex.sanguo.view.kindomFight;

import com.pelmebex.sanguo.view.battleNet.BattleNetConstant;

public class KindomFightConstant {

	/**
	 * The same countdown text as BattleNetConstant.getDateStr.
	 */
	public static String getDateStr(long now, long end) {
		return BattleNetConstant.getDateStr(now, end);
	}
}
