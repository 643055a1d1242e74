/*
 * Robolectric tests for the warpath map selector and the raiders view it opens. script(step)
 * builds a session whose connect push sets the player's game step and map position, and whose 400
 * reply fills the raiders view. Tests press the home warpath button and read the map buttons from
 * the selector's table. They check which maps show, the highlight on the map stored in preferences
 * under the player id, the locked last map, the raiders rows and the report dialogs. Helpers
 * flatten the view tree in pre-order to find buttons and texts.
 */
package com.pelmebex.sanguo.view.warpath;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.pelmebex.sanguo.GameTestBase;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.PreferenceManager;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.view.common.MsgDialog;
import com.pelmebex.sanguo.view.warpath.raiders.RaidersView;
import com.pelmebex.sanguo.view.warpath.selector.SelectorView;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

public class WarpathTest extends GameTestBase {
	// Player 7 is at army 3 of map 1; the raiders request of map 1 gets the first and newest defeats.
	private static String script(int step) {
		// k 2 shows as 蜀 and k 3 as 吴, l becomes the level in brackets, and wf's t gives the date
		// shown.
		return """
				{"connect": [{"d": {"pi": {"id": 7, "nn": "甲", "gs": %d}, "wp": {"pl": [{"m": 1, "a": 3}]}}}],
				"400": [[{"d": {"wf": {"n": "刘备", "k": 2, "l": 35, "t": 1765900800},
				  "wn": {"ns": 4, "nl": [{"n": "关羽", "k": 2, "l": 38}, {"n": "赵云", "k": 3, "l": 41}]}}}]]}
				""".formatted(step);
	}

	@Test
	public void selectorListsMapsHighlightsStoredOne_lastLocked_closes() throws Exception {
		start(script(120));
		// The key is warpathMapId plus player id 7. Stored 1 highlights button index 1, so map ids
		// follow button order from 0.
		PreferenceManager.getInstance().edit().putInt("warpathMapId7", 1).commit();
		SelectorView selector = openSelector();
		List<Button> maps = mapButtons(selector);
		// Step 120 completes map 1 (120 / 100), so maps 0 to 2 are listed, the last one past the
		// completed map.
		assertEquals("[黄巾之乱, 讨伐董卓, 群雄割据]", texts(maps).toString());
		assertEquals(Color.parseColor("#fffcd5"), maps.get(1).getCurrentTextColor());
		assertTrue(maps.get(0).getCurrentTextColor() != maps.get(1).getCurrentTextColor());

		click(maps.get(2));
		// The map past the completed one is listed but locked, and the selector stays open.
		assertEquals("通关当前势力才能进入下个势力", ShadowToast.getTextOfLatestToast());
		assertEquals(selector, stage().getMainWindow());
		click(selector.findViewById(R.id.warpathSelector_ivClose));
		assertNull(stage().getMainWindow());
	}

	@Test
	public void mapClickStoresMapAndOpensRaidersFilledByPushes() throws Exception {
		start(script(120));
		// Clicking map 1 closes the selector, stores 1 and opens the raiders view, which requests
		// 400 with map 1 and army 3 from pl.
		click(mapButtons(openSelector()).get(1));
		assertNull(stage().getMainWindow());
		assertEquals(1, PreferenceManager.getInstance().getInt("warpathMapId7", 0));
		waitUntil(() -> stage().getChildWindow() instanceof RaidersView);
		RaidersView raiders = (RaidersView) stage().getChildWindow();
		waitUntil(() -> received("[400,1,3]"));
		ViewGroup recent = raiders.findViewById(R.id.warpath_raiders_layRecent);
		// The two nl entries become two rows.
		waitUntil(() -> recent.getChildCount() == 2);

		assertEquals("刘备", text(raiders, R.id.warpath_raiders_tvFirstName));
		assertEquals("(35级 蜀)", text(raiders, R.id.warpath_raiders_tvFirstAbout));
		assertEquals("2025-12-17", text(raiders, R.id.warpath_raiders_tvFirstTimes)); // 16:00 UTC, GMT+8
		assertEquals(View.VISIBLE, raiders.findViewById(R.id.warpath_raiders_tvFirstDetail).getVisibility());
		// No best defeat was pushed, so the placeholder shows and its detail link is hidden.
		assertEquals("虚位以待", text(raiders, R.id.warpath_raiders_tvBestAbout));
		assertEquals(View.INVISIBLE, raiders.findViewById(R.id.warpath_raiders_tvBestDetail).getVisibility());
		assertEquals("[关羽, (38级 蜀), [战报]]", texts(all(recent.getChildAt(0))).toString());
		assertEquals("[赵云, (41级 吴), [战报]]", texts(all(recent.getChildAt(1))).toString());
		// Only rows after the first are spaced (small screen: 15 px).
		assertEquals(0, recent.getChildAt(0).getPaddingTop());
		assertEquals(15, recent.getChildAt(1).getPaddingTop());
		// The help icon is hidden at step 120; the next test shows it at step 250.
		assertEquals(View.INVISIBLE, raiders.findViewById(R.id.warpath_raiders_ivHelp).getVisibility());

		click(raiders.findViewById(R.id.warpath_raiders_ivClose));
		assertNull(stage().getChildWindow());
	}

