package com.pelmebex.sanguo.model.world;

/**
 * Kingdom ids and names: 1 魏, 2 蜀, 3 吴. Any other id (0: none) has an empty name.
 */
public class KindomDefine {

	private static final String[] NAMES = { "", "魏", "蜀", "吴" };

	public static String getName(byte kindomId) {
		return getName((int) kindomId);
	}

	public static String getName(int kindomId) {
		if (kindomId < 0 || kindomId >= NAMES.length) {
			return "";
		}
		return NAMES[kindomId];
	}
}
