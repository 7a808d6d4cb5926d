package com.calvera.child.bean;

import java.io.Serializable;

/**
 * A teacher in the contacts, with the group it is listed in. Equal by id; sorted by group, so the
 * rows of one group stand together under its header.
 */
public class TeacherContacts implements Serializable, Comparable<TeacherContacts> {

	private static final long serialVersionUID = 1L;

	private String id;
	private String title;
	private String tel;
	private String thumb;
	private String group_name;
	private long group_id;

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (!(o instanceof TeacherContacts)) {
			return false;
		}
		String otherId = ((TeacherContacts) o).id;
		return id == null ? otherId == null : id.equals(otherId);
	}

	@Override
	public int compareTo(TeacherContacts o) {
		return group_id < o.group_id ? -1 : (group_id == o.group_id ? 0 : 1);
	}

	@Override
	public int hashCode() {
		return id == null ? 0 : id.hashCode();
	}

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

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public String getThumb() {
		return thumb;
	}

	public void setThumb(String thumb) {
		this.thumb = thumb;
	}

	public String getGroup_name() {
		return group_name;
	}

	public void setGroup_name(String group_name) {
		this.group_name = group_name;
	}

	public long getGroup_id() {
		return group_id;
	}

	public void setGroup_id(long group_id) {
		this.group_id = group_id;
	}
}
