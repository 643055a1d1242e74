package com.pelmebex.sanguo;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelmebex.sanguo.model.GameModel;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileInputStream;
import java.net.URL;
import java.util.Properties;
import java.util.function.BooleanSupplier;

import server.GameServer;

/** Starts the game-server stand-in with a script and GameActivity against it. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase {
	protected GameServer server;
	protected ActivityController<GameActivity> controller;
	protected GameActivity activity;

	/** Starts the stand-in with the script, then GameActivity, and waits for the connect push ("pi"). */
	protected void start(String script) throws Exception {
		Properties config = new Properties();
		try (FileInputStream in = new FileInputStream("src/main/assets/config.properties")) {
			config.load(in);
		}
		int httpPort = new URL(config.getProperty("Br_Url")).getPort();
		server = new GameServer(script, new File("stubs/server/files"), Integer.parseInt(config.getProperty("Server_Port")), httpPort).start();
		controller = Robolectric.buildActivity(GameActivity.class).setup();
		activity = controller.get();
		waitUntil(() -> GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getNickName() != null);
	}

	@After
	public void stopGame() {
		if (controller != null) {
			controller.pause().stop().destroy();
		}
		if (server != null) {
			server.stop();
		}
	}

	/** Runs the main looper until the condition holds (5 s at most). */
	protected static void waitUntil(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 250; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			Thread.sleep(20);
		}
		fail("condition not met in time");
	}

	/** True once the stand-in has received a request line starting with prefix, e.g. "[5800". */
	protected boolean received(String prefix) {
		for (String line : server.received()) {
			if (line.startsWith(prefix)) {
				return true;
			}
		}
		return false;
	}

	/** The text of the message dialog on top (its text view), or null when none shows. */
	protected static String dialogText() {
		ViewGroup dialog = (ViewGroup) stage().getDialog();
		return dialog == null ? null : ((TextView) dialog.getChildAt(1)).getText().toString();
	}

	protected static GameStage stage() {
		return GameMain.getInstance().getGameStage();
	}

	protected static void click(View view) {
		view.performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}
}
