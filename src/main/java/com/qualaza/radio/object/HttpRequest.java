/*
 * Every field is set once in the constructor and only read afterwards, so one instance describes
 * one request from start to finish. The Context is what reaches the app's private files for
 * saveFileName.
 */
package com.qualaza.radio.object;

import android.content.Context;
import android.os.Handler;

import java.util.Map;

/**
 * 一次http请求的参数：请求完成后结果存入私有文件saveFileName，并以what通知handler
 */
public class HttpRequest {

	private Context context;
	private Handler handler;
	/**
	 * This is the message code posted to handler, so one Handler can tell several requests apart.
	 */
	private int what;
	private String url;
	private Map<String, String> params;
	private String requestMethod;
	private String saveFileName;

	public HttpRequest(Context context, Handler handler, int what, String url,
			Map<String, String> params, String requestMethod,
			String saveFileName) {
		this.context = context;
		this.handler = handler;
		this.what = what;
		this.url = url;
		this.params = params;
		this.requestMethod = requestMethod;
		this.saveFileName = saveFileName;
	}

	public Context getContext() {
		return context;
	}

	public Handler getHandler() {
		return handler;
	}

	public int getWhat() {
		return what;
	}

	public String getUrl() {
		return url;
	}

	public Map<String, String> getParams() {
		return params;
	}

	public String getRequestMethod() {
		return requestMethod;
	}

	public String getSaveFileName() {
		return saveFileName;
	}
}
