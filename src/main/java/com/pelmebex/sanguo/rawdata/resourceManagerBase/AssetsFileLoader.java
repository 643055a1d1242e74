/*
 * Reads whole text files into UTF-8 strings, either from the app's packaged assets through the
 * activity's AssetManager or over HTTP. One eagerly created instance also shares a single Gson.
 * The asset reader and the server overload with an extra string argument log a failure and return
 * null. The one-argument server reader throws instead.
 */
package com.pelmebex.sanguo.rawdata.resourceManagerBase;

import com.google.gson.Gson;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Loads text from the app's assets and from the file servers (battle reports, descriptions).
 */
public class AssetsFileLoader {
	private static final AssetsFileLoader instance = new AssetsFileLoader();
	private final Gson gson = new Gson();

	public static AssetsFileLoader getInstance() {
		return instance;
	}

	public Gson getGson() {
		return gson;
	}

	/** The text of assets/path, or null when there is no such file. */
	public String loadFileToString(String path) {
		try (InputStream in = GameMain.getInstance().getActivity().getAssets().open(path)) {
			return read(in);
		} catch (IOException e) {
			Log.e("AssetsFileLoader", "no asset " + path);
			return null;
		}
	}

	public String loadFileToStringFromFileServer(String url) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		// Connecting and reading each give up after 5000 ms, which surfaces as an IOException.
		connection.setConnectTimeout(5000);
		connection.setReadTimeout(5000);
		try {
			// Any status other than 200, such as 404 or 204, is thrown as an IOException that
			// names the URL and the code.
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new IOException(url + ": " + connection.getResponseCode());
			}
			try (InputStream in = connection.getInputStream()) {
				return read(in);
			}
		} finally {
			// Runs even when the status check throws, so the connection is always released.
			connection.disconnect();
		}
	}

	/** As above, but null when the file can't be had. */
	public String loadFileToStringFromFileServer(String url, String unused) {
		try {
			return loadFileToStringFromFileServer(url);
		} catch (IOException e) {
			Log.e("AssetsFileLoader", "cannot load " + url + ": " + e);
			return null;
		}
	}

	private static String read(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		int n;
		// Copies 8 KB chunks until read reports end of stream. The bytes are decoded only once all
		// of them are in, so a multi-byte character split across two chunks still decodes whole.
		while ((n = in.read(buffer)) > 0) {
			out.write(buffer, 0, n);
		}
		return new String(out.toByteArray(), StandardCharsets.UTF_8);
	}
}
