/*
 * Builds a lazily created singleton. The first getInstance call reads the asset text through
 * AssetsFileLoader, parses it with that loader's Gson as an array of rows, and indexes the rows by
 * id. If the text cannot be read, the map stays empty and every lookup gives null.
 */
package com.pelmebex.sanguo.rawdata;

import com.pelmebex.sanguo.rawdata.common.CastleBuildRaw;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;

import java.util.HashMap;

/**
 * The castles of the castle war, read once from assets/castle_build.json.
 */
public class CastleBuildRawDataMgr {

	private static final String FILE = "castle_build.json";

	private static CastleBuildRawDataMgr instance = null;

	private final HashMap<Integer, CastleBuildRaw> datas = new HashMap<Integer, CastleBuildRaw>();

	/**
	 * Synchronized, so two threads cannot both construct the manager and load the file twice.
	 */
	public static synchronized CastleBuildRawDataMgr getInstance() {
		if (instance == null) {
			instance = new CastleBuildRawDataMgr();
		}
		return instance;
	}

	private CastleBuildRawDataMgr() {
		String json = AssetsFileLoader.getInstance().loadFileToString(FILE);
		if (json == null) {
			return;
		}
		// Gson returns null for empty text, which is why the result is checked.
		CastleBuildRaw[] raws = AssetsFileLoader.getInstance().getGson().fromJson(json, CastleBuildRaw[].class);
		if (raws != null) {
			for (CastleBuildRaw raw : raws) {
				// A later row with the same id replaces an earlier one.
				datas.put(raw.getId(), raw);
			}
		}
	}

	/**
	 * Null for an id the table lacks.
	 */
	public CastleBuildRaw getData(int id) {
		return datas.get(id);
	}
}
