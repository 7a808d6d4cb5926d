/*
 * Copies selected string fields of a decoded login reply map into an object that exposes them only
 * through getters; the result code is the only field parsed to a number.
 */
package szy.protocol;

import java.util.Map;

/**
 * 登录响应
 */
public final class LoginResponse {

	private String moduleIdList;
	private String moduleNameList;
	private String keepLiveTime;
	private String userId;
	private String clubName;
	private String maxOnlineNum = "0";;
	private int result = 0;

	public static LoginResponse fromMap(Map map) {
		LoginResponse res = new LoginResponse();
		// Throws NumberFormatException when "result" is absent or not numeric, so the reply map
		// must carry a numeric result.
		res.result = Integer.valueOf((String) map.get("result"));
		map.get("usertype");
		res.userId = (String) map.get("userid");
		res.clubName = (String) map.get("clubname");
		map.get("updateip");
		map.get("versionid");
		map.get("versionname");
		res.moduleIdList = (String) map.get("moduleidlist");
		res.moduleNameList = (String) map.get("modulenamelist");
		map.get("rolevalue");
		map.get("imagename");
		map.get("companyname");
		map.get("downloadmsg");
		res.keepLiveTime = (String) map.get("keeplivetime");
		map.get("nowversion");
		map.get("msg");
		// Replaces the "0" default, so this is null when the reply has no maxonlinenum key.
		res.maxOnlineNum = (String) map.get("maxonlinenum");
		map.get("oemurlname");
		map.get("oemupdateip");
		map.get("smsmsg");
		return res;
	}

	public final String getMaxOnlineNum() {
		return maxOnlineNum;
	}

	public final int getResult() {
		return result;
	}

	public final String getUserId() {
		return userId;
	}

	public final String getClubName() {
		return clubName;
	}

	public final String getModuleIdList() {
		return moduleIdList;
	}

	public final String getModuleNameList() {
		return moduleNameList;
	}

	public final String getKeepLiveTime() {
		return keepLiveTime;
	}
}
