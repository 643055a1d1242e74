package com.pelmebex.sanguo.model.castle;

import com.google.gson.annotations.SerializedName;
import com.pelmebex.lib.model.ModelDataSimple;

/**
 * 关卡页数据: the page of a castle the client asked for last (5801) and the tents on it.
 */
public class CastlePageModelData extends ModelDataSimple {

	@SerializedName("pa")
	int currentPageId;

	@SerializedName("ts")
	Tent[] tents;

	public int getCurrentPageId() {
		return currentPageId;
	}

	/**
	 * Never null: an empty array until the page is pushed.
	 */
	public Tent[] getTents() {
		return tents == null ? new Tent[0] : tents;
	}

	/**
	 * 帐篷: one player placed on a grid of the page.
	 */
	public static class Tent {

		@SerializedName("gi")
		int gridId;

		@SerializedName("n")
		String playerName;

		@SerializedName("ki")
		byte kindomId;

		@SerializedName("l")
		short level;

		// 城防值
		@SerializedName("dv")
		int defValue;

		public int getGridId() {
			return gridId;
		}

		public String getPlayerName() {
			return playerName;
		}

		public byte getKindomId() {
			return kindomId;
		}

		public short getLevel() {
			return level;
		}

		public int getDefValue() {
			return defValue;
		}
	}
}
