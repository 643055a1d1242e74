/*
 * Read-only holder for a server's union id, proxy host and port, and guide report URL; no code
 * here assigns the fields, so getters return their defaults unless they are set elsewhere.
 */
package com.pelmebex.sanguo.config;

public class ServerOtherInfo {
	
	private String union_server_id = null;
	private String porxyip = null;
	private short porxyport = 0;
	private String guideRecordUrl;//导航战报地址
	
	public String getUnionServerId() {
	    return union_server_id;
	}
	
	public String getProxyIp() {
	    return porxyip;
	}
	
	public short getProxyPort() {
	    return porxyport;
	}
	public String getGuideRecordUrl(){
		return guideRecordUrl;
	}
}
