/*
 * Each overload takes a Message from Android's pool with Message.obtain and sets what plus the
 * given obj or arg fields. Fields that are not set keep the pool's cleared defaults.
 */
package com.pelmebex.sanguo.message;

import android.os.Message;

/** Builds the android.os.Messages that GameMain dispatches. */
public class MessageFactory {
	public static Message creatMessage(int what) {
		Message msg = Message.obtain();
		msg.what = what;
		return msg;
	}

	public static Message creatMessage(int what, Object obj) {
		Message msg = creatMessage(what);
		msg.obj = obj;
		return msg;
	}

	public static Message creatMessage(int what, int arg1, int arg2) {
		Message msg = creatMessage(what);
		msg.arg1 = arg1;
		msg.arg2 = arg2;
		return msg;
	}

	public static Message creatMessageInt(int what, int arg1) {
		Message msg = creatMessage(what);
		msg.arg1 = arg1;
		return msg;
	}
}
