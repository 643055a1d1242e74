/*
 * Fixed upper limits used as game-wide constants: official rank, legion science, VIP level, and
 * broadcast delays in milliseconds.
 */
package com.pelmebex.sanguo.config;

public class MaxLevelConfig {
	public static final int officialMaxLevel = 65;//官爵最高等级
	public static final int legionScienceTopLevel = 120;
	public static final long broadcastDelayMillis = 5000;
	public final static long huntBroadCastDelay = 20000;
	public static final int maxVipLevel = 14;
}
