package com.pelmebex.sanguo.model.common;

/**
 * 兵种等级名: 0 新兵, 1 一阶 ... 10 十阶; a level beyond the table reads as its number plus "阶".
 */
public class LevelNameDef {

	private static final String[] LEVEL_NAMES = { "新兵", "一阶", "二阶", "三阶", "四阶", "五阶",
			"六阶", "七阶", "八阶", "九阶", "十阶" };

	public static String getLevelName(short level) {
		if (level >= 0 && level < LEVEL_NAMES.length) {
			return LEVEL_NAMES[level];
		}
		return level + "阶";
	}
}
