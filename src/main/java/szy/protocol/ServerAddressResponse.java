/*
 * Parses a server address reply map into result code, ip, port and message without letting bad
 * numbers propagate.
 */
package szy.protocol;

import java.util.Map;

/**
 * ip地址响应
 */
public final class ServerAddressResponse {

	private String ip;
	private int result;
	private int port;
	private String msg = "";

	public static ServerAddressResponse fromMap(Map map) {
		ServerAddressResponse res = new ServerAddressResponse();
		// A missing or non-numeric result or port is printed and falls back to 0, so a 0 result
		// cannot be told apart from a bad field.
		try {
			res.result = Integer.parseInt((String) map.get("result"));
		} catch (NumberFormatException e) {
			res.result = 0;
			e.printStackTrace();
		}
		res.ip = (String) map.get("ip");
		try {
			res.port = Integer.parseInt((String) map.get("port"));
		} catch (NumberFormatException e) {
			res.port = 0;
			e.printStackTrace();
		}
		// Overwrites the empty default, so msg is null when the reply has no msg key.
		res.msg = (String) map.get("msg");
		return res;
	}

	public final int getResult() {
		return result;
	}

	public final String getIp() {
		return ip;
	}

	public final int getPort() {
		return port;
	}

	public final String getMsg() {
		return msg;
	}
}
