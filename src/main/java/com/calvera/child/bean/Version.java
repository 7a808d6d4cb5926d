/*
 * Holder for a version check result: a numeric teacher version, a download path and a change log
 * text.
 */
package com.calvera.child.bean;

/**
 * 新版本检测
 */
public class Version {
    /**
     * A long, so comparisons with it are numeric rather than text comparisons.
     */
    private long versions_teacher;
    private String path_teacher,versions_log_teacher;
    
	public String getVersions_log_teacher() {
		return versions_log_teacher;
	}
	public void setVersions_log_teacher(String versions_log_teacher) {
		this.versions_log_teacher = versions_log_teacher;
	}
	public long getVersions_teacher() {
		return versions_teacher;
	}
	public void setVersions_teacher(long versions_teacher) {
		this.versions_teacher = versions_teacher;
	}
	public String getPath_teacher() {
		return path_teacher;
	}
	public void setPath_teacher(String path_teacher) {
		this.path_teacher = path_teacher;
	}

}
