/*
 * Robolectric tests for the beauty-show draw window that opens from the home screen. Each test
 * fills SCRIPT with the player fields, the draw-state fields and any scripted reply groups, then
 * opens the window through open(). It clicks the gold or supremacy draw buttons and the ten-draw
 * boxes, and checks prices, confirmation dialogs, refusal toasts, the requests the test server
 * received, and how replies redraw the window. Single draws go out as 4610 and ten draws as 4613,
 * each followed by the draw type. Helpers find the shown dialog, text views and buttons by walking
 * the view tree.
 */
package com.pelmebex.sanguo.view.harem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.pelmebex.sanguo.GameTestBase;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.view.common.MsgDialog;
import com.pelmebex.sanguo.view.common.PageCard;
import com.pelmebex.sanguo.view.harem.beautyShow.ChooseContinuationSucessView;
import com.pelmebex.sanguo.view.harem.beautyShow.ChooseGirlView;

import org.junit.Test;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class BeautyShowTest extends GameTestBase {
	/** %1$s: fields of "pi"; %2$s: of "sg"; %3$s: more request groups. */
	private static final String SCRIPT = """
			{"connect": [{"d": {"pi": {"id": 7, "nn": "甲", %1$s}, "gi": {"st": 1765951200},
			  "sg": {%2$s}}}] %3$s}
			""";
	/**
	 * One reply to the first 4610 request. Its push sets two girls, first-draw flags [false, true]
	 * and 1 action point, and its result names girl 5002 as drawn.
	 */
	private static final String DRAWN = """
			, "4610": [[{"d": {"sg": {"sl": [{"id": 3001, "lv": 5, "ex": 40}, {"id": 5002, "lv": 5, "ex": 80.7}], "ft": [false, true], "ap": 1}},
			  "id": 14610, "r": [0, {"id": 5002, "t": 0, "f": 1}]}]]
			""";

	/**
	 * Formats the three slots into SCRIPT, starts the session, presses the home beauty-show button
	 * and returns whichever child window opened; callers assert its type.
	 */
	private View open(String pi, String sg, String groups) throws Exception {
		start(String.format(SCRIPT, pi, sg, groups));
		click(stage().getScene().findViewById(R.id.home_btnBeautyShow));
		return stage().getChildWindow();
	}

	@Test
	public void homeButtonOpensDrawWithPricesAndFirstDrawBadges() throws Exception {
		// ft[0] true shows the four-star badge and hides the gold ten-draw box, while ft[1] false
		// hides the five-star badge and shows the supremacy box; a single draw costs 100 gold, or
		// 300 for supremacy.
		View v = open("\"go\": 500, \"vl\": 3", "\"ft\": [true, false], \"ap\": 0", "");
		assertTrue(v instanceof ChooseGirlView);
		assertEquals("100金币", text(v, R.id.goldChooseCost));
		assertEquals("300金币", text(v, R.id.supremacyChooseCost));
		assertEquals(View.VISIBLE, v.findViewById(R.id.choose_girl_gainfourstarsImg).getVisibility());
		assertEquals(View.GONE, v.findViewById(R.id.choose_girl_tenSelectGoldCheckBoxLayout).getVisibility());
		assertEquals(View.GONE, v.findViewById(R.id.choose_girl_gainfivestarsImg).getVisibility());
		assertEquals(View.VISIBLE, v.findViewById(R.id.choose_girl_tenSelectsupremacyCheckBoxLayout).getVisibility());
	}

	@Test
	public void singleDrawsAskThenSendType() throws Exception {
		// Gold 500 covers both single draws and VIP 3 passes the supremacy check; no 4610 reply is
		// scripted, so only the sent requests are checked.
		View v = open("\"go\": 500, \"vl\": 3", "\"ft\": [true, true], \"ap\": 11", "");
		click(v.findViewById(R.id.gold_choose_btn));
		assertEquals("是否要花费100金币购买1点行动力？\n（可随机获赠1个1-4星5级秀女）", dialogText());
		click(button(dialog(), "确定"));
		click(v.findViewById(R.id.supremacy_choose_btn));
		assertTrue(dialogText().startsWith("是否要花费300金币购买仕女图碎片？"));
		click(button(dialog(), "确定"));
		// The second number of each request is the draw type: 0 after the gold confirm and 1 after
		// the supremacy one, in click order.
		waitUntil(() -> received("[4610,1]"));
		assertEquals("[[4610,0], [4610,1]]", server.received().toString());
	}

	@Test
	public void drawReplyTurnsCardThenShowsGirl() throws Exception {
		View v = open("\"go\": 500, \"vl\": 3", "\"ft\": [true, true], \"ap\": 0", DRAWN);
		click(v.findViewById(R.id.gold_choose_btn));
		// Frames now wait for the clock (a frame at a time below), so the card is caught turning.
		ShadowChoreographer.setPaused(true);
		// Confirming sends 4610 type 0, and the DRAWN reply starts the card-turn animation on the
		// gold photo.
		click(button(dialog(), "确定"));
		// Up to 250 passes: each advances the main looper by one 16 ms frame and lets 20 ms of
		// real time pass, until the gold photo has an animation set.
		for (int i = 0; i < 250 && v.findViewById(R.id.gold_choose_photo).getAnimation() == null; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
			Thread.sleep(20);
		}
		// 300 ms more keeps the card mid-turn, so the supremacy click below lands while the first
		// draw is still in progress and gets a toast instead of a dialog.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		click(v.findViewById(R.id.supremacy_choose_btn));
		assertEquals("购买中，请稍等", ShadowToast.getTextOfLatestToast());
		assertNull(stage().getDialog());

		// Resuming frames and idling for 2 s lets the animation finish, after which the success
		// dialog and the drawn girl appear.
		ShadowChoreographer.setPaused(false);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals("恭喜成功购买1点行动力并获赠秀女貂蝉仕女图碎片1张", dialogText());
		View girl = v.findViewById(R.id.chooseView_showgirl);
		assertEquals(View.VISIBLE, girl.getVisibility());
		assertEquals("貂蝉 5级", ((TextView) ((ViewGroup) girl).getChildAt(0)).getText().toString());
		// The ex of 80.7 from DRAWN is shown without its fraction.
		assertEquals("收编可获得80经验", text(v, R.id.choosegirl_getExp));
		// The push's ft [false, true] has replaced the connect's [true, true], so the four-star
		// badge goes away and the gold ten-draw box comes back.
		assertEquals(View.GONE, v.findViewById(R.id.choose_girl_gainfourstarsImg).getVisibility());
		assertEquals(View.VISIBLE, v.findViewById(R.id.choose_girl_tenSelectGoldCheckBoxLayout).getVisibility());
	}

	@Test
	public void tenDrawShowsTheTenGirlsInPopup() throws Exception {
		// Gold 5000 covers the 1000 gold of ten gold draws. The reply's ids 1001, 5002 and 12003
		// become the three names in the popup, and f 2 becomes the fragment line.
		View v = open("\"go\": 5000, \"vl\": 3", "\"ft\": [false, false], \"ap\": 2", """
				, "4613": [[{"id": 14613, "r": [0, {"t": 0, "ids": [1001, 5002, 12003], "f": 2}]}]]""");
		click(v.findViewById(R.id.choose_girl_tenSelectGoldCheckBox));
		click(v.findViewById(R.id.gold_choose_btn));
		assertTrue(dialogText().startsWith("是否要消耗1000金币购买10次行动力？"));
		click(button(dialog(), "确定"));
		// The popup appears only once the 4613 reply has been handled.
		waitUntil(() -> stage().getPopupWindow() instanceof ChooseContinuationSucessView);
		assertEquals("[[4613,0]]", server.received().toString());
		View popup = stage().getPopupWindow();
		assertEquals("恭喜成功购买10次行动力并获赠秀女：\n小乔，貂蝉，卞夫人\n另获赠仕女图碎片2张", text(popup, R.id.choose_continuation_tvInfo));
		click(popup.findViewById(R.id.choose_continuation_btnOk));
		assertNull(stage().getPopupWindow());
	}

	@Test
	public void drawRefusals() throws Exception {
		// Eighty girl entries with ids 1001 to 1080, comma-joined with no leading comma, used as
		// the sl of the second ten-draw reply.
		StringBuilder girls = new StringBuilder();
		for (int i = 0; i < 80; i++) {
			girls.append(i == 0 ? "" : ",").append("{\"id\": ").append(1001 + i).append("}");
		}
		// Each ten draw's reply brings the state of the next refusals.
		View v = open("\"go\": 99, \"vl\": 2", "\"ft\": [false, false], \"ap\": 2", """
				, "4613": [[{"d": {"pi": {"go": 299, "vl": 3}, "sg": {"ap": 12}}, "id": 14613, "r": [0, {"t": 0, "ids": [1001]}]}],
				  [{"d": {"sg": {"ap": 3, "sl": [%s]}}, "id": 14613, "r": [0, {"t": 1, "ids": [1001]}]}]]
				""".formatted(girls));
		View gold = v.findViewById(R.id.gold_choose_btn);
		View supremacy = v.findViewById(R.id.supremacy_choose_btn);
		// With VIP 2, the VIP toast wins over the gold one; 99 gold is below the 100 of a single
		// gold draw.
		assertRefused(supremacy, "VIP3才可使用至尊选秀");
		assertRefused(gold, "金币不足，无法金币选秀");
		// Sent as [4613,0]. Its reply's push raises gold to 299, VIP to 3 and action points to 12,
		// and the gold box stays ticked.
		tenDraw(R.id.choose_girl_tenSelectGoldCheckBox);
		// gold 299, VIP 3, 12 action points
		assertRefused(gold, "行动力会超出上限，请先去私访");
		// 299 gold is one short of the 300 of a supremacy draw, now that VIP 3 passes the VIP
		// check.
		assertRefused(supremacy, "金币不足，无法至尊选秀");
		// Sent as [4613,1]. Its reply drops action points to 3 and fills the harem with the 80
		// girls.
		tenDraw(R.id.choose_girl_tenSelectsupremacyCheckBox);
		// 3 action points, 80 girls: the ticked ten draw is refused, the single draw finds the harem full
		assertRefused(gold, "行动力会超出上限，请先去私访");
		// Unticks the gold box so the next click is a single draw.
		click(v.findViewById(R.id.choose_girl_tenSelectGoldCheckBox));
		click(gold);
		assertTrue(dialogText().startsWith("后宫秀女已满"));
		// 收编 closes the dialog and the draw window and opens the page card on its girls page.
		click(button(dialog(), "收编"));
		assertNull(stage().getDialog());
		assertNull(stage().getChildWindow());
		assertTrue(stage().getMainWindow() instanceof PageCard);
		assertFalse(button(stage().getMainWindow(), "我的秀女").isEnabled()); // its page selected
		// Only the two ten draws reached the server; every refusal was decided without a request.
		assertEquals("[[4613,0], [4613,1]]", server.received().toString());
	}

	/** Ticks the ten-draw box and draws; closes the result. */
	private void tenDraw(int checkBoxId) throws Exception {
		// Works on the current child window, presses the draw button that matches the box,
		// confirms, waits for the result popup and closes it with OK; the box stays ticked
		// afterwards.
		View v = stage().getChildWindow();
		click(v.findViewById(checkBoxId));
		click(v.findViewById(checkBoxId == R.id.choose_girl_tenSelectGoldCheckBox ? R.id.gold_choose_btn : R.id.supremacy_choose_btn));
		click(button(dialog(), "确定"));
		waitUntil(() -> stage().getPopupWindow() != null);
		click(stage().getPopupWindow().findViewById(R.id.choose_continuation_btnOk));
	}

	private void assertRefused(View button, String toast) {
		// Reset first so that a toast left from an earlier step cannot satisfy the check.
		ShadowToast.reset();
		click(button);
		assertEquals(toast, ShadowToast.getTextOfLatestToast());
		// A refusal must not open the confirmation dialog.
		assertNull(stage().getDialog());
	}

	private static MsgDialog dialog() {
		// Returns null when no dialog is shown; a dialog of any other type fails the cast.
		return (MsgDialog) stage().getDialog();
	}

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/** The shown button with this text under root, or null. */
	static Button button(View root, String text) {
		// Only a Button itself must be visible. Groups are searched whatever their visibility,
		// depth-first in pre-order, and the first match wins.
		if (root instanceof Button && ((Button) root).getText().toString().equals(text) && root.getVisibility() == View.VISIBLE) {
			return (Button) root;
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				Button b = button(((ViewGroup) root).getChildAt(i), text);
				if (b != null) {
					return b;
				}
			}
		}
		return null;
	}
}
