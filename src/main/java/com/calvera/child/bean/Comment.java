package com.calvera.child.bean;

import java.io.Serializable;

/**
 * A comment or reply on a post (JSON keys are the field names).
 */
public class Comment implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private String dt_id;
	private String type;
	private String info;
	private String from_id;
	private String from_name;
	private int from_impact;
	private String to_name;
	private String to_type;
	private int to_impact;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getDt_id() {
		return dt_id;
	}

	public void setDt_id(String dt_id) {
		this.dt_id = dt_id;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	public String getFrom_id() {
		return from_id;
	}

	public void setFrom_id(String from_id) {
		this.from_id = from_id;
	}

	public String getFrom_name() {
		return from_name;
	}

	public void setFrom_name(String from_name) {
		this.from_name = from_name;
	}

	public int getFrom_impact() {
		return from_impact;
	}

	public void setFrom_impact(int from_impact) {
		this.from_impact = from_impact;
	}

	public String getTo_name() {
		return to_name;
	}

	public void setTo_name(String to_name) {
		this.to_name = to_name;
	}

	public String getTo_type() {
		return to_type;
	}

	public void setTo_type(String to_type) {
		this.to_type = to_type;
	}

	public int getTo_impact() {
		return to_impact;
	}

	public void setTo_impact(int to_impact) {
		this.to_impact = to_impact;
	}
}
