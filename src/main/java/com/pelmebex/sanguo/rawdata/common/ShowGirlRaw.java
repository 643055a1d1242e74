package com.pelmebex.sanguo.rawdata.common;

import com.google.gson.annotations.SerializedName;
import com.pelmebex.sanguo.view.cruise.CruiseUtils;

/**
 * One row of assets/showgirl.json.
 */
public class ShowGirlRaw
{
	@SerializedName("id")
	int id;

	@SerializedName("name")
	String name;

	/** Quality colour, as CruiseUtils reads it. */
	@SerializedName("color")
	int color;

	/** The general attribute she raises (ShowGirlUtil), 0 to 10 */
	@SerializedName("at")
	int attrIndex;

	/** by how much: flat for 0 to 6, a percent for 7 to 10 */
	@SerializedName("av")
	float attrValue;

	public int getId()
	{
		return id;
	}

	/**
	 * The name as HTML text in its quality colour.
	 */
	public String getColorName()
	{
		return CruiseUtils.getColorName(color, name);
	}

	public int getAttrIndex()
	{
		return attrIndex;
	}

	public float getAttrValue()
	{
		return attrValue;
	}
}
