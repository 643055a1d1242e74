/*
 * Builds a lazily created singleton that reads the show-girl asset once and maps each row by its
 * id. If the file text is missing, the map stays empty and getData returns null.
 */
package com.pelmebex.sanguo.rawdata;

import com.pelmebex.sanguo.rawdata.common.ShowGirlRaw;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;

import java.util.HashMap;

/**
 * The show-girl table, loaded once from assets/showgirl.json (an array of rows).
 */
public class ShowGirlRawDataMgr
{
	private static final String PATH = "showgirl.json";
	private static ShowGirlRawDataMgr instance = null;

	private final HashMap<Integer, ShowGirlRaw> data = new HashMap<Integer, ShowGirlRaw>();

	private ShowGirlRawDataMgr()
	{
		String json = AssetsFileLoader.getInstance().loadFileToString(PATH);
		if (json != null)
		{
			ShowGirlRaw[] rows = AssetsFileLoader.getInstance().getGson().fromJson(json, ShowGirlRaw[].class);
			for (ShowGirlRaw row : rows)
			{
				// A later row with a duplicate id overwrites the earlier one.
				data.put(row.getId(), row);
			}
		}
	}

	public static synchronized ShowGirlRawDataMgr getInstance()
	{
		if (instance == null)
		{
			instance = new ShowGirlRawDataMgr();
		}
		return instance;
	}

	/**
	 * The row with this id, or null.
	 */
	public ShowGirlRaw getData(int id)
	{
		// As ShowGirl notes, callers pass a girl's id divided by 1000, so girl 3005 looks up row
		// 3.
		return data.get(id);
	}
}
