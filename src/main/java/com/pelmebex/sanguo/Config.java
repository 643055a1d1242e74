/*
 * Reads assets/config.properties once, on the first call to instance(), through the activity that
 * GameMain holds, and exposes each key as a public field of the same name. GameMain.init copies
 * the server and pay settings from it.
 */
package com.pelmebex.sanguo;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * The settings of this build, read once from assets/config.properties.
 */
public class Config {
	private static Config instance;

	public String Log_Start_Url;
	public String QD_Key;
	public String QD_Name;
	public String QD_Code;
	public String Login_Domain;
	public int Server_Id;
	public String Server_Ip;
	public int Server_Port;
	public String Br_Url;
	public String Pay_Url;

	/**
	 * Synchronized so that two first callers cannot both build it. The first call needs GameMain's
	 * instance to exist, because the constructor opens the assets through its activity.
	 */
	public static synchronized Config instance() {
		if (instance == null) {
			instance = new Config();
		}
		return instance;
	}

	private Config() {
		Properties p = new Properties();
		try (InputStream in = GameMain.getInstance().getActivity().getAssets().open("config.properties")) {
			p.load(in);
		} catch (IOException e) {
			throw new IllegalStateException("assets/config.properties is missing", e);
		}
		Log_Start_Url = p.getProperty("Log_Start_Url");
		QD_Key = p.getProperty("QD_Key");
		QD_Name = p.getProperty("QD_Name");
		QD_Code = p.getProperty("QD_Code");
		Login_Domain = p.getProperty("Login_Domain");
		// Integer.parseInt throws NumberFormatException when the key is missing or not a decimal
		// integer, so a bad Server_Id or Server_Port makes the first instance() call fail.
		Server_Id = Integer.parseInt(p.getProperty("Server_Id"));
		Server_Ip = p.getProperty("Server_Ip");
		Server_Port = Integer.parseInt(p.getProperty("Server_Port"));
		Br_Url = p.getProperty("Br_Url");
		Pay_Url = p.getProperty("Pay_Url");
	}
}
