/*
 * Draft message record: image paths, the text, a sound file path and a sound length, each with a
 * getter and setter.
 */
package com.calvera.child.bean;

/**
 * 
 * 草稿箱
 */

public class SavedMsgBean {
	/**
	 * A single String rather than a list, so several paths all share this one value.
	 */
	String imgPaths;
	String txt;
	String soundPath;
	
	long soundLong;

	public String getImgPaths() {
		return imgPaths;
	}

	public void setImgPaths(String imgPaths) {
		this.imgPaths = imgPaths;
	}

	public String getTxt() {
		return txt;
	}

	public void setTxt(String txt) {
		this.txt = txt;
	}

	public String getSoundPath() {
		return soundPath;
	}

	public void setSoundPath(String soundPath) {
		this.soundPath = soundPath;
	}

	public long getSoundLong() {
		return soundLong;
	}

	public void setSoundLong(long soundLong) {
		this.soundLong = soundLong;
	}

	@Override
	public String toString() {
		return "SavedMsgBean [imgPaths=" + imgPaths + ", txt=" + txt
				+ ", soundPath=" + soundPath + ", soundLong=" + soundLong + "]";
	}
	
	
}
