package com.pelmebex.sanguo.message;

import org.json.JSONArray;

/** Requests to the game server: one line, the JSON array [id, arg1, ...]. */
public class ProtocolDefine {
	public static String makeProtocolMsg(int id, Object... args) {
		JSONArray array = new JSONArray();
		array.put(id);
		for (Object arg : args) {
			array.put(arg);
		}
		return array.toString();
	}
}
