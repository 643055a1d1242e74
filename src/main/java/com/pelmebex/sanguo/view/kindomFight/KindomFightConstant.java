package com.pelmebex.sanguo.view.kindomFight;

public class KindomFightConstant {

	/**
	 * Countdown text from now to end (both in seconds) as HH:MM:SS; "00:00:00" once end has
	 * passed. Hours are not wrapped at 24.
	 */
	public static String getDateStr(long now, long end) {
		long left = end - now;
		if (left <= 0) {
			return "00:00:00";
		}
		return String.format("%02d:%02d:%02d", left / 3600, left % 3600 / 60, left % 60);
	}
}
