package com.pelmebex.sanguo.view.castle;

/**
 * Shared state of the castle screens: the defence cap and the tent attacked last.
 */
public class CastleConstant {

	/**
	 * True from a tent tap (5804) until its animation has ended or the attack failed; tent redraws
	 * from 15801 wait meanwhile.
	 */
	public static boolean targetIsRunning = false;

	public static int targetPlayerGridId = -1;

	public static String targetPlayerName = null;

	public static byte targetPlayerKindomId = 0;

	/**
	 * 城防上限: the most defence a player can hold.
	 */
	public static int getMaxDefValue() {
		return 1000;
	}
}
