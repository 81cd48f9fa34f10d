/*
 * Serializable holder for a list of AudioList entries, letting the whole list travel or be stored
 * as a single object.
 */
package com.qualaza.radio.object;

import java.io.Serializable;
import java.util.List;

/**
 * 专区列表
 */
public class AudioCategoryList implements Serializable{

	private static final long serialVersionUID = 1L;
	
	private List<AudioList> list;

	public AudioCategoryList(List<AudioList> list) {
		super();
		this.list = list;
	}

	public List<AudioList> getList() {
		return list;
	}

	public void setList(List<AudioList> list) {
		this.list = list;
	}
}
