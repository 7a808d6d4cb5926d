/*
 * Serializable holder of six int counters for babies, parents and sign-ins; each counter is read
 * and written only through its own getter and setter.
 */
package com.calvera.child.bean;

import java.io.Serializable;

public class DayInfo implements Serializable {
	
	private int babycount;
	private int parentcount;
	private int derdgeParent;
	/**
	 * sgin_in and sgin_out are independent counters with no link enforced here, and every counter
	 * defaults to 0 until set.
	 */
	private int sgin_in;
	private int sgin_out;
	private int derdgeBaby;
	public int getBabycount() {
		return babycount;
	}
	public void setBabycount(int babycount) {
		this.babycount = babycount;
	}
	public int getParentcount() {
		return parentcount;
	}
	public void setParentcount(int parentcount) {
		this.parentcount = parentcount;
	}
	public int getDerdgeParent() {
		return derdgeParent;
	}
	public void setDerdgeParent(int derdgeParent) {
		this.derdgeParent = derdgeParent;
	}
	public int getSgin_in() {
		return sgin_in;
	}
	public void setSgin_in(int sgin_in) {
		this.sgin_in = sgin_in;
	}
	public int getSgin_out() {
		return sgin_out;
	}
	public void setSgin_out(int sgin_out) {
		this.sgin_out = sgin_out;
	}
	public int getDerdgeBaby() {
		return derdgeBaby;
	}
	public void setDerdgeBaby(int derdgeBaby) {
		this.derdgeBaby = derdgeBaby;
	}
	
}
