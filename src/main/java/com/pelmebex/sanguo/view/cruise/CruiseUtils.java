package com.pelmebex.sanguo.view.cruise;

/**
 * Quality colours of names, as HTML font text for Html.fromHtml.
 */
public class CruiseUtils
{
	/**
	 * Index: colour (quality) 0 and 1 white, 2 green, 3 blue, 4 purple, 5 orange, 6 red.
	 */
	private static final String[] COLORS = new String[]{"#ffffff", "#ffffff", "#00ff00", "#00a8ff", "#c000ff", "#ff9900", "#ff0000"};

	/**
	 * For example, getColorName(3, "a") gives "<font color='#00a8ff'>a</font>".
	 */
	public static String getColorName(int color, String name)
	{
		return String.format("<font color='%1$s'>%2$s</font>", COLORS[color], name);
	}
}
