/*
 * Byte codes naming kinds of duel as plain constants; value 2 is skipped, so no constant here has
 * it.
 */
package com.pelmebex.sanguo.model.battle.define;

public class DuelType {
	public static final byte WARPATH = 0;// 远征
	public static final byte PVP = 1;
	public static final byte IN_MULTI_FIGHT = 3;// 多人参战
	public static final byte RESOURCE_FARM = 4;// 资源田
	public static final byte RESOURCE_MINE = 5;// 矿场
	public static final byte BOSS_FIGHT = 6;
	public static final byte KILL_BOSS = 7;// 杀boss
	public static final byte HUNT_REWARD = 8;// 狩猎领奖
	public static final byte CASTLE = 9;// 通天塔

}
