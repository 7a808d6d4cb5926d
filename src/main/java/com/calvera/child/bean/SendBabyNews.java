/*
 * Serializable outgoing news post. It holds text, media paths, target ids and send bookkeeping:
 * status, startId, mode and a local _id. Most members are plain accessors. setMove is different:
 * setting a video path also makes a mini thumbnail, saves it under AppStorage.videoDir with a file
 * name taken from the MD5 of the path, and stores that file's absolute path in move_img. A later
 * setMove_img call replaces that thumbnail path.
 */
package com.calvera.child.bean;

import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;

import com.calvera.child.api.AppStorage;
import com.calvera.child.util.ImageUtils;
import com.calvera.child.util.Md5Util;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;

public class SendBabyNews implements Serializable{
	/**
	 * A fixed serialVersionUID keeps serialized copies readable across builds as long as the
	 * fields stay compatible.
	 */
	private static final long serialVersionUID = -3876457814986004070L;
	/**
	 * Every one of these is a String, inputtime included, so no date or number parsing happens in
	 * this class.
	 */
	private String description,inputtime,teaid,music,teaname,teathumb,move_img,move,parids,babyNames,babyIds,checkedIds;
	/**
	 * A raw ArrayList, so the type of each image entry is up to callers.
	 */
	private ArrayList imgs;
	private int timecount,movie_length,status,startId,checkedSize,mode;
	/**
	 * Defaults to 0 until set_id is called.
	 */
	private long _id;
	
	

	public String getCheckedIds() {
		return checkedIds;
	}
	public void setCheckedIds(String checkedIds) {
		this.checkedIds = checkedIds;
	}
	public int getMode() {
		return mode;
	}
	public void setMode(int mode) {
		this.mode = mode;
	}
	public int getCheckedSize() {
		return checkedSize;
	}
	public void setCheckedSize(int checkedSize) {
		this.checkedSize = checkedSize;
	}
	public long get_id() {
		return _id;
	}
	public void set_id(long _id) {
		this._id = _id;
	}
	public int getStartId() {
		return startId;
	}
	public void setStartId(int startId) {
		this.startId = startId;
	}
	public String getBabyNames() {
		return babyNames;
	}
	public void setBabyNames(String babyNames) {
		this.babyNames = babyNames;
	}
	public String getBabyIds() {
		return babyIds;
	}
	public void setBabyIds(String babyIds) {
		this.babyIds = babyIds;
	}
	public String getParids() {
		return parids;
	}
	public void setParids(String parids) {
		this.parids = parids;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public String getInputtime() {
		return inputtime;
	}
	public void setInputtime(String inputtime) {
		this.inputtime = inputtime;
	}
	public String getTeaid() {
		return teaid;
	}
	public void setTeaid(String teaid) {
		this.teaid = teaid;
	}
	public ArrayList getImgs() {
		return imgs;
	}
	public void setImgs(ArrayList imgs) {
		this.imgs = imgs;
	}
	public String getMusic() {
		return music;
	}
	public void setMusic(String music) {
		this.music = music;
	}
	public int getTimecount() {
		return timecount;
	}
	public void setTimecount(int timecount) {
		this.timecount = timecount;
	}
	public String getTeaname() {
		return teaname;
	}
	public void setTeaname(String teaname) {
		this.teaname = teaname;
	}
	public String getTeathumb() {
		return teathumb;
	}
	public void setTeathumb(String teathumb) {
		this.teathumb = teathumb;
	}
	
	public String getMove() {
		return move;
	}
	public void setMove(String move) {
		this.move = move;
		// A null path skips thumbnail work and leaves move_img as it was.
		if (move != null) {
			// createVideoThumbnail returns null for a video it cannot decode; then no file is
			// written and move_img is unchanged.
			Bitmap bm = ThumbnailUtils.createVideoThumbnail(move, MediaStore.Video.Thumbnails.MINI_KIND);
			if (bm != null) {
				// The file name is the MD5 of the video path, so the same path always maps to the
				// same thumbnail file.
				File imgFile = new File(AppStorage.videoDir, Md5Util.md5(move));
				ImageUtils.saveBitmap(bm, imgFile);
				// The decode and file write above run on whichever thread calls setMove.
				this.setMove_img(imgFile.getAbsolutePath());
			}
		}
	}
	public String getMove_img() {
		return move_img;
	}
	public void setMove_img(String move_img) {
		this.move_img = move_img;
	}
	public int getMovie_length() {
		return movie_length;
	}
	public void setMovie_length(int movie_length) {
		this.movie_length = movie_length;
	}
	
	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	@Override
	public String toString() {
		return "SendBabyNews [description=" + description + ", inputtime=" + inputtime + ", teaid=" + teaid + ", imgs=" + imgs + ", music=" + music + ", timecount=" + timecount + ", teaname=" + teaname
				+ ", teathumb=" + teathumb + ", move=" + move + ", move_img=" + move_img + ", movie_length=" + movie_length + ", status=" + status + ", babyNames=" + babyNames + ", babyIds=" + babyIds
				+ ", parids=" + parids + ", startId=" + startId + ", _id=" + _id + ", checkedSize=" + checkedSize + ", mode=" + mode + ", checkedIds=" + checkedIds + "]";
	}
}
