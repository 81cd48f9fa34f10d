/*
 * Central constants shared by the utility classes: external storage folders, local file names, the
 * preference file name and server endpoints. SDCARD_IS_EXIST and the path strings are computed
 * once, when the class is first loaded, so a card mounted or removed later is not reflected. Every
 * folder path sits under APP_PATH and ends with a separator, so callers can append a file name
 * directly.
 */
package com.qualaza.radio.util;

import android.os.Environment;

import java.io.File;

public class Configuration {

	/**
	 * Only the exact mounted state counts; a read-only or unmounted card compares unequal and
	 * gives false.
	 */
	public static final boolean SDCARD_IS_EXIST = Environment
			.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);

	public static final String APP_PATH = Environment
			.getExternalStorageDirectory() + File.separator + "21Radio"
			+ File.separator;

	public static final String PHOTO_PATH = APP_PATH + "photo" + File.separator;

	public static final String AUDIO_SNAPSHOT_PATH = APP_PATH + "snapshot"
			+ File.separator;

	public static final String AUDIO_DOWNLOAD_PATH = APP_PATH + "download"
			+ File.separator;

	/**
	 * Ends with a separator because FileIOUtil.createAppPath creates it with mkdir, as a directory
	 * inside APP_PATH.
	 */
	public static final String NOMEDIA = APP_PATH + ".nomedia" + File.separator;

	public static final String CAT_FILE_NAME = "categoryData";
	public static final String CONFIG_FILE_NAME = "config";

	public static final String ORDER_NAME = "_order"; // 顺序字段名

	public static final String WX_APPID = "YOUR_WX_APPID";// 微信的appId

	public static final String CONFIG_URL = "http://app.radio.example/21radio_v4/json/conf.json";// 安卓客户端配置信息

	public static final String CATEGORY_INFO_URL = "http://app.radio.example/21radio_v4/category?id=631";// 分类信息

	/**
	 * Ends with the query key, so a category id can be appended as is.
	 */
	public static final String LOADMORE_AUDIO_URL = "http://app.radio.example/21radio_v4/programme?catid=";// 加载更多音频信息

	public static final String SHARE_LAOD_URL = "https://play.google.com/store/apps/details?id=com.qualaza.radio";// 分享下载地址

	public static final String APP_PREF = "21RadioPreference";// 配置信息存储

	public static final String MORE_APPLICATION = "http://app.radio.example/download/html/moreapp_21radio_android.html";// 更多应用

	public static final String CHECK_FOR_UPDATE_URL = "https://app.radio.example/json/21radio/versionInfo.json";// 检测更新url

}
