/*
 * Reads the sample script as UTF-8 and starts through GameTestBase, which waits until the player
 * nickname is in the model. It then prints the configured server address, the player's nickname,
 * level and gold, and every text in the home scene.
 */
package com.pelmebex.sanguo;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.playerInfo.PlayerInfoModelData;

import org.junit.Test;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * The start (README): the stand-in with its sample script, then GameActivity; prints what the home
 * scene shows. Not part of the test run.
 */
public class Start extends GameTestBase {
	@Test
	public void start() throws Exception {
		start(new String(Files.readAllBytes(Paths.get("stubs/server/sample.json")), StandardCharsets.UTF_8));
		PlayerInfoModelData player = GameModel.getInstance().getModelDataRoot().getPlayerInfoData();
		System.out.println("Connected to the game server at " + Config.instance().Server_Ip + ":" + Config.instance().Server_Port);
		System.out.println("Player in the model: " + player.getNickName() + ", level " + player.getLevel() + ", gold " + player.getGold());
		System.out.println("Home scene shows:");
		print(stage().getScene());
	}

	/**
	 * Walks the view tree depth first. Button extends TextView, so buttons fall into the first
	 * branch and are tagged there, and views that are neither print nothing.
	 */
	private static void print(View view) {
		if (view instanceof TextView) {
			System.out.println((view instanceof android.widget.Button ? "  [button] " : "  ") + ((TextView) view).getText());
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
