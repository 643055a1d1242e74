/*
 * Robolectric tests for the user-defined gift bag popup that opens from the home screen. Each test
 * starts a scripted session: its 5200 reply pushes the bag data and its 5201 reply gives the
 * claims already used. The test opens the popup through open() or reopen() and checks the title,
 * claim window, reward text and remaining claims. It also checks the refusals made before any 5202
 * claim request and the handling of 5202 replies. MainCity is bound through BindManager, so tests
 * can see which main-city messages went out.
 */
package com.pelmebex.sanguo.view.userdefinedgiftbag;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Message;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.sanguo.GameTestBase;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.BindManager;
import com.pelmebex.sanguo.view.common.MsgDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

public class GiftBagTest extends GameTestBase {
	/** Now is 12-17 14:00 (GMT+8); the bag runs 12-16 14:00 to 12-20 16:00, from level 20, 3 claims. */
	private static final String UD = """
			{"n": "新_春_礼包", "ot": 1765864800, "ct": 1766217600, "et": 1765800000, "lv": 20, "max": 3,
			 "url": "FILES/ud/desc.txt", "rl": [[[3, 100]], [[3, 100], [4, 50]]], "rf": [[true], [true, false]]}""";
	/** %1$s: more of the connect push; %2$s: request groups. */
	private static final String SCRIPT = """
			{"connect": [{"d": {"pi": {"id": 7, "nn": "甲", "go": 500, "vl": 1, "lv": 30}, "gi": {"st": 1765951200} %1$s}}],
			 %2$s}""";
	/**
	 * rgn 1 of max 3 leaves 2 claims. lgt lies well before the session's st, so no claim has been
	 * made today.
	 */
	private static final String OPENED = """
			"5200": [[{"d": {"ud": %s}}]], "5201": [[{"id": 15201, "r": [0, {"rgn": 1, "lgt": 1765000000}]}]]""".formatted(UD);

	/** The main-thread messages for the main city (-212, -5600) that went out. */
	public static class MainCity implements IBindable {
		/**
		 * Entries in arrival order, such as "-212 13" or "-5600".
		 */
		final List<String> got = new ArrayList<String>();

		public boolean isBindValid() {
			return true;
		}

		@BindToMessage(-212)
		public void icon(Message msg) {
			// Records arg1 so tests can check the value sent, which is 13 after a successful
			// claim.
			got.add("-212 " + msg.arg1);
		}

		@BindToMessage(-5600)
		public void allUsed(Message msg) {
			got.add("-5600");
		}
	}

	private final MainCity mainCity = new MainCity();

	/** Starts, opens the bag from home and waits for its remaining claims. */
	private View open(String connect, String groups, String remaining) throws Exception {
		// The base address comes from the app's asset config, read from the source tree relative
		// to the working directory; a missing Br_Url gives null and throws at replace.
		Properties config = new Properties();
		try (FileInputStream in = new FileInputStream("src/main/assets/config.properties")) {
			config.load(in);
		}
		// FILES/ in the bag url becomes Br_Url with its br/ part removed, so the url points at the
		// configured address.
		start(String.format(SCRIPT, connect, groups).replace("FILES/", config.getProperty("Br_Url").replace("br/", "")));
		// Bound before the bag opens, so messages sent while claiming or closing it are recorded.
		new BindManager(mainCity).bindIBindableToMessage(mainCity);
		return reopen(remaining);
	}

	/** Home "gift bag", then waits for the remaining claims shown. */
	private View reopen(String remaining) throws Exception {
		click(stage().getScene().findViewById(R.id.home_btnGiftBag));
		View v = stage().getPopupWindow();
		// The remaining text is max minus the rgn of the 5201 reply (3 - 1 = 2, 3 - 3 = 0), so
		// waiting on it waits for that reply to be applied.
		waitUntil(() -> text(v, R.id.userDefineGiftBab_residueGetBagTimes).equals("剩余领取次数：" + remaining + "次"));
		return v;
	}

	@Test
	public void homeButtonOpensBagAndPushRedrawsIt() throws Exception {
		View v = open("", OPENED, "2");
		assertTrue(v instanceof UserDefineGiftBagView);
		// Opening sends 5200 and then 5201.
		assertEquals("[[5200], [5201]]", server.received().toString());
		assertEquals("新春礼包", text(v, R.id.userDefineGiftBag_titleTV));
		// ot and ct are rendered in GMT+8.
		assertEquals("领取时间：12月16日14:00 - 12月20日16:00", text(v, R.id.userDefineGiftBag_getBagTimeTV));
		assertEquals("3000银币,50金币", text(v, R.id.userDefineGiftBag_info));
		assertEquals("每季可领一次，VIP越高礼包越丰厚。", text(v, R.id.userDefineGiftBab_bagDescriptionTV));
	}

