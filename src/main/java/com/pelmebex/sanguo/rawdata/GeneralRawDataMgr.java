package com.pelmebex.sanguo.rawdata;

import com.pelmebex.sanguo.rawdata.common.GeneralRaw;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;

import java.util.HashMap;

/**
 * The general table by id, loaded once from assets/general_raw.json (a JSON array of rows).
 */
public class GeneralRawDataMgr {

	private static GeneralRawDataMgr instance;

	private final HashMap<Integer, GeneralRaw> datas = new HashMap<Integer, GeneralRaw>();

	public static synchronized GeneralRawDataMgr getInstance() {
		if (instance == null) {
			instance = new GeneralRawDataMgr();
		}
		return instance;
	}

	private GeneralRawDataMgr() {
		String text = AssetsFileLoader.getInstance().loadFileToString("general_raw.json");
		if (text != null) {
			GeneralRaw[] rows = AssetsFileLoader.getInstance().getGson().fromJson(text, GeneralRaw[].class);
			for (GeneralRaw row : rows) {
				datas.put(row.getId(), row);
			}
		}
	}

	/** null for an id the table lacks */
	public GeneralRaw getData(int id) {
		return datas.get(id);
	}
}
