package com.calvera.child.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A post of the baby news ("dynamics"): text, photos (img), voice (music), video (move), flowers and comments.
 */
public class BabyNews implements Serializable, Comparable<BabyNews> {

	private static final long serialVersionUID = 1L;

	private String id;
	private String description;
	private String inputtime;
	private String teaid;
	private String teaname;
	private String teathumb;
	private String img;
	private String music;
	private String timecount;
	private String move;
	private String move_img;
	private String movie_length;
	private String flowerpids;
	private int count;
	private int flowersum;
	private int comment_count;
	private List<Comment> comment;
	private Comment replyComment;
	private boolean click;
	private boolean commentIsOpened;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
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

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public String getMusic() {
		return music;
	}

	public void setMusic(String music) {
		this.music = music;
	}

	public String getTimecount() {
		return timecount;
	}

	public void setTimecount(String timecount) {
		this.timecount = timecount;
	}

	public String getMove() {
		return move;
	}

	public void setMove(String move) {
		this.move = move;
	}

	public String getMove_img() {
		return move_img;
	}

	public void setMove_img(String move_img) {
		this.move_img = move_img;
	}

	public String getMovie_length() {
		return movie_length;
	}

	public void setMovie_length(String movie_length) {
		this.movie_length = movie_length;
	}

	public String getFlowerpids() {
		return flowerpids;
	}

	public void setFlowerpids(String flowerpids) {
		this.flowerpids = flowerpids;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public int getFlowersum() {
		return flowersum;
	}

	public void setFlowersum(int flowersum) {
		this.flowersum = flowersum;
	}

	public int getComment_count() {
		return comment_count;
	}

	public void setComment_count(int comment_count) {
		this.comment_count = comment_count;
	}

	public List<Comment> getComment() {
		return comment;
	}

	public void setComment(List<Comment> comment) {
		this.comment = comment;
	}

	public Comment getReplyComment() {
		return replyComment;
	}

	public void setReplyComment(Comment replyComment) {
		this.replyComment = replyComment;
	}

	public boolean isClick() {
		return click;
	}

	public void setClick(boolean click) {
		this.click = click;
	}

	public boolean isCommentIsOpened() {
		return commentIsOpened;
	}

	public void setCommentIsOpened(boolean commentIsOpened) {
		this.commentIsOpened = commentIsOpened;
	}

	/**
	 * Newest first: a later inputtime (seconds, as the server sends it) sorts earlier, as the
	 * lists show them and page by the last item's inputtime.
	 */
	@Override
	public int compareTo(BabyNews other) {
		String a = inputtime == null ? "" : inputtime;
		String b = other.inputtime == null ? "" : other.inputtime;
		if (a.length() != b.length())
			return b.length() - a.length();
		return b.compareTo(a);
	}
}
