/*
 * Starts the game for one activity. It resets the bind registries and the model, loads the
 * configuration, builds the stage, registers the view creators and opens a line-based socket to
 * the game server. One handler on the main looper carries control: server lines, messages from
 * sendMsgToMainThread and the time tick all run on the main thread. Dispatch goes through
 * BindManager's static registries. Socket work runs on two other threads: a single writer thread
 * that connects and then sends requests in order, and a reader thread that posts each received
 * line back to the handler.
 */
package com.pelmebex.sanguo;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.pelmebex.lib.bind.BindToData;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.common.BindManager;
import com.pelmebex.sanguo.common.TimeTickTask;
import com.pelmebex.sanguo.config.ServerData;
import com.pelmebex.sanguo.config.ServerInfo;
import com.pelmebex.sanguo.config.Setting;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.playerInfo.PlayerInfoModelData;
import com.pelmebex.sanguo.stub.BattlePlayback;
import com.pelmebex.sanguo.view.castle.CastleViewCreator;
import com.pelmebex.sanguo.view.chess.ChessViewCreator;
import com.pelmebex.sanguo.view.harem.HaremViewCreator;
import com.pelmebex.sanguo.view.userdefinedgiftbag.UserDefineGiftBagViewCreator;
import com.pelmebex.sanguo.view.warpath.WarpathViewCreator;

import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Holds the activity, the stage, the game-server connection and the time tick; dispatches messages
 * on the main thread to the bound @BindToMessage methods.
 */
public class GameMain {
	private static final String TAG = GameMain.class.getSimpleName();
	private static GameMain instance;

	private final GameActivity activity;
	private final Handler handler;
	private GameStage gameStage;
	private final TimeTickTask timeTickTask;
	private final ExecutorService writer = Executors.newSingleThreadExecutor();
	private volatile Socket socket;
	private int waitingMsgId;
	private final BindManager bindManager;

	public static GameMain getInstance() {
		return instance;
	}

	/** Starts the game afresh for this activity: registries, model, stage, connection, tick, home. */
	static void start(GameActivity activity) {
		// The previous instance is stopped first so that its tick, queued messages, writer and
		// socket end before the registries and model it used are cleared.
		if (instance != null) {
			instance.stop();
		}
		// Cleared before any new binding, so handlers bound by an earlier start get no messages or
		// data from this one.
		BindManager.clearAll();
		GameModel.reset();
		instance = new GameMain(activity);
		instance.init();
	}

