package com.calvera.child.bean;

import java.io.Serializable;

/**
 * A nursery notice (JSON keys are the field names).
 */
public class NurserySelfNotification implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private String name;
	private String title;
	private String content;
	private String url;
	private String createtime;
	private String teacherids;
	private String count_comment;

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

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getCreatetime() {
		return createtime;
	}

	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}

	public String getTeacherids() {
		return teacherids;
	}

	public void setTeacherids(String teacherids) {
		this.teacherids = teacherids;
	}

	public String getCount_comment() {
		return count_comment;
	}

	public void setCount_comment(String count_comment) {
		this.count_comment = count_comment;
	}
}
