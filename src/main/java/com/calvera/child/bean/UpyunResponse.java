/*
 * Result of one upload to the Upyun storage service. It pairs a local file path with its remote
 * URL or an error message, and adds int tags for the type, the thread index and a startId, a name
 * also used in SendBabyNews.
 */
package com.calvera.child.bean;

public class UpyunResponse {
	private String localUrl; // 资源在手机本地路径
	private String upyunUrl; // 资源在网上路径
	/**
	 * Null by default, and stays null unless setErrorMsg is called.
	 */
	private String errorMsg; // 错误信息
	private int typeTag;
	private int threadIndex;
	private int startId;

	public int getThreadIndex() {
		return threadIndex;
	}

	public void setThreadIndex(int threadIndex) {
		this.threadIndex = threadIndex;
	}

	public int getStartId() {
		return startId;
	}

	public void setStartId(int startId) {
		this.startId = startId;
	}

	public int getTypeTag() {
		return typeTag;
	}

	public void setTypeTag(int typeTag) {
		this.typeTag = typeTag;
	}

	public String getLocalUrl() {
		return localUrl;
	}

	public void setLocalUrl(String localUrl) {
		this.localUrl = localUrl;
	}

	public String getUpyunUrl() {
		return upyunUrl;
	}

	public void setUpyunUrl(String upyunUrl) {
		this.upyunUrl = upyunUrl;
	}

	public String getErrorMsg() {
		return errorMsg;
	}

	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}

	@Override
	public String toString() {
		return "UpyunResponse [localUrl=" + localUrl + ", upyunUrl=" + upyunUrl + ", errorMsg=" + errorMsg + ", typeTag=" + typeTag + ", threadIndex=" + threadIndex + ", startId=" + startId + "]";
	}

}
