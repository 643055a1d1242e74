/*
 * Checks General's attribute totals against a connect reply that supplies equipment with refines
 * and gems, science levels, prince attributes and girls. The general itself is read through the
 * assets loader's Gson. The model must hold this player data, so calculateAttributes runs only
 * after start, and the first test asserts its totals after calling it a second time. Other tests
 * cover the truncation of gem refine rates and percent strings. They also check that
 * GeneralRawInfoForShow copies a raw row and, after a JSON round trip, gets its skill, soldier and
 * soldier animation back from their ids.
 */
package com.pelmebex.sanguo.model.general;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.gson.Gson;
import com.pelmebex.sanguo.GameTestBase;
import com.pelmebex.sanguo.rawdata.GeneralRawDataMgr;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;

import org.junit.Test;

public class GeneralTest extends GameTestBase {
	// Equipment 11 (raw 1, gem refine 0.5) sits in slot 0, 16 (troop item) in slot 5, 17/18/19 (types 6/7/8) in slots 6 to 8.
	static final String SCRIPT = """
			{"connect": [{"d": {"pi": {"id": 7, "nn": "甲", "lv": 30},
			  "eq": {"l": [{"id": 11, "rid": 1, "lv": 2, "ml": 2, "ra": [[0, 100], [7, 200]]}, {"id": 12, "rid": 2, "lv": 1},
			    {"id": 13, "rid": 3, "lv": 1, "ml": 3, "ra": [[2, 10000]]}, {"id": 16, "rid": 6, "lv": 3, "ra": [[6, 50]]},
			    {"id": 17, "rid": 7, "lv": 1, "ra": [[1, 5]]}, {"id": 18, "rid": 8, "lv": 2}, {"id": 19, "rid": 9, "lv": 1}]},
			  "sci": {"sl": [1, 0, 2, 0, 3, 0, 4, 5, 0, 6, 0, 7, 0, 8, 0, 0, 0, 0, 0, 0, 0, 0, 1, 1, 1, 1, 1, 1]},
			  "pr": {"pa": 5, "pd": 6, "wa": 7, "wd": 8, "as": 9, "ds": 10, "cr": 300, "fj": 200},
			  "sg": {"sl": [{"id": 1001, "lv": 1}, {"id": 1002, "lv": 1}, {"id": 2001, "lv": 1}, {"id": 3001, "lv": 1}]}}}]}
			""";

	/**
	 * Uses the assets loader's Gson, not a plain one, so the general's JSON is read with the same
	 * setup the game uses for its data.
	 */
	private static General parse(String json) {
		return AssetsFileLoader.getInstance().getGson().fromJson(json, General.class);
	}

	@Test
	public void attributesAddEquipmentScienceRawPrinceAndGirls() throws Exception {
		start(SCRIPT);
		// In ee, -1 marks the empty slots 2 to 4; an id's position in the list is its slot.
		General g = parse("{\"rid\": 1, \"glv\": 3, \"slv\": 2, \"scn\": 500, \"ee\": [11, 12, -1, -1, -1, 16, 17, 18, 19]}");
		g.calculateAttributes();
		g.calculateAttributes();
		// slot 0: 110 main + 100 refine + 10 gem, science 20, girls 25 (12.7 twice), prince 5
		assertEquals(270, g.getNormalDamage());
		assertEquals("270", g.getNormalDamageStr());
		// slot 1: 80, refine of slot 6: 5, science 35, prince 6, type 8 item: 30
		assertEquals(156, g.getNormalDefense());
		assertEquals(107, g.getSkillDamage());
		assertEquals("107", g.getSkillDamageStr());
		assertEquals(166, g.getSkillDefense());
		assertEquals(93, g.getStratagemAttack());
		// General 1 has a stratagem value of 93, yet its string is 无, the same placeholder the
		// adviser shows for normal and skill damage.
		assertEquals("无", g.getStratagemAttackStr());
		assertEquals(134, g.getStratagemDefense());
		assertEquals(0.07f, g.getDodgeRate(), 1e-6);
		assertEquals(0.1f, g.getBlockRate(), 1e-6);
		// soldier 500 + refine 200 + gem 20, prince 300
		assertEquals(0.102f, g.getCriticalRate(), 1e-6);
		assertEquals(0.1f, g.getCounterattackRate(), 1e-6);
		// raw 1000 + 50 * 2, science 180, slot 5: 240 main + 50 refine, girl 30
		assertEquals(1600, g.getSoldierNumMaxByCalculateAtts());
		// the same without slot 5's main value and refine, with the items' added troops (100)
		assertEquals(1410, g.getSoldierNumMax());
		// No rnl is given here, yet the reborn level is 51. The adviser's rnl of 60, below, comes
		// through unchanged.
		assertEquals(51, g.getRebornLevel());
		assertEquals("二阶", g.getSoldierLevelName());

		// An adviser (soldier type 2, fire): no normal or skill damage, a stratagem value.
		General adviser = parse("{\"rid\": 3, \"glv\": 1, \"rnl\": 60}");
		adviser.calculateAttributes();
		assertEquals("无", adviser.getNormalDamageStr());
		assertEquals("无", adviser.getSkillDamageStr());
		// For the adviser, the stratagem string is the plain number, unlike general 1's 无.
		assertEquals("93", adviser.getStratagemAttackStr());
		assertEquals(60, adviser.getRebornLevel());
	}

	@Test
	public void gemRateAndPercentAreTruncated() throws Exception {
		start(SCRIPT);
		// mount 3 * refine 0.125 * 10 = 3.75, cut to 3.7: 10000 gains 370, not 375
		General g = parse("{\"rid\": 2, \"glv\": 1, \"ee\": [13]}");
		g.calculateAttributes();
		assertEquals(10000 + 370 + 100 + 7, g.getSkillDamage());

		// getPercent cuts to two decimals instead of rounding (0.12346 gives 12.34%, not 12.35%)
		// and drops a zero fraction (0.05 gives 5%).
		assertEquals("12.34%", g.getPercent(0.12346f));
		assertEquals("5%", g.getPercent(0.05f));
	}

	@Test
	public void rawInfoCopiesTheRowAndReloadsSkillAndSoldierById() throws Exception {
		start(SCRIPT);
		// Built straight from raw row 3, with no General or player data involved.
		GeneralRawInfoForShow info = new GeneralRawInfoForShow(GeneralRawDataMgr.getInstance().getData(3));
		assertEquals("诸葛亮", info.getName());
		assertEquals("火计", info.getSkillName());
		assertEquals("二阶", info.getSoldierLevelName());
		assertEquals("无", info.getNormalDamageStr());
		assertEquals("无", info.getSkillDamageStr());
		assertEquals("160", info.getStratagemAttackStr());
		assertEquals(0.03f, info.getDodge(), 1e-6);

		Gson gson = AssetsFileLoader.getInstance().getGson();
		// The JSON round trip keeps the ids. The copy's skill, soldier and animation objects are
		// looked up again from them, as the three checks show.
		GeneralRawInfoForShow copy = gson.fromJson(gson.toJson(info), GeneralRawInfoForShow.class);
		assertEquals("火计", copy.getSkillRaw().getName());
		assertEquals(3, copy.getSoldierRaw().getId());
		assertEquals("soldier_adviser", copy.getSoldierAnimRaw().getName());
	}
}
