package com.calvera.child.bean;

/**
 * A parent of a child: parid, name, phone.
 */
public class Parent {

	private String parid;
	private String name;
	private String phone;

	@Override
	public String toString() {
		return "Parent [parid=" + parid + ", name=" + name + ", phone=" + phone + "]";
	}

	public String getParid() {
		return parid;
	}

	public void setParid(String parid) {
		this.parid = parid;
	}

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
