/*
 * Holds chess-mode values read by Gson. The JSON key names are public String constants reused in
 * the SerializedName annotations, so other code can refer to the same keys. Fields and getters
 * only.
 */
package com.pelmebex.sanguo.model.chess;

import com.google.gson.annotations.SerializedName;
import com.pelmebex.lib.model.ModelDataSimple;

public class ChessModelData extends ModelDataSimple {

	public static final String SC = "sc";
	public static final String CSC = "csc";
	public static final String SL = "sl";
	public static final String PT = "pt";
	public static final String TB = "tb";
	public static final String TM = "tm";
	public static final String SOUL = "soul";
	public static final String SCM = "scm";

	@SerializedName(SL)
	int sl;

	@SerializedName(TM)
	long tm;

	/**
	 * A two-level int array; getTb returns it without copying.
	 */
	@SerializedName(TB)
	int[][] tb;

	/**
	 * Uses key csc while the field is named scs and read by getScs.
	 */
	@SerializedName(CSC)
	int scs;

	@SerializedName(SOUL)
	int soul;

	@SerializedName(PT)
	int pt;

	@SerializedName(SC)
	int sc;

	@SerializedName(SCM)
	int scm;

	public int getSl() {
		return sl;
	}

	public long getTm() {
		return tm;
	}

	public int[][] getTb() {
		return tb;
	}

	public int getScs() {
		return scs;
	}

	public int getSoul() {
		return soul;
	}

	public int getPt() {
		return pt;
	}

	public int getSc() {
		return sc;
	}

	public int getScm() {
		return scm;
	}

}
