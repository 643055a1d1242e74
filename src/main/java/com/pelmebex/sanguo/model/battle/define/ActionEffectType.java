package com.pelmebex.sanguo.model.battle.define;

public class ActionEffectType {

	public static final int NORMAL = 0;// 普通攻击

	public static final int LIGHTNING = 1;// 落雷
	public static final int ADVANCED_LIGHTNING = 2;// 天雷

	public static final int FIRE = 3;// 火计
	public static final int ADVANCED_FIRE = 4;// 火烧连营

	public static final int ROCKFALL = 5;// 落石

	public static final int BOOST = 6;// 激励
	public static final int DRUM = 7;// 鼓舞

	public static final int ADVANCED_HEAL = 8;// 仁者无敌
	public static final int HEAL = 9;// 复活

	public static final int WATER = 10;// 水计
	public static final int ADVANCED_WATER = 11;// 淹没

	public static final int SHINING = 12;// 闪

	public static final int BOOST_100 = 13;// 激励或鼓舞
	public static final int DRUM_HEAL = 14;// 绝唱

	public static final int STRATEGY_100 = 15;

	public static final int LIGHTNING_100 = 16;

	/**
	 * Indexed directly by the type constants above. Entries must stay in value order 0..16, one
	 * per constant. For example, FIRE (3) reads 0.85.
	 */
	private static final float[] SUCCESS_RATES = new float[] { 1f,// NORMAL

			0.35f,// 落雷
			0.35f,// 天雷

			0.85f,// 火计
			0.85f,// 火烧连营

			0.6f,// 落石

			0.8f,// 激励
			1f,// 鼓舞

			0.7f,// 仁者无敌
			0.7f,// 复活

			0.65f,// 水计
			0.65f,// 淹没

			0.18f,// 闪

			1f,// BOOST_100
			0.7f,// DRUM_HEAL

			1f,// strategy_100
			1f,// lightning_100
	};

	/**
	 * Uses the same indexing as SUCCESS_RATES. A new type needs an entry in both arrays.
	 */
	private static final boolean[] HAS_STG_DAM = new boolean[] {
			false,// NORMAL

			true,// 落雷
			true,// 天雷

			true,// 火计
			true,// 火烧连营

			true,// 落石

			false,// 激励
			false,// 鼓舞

			true,// 仁者无敌
			true,// 复活

			true,// 水计
			true,// 淹没

			false,// 闪

			false,// BOOST_100
			true,// DRUM_HEAL

			true,// strategy_100
			true,// lightning_100
	};

	/**
	 * Has no bounds check. A value outside 0..16 throws ArrayIndexOutOfBoundsException.
	 */
	public static final float getSuccessRate(int actionEffectType) {
		return SUCCESS_RATES[actionEffectType];
	}

	public static final boolean hasStratagemDamage(int actionEffectType) {
		return HAS_STG_DAM[actionEffectType];
	}

	/**
	 * True only for NORMAL. Every other type deals no normal damage.
	 */
	public static final boolean hasNormalDamage(int actionEffectType) {
		return actionEffectType == NORMAL;
	}

}