	@Test
	public void rewardTextOfTheVipRow() throws Exception {
		// Pushed before the bag opens: drawn when it is inflated.
		View v = open("""
				, "ud": {"n": "礼", "max": 3, "rl": [[[4, 1]], [[3, 100], [4, 50], [7, 2], [8, 5], [9, 3], [1, 1], [2, 3], [10, 5, 12], [11, 2]]],
				 "rf": [[true], [true, false, true, true, false, false, false, false, false]]}""", """
				"5201": [[{"id": 15201, "r": [0, {"rgn": 1}]}]]""", "2");
		// types 3 to 7 times the level where marked (8 is not), names of generals, equipment and girls
		assertEquals("3000银币,50金币,60威望,5魂石,3级战魂,关羽,偃月刀,12级貂蝉,仕女图2张",
				text(v, R.id.userDefineGiftBag_info));
		// The info text is spanned: equipment names and girl names carry their own foreground
		// colours, checked at their first character.
		Spanned info = (Spanned) ((TextView) v.findViewById(R.id.userDefineGiftBag_info)).getText();
		int equipment = info.toString().indexOf("偃月刀");
		assertEquals(0xffc000ff, info.getSpans(equipment, equipment + 1, ForegroundColorSpan.class)[0].getForegroundColor());
		int girl = info.toString().indexOf("貂蝉");
		assertEquals(0xffff9900, info.getSpans(girl, girl + 1, ForegroundColorSpan.class)[0].getForegroundColor());
	}

	@Test
	public void claimRefusals() throws Exception {
		// Each opening brings the next state: level 10; the bag ended; claimed this season; all claimed.
		View v = open("", """
				"5200": [[{"d": {"pi": {"lv": 10}, "ud": %s}}], [{"d": {"pi": {"lv": 30}, "ud": {"ct": 1765950000}}}],
				  [{"d": {"ud": {"ct": 1766217600}}}]],
				"5201": [[{"id": 15201, "r": [0, {"rgn": 1, "lgt": 1765000000}]}], [{"id": 15201, "r": [0, {"rgn": 1, "lgt": 1765000000}]}],
				  [{"id": 15201, "r": [0, {"rgn": 1, "lgt": 1765926000}]}], [{"id": 15201, "r": [0, {"rgn": 3, "lgt": 1765000000}]}]]
				""".formatted(UD), "2");
		// Level 10 from the first 5200 push is below the bag's lv of 20; the toast comes without
		// any request.
		claim(v);
		assertEquals("等级达到20级才可领取", ShadowToast.getTextOfLatestToast());
		// The second 5200 push restores level 30 but moves ct 1,200 s before the session's st, so
		// the claim window has closed; this refusal is a dialog, not a toast.
		claim(reopen("2"));
		assertEquals("领取时间已过", dialogText());
		click(confirm());
		assertNull(stage().getDialog());
		// ct is back, and lgt is 25,200 s before st, which is the same day in GMT+8.
		claim(reopen("2"));
		assertEquals("今日已领取过礼包，请明日再来", ShadowToast.getTextOfLatestToast());
		// rgn 3 of max 3 leaves 0 claims.
		claim(reopen("0"));
		assertEquals("您已领取全部礼包，无法继续领取", ShadowToast.getTextOfLatestToast());
		// Every refusal is decided in the popup, so no 5202 request was ever sent.
		assertTrue(server.received().stream().noneMatch(line -> line.startsWith("[5202")));
	}

	@Test
	public void claimRepliesIllegalReopenAndSuccess() throws Exception {
		// 5202 is answered in turn with -1, then with 1, then with a group holding a fresh 5201
		// reply followed by success.
		View v = open("", OPENED + """
				, "5202": [[{"id": 15202, "r": [-1]}], [{"id": 15202, "r": [1]}],
				  [{"id": 15201, "r": [0, {"rgn": 2, "lgt": 1765951200}]}, {"id": 15202, "r": [0]}]]""", "2");
		claim(v);
		waitUntil(() -> "非法操作".equals(ShadowToast.getTextOfLatestToast()));
		// The claim request carries the bag's et; index 2 follows the 5200 and 5201 requests.
		assertEquals("[5202,1765800000]", server.received().get(2));
		claim(v);
		waitUntil(() -> stage().getDialog() != null);
		// Result 1 asks for a reopen, and confirming closes both the dialog and the popup.
		assertEquals("活动信息显示错误，请重新打开活动界面", dialogText());
		click(confirm());
		assertNull(stage().getDialog());
		assertNull(stage().getPopupWindow());

		claim(reopen("2"));
		waitUntil(() -> stage().getDialog() != null);
		assertEquals("恭喜你成功领取3000银币,50金币", dialogText());
		// this season's claim made: no claim is left today
		waitUntil(() -> mainCity.got.contains("-212 13"));
		// Only the icon message went out, with arg1 13, and no all-used message.
		assertEquals("[-212 13]", mainCity.got.toString());
	}

	@Test
	public void closeButtonClosesAndTellsWhenAllUsed() throws Exception {
		// rgn 3 uses all 3 claims, so closing the popup sends -5600.
		View v = open("", OPENED.replace("\"rgn\": 1", "\"rgn\": 3"), "0");
		click(v.findViewById(R.id.user_define_giftBag));
		assertNull(stage().getPopupWindow());
		waitUntil(() -> mainCity.got.contains("-5600"));
	}

	private static void claim(View v) {
		click(v.findViewById(R.id.userDefineGiftBab_getRewardBtn));
	}

	/** The dialog's confirm button. */
	private static View confirm() {
		// Depends on MsgDialog's layout: the confirm button is the first child of the dialog's
		// third child.
		return ((ViewGroup) ((ViewGroup) dialog()).getChildAt(2)).getChildAt(0);
	}

	private static MsgDialog dialog() {
		return (MsgDialog) stage().getDialog();
	}

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}
}
