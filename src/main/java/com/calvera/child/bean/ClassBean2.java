package com.calvera.child.bean;

/**
 * A lesson of the weekly timetable: day (0 Monday), time and content, the half of the day
 * (bTime) and its id on the server. mode: 0 saved, 1 and 2 being edited.
 */
public class ClassBean2 {

	public Object classID;
	public int day;
	public String content;
	public String time;
	public String bTime;
	public int mode;

	public ClassBean2() {
	}

	public ClassBean2(String content, String time, int mode, int day) {
		this.content = content;
		this.time = time;
		this.mode = mode;
		this.day = day;
	}
}
