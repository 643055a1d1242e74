/*
 * Checks the history report panel. 5826's reply lists report ids; each non-empty id is downloaded
 * and turned into a row told from the player's side, and a failed download is dropped. Closing the
 * panel removes its list, and a later reply with a result other than 0 leaves the new panel
 * without one. Small view-tree helpers find the list, buttons and texts, and skip list rows when
 * collecting panel texts.
 */
package com.pelmebex.sanguo.view.castle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.pelmebex.sanguo.GameTestBase;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.view.common.FunctionPanel;

import org.junit.Test;

public class HistoryReportTest extends GameTestBase {
	// Reports p1 (曹孟德 attacks 乙 and wins) and p2 (丙 attacks 曹孟德 and wins) are files of the stand-in;
	// p9 is not, so its download fails and it is left out.
	private static final String SCRIPT = """
			{"connect": [{"d": {"pi": {"id": 7, "nn": "曹孟德", "lv": 30}}}],
			"5826": [[{"id": 15827, "r": [0, ["p1", "", "p9", "p2"]]}], [{"d": {"pi": {"go": 9}}, "id": 15827, "r": [1]}]]}
			""";

	@Test
	public void reportsListedFromFileServer_closeEmptiesPanel_otherResultLeavesIt() throws Exception {
		start(SCRIPT);
		click(stage().getScene().findViewById(R.id.home_btnCastle));
		waitUntil(() -> stage().getScene().findViewById(R.id.castleWorld_btnReports) != null);
		click(stage().getScene().findViewById(R.id.castleWorld_btnReports));
		FunctionPanel panel = (FunctionPanel) stage().getMainWindow();
		assertEquals("历史战报", texts(panel).get(0));
		assertTrue(received("[5826"));

		// Four ids give two rows: the empty id is skipped and p9 fails.
		waitUntil(() -> list(panel) != null && list(panel).getAdapter().getCount() == 2);
		ListView lv = list(panel);
		assertEquals("[胜利, 进攻, 损失城防：3, 2025-12-17 14:00, 蜀, 乙, 28级]", row(lv, 0));
		// In p2 the player defends and 丙 wins, so the row reads 失败 and 防守.
		assertEquals("[失败, 防守, 损失城防：20, 2025-12-16 14:00, 吴, 丙, 33级]", row(lv, 1));

		click(button(panel, "关闭"));
		assertNull(stage().getMainWindow());
		// The old panel's tree no longer holds a list once it is closed.
		assertNull(list(panel));

		// A result other than 0 leaves the new panel empty (the push on the reply's line marks its arrival).
		click(stage().getScene().findViewById(R.id.castleWorld_btnReports));
		FunctionPanel second = (FunctionPanel) stage().getMainWindow();
		waitUntil(() -> GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getGold() == 9);
		assertNull(list(second));
	}

	private static String row(ListView lv, int position) {
		// A null convertView makes the adapter build a fresh row, whose texts are then read.
		return texts(lv.getAdapter().getView(position, null, lv)).toString();
	}

	/**
	 * Depth first; returns the first ListView found, or null if there is none.
	 */
	private static ListView list(View view) {
		if (view instanceof ListView) {
			return (ListView) view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				ListView found = list(((ViewGroup) view).getChildAt(i));
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/**
	 * Buttons are TextViews, so this matches them by their exact text.
	 */
	private static View button(View view, String text) {
		for (View v : all(view, new java.util.ArrayList<>())) {
			if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
				return v;
			}
		}
		return null;
	}

	private static java.util.List<String> texts(View view) {
		java.util.List<String> texts = new java.util.ArrayList<>();
		for (View v : all(view, new java.util.ArrayList<>())) {
			if (v instanceof TextView) {
				texts.add(((TextView) v).getText().toString());
			}
		}
		return texts;
	}

	/**
	 * Pre-order collection that does not descend into a ListView, so its rows stay out of panel
	 * texts.
	 */
	private static java.util.List<View> all(View view, java.util.List<View> out) {
		out.add(view);
		if (view instanceof ViewGroup && !(view instanceof ListView)) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				all(((ViewGroup) view).getChildAt(i), out);
			}
		}
		return out;
	}
}
