/*
 * Checks that battle report URLs are the connected server's report base plus a path picked by the
 * report id's first letter. Some prefixes also use the second argument.
 */
package com.pelmebex.sanguo.config;

import static org.junit.Assert.assertEquals;

import com.pelmebex.sanguo.GameTestBase;

import org.junit.Test;

public class ServerInfoUrlTest extends GameTestBase {

	@Test
	public void eachPrefixHasItsPath() throws Exception {
		// The connect reply fills ServerInfo.connectedServerInfo, so the base can only be read
		// after start returns.
		start("""
				{"connect": [{"d": {"pi": {"id": 7, "nn": "甲"}, "bn": {"ss": 3}}}]}
				""");
		String base = ServerInfo.connectedServerInfo.getBrUrl();
		assertEquals(base + "br_pvp/p12", ServerInfo.getBattleReportURL("p12", null));
		assertEquals(base + "br_temp/t5", ServerInfo.getBattleReportURL("t5", null));
		// For a c id, the character after c becomes a directory and the rest becomes the file:
		// c2x9 gives kingdom_arena/2/x9.
		assertEquals(base + "kingdom_arena/2/x9", ServerInfo.getBattleReportURL("c2x9", null));
		assertEquals(base + "br_legion/m7", ServerInfo.getBattleReportURL("m7", null));
		// With a second argument, m and k ids get "d/" and that argument added after the id.
		assertEquals(base + "br_legion/m7d/3", ServerInfo.getBattleReportURL("m7", "3"));
		assertEquals(base + "br_kfteam/k8", ServerInfo.getBattleReportURL("k8", null));
		assertEquals(base + "br_kfteam/k8d/4", ServerInfo.getBattleReportURL("k8", "4"));
		// An n id keeps the whole id as the file, and its directory here is 3 though "4" is
		// passed.
		assertEquals(base + "playoff/3/n9", ServerInfo.getBattleReportURL("n9", "4"));
	}
}
