/*
 * Performs one HTTP request described by an HttpRequest on whatever thread runs it. The
 * constructor copies the request's fields, and run fetches the URL through WebUtil with 30-second
 * timeouts, saves the response text under saveFileName, then posts it as msg.obj with the
 * request's what code.
 */
package com.qualaza.radio.thread;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.qualaza.radio.object.HttpRequest;
import com.qualaza.radio.util.FileIOUtil;

import java.util.Map;

import org.twentyfirstsq.sdk.network.WebUtil;

/**
 * 封装进行http请求的线程类
 */
public class HttpRunnable implements Runnable {

	private Context context;
	private String url;
	private Map<String, String> params;
	private String requestMethod;
	private Handler handler;
	private int what;
	private String saveFileName;

	public HttpRunnable(HttpRequest httpRequest) {
		this.context = httpRequest.getContext();
		this.url = httpRequest.getUrl();
		this.params = httpRequest.getParams();
		this.requestMethod = httpRequest.getRequestMethod();
		this.handler = httpRequest.getHandler();
		this.what = httpRequest.getWhat();
		this.saveFileName = httpRequest.getSaveFileName();
	}

	@Override
	public void run() {
		String requestResult = WebUtil.getContentFromUrl(context, url, params,
				requestMethod, null, 30 * 1000, 30 * 1000);
		// Saving comes before sending, so the file is written by the time the handler sees the
		// result.
		FileIOUtil.saveFile(context, saveFileName, requestResult);
		Message msg = new Message();
		msg.what = what;
		msg.obj = requestResult;
		handler.sendMessage(msg);
	}
}
