package com.pelmebex.sanguo.common;

import android.os.Build;
import android.util.DisplayMetrics;

import com.pelmebex.sanguo.GameMain;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * Shared helpers: device info, the game calendar and dates in the server's zone (GMT+8).
 */
public class Common {
	/** Game time starts at 2012-01-01 00:00 GMT+8; each real day is a game season, so a game year is four days. */
	private static final long GAME_TIME_START = 1325347200L;
	private static final long SECONDS_OF_YEAR = 4 * 24 * 3600;

	public static String MBInfo() {
		return Build.MANUFACTURER + "|" + Build.MODEL + "|" + Build.VERSION.RELEASE;
	}

	public static int getGameYear(long seconds) {
		return (int) ((seconds - GAME_TIME_START) / SECONDS_OF_YEAR) + 1;
	}

	/** 0 to 3: spring, summer, autumn, winter of the game year. */
	public static int getGameSeason(long seconds) {
		return (int) ((seconds - GAME_TIME_START) % SECONDS_OF_YEAR / (SECONDS_OF_YEAR / 4));
	}

	public static SimpleDateFormat getSimpleDateFormat(String pattern) {
		SimpleDateFormat format = new SimpleDateFormat(pattern);
		format.setTimeZone(TimeZone.getTimeZone("GMT+8"));
		return format;
	}

	public static Date getDate(long seconds) {
		return new Date(seconds * 1000L);
	}

	/** 1 for a small screen (no side over 854 pixels), else 0. */
	public static int getTypes() {
		DisplayMetrics dm = GameMain.getInstance().getActivity().getResources().getDisplayMetrics();
		return Math.max(dm.widthPixels, dm.heightPixels) <= 854 ? 1 : 0;
	}
}
