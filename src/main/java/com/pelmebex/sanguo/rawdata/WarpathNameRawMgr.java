package com.pelmebex.sanguo.rawdata;

import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;

/**
 * Warpath map names by map id, loaded once from assets/warpath_name.json (a JSON array of names,
 * index = map id).
 */
public class WarpathNameRawMgr {

	private static WarpathNameRawMgr instance;

	private String[] names = new String[0];

	public static synchronized WarpathNameRawMgr getInstance() {
		if (instance == null) {
			instance = new WarpathNameRawMgr();
		}
		return instance;
	}

	private WarpathNameRawMgr() {
		String text = AssetsFileLoader.getInstance().loadFileToString("warpath_name.json");
		if (text != null) {
			names = AssetsFileLoader.getInstance().getGson().fromJson(text, String[].class);
		}
	}

	/** A map beyond the table is named by its number, e.g. "势力13" for id 12. */
	public String getData(int id) {
		if (id >= 0 && id < names.length) {
			return names[id];
		}
		return "势力" + (id + 1);
	}
}
