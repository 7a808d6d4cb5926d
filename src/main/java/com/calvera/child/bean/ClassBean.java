package com.calvera.child.bean;

import java.io.Serializable;

/**
 * A class of the teacher: id and title.
 */
public class ClassBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private String title;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
