package com.pelmebex.sanguo;

import android.app.Activity;
import android.os.Bundle;

/**
 * The launcher: hands itself to GameMain, which builds the stage and connects to the game server.
 */
public class GameActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		GameMain.start(this);
	}

	@Override
	public void onBackPressed() {
		if (!GameMain.getInstance().getGameStage().onBackPressed()) {
			super.onBackPressed();
		}
	}

	@Override
	protected void onDestroy() {
		GameMain.getInstance().stop();
		super.onDestroy();
	}
}
