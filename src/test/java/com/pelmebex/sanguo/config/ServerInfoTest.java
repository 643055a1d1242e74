/*
 * Checks that each pay URL is Config's Pay_Url plus a fixed suffix. It also checks that the start
 * log request reaches the HTTP side exactly once across two activity starts, with the
 * "open_game_loged" preference marking that it was sent.
 */
package com.pelmebex.sanguo.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.pelmebex.sanguo.Config;
import com.pelmebex.sanguo.GameActivity;
import com.pelmebex.sanguo.GameTestBase;
import com.pelmebex.sanguo.common.Common;
import com.pelmebex.sanguo.common.PreferenceManager;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.net.URLEncoder;

public class ServerInfoTest extends GameTestBase {
	private static final String SCRIPT = """
			{"connect": [{"d": {"pi": {"id": 7, "nn": "甲", "lv": 30}}}]}
			""";

	@Test
	public void payUrlsFromTheSettingsAndLogStartOnce() throws Exception {
		start(SCRIPT);
		String payUrl = Config.instance().Pay_Url;
		assertEquals(payUrl, ServerInfo.getPayUrl());
		assertEquals(payUrl + "pay/result/", ServerInfo.getPayReocrdUrl());
		assertEquals(payUrl + "pay/google", ServerInfo.getGooglePayChannel());
		assertEquals(payUrl + "pay/channel/" + Config.instance().Server_Id + "?qd=" + Config.instance().QD_Code,
				ServerInfo.getPayChannel());

		waitUntil(() -> PreferenceManager.getInstance().contains("open_game_loged"));
		// The expected path is the file part of Log_Start_Url followed by the URL-encoded
		// Common.MBInfo(); requested() must hold that path alone.
		String path = new java.net.URL(Config.instance().Log_Start_Url).getFile() + URLEncoder.encode(Common.MBInfo());
		assertEquals(java.util.List.of(path), server.requested());

		// A second start finds the preference and requests nothing.
		controller.pause().stop().destroy();
		// The new controller replaces the field, so the @After method destroys this second
		// activity.
		controller = Robolectric.buildActivity(GameActivity.class).setup();
		shadowOf(Looper.getMainLooper()).idle();
		// The pause gives any request from the second start time to arrive before the count is
		// checked.
		Thread.sleep(500);
		assertTrue(PreferenceManager.getInstance().getBoolean("open_game_loged", false));
		assertEquals(1, server.requested().size());
	}
}
