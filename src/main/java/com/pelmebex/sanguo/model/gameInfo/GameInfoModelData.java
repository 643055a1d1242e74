package com.pelmebex.sanguo.model.gameInfo;

import android.os.SystemClock;

import com.google.gson.annotations.SerializedName;
import com.pelmebex.lib.model.ModelDataSimple;

/**
 * 游戏信息: the server time, in seconds, when it was received.
 */
public class GameInfoModelData extends ModelDataSimple {
	@SerializedName("st")
	long serverTime;

	/** When this object was made from a push: the elapsed time since counts on from serverTime. */
	private final transient long receivedAt = SystemClock.elapsedRealtime();

	public long getCurrentServerTime() {
		return serverTime + (SystemClock.elapsedRealtime() - receivedAt) / 1000;
	}
}
