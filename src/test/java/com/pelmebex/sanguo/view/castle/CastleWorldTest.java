/*
 * Exercises the castle world and checkpoint views from the home screen. It covers castle labels,
 * redrawing after a reply changes the world, tent attacks and their result texts, attacked
 * notices, page card tabs, the kingdom buff panel and the season result window. Internal messages
 * such as -5900 and -5901 are sent through GameMain.sendMsgToMainThread to start refreshes
 * directly. The checks read the shared CastleConstant fields, the request lines sent, dialogs and
 * toasts.
 */
package com.pelmebex.sanguo.view.castle;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.view.castle.checkpoint.CheckpointView;
import com.pelmebex.sanguo.view.castle.win.WinView;
import com.pelmebex.sanguo.view.castle.world.WorldView;
import com.pelmebex.sanguo.view.common.FunctionPanel;
import com.pelmebex.sanguo.view.common.PageCard;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Castle world, checkpoint, page cards, kingdom buff and season result, from the home. */
public class CastleWorldTest extends CastleTestBase {
	@Test
	public void worldListsCastlesByNameAndOwnerAndRedraws() throws Exception {
		openCastle("{" + CONNECT + """
				"5826": [[{"d": {"cw": {"cl": [{"id": 0, "st": 1}, {"id": 1, "st": 2}, {"id": 2, "st": 3}, {"id": 3, "st": 1}]}}}]]}
				""");
		assertTrue(received("[5800"));
		// Labels are name plus owner. St 1 shows 魏, and a castle with no st shows 未占领.
		assertEquals("许昌（魏）", text(scene(R.id.castleWorld_layCastles).getChildAt(0)));
		assertEquals("虎牢关（未占领）", text(scene(R.id.castleWorld_layCastles).getChildAt(3)));
		// The reports button (-5912) asks 5826, whose reply here changes the world data.
		click(stage().getScene().findViewById(R.id.castleWorld_btnReports));
		// The 5826 reply holds four castles, so the drop to four children shows the layout was
		// rebuilt.
		waitUntil(() -> scene(R.id.castleWorld_layCastles).getChildCount() == 4);
		assertEquals("虎牢关（魏）", text(scene(R.id.castleWorld_layCastles).getChildAt(3)));
		// -5900 with "1" sends 5828 but does not request the world again, so 5800 stays at one.
		GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-5900, "1"));
		waitUntil(() -> received("[5828"));
		assertEquals(1, count("[5800]"));
	}

	@Test
	public void checkpointDrawsTentsAttacksAndGoesBack() throws Exception {
		openCheckpoint("{" + CONNECT + """
				"5804": [[{"id": 15804, "r": [0, 1]}]]}
				""");
		assertEquals("汜水关", text(stage().getScene().findViewById(R.id.castleCheckpoint_tvTitle)));
		// The page comes from the camp's castle and page in cc (4 and 2).
		assertTrue(received("[5801,4,2]"));
		assertTrue(received("[5802]"));
		// Tent 0 is the player's own entry (gi 1, 甲), so it cannot be attacked.
		assertFalse(scene(R.id.castleCheckpoint_layTents).getChildAt(0).isEnabled());
		View tent = scene(R.id.castleCheckpoint_layTents).getChildAt(1);
		// performClick runs at once, so the running flag and target name are set before any reply
		// arrives.
		tent.performClick();
		assertTrue(CastleConstant.targetIsRunning);
		assertEquals("乙", CastleConstant.targetPlayerName);
		waitUntil(() -> dialogText() != null);
		assertTrue(received("[5804,4,2,2]"));
		assertFalse(CastleConstant.targetIsRunning);
		assertTrue(dialogText(), dialogText().contains("摧毁了乙的所有城防，将之赶回蜀国都城"));
		click(stage().getScene().findViewById(R.id.castleCheckpoint_btnBack));
		waitUntil(() -> stage().getScene() instanceof WorldView);

		// Another castle than the camp's opens at page 0.
		click(scene(R.id.castleWorld_layCastles).getChildAt(3));
		// Castles other than the camp's start at page 0.
		waitUntil(() -> received("[5801,3,0]"));
	}

	@Test
	public void leavingMidAttackKeepsLaterCheckpointsDrawn() throws Exception {
		// No 15804 reply comes: the attack is still running when the player goes back.
		openCheckpoint("{" + CONNECT + "\"0\": []}");
		click(scene(R.id.castleCheckpoint_layTents).getChildAt(1));
		click(stage().getScene().findViewById(R.id.castleCheckpoint_btnBack));
		waitUntil(() -> stage().getScene() instanceof WorldView);
		// Re-entering castle 4 must draw both tents again, though the earlier attack never
		// finished.
		click(scene(R.id.castleWorld_layCastles).getChildAt(4));
		waitUntil(() -> stage().getScene() instanceof CheckpointView && scene(R.id.castleCheckpoint_layTents).getChildCount() == 2);
	}

	@Test
	public void duelCodeTexts() throws Exception {
		// The first %s sets castle 4's st and the second the result code in r.
		String cw = "{\"d\": {\"cw\": {\"cl\": [{\"id\": 0}, {\"id\": 1}, {\"id\": 2}, {\"id\": 3}, {\"id\": 4, \"st\": %s}]}}, \"id\": 15804, \"r\": [0, %s]}";
		// The first attack fails; a page pushed meanwhile is not drawn while the attack runs, only at -5909.
		String page = CONNECT.substring(CONNECT.indexOf("{\"d\": {\"cp\""), CONNECT.lastIndexOf("]]")).replace("500}]", "500}, {\"gi\": 3, \"n\": \"丁\"}]");
		openCheckpoint("{" + CONNECT + "\"5804\": [[" + page + ", {\"id\": 15804, \"r\": [1]}], [" + String.join("], [",
				String.format(cw, 2, 1), String.format(cw, 2, 2), String.format(cw, 2, 5), String.format(cw, 2, 3),
				String.format(cw, -2, 3), String.format(cw, 2, 4), String.format(cw, 2, 6), String.format(cw, -2, 7),
				String.format(cw, 2, 7), String.format(cw, 2, 8)) + "]]}");
		// Each entry matches one 5804 group in order; null means no dialog. The first group's r
		// [1] is a failure, and code 8 shows no dialog.
		String[] texts = { null, "您王霸之气一放，以锐不可挡之势摧毁了乙的所有城防，将之赶回蜀国都城",
				"您与乙玉石俱焚，耗尽城防，同时被遣返各自都城", "您与乙玉石俱焚，耗尽城防，同时被遣返各自都城",
				"您霸气一击，摧毁了汜水关关中最后一人乙的所有城防，将其赶回都城，同时自动占领此关，为国家又立一功！",
				"您王霸之气一放，以锐不可挡之势摧毁了乙的所有城防", "您与乙在血战中城防先耗尽，暂时撤回都城，修养生息，来日再战！",
				"您王霸之气一放，以锐不可挡之势摧毁了乙的所有城防", "您王霸之气一放，以锐不可挡之势摧毁了乙的所有城防",
				"您霸气一击，摧毁了汜水关关中最后一人乙的所有城防，并自动占领此关，为国家又立一功！", null };
		for (int i = 0; i < texts.length; i++) {
			final int n = i + 1;
			click(scene(R.id.castleCheckpoint_layTents).getChildAt(1));
			waitUntil(() -> count("[5804,4,2,2]") == n && !CastleConstant.targetIsRunning);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
			assertEquals("code #" + n, texts[i], dialogText());
			stage().setDialog(null);
			// Two tents after the first attack, three afterwards, once the pushed page has been
			// drawn.
			assertEquals(n == 1 ? 2 : 3, scene(R.id.castleCheckpoint_layTents).getChildCount());
		}
	}

	@Test
	public void beAttackedNoticeBranches() throws Exception {
		// The %s values fill three flags of the 15830 notice; the attacker is 丙 and the loss 30.
		String notice = "[{\"id\": 15830, \"r\": [0, %s, 0, %s, \"丙\", 30, %s]}]";
		// The first 5802 group is empty and serves the opening; each later group carries one
		// notice.
		openCheckpoint("{" + CONNECT + "\"5802\": [[], " + String.join(", ", String.format(notice, 1, 1, 0),
				String.format(notice, 1, 0, 0), String.format(notice, 1, 0, 1), String.format(notice, 0, 1, 0),
				String.format(notice, 0, 0, 0), String.format(notice, 0, 1, 1)) + "]}");
		String[] texts = { "您被丙攻击，不幸战败，城防值耗尽，自动被遣返都城", "您击退了丙对您的侵犯，但城防值耗尽，自动被遣返都城",
				"您被丙用破城令偷袭，城防值耗尽，自动被遣返都城", "您被丙攻击，不幸战败，损失30城防", "您击退了丙对您的侵犯，损失30城防",
				"丙对您偷偷的使用了破城令，您损失了30城防" };
		for (int i = 0; i < texts.length; i++) {
			final int n = i;
			GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-5901, 4));
			// Opening sends one [5801,4,2] and each -5901 adds two, so there are 3 after the first
			// message and 2n + 3 in general.
			waitUntil(() -> count("[5801,4,2]") == 2 * n + 3);
			// The three cases where defence runs out come as dialogs and the rest as toasts.
			assertEquals(texts[i], i < 3 ? dialogText() : ShadowToast.getTextOfLatestToast());
			stage().setDialog(null);
		}
	}

	@Test
	public void pageCardsAndKingdomBuffPanel() throws Exception {
		// The "0" key only closes the JSON after CONNECT's trailing comma.
		openCastle("{" + CONNECT + "\"0\": []}");
		int[] buttons = { R.id.castleWorld_btnStore, R.id.castleWorld_btnBox, R.id.castleWorld_btnHistory };
		for (int i = 0; i < 3; i++) {
			click(stage().getScene().findViewById(buttons[i]));
			PageCard card = (PageCard) stage().getMainWindow();
			ViewGroup tabs = (ViewGroup) card.getChildAt(0);
			for (int t = 0; t < 3; t++) {
				// Each button opens the same card on its own tab, which is the one disabled.
				assertEquals(t != i, tabs.getChildAt(t).isEnabled());
			}
		}
		click(stage().getScene().findViewById(R.id.castleWorld_btnKindomBuff));
		FunctionPanel panel = (FunctionPanel) stage().getMainWindow();
		assertEquals("国家势力加成", text(((ViewGroup) ((ViewGroup) panel.getChildAt(1)).getChildAt(0)).getChildAt(0)));
		// The third child of the panel's first row closes it.
		click(((ViewGroup) panel.getChildAt(0)).getChildAt(2));
		assertNull(stage().getMainWindow());
	}

	@Test
	public void seasonResultOnlyForResultZero() throws Exception {
		// Puts a 15826 reply with result 1 into the connect group, so no result window opens while
		// the castle loads.
		openCastle("{" + CONNECT.replace("}}}],\n", "}}}, {\"id\": 15826, \"r\": [1]}],\n")
				+ "\"5828\": [[{\"id\": 15826, \"r\": [0, {\"ki\": 2, \"kn\": \"刘备\", \"kt\": 1765951200}]}]]}");
		assertNull(stage().getMainWindow());
		// -5900 sends 5828, and its 15826 reply with result 0 opens WinView.
		GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-5900, "1"));
		waitUntil(() -> stage().getMainWindow() instanceof WinView);
		assertEquals("天下一统！\n统一国家：蜀\n统一皇帝：刘备\n统一时间：1275年", text(stage().getMainWindow().findViewById(R.id.castleWin_tvResult)));
		click(stage().getMainWindow().findViewById(R.id.castleWin_btnClose));
		assertNull(stage().getMainWindow());
	}
}
