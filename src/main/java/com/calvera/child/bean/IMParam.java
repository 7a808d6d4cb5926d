package com.calvera.child.bean;

/**
 * Parameters of a chat message load: the parent (bid), class, time, direction (flag "up"/"down") and tag (1 older, 2 first, 3 newer).
 */
public class IMParam {

	private String bid;
	private String classid;
	private String flag;
	private String time;
	private int tag;

	public String getBid() {
		return bid;
	}

	public void setBid(String bid) {
		this.bid = bid;
	}

	public String getClassid() {
		return classid;
	}

	public void setClassid(String classid) {
		this.classid = classid;
	}

	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public int getTag() {
		return tag;
	}

	public void setTag(int tag) {
		this.tag = tag;
	}
}
