package com.pelmebex.sanguo.model.battleNet;

import com.google.gson.annotations.SerializedName;
import com.pelmebex.lib.model.ModelDataSimple;

/**
 * 网战状态: the session (season) number the play-off report URLs carry.
 */
public class BattleNetStateModelData extends ModelDataSimple {

	@SerializedName("ss")
	int battleNetSession;

	public int getBattleNetSession() {
		return battleNetSession;
	}
}
