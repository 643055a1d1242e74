package com.pelmebex.sanguo.common;

import android.os.Handler;

import com.pelmebex.sanguo.model.GameModel;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Once a second, on the main thread, hands the current server time to each listener.
 */
public class TimeTickTask implements Runnable {
	public interface TimeTickListener {
		void onTimeTick(long currentServerTime);
	}

	private final Handler handler;
	private final CopyOnWriteArrayList<TimeTickListener> listeners = new CopyOnWriteArrayList<TimeTickListener>();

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
		long now = GameModel.getInstance().getModelDataRoot().getGameInfoModelData().getCurrentServerTime();
		for (TimeTickListener listener : listeners) {
			listener.onTimeTick(now);
		}
		handler.postDelayed(this, 1000);
	}
}
