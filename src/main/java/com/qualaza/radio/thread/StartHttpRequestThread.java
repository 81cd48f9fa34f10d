/*
 * Starts each HttpRequest on a new thread through HttpRunnable and returns at once without waiting
 * for the result.
 */
package com.qualaza.radio.thread;

import com.qualaza.radio.object.HttpRequest;

/**
 * 启动请求相关的类
 */
public class StartHttpRequestThread {

	/**
	 * 启动线程
	 */
	public static void startThread(HttpRequest httpRequest) {
		HttpRunnable httpRunnable = new HttpRunnable(httpRequest);
		Thread thread = new Thread(httpRunnable);
		thread.start();
	}
}
