package com.calvera.child.bean;

/**
 * A chat message (JSON keys and IMDAO columns are the field names).
 */
public class IM {

	private int id;
	private String bid;
	private String appType;
	private String name;
	private String thumb;
	private String text;
	private String voice;
	private String inputtime;
	private String msgStatusFlag;
	private int impact;
	private int msgStatus;
	private int voice_time;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getBid() {
		return bid;
	}

	public void setBid(String bid) {
		this.bid = bid;
	}

	public String getAppType() {
		return appType;
	}

	public void setAppType(String appType) {
		this.appType = appType;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getThumb() {
		return thumb;
	}

	public void setThumb(String thumb) {
		this.thumb = thumb;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getVoice() {
		return voice;
	}

	public void setVoice(String voice) {
		this.voice = voice;
	}

	public String getInputtime() {
		return inputtime;
	}

	public void setInputtime(String inputtime) {
		this.inputtime = inputtime;
	}

	public String getMsgStatusFlag() {
		return msgStatusFlag;
	}

	public void setMsgStatusFlag(String msgStatusFlag) {
		this.msgStatusFlag = msgStatusFlag;
	}

	public int getImpact() {
		return impact;
	}

	public void setImpact(int impact) {
		this.impact = impact;
	}

	public int getMsgStatus() {
		return msgStatus;
	}

	public void setMsgStatus(int msgStatus) {
		this.msgStatus = msgStatus;
	}

	public int getVoice_time() {
		return voice_time;
	}

	public void setVoice_time(int voice_time) {
		this.voice_time = voice_time;
	}
}
