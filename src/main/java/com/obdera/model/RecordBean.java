/*
 * Mutable holder for five strings, each null until its setter is called. Getters return exactly
 * what was last set, with no checks or conversions.
 */
package com.obdera.model;

/**
 * 版本更新信息
 */
public class RecordBean {

	private String title;
	private String url;
	private String path;
	private String state;
	private String summary;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getSummary() {
		return summary;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}
}
