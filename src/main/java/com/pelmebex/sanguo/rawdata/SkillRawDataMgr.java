package com.pelmebex.sanguo.rawdata;

import com.pelmebex.sanguo.rawdata.common.SkillRaw;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;

import java.util.HashMap;

/**
 * The skill table by id, loaded once from assets/skill_raw.json (a JSON array of rows).
 */
public class SkillRawDataMgr {

	private static SkillRawDataMgr instance;

	private final HashMap<Integer, SkillRaw> datas = new HashMap<Integer, SkillRaw>();

	public static synchronized SkillRawDataMgr getInstance() {
		if (instance == null) {
			instance = new SkillRawDataMgr();
		}
		return instance;
	}

	private SkillRawDataMgr() {
		String text = AssetsFileLoader.getInstance().loadFileToString("skill_raw.json");
		if (text != null) {
			SkillRaw[] rows = AssetsFileLoader.getInstance().getGson().fromJson(text, SkillRaw[].class);
			for (SkillRaw row : rows) {
				datas.put(row.getId(), row);
			}
		}
	}

	/** null for an id the table lacks */
	public SkillRaw getData(int id) {
		return datas.get(id);
	}
}
