/*
 * Holds camp state as filled by Gson from short JSON keys: attack and defence counts, attack and
 * move times with lock flags, tokens, current castle and page, a buff and box counters. It extends
 * ModelDataSimple and adds only fields and getters.
 */
package com.pelmebex.sanguo.model.castle;

import com.google.gson.annotations.SerializedName;
import com.pelmebex.lib.model.ModelDataSimple;

/**
 * 阵营数据
 */
public class CampModelData extends ModelDataSimple {

	@SerializedName("ac")
	int atkCount;

	public int getAtkCount() {
		return atkCount;
	}

	/**
	 * Attack and move each pair a long time with a boolean lock; nothing here relates the two.
	 */
	@SerializedName("acd")
	long atkTime;

	@SerializedName("al")
	boolean atkLock;

	public long getAtkTime() {
		return atkTime;
	}

	public boolean isAtkLock() {
		return atkLock;
	}

	@SerializedName("mcd")
	long moveTime;

	@SerializedName("ml")
	boolean moveLock;

	public long getMoveTime() {
		return moveTime;
	}

	public boolean isMoveLock() {
		return moveLock;
	}

	/**
	 * The key bl does not echo the field name; renaming the field is harmless, but changing the
	 * key stops it matching the JSON.
	 */
	@SerializedName("bl")
	int defCount;

	public int getDefCount() {
		return defCount;
	}

	/**
	 * Likewise mo feeds duelScore, so keys must follow the JSON rather than the field names.
	 */
	@SerializedName("mo")
	int duelScore;

	public int getDuelScore() {
		return duelScore;
	}

	/**
	 * getTokens returns this array itself, so edits by a caller change this object.
	 */
	@SerializedName("or")
	int[] tokens;

	public int[] getTokens() {
		return tokens;
	}

	@SerializedName("ci")
	int currentCastleId;

	@SerializedName("pa")
	int currentPageId;

	public int getCurrentCastleId() {
		return currentCastleId;
	}

	public int getCurrentPageId() {
		return currentPageId;
	}

	@SerializedName("bf")
	int inspireBuff;

	public int getInspireBuff() {
		return inspireBuff;
	}

	// 购买挑战次数
	@SerializedName("bc")
	int buyCount;

	public int getBuyCount() {
		return buyCount;
	}

	// 已攻打的宝箱数
	@SerializedName("bs")
	int boxAtkNum;
	// 已防守的宝箱数
	@SerializedName("bw")
	int boxDefNum;
	// 已攻取的宝箱数
	@SerializedName("be")
	int boxWinNum;

	public int getBoxAtkNum() {
		return boxAtkNum;
	}

	public int getBoxDefNum() {
		return boxDefNum;
	}

	public int getBoxWinNum() {
		return boxWinNum;
	}

	// 勇气数量
	@SerializedName("sc")
	int courageNum;

	public int getCourageNum() {
		return courageNum;
	}

	// 已购买的攻击资格数 bh
	@SerializedName("bh")
	int buyAtkNum;

	public int getBuyAtkNum() {
		return buyAtkNum;
	}

	// 上次攻打宝箱的时间 bt
	@SerializedName("bt")
	long boxexTime;

	public long getBoxexTime() {
		return boxexTime;
	}
}
