package com.calvera.child.bean;

import com.calvera.child.util.Sortable;
import java.io.Serializable;

/**
 * A child of a class: id, name, thumbnail URL and the id of its class. Sorted by name.
 */
public class BabyBean implements Sortable, Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private String name;
	private String thumb;
	private String classID;

	public BabyBean() {
	}

	public BabyBean(String name, String id) {
		this.name = name;
		this.id = id;
	}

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

	public String getClassID() {
		return classID;
	}

	public void setClassID(String classID) {
		this.classID = classID;
	}
}
