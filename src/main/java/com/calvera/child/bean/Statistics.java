package com.calvera.child.bean;

import java.io.Serializable;

/**
 * Sign-ins of a child in a month: title (name), thumb, day_num (days signed in) and day_info (comma list of the days). Sorted by day_num.
 */
public class Statistics implements Comparable<Statistics>, Serializable {

	private static final long serialVersionUID = 1L;

	private String title;
	private String thumb;
	private int day_num;
	private String day_info;

	@Override
	public int compareTo(Statistics another) {
		return day_num < another.day_num ? -1 : (day_num == another.day_num ? 0 : 1);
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

	public int getDay_num() {
		return day_num;
	}

	public void setDay_num(int day_num) {
		this.day_num = day_num;
	}

	public String getDay_info() {
		return day_info;
	}

	public void setDay_info(String day_info) {
		this.day_info = day_info;
	}
}
