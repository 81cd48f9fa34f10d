/*
 * Wraps one programme list. JsonHandlerTest shows that an empty JSON array gives a null list, not
 * an empty one.
 */
package com.qualaza.radio.object;

import java.io.Serializable;
import java.util.List;

/**
 * 节目列表
 */
public class AudioList implements Serializable {

	private static final long serialVersionUID = 1L;

	private List<Audio> list;

	public List<Audio> getList() {
		return list;
	}

	public void setList(List<Audio> list) {
		this.list = list;
	}
}
