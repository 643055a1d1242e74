package com.pelmebex.sanguo.common;

import android.os.Handler;

import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.gameInfo.GameInfoModelData;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Once a second, on the main thread, hands the current server time to each listener. A late tick
 * hands on each second it missed, in order; a new server time (a new GameInfoModelData) does not.
 */
public class TimeTickTask implements Runnable {
	public interface TimeTickListener {
		void onTimeTick(long currentServerTime);
	}

	private final Handler handler;
	private final CopyOnWriteArrayList<TimeTickListener> listeners = new CopyOnWriteArrayList<TimeTickListener>();
	private GameInfoModelData lastInfo;
	private long lastTime;

	public TimeTickTask(Handler handler) {
		this.handler = handler;
	}

	public void start() {
		handler.postDelayed(this, 1000);
	}

	public void stop() {
		handler.removeCallbacks(this);
	}

	public void addListener(TimeTickListener listener) {
		listeners.addIfAbsent(listener);
	}

	public void removeListener(TimeTickListener listener) {
		listeners.remove(listener);
	}

	@Override
	public void run() {
		GameInfoModelData info = GameModel.getInstance().getModelDataRoot().getGameInfoModelData();
		long now = info.getCurrentServerTime();
		for (long time = info == lastInfo ? lastTime + 1 : now; time <= now; time++) {
			for (TimeTickListener listener : listeners) {
				listener.onTimeTick(time);
			}
		}
		lastInfo = info;
		lastTime = now;
		handler.postDelayed(this, 1000);
	}
}
