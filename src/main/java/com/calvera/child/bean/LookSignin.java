package com.calvera.child.bean;

/**
 * A class in the sign-in list (JSON keys are the field names).
 */
public class LookSignin implements Comparable<LookSignin> {

	private long cid;
	private String cname;
	private String title;
	private String thumb;

	public long getCid() {
		return cid;
	}

	public void setCid(long cid) {
		this.cid = cid;
	}

	public String getCname() {
		return cname;
	}

	public void setCname(String cname) {
		this.cname = cname;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getThumb() {
		return thumb;
	}

	public void setThumb(String thumb) {
		this.thumb = thumb;
	}

	/** By class, so that each class's babies stand under one header. */
	@Override
	public int compareTo(LookSignin another) {
		return cid < another.cid ? -1 : (cid == another.cid ? 0 : 1);
	}
}
