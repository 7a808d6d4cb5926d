/*
 * Holder for the values a login returns. It keeps picture fields, the teacher name, a user id, a
 * message count, a school name, a token, video account fields, a boss flag and a class list. Every
 * scalar field is a String, msgCount and is_boos included, so callers convert them themselves.
 */
package com.calvera.child.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 *对应登录返回实体类
 */
public class TeacherBean {
	
	private String logo; //头像
	private String teacherHeadURL;//老师头像
	private String teacherName;
	private String userid;
	private String msgCount;
	private String companyname;//园所名
	private String token;
	/**
	 * video_user and video_pass are stored and returned as given, with no encoding in this class.
	 */
	private String video_user;//视频用户名密码
	private String video_pass;
	private String is_boos;
	
	/**
	 * Starts as an empty raw ArrayList, so getClassList returns non-null unless setClassList has
	 * been given null.
	 */
	private List  classList = new ArrayList();

	public String getIs_boos() {
		return is_boos;
	}
	public void setIs_boos(String is_boos) {
		this.is_boos = is_boos;
	}
	public String getVideo_user() {
		return video_user;
	}
	public void setVideo_user(String video_user) {
		this.video_user = video_user;
	}
	public String getVideo_pass() {
		return video_pass;
	}
	public void setVideo_pass(String video_pass) {
		this.video_pass = video_pass;
	}
	public String getLogo() {
		return logo;
	}
	public void setLogo(String logo) {
		this.logo = logo;
	}
	public String getTeacherHeadURL() {
		return teacherHeadURL;
	}
	public void setTeacherHeadURL(String teacherHeadURL) {
		this.teacherHeadURL = teacherHeadURL;
	}
	public String getTeacherName() {
		return teacherName;
	}
	public void setTeacherName(String teacherName) {
		this.teacherName = teacherName;
	}
	public String getUserid() {
		return userid;
	}
	public void setUserid(String userid) {
		this.userid = userid;
	}
	public String getMsgCount() {
		return msgCount;
	}
	public void setMsgCount(String msgCount) {
		this.msgCount = msgCount;
	}
	
	public String getCompanyname() {
		return companyname;
	}
	public void setCompanyname(String companyname) {
		this.companyname = companyname;
	}
	public List getClassList() {
		return classList;
	}
	public void setClassList(List classList) {
		this.classList = classList;
	}
	
	public String getToken() {
		return token;
	}
	public void setToken(String token) {
		this.token = token;
	}
	
	

}
