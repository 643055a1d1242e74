/*
 * Checks how Gson-read DuelData sums each side's troop list into initial (cn) and maximum (mn)
 * soldier counts. It also checks how the lost counts, measured against the initial sums, decide
 * the duel result.
 */
package com.pelmebex.sanguo.model.battle;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;

import org.junit.Test;

public class DuelDataTest {

	/**
	 * Only the losses vary. The attacker has two troops (300/400 and 200/500) and the defender has
	 * one (250/300).
	 */
	private static DuelData duel(int atkLost, int defLost) {
		return new Gson().fromJson("{\"al\":" + atkLost + ",\"dl\":" + defLost
				+ ",\"aad\":{\"td\":[{\"cn\":300,\"mn\":400},{\"cn\":200,\"mn\":500}]},"
				+ "\"dad\":{\"td\":[{\"cn\":250,\"mn\":300}]}}", DuelData.class);
	}

	@Test
	public void soldierSumsAndResult() {
		DuelData d = duel(0, 0);
		// Initial is 300 + 200 = 500 and maximum is 400 + 500 = 900. The defender's single entry
		// gives 250 and 300.
		assertEquals(500, d.getAtkInitSoldierNum());
		assertEquals(900, d.getAtkMaxSoldierNum());
		assertEquals(250, d.getDefInitSoldierNum());
		assertEquals(300, d.getDefMaxSoldierNum());

		// A side keeps soldiers while its loss is below its initial sum (500 or 250). The result
		// is 0 if both keep soldiers, 1 if only the attacker does, and -1 otherwise.
		assertEquals(0, duel(499, 249).duelResult()); // both keep soldiers
		assertEquals(1, duel(499, 250).duelResult()); // only the attacker keeps soldiers
		assertEquals(-1, duel(500, 249).duelResult()); // only the defender does
		assertEquals(-1, duel(500, 250).duelResult()); // neither

		// Troop objects with no td list give zero sums rather than failing.
		DuelData noTroops = new Gson().fromJson("{\"aad\":{},\"dad\":{}}", DuelData.class);
		assertEquals(0, noTroops.getAtkInitSoldierNum() + noTroops.getDefMaxSoldierNum());
	}
}
