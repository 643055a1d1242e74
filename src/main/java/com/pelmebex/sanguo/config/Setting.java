package com.pelmebex.sanguo.config;

/** Settings given by the server list: the pay server's base URL. */
public class Setting {
	public String payUrl;
}
