package com.pelmebex.sanguo.model.castle;

import com.google.gson.annotations.SerializedName;
import com.pelmebex.lib.model.ModelDataSimple;

/**
 * One castle of the world. The state is the id of the kingdom holding it; -1 when nobody holds
 * it, -2 for a castle that cannot be occupied.
 */
public class Castle extends ModelDataSimple {

	@SerializedName("id")
	int id;

	@SerializedName("st")
	int castleState = -1;

	public int getId() {
		return id;
	}

	public int getCastleState() {
		return castleState;
	}
}
