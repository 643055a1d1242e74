package com.pelmebex.sanguo.model.chess;

import com.google.gson.annotations.SerializedName;
import com.pelmebex.lib.model.ModelDataSimple;

/**
 * The steps of one chess turn: for step i, del[i][x][y] is the type of the piece removed at (x, y)
 * (-1: not removed) and news[i][x][y] the type the cell takes after the step.
 */
public class ChessTurnModelData extends ModelDataSimple {

	public static final String PDEL = "pdel";
	public static final String PNEW = "pnew";

	@SerializedName(PDEL)
	int[][][] playDel;

	@SerializedName(PNEW)
	int[][][] playNew;

	/**
	 * An empty array until the turn data is pushed.
	 */
	public int[][][] getPlayDel() {
		return playDel == null ? new int[0][][] : playDel;
	}

	public int[][][] getPlayNew() {
		return playNew == null ? new int[0][][] : playNew;
	}

}
