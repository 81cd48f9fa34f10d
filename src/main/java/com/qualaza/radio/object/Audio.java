/*
 * Plain holder for one programme: every field is a String set through its setter, and only some
 * fields have getters. JsonHandlerTest shows a parsed list entry filling it, with audiourl read
 * back through getUrl and catname through getAudioName. It is Serializable, as is the AudioList
 * that holds it.
 */
package com.qualaza.radio.object;

import java.io.Serializable;

/**
 * 节目
 */
public class Audio implements Serializable {

	private static final long serialVersionUID = 1L;

	private String url;
	private String audioId;
	private String audioName;
	private String catId;
	private String thumb;
	private String title;
	private String desc;
	/**
	 * Kept as the raw text given. JsonHandlerTest shows an inputtime of "86400" stored unchanged,
	 * not turned into a date.
	 */
	private String audioTime;
	private String shareAudioUrl;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setAudioId(String audioId) {
		this.audioId = audioId;
	}

	public String getAudioName() {
		return audioName;
	}

	public void setAudioName(String audioName) {
		this.audioName = audioName;
	}

	public void setCatId(String catId) {
		this.catId = catId;
	}

	public String getThumb() {
		return thumb;
	}

	public void setThumb(String thumb) {
		this.thumb = thumb;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getAudioTime() {
		return audioTime;
	}

	public void setAudioTime(String audioTime) {
		this.audioTime = audioTime;
	}

	public void setShareAudioUrl(String shareAudioUrl) {
		this.shareAudioUrl = shareAudioUrl;
	}
}
