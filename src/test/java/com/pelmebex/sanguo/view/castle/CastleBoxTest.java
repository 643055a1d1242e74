/*
 * Drives the castle box card and the checkpoint's defence purchase through the UI against scripted
 * replies. In these scripts, 5816 carries box counts, 5802 camp data, 5817 claim results, 5823
 * cooldown clearing and 5822 the purchase. A key's reply groups are used in order, one per
 * request, so reopening the box card gets the next group. Each test opens the castle or a
 * checkpoint through CastleTestBase and clicks buttons. It then checks the shown texts, the greyed
 * buttons, the toasts and the exact request lines sent, including that refused actions send
 * nothing.
 */
package com.pelmebex.sanguo.view.castle;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.SeekBar;

import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.view.castle.buy.BuyView;
import com.pelmebex.sanguo.view.common.FunctionPanel;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The box card, from the castle world, and the defence purchase, from a checkpoint. */
public class CastleBoxTest extends CastleTestBase {
	/**
	 * %s fills ki. The player's kingdom is 1, so ki 1 makes the player's country the unifier and
	 * ki 2 does not; claimRefusals relies on this for its two win-box toasts.
	 */
	static final String BOXES = """
			{"d": {"cb": {"bd": [0, 5, 3, 2], "ba": [0, 4, 1, 1], "bw": [0, 1, 0, 0], "kn": "刘备", "ki": %s, "kt": 1765951200}}, "id": 15816, "r": [0]}
			""";
	/**
	 * %s is the inner cc fields, so each test sets only the camp values it needs.
	 */
	static final String CAMP = "{\"d\": {\"cc\": {%s}}, \"id\": 15802, \"r\": [0]}";

	/**
	 * The box card and the buy panel open as the stage's main window, not inside the scene.
	 */
	View box(int id) {
		return stage().getMainWindow().findViewById(id);
	}

	/**
	 * Waits for a non-empty king name as the sign that 5816 has been drawn. A reply with an empty
	 * kn would never meet this, which is why the first test reopens the card with a direct click.
	 */
	void openBox() throws Exception {
		click(stage().getScene().findViewById(R.id.castleWorld_btnBox));
		waitUntil(() -> box(R.id.castleBox_tvKingName) != null && !text(box(R.id.castleBox_tvKingName)).isEmpty());
	}

	/**
	 * Both conditions must hold: the disabled background resource and the grey text colour.
	 */
	boolean greyed(int id) {
		return shadowOf(box(id).getBackground()).getCreatedFromResId() == R.drawable.btn_3_disable
				&& ((Button) box(id)).getCurrentTextColor() == 0xff8a8a8a;
	}

	/**
	 * Reads the trailing HH:MM:SS of a countdown: "离下次奖励结算：08:29:58" gives 8*3600 + 29*60 + 58 =
	 * 30598.
	 */
	static int seconds(String text) {
		String[] hms = text.substring(text.length() - 8).split(":");
		return Integer.parseInt(hms[0]) * 3600 + Integer.parseInt(hms[1]) * 60 + Integer.parseInt(hms[2]);
	}

	/**
	 * The dialog's third child holds its buttons; the first of them confirms.
	 */
	void tapConfirm() {
		click(((ViewGroup) ((ViewGroup) stage().getDialog()).getChildAt(2)).getChildAt(0));
	}

