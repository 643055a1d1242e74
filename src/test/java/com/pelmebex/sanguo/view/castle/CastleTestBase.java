/*
 * Shared setup for the castle UI tests. CONNECT holds the connect reply plus the 5800 world and
 * 5801 page replies, and tests splice it between "{" and their own keys, which is why it ends with
 * a comma. openCastle starts the game and enters the castle world, and openCheckpoint goes on into
 * castle 4. Each waits until the scripted data is drawn, so tests begin from a filled scene.
 */
package com.pelmebex.sanguo.view.castle;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelmebex.sanguo.GameTestBase;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.view.castle.checkpoint.CheckpointView;
import com.pelmebex.sanguo.view.castle.world.WorldView;

/** The player, camp, world and page of the castle tests, and their ways in from the home. */
public abstract class CastleTestBase extends GameTestBase {
	/**
	 * The camp is castle 4, page 2. The world has five castles and the page two tents, with the
	 * player's own in first place.
	 */
	static final String CONNECT = """
			"connect": [{"d": {"pi": {"id": 7, "nn": "甲", "ki": 1, "go": 500, "lv": 30}, "gi": {"st": 1765951200},
			  "cc": {"ci": 4, "pa": 2, "bl": 955, "ac": 3}}}],
			"5800": [[{"d": {"cw": {"cl": [{"id": 0, "st": 1}, {"id": 1, "st": 2}, {"id": 2, "st": 3}, {"id": 3}, {"id": 4, "st": 2}]}}}]],
			"5801": [[{"d": {"cp": {"ci": 4, "pa": 2, "ts": [{"gi": 1, "n": "甲", "ki": 1, "l": 30, "dv": 900},
			  {"gi": 2, "n": "乙", "ki": 2, "l": 28, "dv": 500}]}}, "id": 15801, "r": [0]}]],
			""";

	static ViewGroup scene(int id) {
		return (ViewGroup) stage().getScene().findViewById(id);
	}

	static String text(View view) {
		return ((TextView) view).getText().toString();
	}

	/**
	 * Compares whole lines, so the argument must be a complete request line such as [5816].
	 */
	int count(String line) {
		return (int) server.received().stream().filter(line::equals).count();
	}

	void openCastle(String script) throws Exception {
		start(script);
		click(stage().getScene().findViewById(R.id.home_btnCastle));
		// Five children means the five castles of the 5800 reply have been laid out.
		waitUntil(() -> stage().getScene() instanceof WorldView && scene(R.id.castleWorld_layCastles).getChildCount() == 5);
	}

	void openCheckpoint(String script) throws Exception {
		openCastle(script);
		click(scene(R.id.castleWorld_layCastles).getChildAt(4));
		// Castle 4 is the camp's castle, and its two tents come from the 5801 reply.
		waitUntil(() -> stage().getScene() instanceof CheckpointView && scene(R.id.castleCheckpoint_layTents).getChildCount() == 2);
	}
}
