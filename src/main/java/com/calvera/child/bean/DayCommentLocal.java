/*
 * Stores a daily care comment on the device. It extends DayComment with extra fields: a
 * comma-wrapped baby id list, baby names, a day key, an update time, a send flag and a local row
 * id. One constructor rebuilds a record from stored values. The other wraps a single DayComment:
 * it takes the day key from that comment's input time and picks the update time according to the
 * send flag.
 */
package com.calvera.child.bean;

import com.calvera.child.util.DateUtil;

import java.io.Serializable;

/**
 *增加本地直接保存读取信息
 */
public class DayCommentLocal extends DayComment implements Serializable {
	private String babyids;
	private String babynames;
	private long   formatTime;
	private long   updatetime;
	private boolean send;
	/**
	 * Starts at -1 until set_id or the full constructor assigns a row id, so -1 marks a record
	 * that has no row id yet.
	 */
	private long _id=-1;
	
	public DayCommentLocal() {}
	/**
	 * Rebuilds a record from stored values; send is not a parameter, so it stays false, and
	 * content is not assigned here.
	 */
	public DayCommentLocal(long _id, String babyids, String class_id, String babynames, 
			String tea_info, int dinner, int water, int sleep, int shit,
			int tw, int mood, long inputtime, long formatTime, long updatetime) {
		super();
		this._id = _id;
		this.babyids = babyids;
		this.class_id = class_id;
		this.babynames = babynames;
		this.tea_info = tea_info;
		this.dinner = dinner;
		this.water = water;
		this.sleep = sleep;
		this.shit = shit;
		this.tw = tw;
		this.mood = mood;
		this.inputtime = inputtime;
		this.formatTime = formatTime;
		this.updatetime = updatetime;
	}

	public DayCommentLocal(DayComment dayComment, boolean send) {
		// The single baby id is wrapped in commas, e.g. babyid 7 becomes ",7,"; babynames is left
		// null for this path.
		this.babyids="," + dayComment.getBabyid() +",";
		this.babynames  =null;
		this.tea_info = dayComment.getTea_info();
		this.dinner   = dayComment.getDinner();
		this.water = dayComment.getWater();
		this.sleep = dayComment.getSleep();
		this.shit  = dayComment.getShit();
		this.tw  = dayComment.getTw();
		this.mood  = dayComment.getMood();
		this.send = send;
		this.inputtime = dayComment.getInputtime();
		// formatTime takes the value DateUtil.truncateToDay returns for the input time, while
		// inputtime keeps the raw value.
		this.formatTime = DateUtil.truncateToDay(dayComment.getInputtime());
		// A sent comment keeps its input time as the update time; an unsent one is stamped with
		// the current clock instead.
		if(this.send)this.updatetime = dayComment.getInputtime();
		else this.updatetime = System.currentTimeMillis();
		this.content  = dayComment.getContent();
		this.class_id = dayComment.getClass_id();
		
	}
	public  long get_id() {
		return _id;
	}
	public  void set_id(long _id) {
		this._id = _id;
	}
	public boolean isSend() {
		return send;
	}
	public void setSend(boolean send) {
		this.send = send;
	}
	public long getFormatTime() {
		return formatTime;
	}
	public void setFormatTime(long formatTime) {
		this.formatTime = formatTime;
	}
	public String getBabynames() {
		return babynames;
	}
	public void setBabynames(String babynames) {
		this.babynames = babynames;
	}
	public String getBabyids() {
		return babyids;
	}
	public void setBabyids(String babyids) {
		this.babyids = babyids;
	}
	public long getUpdatetime() {
		return updatetime;
	}
	public void setUpdatetime(long updatetime) {
		this.updatetime = updatetime;
	}
	@Override
	public String toString() {
		return "DayCommentLocal [babynames=" + babynames + ", babyids="
				+ babyids + ", formatTime=" + formatTime + ", updatetime="
				+ updatetime + ", send=" + send + ", _id=" + _id
				+ ", class_id=" + class_id + ", babyid=" + babyid
				+ ", content=" + content + ", dinner=" + dinner + ", water="
				+ water + ", sleep=" + sleep + ", urinate=" + urinate
				+ ", shit=" + shit + ", tw=" + tw + ", mood=" + mood
				+ ", d_ids=" + d_ids + ", tea_info=" + tea_info
				+ ", inputtime=" + inputtime + "]";
	}
}
