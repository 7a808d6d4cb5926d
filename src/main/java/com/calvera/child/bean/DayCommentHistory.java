package com.calvera.child.bean;

import com.calvera.child.util.Sortable;

/**
 * A child in the day-comment history list: id, name, thumb and the time of the last comment (seconds).
 */
public class DayCommentHistory implements Sortable {

	private String id;
	private String name;
	private String thumb;
	private long time;

	@Override
	public String getStringToSort() {
		return name;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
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

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}
}
