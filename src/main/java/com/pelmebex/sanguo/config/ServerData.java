package com.pelmebex.sanguo.config;

/** The game server this client is connected to. */
public class ServerData {
	private final int id;
	private final String ip;
	private final int port;
	private final String brUrl;

	public ServerData(int id, String ip, int port, String brUrl) {
		this.id = id;
		this.ip = ip;
		this.port = port;
		this.brUrl = brUrl;
	}

	public int getId() {
		return id;
	}

	/** Base URL of the battle-report file server. */
	public String getBrUrl() {
		return brUrl;
	}
}
