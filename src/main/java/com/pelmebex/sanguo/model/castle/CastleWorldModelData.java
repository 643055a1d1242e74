package com.pelmebex.sanguo.model.castle;

import com.google.gson.annotations.SerializedName;
import com.pelmebex.lib.model.ModelDataSimple;

/**
 * 城战世界数据: every castle, indexed by its id.
 */
public class CastleWorldModelData extends ModelDataSimple {

	@SerializedName("cl")
	Castle[] castleList;

	/**
	 * Never null: an empty array until the list is pushed.
	 */
	public Castle[] getCastleList() {
		return castleList == null ? new Castle[0] : castleList;
	}
}
