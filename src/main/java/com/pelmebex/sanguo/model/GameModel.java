/*
 * Holds one model per start, since reset replaces the instance. applyPush is called from
 * GameMain's server lines, and for each root key it keeps the accumulated JSON of all pushes. A
 * partial push therefore overwrites only the fields it names, and the typed object is then
 * reparsed from that accumulated JSON.
 */
package com.pelmebex.sanguo.model;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.annotations.SerializedName;
import com.pelmebex.sanguo.common.BindManager;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;

/**
 * The model: the root's objects, replaced by the server's data pushes. A push of key K merges its
 * fields over the fields K had, parses the result, then fires @BindToData("K") and, for each field
 * that changed, @BindToData("K.field").
 */
public class GameModel {
	private static GameModel instance;

	private final ModelDataRoot root = new ModelDataRoot();
	/**
	 * Cleared only by reset(), so a field sent once stays in the parsed object until a later push
	 * for the same key replaces it.
	 */
	private final Map<String, JsonObject> pushed = new HashMap<String, JsonObject>();

	public static synchronized GameModel getInstance() {
		if (instance == null) {
			instance = new GameModel();
		}
		return instance;
	}

	/** A new start begins with an empty model. */
	public static synchronized void reset() {
		instance = new GameModel();
	}

	public ModelDataRoot getModelDataRoot() {
		return root;
	}

	/** Applies the "d" object of a server line. */
	public void applyPush(org.json.JSONObject data) {
		Gson gson = AssetsFileLoader.getInstance().getGson();
		Iterator<String> keys = data.keys();
		while (keys.hasNext()) {
			String key = keys.next();
			// Pushed keys that no root field's @SerializedName matches are ignored.
			Field field = rootField(key);
			if (field == null) {
				continue;
			}
			JsonObject merged = pushed.containsKey(key) ? pushed.get(key) : new JsonObject();
			// Converts the org.json object to a Gson tree by going through its text form.
			JsonObject update = JsonParser.parseString(data.optJSONObject(key).toString()).getAsJsonObject();
			for (Map.Entry<String, com.google.gson.JsonElement> e : update.entrySet()) {
				// Example: an earlier {"a":1,"b":2} merged with a push of {"b":3} gives
				// {"a":1,"b":3}.
				merged.add(e.getKey(), e.getValue());
			}
			pushed.put(key, merged);
			try {
				Object oldValue = field.get(root);
				if (oldValue == null) {
					// Before the first push (or the first getter call), the old value is a
					// Gson-parsed empty object, so the per-field comparison runs against default
					// values.
					oldValue = gson.fromJson("{}", field.getType());
				}
				Object newValue = gson.fromJson(merged, field.getType());
				field.set(root, newValue);
				// The whole-object handlers fire after the field is set and before the per-field
				// handlers, so any handler reading the root sees the new object.
				BindManager.dispatchData(key, oldValue, newValue);
				// Walks up the superclass chain, so serialized fields declared in parent classes
				// are compared as well.
				for (Class<?> c = field.getType(); c != Object.class; c = c.getSuperclass()) {
					for (Field f : c.getDeclaredFields()) {
						SerializedName name = f.getAnnotation(SerializedName.class);
						if (name == null) {
							continue;
						}
						f.setAccessible(true);
						Object o = f.get(oldValue);
						Object n = f.get(newValue);
						// deepEquals compares arrays by content and other values by equals, so
						// only fields that really changed fire "K.name".
						if (!Objects.deepEquals(o, n)) {
							BindManager.dispatchData(key + "." + name.value(), o, n);
						}
					}
				}
			} catch (IllegalAccessException e) {
				throw new IllegalStateException(e);
			}
		}
	}

	private static Field rootField(String key) {
		for (Field f : ModelDataRoot.class.getDeclaredFields()) {
			SerializedName name = f.getAnnotation(SerializedName.class);
			if (name != null && name.value().equals(key)) {
				f.setAccessible(true);
				return f;
			}
		}
		return null;
	}
}
