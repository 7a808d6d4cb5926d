package com.calvera.child.bean;

/**
 * One day comment of a child: teacher (tea), text (riping) and time (seconds).
 */
public class DayCommentList {

	private String tea;
	private String riping;
	private long time;

	public String getTea() {
		return tea;
	}

	public void setTea(String tea) {
		this.tea = tea;
	}

	public String getRiping() {
		return riping;
	}

	public void setRiping(String riping) {
		this.riping = riping;
	}

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}
}
