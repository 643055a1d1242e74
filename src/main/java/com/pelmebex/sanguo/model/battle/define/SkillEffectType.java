/*
 * Each skill effect is a distinct single-bit flag, so several can be OR-ed into one int and tested
 * with a mask. Bits 0 through 17 are all used, though declared out of order. SKILL_NUM is a
 * separate count, not a flag.
 */
package com.pelmebex.sanguo.model.battle.define;

public class SkillEffectType {

	public static final int SKILL_NUM = 53;

	public static final int CHAOS_30 = 1 << 0;
	public static final int CHAOS_80 = 1 << 1;
	public static final int TWICE_ATK_60 = 1 << 3;
	public static final int TWICE_ATK_100 = 1 << 4;
	public static final int DENSE = 1 << 5;
	public static final int CHAOS_100 = 1 << 2;
	public static final int MUTINY = 1 << 8;
	public static final int GUARD = 1 << 6;
	public static final int ROAR = 1 << 9;
	public static final int MORALE_CLEAR = 1 << 10;
	public static final int MORALE_STEAL = 1 << 11;// 攻击回复士气
	public static final int MORALE_SELF_TO_100 = 1 << 12;// 攻击回复士气
	public static final int SELF_MUTILATE = 1 << 14;// 自残
	public static final int TARGET_GUARD = 1 << 15;
	public static final int ADD_NORMAL_ATK = 1 << 7;
	public static final int MORALE_SELF_TO_75 = 1 << 17;
	public static final int MORALE_ADD_120 = 1 << 16;
	public static final int FURIOUS = 1 << 13;

}
