package com.pelmebex.sanguo.rawdata.common;

import com.google.gson.annotations.SerializedName;

/**
 * The prices of assets/gameprice.json.
 */
public class GamePriceRaw
{
	/** Gold price of one gold beauty-show draw. */
	@SerializedName("hgc")
	int hgc;

	/** Gold price of one supremacy beauty-show draw. */
	@SerializedName("hcs")
	int hcs;

	public int getHgc()
	{
		return hgc;
	}

	public int getHcs()
	{
		return hcs;
	}
}
