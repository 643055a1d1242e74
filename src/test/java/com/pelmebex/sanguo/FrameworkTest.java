/*
 * Two Robolectric tests run the game against a scripted GameServer. On connect it pushes "pi" and
 * "gi" and sends notice 15826, and it answers requests 5800 and 1 with one push each. The first
 * test follows a push into the model and the home scene, and a reply into a message handler. The
 * second checks the back key and the once-a-second server-time tick.
 */
package com.pelmebex.sanguo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.pelmebex.sanguo.message.ProtocolDefine;

import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.playerInfo.PlayerInfoModelData;
import com.pelmebex.sanguo.view.castle.win.WinView;

import org.junit.Test;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

public class FrameworkTest extends GameTestBase {
	/**
	 * Request 1 is answered with a server time 10000 s past the connect value, the jump the tick
	 * test relies on.
	 */
	private static final String SCRIPT = """
			{"connect": [
			  {"d": {"pi": {"id": 7, "nn": "甲", "go": 500, "lv": 30}, "gi": {"st": 1765951200}}},
			  {"id": 15826, "r": [0, {"kid": 1}]}
			],
			"5800": [[{"d": {"pi": {"go": 80}}}]], "1": [[{"d": {"gi": {"st": 1765961200}}}]]}
			""";

	@Test
	public void pushReachesModelAndBindToData_replyReachesBindToMessage() throws Exception {
		start(SCRIPT);
		TextView player = (TextView) stage().getScene().findViewById(R.id.home_tvPlayer);
		assertTrue(player.getText().toString().contains("甲"));
		// The connect notice 15826 reached CastleViewCreator's @BindToMessage: the season result is up.
		waitUntil(() -> stage().getMainWindow() instanceof WinView);

		// A later push of "pi" with one field merges over the fields it had.
		click(stage().getScene().findViewById(R.id.home_btnCastle));
		// In the script only the push answering 5800 sets gold to 80, and the castle click is what
		// sends 5800.
		waitUntil(() -> GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getGold() == 80);
		PlayerInfoModelData pi = GameModel.getInstance().getModelDataRoot().getPlayerInfoData();
		assertEquals("甲", pi.getNickName());
		assertEquals(30, (int) pi.getLevel());
		assertTrue(received("[5800"));
	}

	@Test
	public void backClosesTopWindowAndTickCountsServerTime() throws Exception {
		start(SCRIPT);
		waitUntil(() -> stage().getMainWindow() instanceof WinView);
		activity.onBackPressed();
		assertNull(stage().getMainWindow());

		long before = GameModel.getInstance().getModelDataRoot().getGameInfoModelData().getCurrentServerTime();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		long after = GameModel.getInstance().getModelDataRoot().getGameInfoModelData().getCurrentServerTime();
		// Before may differ from the connect time by 1, and three idle seconds must move server
		// time by exactly 3.
		assertEquals(1765951200L, before, 1);
		assertEquals(3, after - before);

		// A tick 2.5 s late still hands on every second, in order; a new server time is not replayed.
		List<Long> seconds = new ArrayList<>();
		GameMain.getInstance().addTimeTickListener(seconds::add);
		// The clock moves 2.5 s without the looper running, so the next tick comes late. With the
		// 2 s idle after it, 4.5 s pass, and at least 4 seconds must be handed on, each one more
		// than the last.
		ShadowSystemClock.advanceBy(Duration.ofMillis(2500));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertTrue(seconds.toString(), seconds.get(0) <= after + 1 && seconds.size() >= 4);
		for (int i = 1; i < seconds.size(); i++) {
			assertEquals(seconds.get(0) + i, (long) seconds.get(i));
		}
		GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(1), 0);
		waitUntil(() -> GameModel.getInstance().getModelDataRoot().getGameInfoModelData().getCurrentServerTime() == 1765961200L);
		// After the jump, one idle second adds exactly one value, at or past the new time, in
		// place of the 10000 skipped seconds.
		int size = seconds.size();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(size + 1, seconds.size());
		assertTrue(seconds.get(size) >= 1765961200L);
	}
}
