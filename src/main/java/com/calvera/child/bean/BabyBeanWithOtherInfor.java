package com.calvera.child.bean;

/**
 * A child with its sign-in state of the day: signed in (sign) and signed out (logout).
 */
public class BabyBeanWithOtherInfor extends BabyBean {

	private boolean sign;
	private boolean logout;

	public boolean isSign() {
		return sign;
	}

	public void setSign(boolean sign) {
		this.sign = sign;
	}

	public boolean isLogout() {
		return logout;
	}

	public void setLogout(boolean logout) {
		this.logout = logout;
	}
}
