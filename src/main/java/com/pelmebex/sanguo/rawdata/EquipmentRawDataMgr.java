package com.pelmebex.sanguo.rawdata;

import com.pelmebex.sanguo.rawdata.common.EquipmentRaw;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;

import java.util.HashMap;

/**
 * The equipment table by id, loaded once from assets/equipment_raw.json (a JSON array of rows).
 */
public class EquipmentRawDataMgr {

	private static EquipmentRawDataMgr instance;

	private final HashMap<Integer, EquipmentRaw> datas = new HashMap<Integer, EquipmentRaw>();

	public static synchronized EquipmentRawDataMgr getInstance() {
		if (instance == null) {
			instance = new EquipmentRawDataMgr();
		}
		return instance;
	}

	private EquipmentRawDataMgr() {
		String text = AssetsFileLoader.getInstance().loadFileToString("equipment_raw.json");
		if (text != null) {
			EquipmentRaw[] rows = AssetsFileLoader.getInstance().getGson().fromJson(text, EquipmentRaw[].class);
			for (EquipmentRaw row : rows) {
				datas.put(row.getId(), row);
			}
		}
	}

	/** null for an id the table lacks */
	public EquipmentRaw getData(int id) {
		return datas.get(id);
	}
}
