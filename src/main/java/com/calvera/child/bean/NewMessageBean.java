/*
 * Serializable holder for a message being composed: an image list, a text description, an
 * addressee string, a recorded sound file and a long that goes with it. The five-argument
 * constructor is the only one declared, so every instance is built with all five values supplied.
 */
package com.calvera.child.bean;

import java.io.File;
import java.io.Serializable;
import java.util.List;

/**
 * 新消息实体类 
 */
public class NewMessageBean implements Serializable{


	private static final long serialVersionUID = 1L;
	
	/**
	 * A raw List, so the element type of the images is decided by callers, not checked here.
	 */
	List imageArr;
	String description;
	String addressee;
	
	File sound;//录音
	
	/**
	 * Set together with the sound file by the constructor or setMusic_long; its unit is not fixed
	 * in this class.
	 */
	long music_long;

	public long getMusic_long() {
		return music_long;
	}
	public void setMusic_long(long music_long) {
		this.music_long = music_long;
	}
	public File getSound() {
		return sound;
	}
	public void setSound(File sound) {
		this.sound = sound;
	}
	public List getImageArr() {
		return imageArr;
	}
	public void setImageArr(List imageArr) {
		this.imageArr = imageArr;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public String getAddressee() {
		return addressee;
	}
	public void setAddressee(String addressee) {
		this.addressee = addressee;
	}
	
	

	@Override
	public String toString() {
		return "NewMessageBean [addressee=" + addressee + ", description=" + description + ", imageArr=" + imageArr
				+ ", music_long=" + music_long + ", sound=" + sound + "]";
	}
	public NewMessageBean(List imageArr, String description,
			String addressee, File sound, long music_long) {
		super();
		this.imageArr = imageArr;
		this.description = description;
		this.addressee = addressee;
		this.sound = sound;
		this.music_long = music_long;
	}
	

}
