/*
 * Answers layout questions from the activity's display metrics, read again on each call, and from
 * the device model and the default locale. Sizes are compared by long and short side, so
 * orientation does not change the result.
 */
package com.pelmebex.sanguo.config;

import android.os.Build;
import android.util.DisplayMetrics;

import com.pelmebex.sanguo.GameMain;

import java.util.Locale;

/** Screen and device facts that the layouts adjust to, from the display metrics. */
public class ClientConfig {
	private static DisplayMetrics metrics() {
		return GameMain.getInstance().getActivity().getResources().getDisplayMetrics();
	}

	private static int longSide() {
		return Math.max(metrics().widthPixels, metrics().heightPixels);
	}

	private static int shortSide() {
		return Math.min(metrics().widthPixels, metrics().heightPixels);
	}

	public static boolean isBlueStack() {
		return Build.MODEL.toLowerCase(Locale.ROOT).contains("bluestacks");
	}

	public static boolean isOver1920X1080() {
		return longSide() > 1920 || shortSide() > 1080;
	}

	public static boolean isLargerThan1280X800() {
		return longSide() > 1280 || shortSide() > 800;
	}

	public static int dip2px(int dip) {
		// Adds 0.5 before truncating, so it rounds to the nearest pixel: 3 dip at density 1.5
		// gives 4.5 + 0.5 = 5.0, cast to 5.
		return (int) (dip * metrics().density + 0.5f);
	}

	public static boolean isHighDefinitionMode() {
		return metrics().densityDpi >= DisplayMetrics.DENSITY_XHIGH;
	}

	public static boolean isThaiAND800X480() {
		return "th".equals(Locale.getDefault().getLanguage()) && longSide() == 800 && shortSide() == 480;
	}

	/** 0 up to 480x320, 1 up to 854x480, 2 up to 1280x800, 3 above. */
	public static int getPixelsType() {
		// Example: 1280x720 has a long side over 854, and neither 1280 > 1280 nor 720 > 800 holds,
		// so it gives 2. 1920x1080 gives 3.
		if (longSide() <= 480) {
			return 0;
		}
		if (longSide() <= 854) {
			return 1;
		}
		return isLargerThan1280X800() ? 3 : 2;
	}
}
