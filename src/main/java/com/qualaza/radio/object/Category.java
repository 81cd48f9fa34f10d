/*
 * Holds one category as JsonHandler reads it: its id, list URL, cover URL, name and child ids.
 */
package com.qualaza.radio.object;

/**
 * 分类
 */
public class Category {

	/**
	 * This is 0 when the api URL has no number after '='.
	 */
	private int id;
	private String audioListUrl;
	private String cover;
	private String name;
	/**
	 * This is null when child is empty; a child of "3,5" gives {3, 5}.
	 */
	private int[] childIds;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getAudioListUrl() {
		return audioListUrl;
	}

	public void setAudioListUrl(String audioListUrl) {
		this.audioListUrl = audioListUrl;
	}

	public String getCover() {
		return cover;
	}

	public void setCover(String cover) {
		this.cover = cover;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setChildIds(int[] childIds) {
		this.childIds = childIds;
	}
}
