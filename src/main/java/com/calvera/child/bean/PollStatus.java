/*
 * Plain holder for a poll result: a works state, a poll value, an unread count and a message time,
 * with getters, setters and a toString listing all four.
 */
package com.calvera.child.bean;

public class PollStatus {
	private int works_state;
	private int poll;
	private int unread_sum;
	/**
	 * Kept as text; nothing in this class parses it into a date or number.
	 */
	private String messagetime;
	
	public int getUnread_sum() {
		return unread_sum;
	}

	public void setUnread_sum(int unread_sum) {
		this.unread_sum = unread_sum;
	}

	public String getMessagetime() {
		return messagetime;
	}

	public void setMessagetime(String messagetime) {
		this.messagetime = messagetime;
	}

	public int getWorks_state() {
		return works_state;
	}

	public void setWorks_state(int works_state) {
		this.works_state = works_state;
	}

	public int getPoll() {
		return poll;
	}

	public void setPoll(int poll) {
		this.poll = poll;
	}

	@Override
	public String toString() {
		return "PollStatus [works_state=" + works_state + ", poll=" + poll + ", unread_sum=" + unread_sum + ", messagetime=" + messagetime + "]";
	}

}
