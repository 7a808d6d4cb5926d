/*
 * A BabyNews entry that adds its own babyid string, and a toString that lists that id with the
 * values of the inherited getters.
 */
package com.calvera.child.bean;

public class DynamicBean extends BabyNews {
	/**
	 * Declared in this class and private, so it is reachable only through getBabyid and setBabyid.
	 */
	private String babyid;

	public String getBabyid() {
		return babyid;
	}

	public void setBabyid(String babyid) {
		this.babyid = babyid;
	}

	
	
	@Override
	public String toString() {
		// Also appends super.toString(), getClass() and hashCode(), so the output carries whatever
		// BabyNews.toString returns besides the getter values.
		return "DynamicBean [getBabyid()=" + getBabyid() + ", getComment_count()=" + getComment_count() + ", getComment()=" + getComment()
				+ ", isCommentIsOpened()=" + isCommentIsOpened() + ", getReplyComment()=" + getReplyComment() + ", isClick()=" + isClick()
				+ ", getMovie_length()=" + getMovie_length() + ", getMove_img()=" + getMove_img() + ", getMove()=" + getMove() + ", getId()=" + getId()
				+ ", getDescription()=" + getDescription() + ", getInputtime()=" + getInputtime() + ", getTeaid()=" + getTeaid() + ", getImg()=" + getImg()
				+ ", getMusic()=" + getMusic() + ", getTeaname()=" + getTeaname() + ", getTeathumb()=" + getTeathumb() + ", getCount()=" + getCount()
				+ ", getTimecount()=" + getTimecount() + ", getFlowerpids()=" + getFlowerpids() + ", getFlowersum()=" + getFlowersum() + ", toString()="
				+ super.toString() + ", getClass()=" + getClass() + ", hashCode()=" + hashCode() + "]";
	}
	
}
