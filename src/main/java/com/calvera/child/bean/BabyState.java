package com.calvera.child.bean;

import java.util.Arrays;

/**
 * The day state of a child as six option indexes (0 dinner, 1 water, 2 sleep, 3 shit, 4 tw,
 * 5 mood), the teacher's text and whether it was sent (send 1).
 */
public class BabyState {

	private String babyID;
	private int send;
	private final int[] state = new int[6];
	private String tea_info;

	public BabyState() {
	}

	public BabyState(int dinner, int water, int sleep, int shit, int tw, int mood) {
		state[0] = dinner;
		state[1] = water;
		state[2] = sleep;
		state[3] = shit;
		state[4] = tw;
		state[5] = mood;
	}

	public String getBabyID() {
		return babyID;
	}

	public void setBabyID(String babyID) {
		this.babyID = babyID;
	}

	public int getSend() {
		return send;
	}

	public boolean isSend() {
		return send == 1;
	}

	public void setSend(int send) {
		this.send = send;
	}

	public int getState(int index) {
		return state[index];
	}

	public void setState(int index, int value) {
		state[index] = value;
	}

	public String getTea_info() {
		return tea_info;
	}

	public void setTea_info(String tea_info) {
		this.tea_info = tea_info;
	}

	@Override
	public String toString() {
		return "BabyState [babyID=" + babyID + ", send=" + send + ", state="
				+ Arrays.toString(state) + ", tea_info=" + tea_info + "]";
	}
}
