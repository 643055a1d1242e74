/*
 * Builds a lazily created singleton holding one GamePriceRaw. The asset is parsed as a single JSON
 * object rather than an array. The field stays null when the file cannot be read.
 */
package com.pelmebex.sanguo.rawdata;

import com.pelmebex.sanguo.rawdata.common.GamePriceRaw;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;

/**
 * The game prices, loaded once from assets/gameprice.json.
 */
public class GamePriceMgr
{
	private static final String PATH = "gameprice.json";
	private static GamePriceMgr instance = null;

	private GamePriceRaw gamePriceRaw = null;

	private GamePriceMgr()
	{
		String json = AssetsFileLoader.getInstance().loadFileToString(PATH);
		if (json != null)
		{
			gamePriceRaw = AssetsFileLoader.getInstance().getGson().fromJson(json, GamePriceRaw.class);
		}
	}

	/**
	 * The file is read on the first call, not when the class loads.
	 */
	public static synchronized GamePriceMgr getInstance()
	{
		if (instance == null)
		{
			instance = new GamePriceMgr();
		}
		return instance;
	}

	/**
	 * Each call returns the same object, or null if loading failed.
	 */
	public GamePriceRaw getGamePriceRaw()
	{
		return gamePriceRaw;
	}
}
