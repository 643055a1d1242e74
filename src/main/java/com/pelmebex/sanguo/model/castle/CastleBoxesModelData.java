package com.pelmebex.sanguo.model.castle;

import com.google.gson.annotations.SerializedName;
import com.pelmebex.lib.model.ModelDataSimple;

/**
 * 国家宝箱数据: the box totals of each kingdom (indexed by kingdom id) and the emperor of the
 * last unification.
 */
public class CastleBoxesModelData extends ModelDataSimple {

	// 守方宝箱总数
	@SerializedName("bd")
	int[] boxesDef = new int[4];

	// 攻方宝箱总数
	@SerializedName("ba")
	int[] boxesAtk = new int[4];

	// 统一宝箱总数
	@SerializedName("bw")
	int[] boxesWin = new int[4];

	// 统一皇帝
	@SerializedName("kn")
	String kingName;

	// 统一国家
	@SerializedName("ki")
	byte kindomId;

	// 统一时间 (seconds)
	@SerializedName("kt")
	long kingTime;

	public int[] getBoxesDef() {
		return boxesDef;
	}

	public int[] getBoxesAtk() {
		return boxesAtk;
	}

	public int[] getBoxesWin() {
		return boxesWin;
	}

	public String getKingName() {
		return kingName;
	}

	public byte getKindomId() {
		return kindomId;
	}

	public long getKingTime() {
		return kingTime;
	}
}