	@Test
	public void recentRowAndFirstLinkPlayTheirReports() throws Exception {
		start(script(250));
		click(mapButtons(openSelector()).get(1));
		waitUntil(() -> stage().getChildWindow() instanceof RaidersView);
		RaidersView raiders = (RaidersView) stage().getChildWindow();
		assertEquals(View.VISIBLE, raiders.findViewById(R.id.warpath_raiders_ivHelp).getVisibility());
		ViewGroup recent = raiders.findViewById(R.id.warpath_raiders_layRecent);
		waitUntil(() -> recent.getChildCount() == 2);

		// The second row is slot (4 + 1) % 5 = 0: report story_ranking/13nd0.
		recent.getChildAt(1).performClick();
		// A report click covers the screen with the waiting layer and closes the raiders view; the
		// layer is hidden again once the report dialog arrives.
		assertEquals(View.VISIBLE, waitingLayer().getVisibility());
		assertNull(stage().getChildWindow());
		waitUntil(() -> stage().getDialog() != null);
		assertEquals("进攻方：赵云\n防守方：张角\n结果：进攻方胜利", dialogText());
		assertEquals(View.GONE, waitingLayer().getVisibility());

		((MsgDialog) stage().getDialog()).close();
		// Closing the dialog and opening map 1 again gives a fresh raiders view, and the test
		// waits for its first-defeat link before clicking it.
		click(mapButtons(openSelector()).get(1));
		waitUntil(() -> stage().getChildWindow() instanceof RaidersView
				&& stage().getChildWindow().findViewById(R.id.warpath_raiders_tvFirstDetail).getVisibility() == View.VISIBLE);
		stage().getChildWindow().findViewById(R.id.warpath_raiders_tvFirstDetail).performClick();
		assertEquals(View.VISIBLE, waitingLayer().getVisibility());
		waitUntil(() -> stage().getDialog() != null);
		assertEquals("进攻方：刘备\n防守方：张角\n结果：防守方胜利", dialogText());
	}

	@Test
	public void mapsUpToOnePastTheCompletedOne_fourToARow() throws Exception {
		start(script(0));
		// {game step, maps, rows}: step / 100 is the completed map; names past the table are numbered.
		int[][] stepMapsRows = { { 0, 2, 1 }, { 700, 9, 3 }, { 600, 8, 2 }, { 1000, 12, 3 } };
		// Maps are step / 100 + 2 (700 gives 9), rows hold four each (9 gives 3 rows), and the
		// last row holds (maps - 1) % 4 + 1 (9 gives 1, 8 gives 4). Testing 600 after 700 checks
		// that the list also shrinks.
		for (int[] c : stepMapsRows) {
			// A push changes the step without reconnecting, and the selector is reopened to show
			// it.
			GameModel.getInstance().applyPush(new JSONObject("{\"pi\": {\"gs\": " + c[0] + "}}"));
			SelectorView selector = openSelector();
			TableLayout table = selector.findViewById(R.id.warpathSelector_layMap);
			List<Button> maps = mapButtons(selector);
			assertEquals("step " + c[0], c[1], maps.size());
			assertEquals("step " + c[0], c[2], table.getChildCount());
			assertEquals("step " + c[0], (c[1] - 1) % 4 + 1, ((TableRow) table.getChildAt(c[2] - 1)).getChildCount());
		}
		// Index 11 is labelled 势力 plus index + 1.
		assertEquals("势力12", mapButtons((SelectorView) stage().getMainWindow()).get(11).getText().toString());
		// The stored map is scrolled to once the list is laid out (41 maps overflow the screen).
		PreferenceManager.getInstance().edit().putInt("warpathMapId7", 36).commit();
		// Step 4000 lists enough maps for index 36 to exist and for the list to need scrolling.
		GameModel.getInstance().applyPush(new JSONObject("{\"pi\": {\"gs\": 4000}}"));
		SelectorView selector = openSelector();
		assertEquals(Color.parseColor("#fffcd5"), mapButtons(selector).get(36).getCurrentTextColor());
		// The scroll is applied only after layout, so the test waits for it.
		waitUntil(() -> ((ScrollView) selector.findViewById(R.id.warpathSelector_scMap)).getScrollY() > 0);
	}

	private SelectorView openSelector() throws InterruptedException {
		click(stage().getScene().findViewById(R.id.home_btnWarpath));
		waitUntil(() -> stage().getMainWindow() instanceof SelectorView);
		return (SelectorView) stage().getMainWindow();
	}

	private static View waitingLayer() {
		// The stage's last child is the waiting layer.
		return stage().getChildAt(stage().getChildCount() - 1);
	}

	private static List<Button> mapButtons(SelectorView selector) {
		List<Button> buttons = new ArrayList<>();
		// Pre-order over the table yields the buttons row by row, left to right.
		for (View v : all(selector.findViewById(R.id.warpathSelector_layMap))) {
			if (v instanceof Button) {
				buttons.add((Button) v);
			}
		}
		return buttons;
	}

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/**
	 * Keeps only TextViews, which include Buttons, and skips layouts.
	 */
	private static List<String> texts(List<? extends View> views) {
		List<String> texts = new ArrayList<>();
		for (View v : views) {
			if (v instanceof TextView) {
				texts.add(((TextView) v).getText().toString());
			}
		}
		return texts;
	}

	/**
	 * Adds the root first, then each child's subtree in order.
	 */
	private static List<View> all(View view) {
		List<View> out = new ArrayList<>();
		out.add(view);
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				out.addAll(all(((ViewGroup) view).getChildAt(i)));
			}
		}
		return out;
	}
}
