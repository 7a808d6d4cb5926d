package com.calvera.child.bean;

/**
 * A parent phone number of a child (JSON keys name, phone).
 */
public class BabyPhoneNum {

	private String name;
	private String phone;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}
}
