package com.pelmebex.sanguo.rawdata;

import com.pelmebex.sanguo.rawdata.common.SoldierRaw;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;

import java.util.HashMap;

/**
 * The soldier table by id, loaded once from assets/soldier_raw.json (a JSON array of rows).
 */
public class SoldierRawDataMgr {

	private static SoldierRawDataMgr instance;

	private final HashMap<Integer, SoldierRaw> datas = new HashMap<Integer, SoldierRaw>();

	public static synchronized SoldierRawDataMgr getInstance() {
		if (instance == null) {
			instance = new SoldierRawDataMgr();
		}
		return instance;
	}

	private SoldierRawDataMgr() {
		String text = AssetsFileLoader.getInstance().loadFileToString("soldier_raw.json");
		if (text != null) {
			SoldierRaw[] rows = AssetsFileLoader.getInstance().getGson().fromJson(text, SoldierRaw[].class);
			for (SoldierRaw row : rows) {
				datas.put(row.getId(), row);
			}
		}
	}

	/** null for an id the table lacks */
	public SoldierRaw getData(int id) {
		return datas.get(id);
	}
}
