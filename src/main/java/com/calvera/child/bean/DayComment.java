package com.calvera.child.bean;

import java.io.Serializable;

/**
 * A day comment of a child: the six states (dinner, water, sleep, shit, tw, mood), the teacher's text and the time (JSON keys are the field names).
 */
public class DayComment implements Serializable {

	private static final long serialVersionUID = 1L;

	protected String class_id;
	protected String babyid;
	protected String content;
	protected String tea_info;
	protected String d_ids;
	protected int dinner;
	protected int water;
	protected int sleep;
	protected int urinate;
	protected int shit;
	protected int tw;
	protected int mood;
	protected long inputtime;

	public DayComment() {
	}

	public DayComment(int dinner, int water, int sleep, int shit, int tw, int mood) {
		this.dinner = dinner;
		this.water = water;
		this.sleep = sleep;
		this.shit = shit;
		this.tw = tw;
		this.mood = mood;
	}

	public void setInputtime(Long inputtime) {
		this.inputtime = inputtime == null ? 0L : inputtime.longValue();
	}

	public String getClass_id() {
		return class_id;
	}

	public void setClass_id(String class_id) {
		this.class_id = class_id;
	}

	public String getBabyid() {
		return babyid;
	}

	public void setBabyid(String babyid) {
		this.babyid = babyid;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getTea_info() {
		return tea_info;
	}

	public void setTea_info(String tea_info) {
		this.tea_info = tea_info;
	}

	public String getD_ids() {
		return d_ids;
	}

	public void setD_ids(String d_ids) {
		this.d_ids = d_ids;
	}

	public int getDinner() {
		return dinner;
	}

	public void setDinner(int dinner) {
		this.dinner = dinner;
	}

	public int getWater() {
		return water;
	}

	public void setWater(int water) {
		this.water = water;
	}

	public int getSleep() {
		return sleep;
	}

	public void setSleep(int sleep) {
		this.sleep = sleep;
	}

	public int getUrinate() {
		return urinate;
	}

	public void setUrinate(int urinate) {
		this.urinate = urinate;
	}

	public int getShit() {
		return shit;
	}

	public void setShit(int shit) {
		this.shit = shit;
	}

	public int getTw() {
		return tw;
	}

	public void setTw(int tw) {
		this.tw = tw;
	}

	public int getMood() {
		return mood;
	}

	public void setMood(int mood) {
		this.mood = mood;
	}

	public long getInputtime() {
		return inputtime;
	}

	public void setInputtime(long inputtime) {
		this.inputtime = inputtime;
	}
}