	/**
	 * The toast reset keeps an earlier toast from passing the check. If no toast appears, the
	 * latest text is null and the assertion fails.
	 */
	void claim(int button, String toast) {
		ShadowToast.reset();
		click(box(button));
		assertEquals(toast, ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void boxesShowWhatIsLeftAndTick() throws Exception {
		// The second 5816 group has no emperor name, for the reopening at the end. The camp's bt
		// is 61 s after the connect time 1765951200, so the attack box is still cooling down.
		openCastle("{" + CONNECT.replace("{\"id\": 3}", "{\"id\": 3, \"st\": 1}") + "\"5816\": [[" + BOXES.formatted(2) + "], [" + BOXES.formatted(2).replace("刘备", "") + "]], \"5802\": [["
				+ CAMP.formatted("\"bw\": 2, \"bs\": 1, \"be\": 3, \"bt\": 1765951261") + "]]}");
		openBox();
		assertTrue(received("[5816]") && received("[5802]"));
		assertEquals("x3 x3 x0", text(box(R.id.castleBox_tvDefBoxNum)) + " " + text(box(R.id.castleBox_tvAtkBoxNum)) + " " + text(box(R.id.castleBox_tvWinBoxNum)));
		assertEquals("当前占领关卡：1 上次占领关卡：5 当前未占领关卡：18 上次未占领关卡：14", text(box(R.id.castleBox_tvCurrentOccupyNum)) + " "
				+ text(box(R.id.castleBox_tvLastOccupyNum)) + " " + text(box(R.id.castleBox_tvCurrentUnoccupyNum)) + " " + text(box(R.id.castleBox_tvLastUnoccupyNum)));
		assertEquals("统一皇帝：刘备 统一时间：1275年 统一国家：蜀", text(box(R.id.castleBox_tvKingName)) + " " + text(box(R.id.castleBox_tvKingTime)) + " " + text(box(R.id.castleBox_tvKindomName)));
		assertTrue(greyed(R.id.castleBox_btnWinBox));
		assertFalse(greyed(R.id.castleBox_btnDefBox));
		assertEquals(View.VISIBLE, box(R.id.castleBox_layWin).getVisibility());
		// Idling two seconds lets the per-second tick redraw both countdowns.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		// Both counts come from the same tick: to 22:30 GMT+8 (14:00 + 2 s or so) and to the cooldown's end (61 s).
		String next = text(box(R.id.castleBox_tvNextTime)), cooldown = text(box(R.id.castleBox_tvAtkBoxTime));
		assertTrue(next, next.matches("离下次奖励结算：08:29:5\\d"));
		assertTrue(cooldown, cooldown.startsWith("离下次领取：00:00:"));
		// Both counts fall on the same tick, so their difference stays fixed: 30600 s (8.5 h)
		// minus the 61 s cooldown, whatever the exact second.
		assertEquals(30600 - 61, seconds(next) - seconds(cooldown));
		assertEquals(View.VISIBLE, box(R.id.castleBox_ivAtkBoxTime).getVisibility());
		assertTrue(greyed(R.id.castleBox_btnAtkBox));

		// Without an emperor the win row gives way to the blank line.
		click(stage().getScene().findViewById(R.id.castleWorld_btnBox));
		// Two 5816 requests show that the reopening fetched the second group.
		waitUntil(() -> count("[5816]") == 2 && box(R.id.castleBox_layWin).getVisibility() == View.GONE);
		assertEquals(View.VISIBLE, box(R.id.castleBox_tvWinBlank).getVisibility());
	}

	@Test
	public void serverTimeSteppingOverCutoffRequestsBoxesAgain() throws Exception {
		// 22:29:58 GMT+8; the claim's reply brings a server time past the 22:30 cutoff
		openCastle("{" + CONNECT.replace("\"st\": 1765951200", "\"st\": 1765981798") + "\"5816\": [[" + BOXES.formatted(1) + "]], "
				+ "\"5817\": [[{\"d\": {\"gi\": {\"st\": 1765981810}}, \"id\": 15817, \"r\": [0, {\"ty\": 1, \"nu\": 2}, 1]}]]}");
		openBox();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		click(box(R.id.castleBox_btnAtkBox));
		waitUntil(() -> "获得2魂石".equals(ShadowToast.getTextOfLatestToast()));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		// Passing the cutoff makes the card fetch both the boxes and the camp again, so each
		// request now appears twice.
		waitUntil(() -> count("[5816]") == 2 && count("[5802]") == 2);
	}

	@Test
	public void claimRefusals() throws Exception {
		// The replace turns every 500 in CONNECT into 20, including the player's gold, so the
		// defence claim with its box checked finds too little gold. The second camp group's bt is
		// 61 s past the server time, so the attack box is cooling down.
		openCastle("{" + CONNECT.replace("500", "20") + "\"5816\": [[" + BOXES.formatted(2) + "], [" + BOXES.formatted(1) + "]], \"5802\": [["
				+ CAMP.formatted("\"bw\": 5, \"bs\": 4") + "], [" + CAMP.formatted("\"bw\": 4, \"bs\": 3, \"be\": 1, \"bt\": 1765951261") + "]]}");
		openBox();
		claim(R.id.castleBox_btnDefBox, "当前没有宝箱可领");
		claim(R.id.castleBox_btnAtkBox, "当前没有宝箱可领");
		claim(R.id.castleBox_btnWinBox, "只有统一国家才可以领取统一宝箱");
		openBox();
		claim(R.id.castleBox_btnWinBox, "当前没有宝箱可领");
		// Cooldown comes from the second 5802 group, which the reopening fetched.
		claim(R.id.castleBox_btnAtkBox, "领取冷却中，请稍后再试");
		click(box(R.id.castleBox_ckDef));
		claim(R.id.castleBox_btnDefBox, "金币不足");
		// All refusals are decided on the client: no confirmation dialog opens and no 5817 request
		// is sent.
		assertNull(stage().getDialog());
		assertFalse(received("[5817"));
	}

	@Test
	public void claimsSendAndShowTheReward() throws Exception {
		openCastle("{" + CONNECT + "\"5816\": [[" + BOXES.formatted(1) + "]], \"5802\": [[" + CAMP.formatted("\"bw\": 4") + "]], "
				+ "\"5817\": [[{\"id\": 15817, \"r\": [0, {\"ty\": 3, \"nu\": 20, \"db\": true}, 0]}], [{\"id\": 15817, \"r\": [0, {\"ty\": 1, \"nu\": 2}, 1]}]]}");
		openBox();
		click(box(R.id.castleBox_ckDef));
		click(box(R.id.castleBox_btnDefBox));
		// With the box checked, the defence claim first asks for confirmation and sends nothing
		// until it is confirmed.
		assertFalse(received("[5817"));
		tapConfirm();
		// The first 5817 reply has db true, which gives the double-crit wording.
		waitUntil(() -> "人品大爆发，双倍暴击获得20金币，100战绩值".equals(ShadowToast.getTextOfLatestToast()));
		// The first number follows the button (defence 0, attack 1, win 2) and the second the
		// checkbox, as the later lines show.
		assertTrue(received("[5817,0,1]"));
		click(box(R.id.castleBox_btnAtkBox));
		waitUntil(() -> "获得2魂石".equals(ShadowToast.getTextOfLatestToast()));
		click(box(R.id.castleBox_btnWinBox));
		// This click unchecks the box, so the next defence claim goes out at once with 0 and opens
		// no dialog.
		click(box(R.id.castleBox_ckDef));
		click(box(R.id.castleBox_btnDefBox));
		waitUntil(() -> received("[5817,2,0]") && received("[5817,0,0]"));
		assertTrue(received("[5817,1,0]"));
	}

	@Test
	public void cooldownPriceIsOneGoldPerStartedMinute() throws Exception {
		// The cooldown ends 61 s after the server time: one full minute plus one started minute
		// costs 2 gold. The 5823 reply leaves the player with 1 gold.
		openCastle("{" + CONNECT.replace("\"ac\": 3", "\"bt\": 1765951261") + "\"5823\": [[{\"d\": {\"cc\": {\"bt\": 1765951320}, \"pi\": {\"go\": 1}}}]]}");
		click(stage().getScene().findViewById(R.id.castleWorld_btnBox));
		click(box(R.id.castleBox_ivAtkBoxTime));
		assertEquals("主公，您确定花费2金币清除领取宝箱的冷却时间吗？", dialogText());
		tapConfirm();
		waitUntil(() -> received("[5823]") && GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getGold() == 1);
		click(box(R.id.castleBox_ivAtkBoxTime));
		assertEquals("主公，您确定花费2金币清除领取宝箱的冷却时间吗？", dialogText());
		tapConfirm();
		// With 1 gold, the second clearing is refused locally, so 5823 is still sent only once.
		assertEquals("金币不足", ShadowToast.getTextOfLatestToast());
		assertEquals(1, count("[5823]"));
	}

	@Test
	public void defencePurchase() throws Exception {
		openCheckpoint("{" + CONNECT + "\"5822\": [[{\"id\": 15822, \"r\": [0, 1, 0]}]]}");
		click(stage().getScene().findViewById(R.id.castleCheckpoint_btnBuy));
		FunctionPanel panel = (FunctionPanel) stage().getMainWindow();
		BuyView buy = (BuyView) ((ViewGroup) panel.getChildAt(1)).getChildAt(0);
		// The bar's range tops out at 5 here.
		assertEquals(5, ((SeekBar) buy.findViewById(R.id.castleBuy_bar)).getMax());
		click(buy.findViewById(R.id.castleBuy_btnGold));
		click(buy.findViewById(R.id.castleBuy_ivPlus));
		click(buy.findViewById(R.id.castleBuy_ivPlus));
		// Each unit costs 80 gold and gives 10 defence, so two presses show 160 gold for 20.
		assertEquals("消耗：80金币 160金币 20城防值", text(buy.findViewById(R.id.castleBuy_tvGiveLabel)) + " "
				+ text(buy.findViewById(R.id.castleBuy_tvGiveNum)) + " " + text(buy.findViewById(R.id.castleBuy_tvGetNum)));
		click(buy.findViewById(R.id.castleBuy_ivSubtract));
		click(buy.findViewById(R.id.castleBuy_btnOk));
		// The panel closes before the confirmation dialog opens, and the request waits for the
		// confirm tap.
		assertNull(stage().getMainWindow());
		assertEquals("您确定消耗80金币补充10城防值吗？", dialogText());
		tapConfirm();
		waitUntil(() -> "成功补充了10城防值".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(received("[5822,1,1]"));

		// Attack orders: zero is refused, then more than the camp holds.
		for (int plus : new int[] { 0, 4 }) {
			click(stage().getScene().findViewById(R.id.castleCheckpoint_btnBuy));
			// A fresh BuyView each time, reached by walking up from its bar.
			BuyView again = (BuyView) stage().getMainWindow().findViewById(R.id.castleBuy_bar).getParent().getParent();
			assertEquals("消耗：10攻击令", text(again.findViewById(R.id.castleBuy_tvGiveLabel)));
			for (int i = 0; i < plus; i++) {
				click(again.findViewById(R.id.castleBuy_ivPlus));
			}
			click(again.findViewById(R.id.castleBuy_btnOk));
			// With zero selected the order is refused at once. Four presses ask for more attack
			// orders than the player holds.
			assertEquals(plus == 0 ? "请选择购买数量" : "攻击令不足", ShadowToast.getTextOfLatestToast());
		}
		click(stage().getScene().findViewById(R.id.castleCheckpoint_btnBuy));
		// Cancel closes the panel without opening a dialog.
		click(stage().getMainWindow().findViewById(R.id.castleBuy_btnCancel));
		assertNull(stage().getMainWindow());
		assertNull(stage().getDialog());
	}
}