	private GameMain(GameActivity activity) {
		this.activity = activity;
		// Anything posted here runs on the UI thread, so model pushes, message handlers and view
		// changes never run on the socket threads.
		this.handler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				dispatch(msg);
			}
		};
		// The tick shares this handler, so its callbacks run on the main thread, and stop() also
		// drops any pending tick through removeCallbacksAndMessages.
		this.timeTickTask = new TimeTickTask(handler);
		this.bindManager = new BindManager(null);
	}

	private void init() {
		Config config = Config.instance();
		// ServerInfo's static fields are filled before the stage and the view creators are built.
		ServerInfo.connectedServerInfo = new ServerData(config.Server_Id, config.Server_Ip, config.Server_Port, config.Br_Url);
		Setting setting = new Setting();
		setting.payUrl = config.Pay_Url;
		ServerInfo.setting = setting;

		gameStage = new GameStage(activity);
		activity.setContentView(gameStage);

		// Each creator's @BindToMessage methods go into the static message registry, and dispatch
		// then reaches them by msg.what.
		IBindable[] creators = { new CastleViewCreator(), new ChessViewCreator(), new HaremViewCreator(),
				new UserDefineGiftBagViewCreator(), new WarpathViewCreator(), new BattlePlayback() };
		for (IBindable creator : creators) {
			bindManager.bindIBindableToMessage(creator);
		}
		timeTickTask.start();
		// connect only queues the attempt on the writer thread and returns at once, so the home
		// scene is shown before the socket exists.
		connect(config.Server_Ip, config.Server_Port);
		ServerInfo.logStart();
		showHome();
	}

	void stop() {
		timeTickTask.stop();
		// The null token removes every pending post, including server lines that the reader thread
		// has queued but not yet handled.
		handler.removeCallbacksAndMessages(null);
		// Interrupts the writer and drops the requests not yet sent.
		writer.shutdownNow();
		// Reads the volatile field once, so the null check and the close use the same socket.
		Socket s = socket;
		if (s != null) {
			try {
				// Closing makes the reader thread's readLine throw, which ends that thread with a
				// log line.
				s.close();
			} catch (Exception e) {
				// closing anyway
			}
		}
	}

	public GameActivity getActivity() {
		return activity;
	}

	public GameStage getGameStage() {
		return gameStage;
	}

	private void connect(final String ip, final int port) {
		// The writer is single-threaded, so a send queued after this call runs only once the
		// connect attempt has finished. If the attempt failed, socket is still null and the send's
		// exception is logged.
		writer.execute(new Runnable() {
			@Override
			public void run() {
				try {
					final Socket s = new Socket(ip, port);
					socket = s;
					// One reader thread per connection. It posts each line to the handler, so
					// onServerLine runs on the main thread in arrival order.
					new Thread("server-reader") {
						@Override
						public void run() {
							try {
								BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8));
								String line;
								while ((line = in.readLine()) != null) {
									// The final copy is needed for the anonymous Runnable, since
									// line is reassigned on each loop.
									final String received = line;
									handler.post(new Runnable() {
										@Override
										public void run() {
											onServerLine(received);
										}
									});
								}
							} catch (Exception e) {
								Log.e(TAG, "connection closed: " + e);
							}
						}
					}.start();
				} catch (Exception e) {
					Log.e(TAG, "cannot connect to " + ip + ":" + port + ": " + e);
				}
			}
		});
	}

	/** A line of the server: a data push under "d", a reply or notice under "id" and "r". */
	private void onServerLine(String line) {
		try {
			// For example, {"d":{"pi":{}},"id":12,"r":[1]} first applies the "pi" push and then
			// dispatches what=12 with obj set to [1]. Handlers of message 12 therefore already see
			// the updated model.
			JSONObject json = new JSONObject(line);
			JSONObject data = json.optJSONObject("d");
			if (data != null) {
				GameModel.getInstance().applyPush(data);
			}
			if (json.has("id")) {
				// optJSONArray returns null when "r" is absent, so the message's obj is then null.
				dispatch(MessageFactory.creatMessage(json.getInt("id"), json.optJSONArray("r")));
			}
		} catch (org.json.JSONException e) {
			// JSONException covers malformed JSON and a non-integer "id"; such a line is dropped
			// after logging.
			Log.e(TAG, "bad server line: " + line);
		}
	}

	/** Writes one request line; respId names the reply it waits for (0: none). */
	public void sendMsgToServer(final String msg, int respId) {
		if (Log.enable) {
			Log.i(TAG, "send " + msg + " waits for " + respId);
		}
		// Each request becomes one UTF-8 line ending in a newline. It is written on the writer
		// thread so the main thread never blocks on the socket, and requests keep their calling
		// order.
		writer.execute(new Runnable() {
			@Override
			public void run() {
				try {
					OutputStream out = socket.getOutputStream();
					out.write((msg + "\n").getBytes(StandardCharsets.UTF_8));
					out.flush();
				} catch (Exception e) {
					Log.e(TAG, "cannot send " + msg + ": " + e);
				}
			}
		});
	}

	public void sendMsgToMainThread(Message msg) {
		handler.sendMessage(msg);
	}

	private void dispatch(Message msg) {
		// A waitingMsgId of 0 means nothing is awaited. Only the first message whose what matches
		// hides the panel, and resetting the id keeps later ones from touching it.
		if (waitingMsgId != 0 && msg.what == waitingMsgId) {
			waitingMsgId = 0;
			gameStage.showWaiting(false);
		}
		// Messages that end the wait are still dispatched to their handlers.
		BindManager.dispatchMessage(msg);
	}

	/** Shows a modal waiting view until a message with msgId is dispatched. */
	public void showWaitingPanel(int msgId) {
		// A second call replaces the awaited id, so only the latest id hides the panel.
		waitingMsgId = msgId;
		gameStage.showWaiting(true);
	}

	public void addTimeTickListener(TimeTickTask.TimeTickListener listener) {
		timeTickTask.addListener(listener);
	}

	public void removeTimeTickListener(TimeTickTask.TimeTickListener listener) {
		timeTickTask.removeListener(listener);
	}

	/** The home scene: one button per entry, each sending its message, and the player's line. */
	private void showHome() {
		View home = activity.getLayoutInflater().inflate(R.layout.home, null);
		// ids and messages are parallel arrays: button i sends messages[i].
		int[] ids = { R.id.home_btnCastle, R.id.home_btnChess, R.id.home_btnBeautyShow, R.id.home_btnGiftBag, R.id.home_btnWarpath };
		final Message[] messages = { MessageFactory.creatMessage(-5900, "0"), MessageFactory.creatMessage(-5700),
				MessageFactory.creatMessage(-4600), MessageFactory.creatMessage(-5200), MessageFactory.creatMessage(-401) };
		for (int i = 0; i < ids.length; i++) {
			final int index = i;
			home.findViewById(ids[i]).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// A Message handed to a Handler is recycled after it is handled, so each click
					// sends a fresh copy made with Message.obtain(Message) instead of the template
					// itself.
					sendMsgToMainThread(Message.obtain(messages[index]));
				}
			});
		}
		final TextView tvPlayer = (TextView) home.findViewById(R.id.home_tvPlayer);
		// This manager is not kept, but the binding lands in the static data registry, so "pi"
		// pushes update the label until clearAll runs on the next start.
		new BindManager(null).bindIBindableToData(new IBindable() {
			@Override
			public boolean isBindValid() {
				return true;
			}

			@BindToData("pi")
			public void updatePlayer(PlayerInfoModelData oldValue, PlayerInfoModelData newValue, Object[] indexes) {
				// The format arguments are filled in order: nickname, level, VIP level, gold.
				tvPlayer.setText(String.format("%1$s  Lv%2$s  VIP%3$s  金币%4$s", newValue.getNickName(),
						newValue.getLevel(), newValue.getVipLevel(), newValue.getGold()));
			}
		});
		gameStage.switchScene(home);
	}
}
