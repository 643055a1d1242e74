// Stand-in for the game server (a host this client only talks to): it plays a script and serves
// files; it rebuilds no game rule. Not part of the client.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * TCP side: on connect it sends the script's "connect" lines; the n-th request with id N gets the
 * n-th group of the script's "N" (the last group repeats; an id the script lacks gets nothing). It
 * remembers the request lines. HTTP side: GET path gives the file under the files folder, else 404.
 */
public class GameServer {
	private final JsonObject script;
	private final File files;
	private final ServerSocket serverSocket;
	private final HttpServer httpServer;
	private final Map<String, Integer> counts = new HashMap<String, Integer>();
	private final List<String> received = new ArrayList<String>();
	private final List<String> requested = new ArrayList<String>();
	private final List<Socket> clients = new ArrayList<Socket>();

	public GameServer(String scriptJson, File files, int port, int httpPort) throws IOException {
		this.script = JsonParser.parseString(scriptJson).getAsJsonObject();
		this.files = files;
		serverSocket = new ServerSocket();
		serverSocket.setReuseAddress(true);
		serverSocket.bind(new InetSocketAddress("127.0.0.1", port));
		httpServer = HttpServer.create(new InetSocketAddress("127.0.0.1", httpPort), 0);
		httpServer.createContext("/", exchange -> {
			synchronized (this) {
				requested.add(exchange.getRequestURI().toString());
			}
			File file = new File(this.files, exchange.getRequestURI().getPath());
			byte[] body = file.isFile() ? Files.readAllBytes(file.toPath()) : null;
			exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
			if (body != null) {
				try (OutputStream out = exchange.getResponseBody()) {
					out.write(body);
				}
			}
			exchange.close();
		});
	}

	public GameServer start() {
		httpServer.start();
		Thread acceptor = new Thread(() -> {
			try {
				while (true) {
					Socket socket = serverSocket.accept();
					synchronized (clients) {
						clients.add(socket);
					}
					Thread client = new Thread(() -> serve(socket), "stand-in-client");
					client.setDaemon(true);
					client.start();
				}
			} catch (IOException e) {
				// closed by stop()
			}
		}, "stand-in-accept");
		acceptor.setDaemon(true);
		acceptor.start();
		return this;
	}

	private void serve(Socket socket) {
		try {
			PrintWriter out = new PrintWriter(new java.io.OutputStreamWriter(socket.getOutputStream(), StandardCharsets.UTF_8), true);
			send(out, script.getAsJsonArray("connect"));
			BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
			String line;
			while ((line = in.readLine()) != null) {
				String id = JsonParser.parseString(line).getAsJsonArray().get(0).getAsString();
				JsonArray groups = script.getAsJsonArray(id);
				JsonArray group = null;
				synchronized (this) {
					received.add(line);
					int n = counts.containsKey(id) ? counts.get(id) : 0;
					counts.put(id, n + 1);
					if (groups != null && groups.size() > 0) {
						group = groups.get(Math.min(n, groups.size() - 1)).getAsJsonArray();
					}
				}
				send(out, group);
			}
		} catch (IOException e) {
			// the client went away
		}
	}

	private static void send(PrintWriter out, JsonArray lines) {
		if (lines == null) {
			return;
		}
		for (JsonElement line : lines) {
			out.println(line.isJsonPrimitive() ? line.getAsString() : line.toString());
		}
	}

	/** The request lines received so far, in order. */
	public synchronized List<String> received() {
		return new ArrayList<String>(received);
	}

	/** The HTTP request paths (with their queries) received so far, in order. */
	public synchronized List<String> requested() {
		return new ArrayList<String>(requested);
	}

	public void stop() {
		httpServer.stop(0);
		try {
			serverSocket.close();
			synchronized (clients) {
				for (Socket s : clients) {
					s.close();
				}
			}
		} catch (IOException e) {
			// stopping anyway
		}
	}

	/** Arguments: script file, files folder, TCP port, HTTP port. */
	public static void main(String[] args) throws Exception {
		String scriptJson = new String(Files.readAllBytes(new File(args[0]).toPath()), StandardCharsets.UTF_8);
		new GameServer(scriptJson, new File(args[1]), Integer.parseInt(args[2]), Integer.parseInt(args[3])).start();
		System.out.println("stand-in listening on 127.0.0.1:" + args[2] + " (files on " + args[3] + ")");
		Thread.currentThread().join();
	}
}
