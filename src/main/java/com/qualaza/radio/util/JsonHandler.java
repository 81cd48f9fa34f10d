/*
 * Turns server JSON text into maps and model objects. string2Json first removes escaped slashes
 * and raw control characters; getVersionInfo and getCategoryList parse the cleaned text, while
 * getAudiolist parses its input as given. Each parser returns null for null or empty input. On a
 * JSONException the stack trace is printed and whatever was built so far is returned, so a map or
 * list may be partial. StrToDate turns a seconds timestamp into a date string.
 */
package com.qualaza.radio.util;

import android.annotation.SuppressLint;

import com.qualaza.radio.object.Audio;
import com.qualaza.radio.object.AudioList;
import com.qualaza.radio.object.Category;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Silences the lint warning for a SimpleDateFormat built without an explicit Locale, as in
 * StrToDate.
 */
@SuppressLint("SimpleDateFormat")
public class JsonHandler {

	// 广告url
	public static String startAdUrl;

	/**
	 * 
	 * 过滤json中多余的字符
	 * 
	 * @param json
	 * @return
	 */
	public static String string2Json(String json) {
		// Drops the backslash of each escaped slash, e.g. \/ becomes /, and strips control
		// characters before parsing. Other escapes are left for the parser.
		json = json.replace("\\/", "/");
		// Raw control characters are invalid inside JSON strings and only whitespace outside them,
		// so removing them changes no values. Escaped forms such as backslash followed by n are
		// two separate characters and are left alone.
		json = json.replace("\b", "");
		json = json.replace("\f", "");
		json = json.replace("\n", "");
		json = json.replace("\r", "");
		json = json.replace("\t", "");
		return json;
	}

	/**
	 * 
	 * 获取版本更新信息
	 * 
	 * @param json
	 * @return
	 */
	public static Map<String, String> getVersionInfo(String json) {
		// If a key is missing, getString throws after the map exists, so the map returned holds
		// only the keys put before that one.
		Map<String, String> versionInfo = null;
		if (json != null && json.length() > 0) {
			json = string2Json(json);
			try {
				JSONObject jsonObject = new JSONObject(json);
				versionInfo = new HashMap<String, String>();
				versionInfo.put("versionCode",
						jsonObject.getString("versionCode"));
				versionInfo.put("downloadUrl",
						jsonObject.getString("downloadUrl"));
				versionInfo
						.put("description", jsonObject.getString("description"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return versionInfo;
	}

	/**
	 * 
	 * 获取分类列表信息
	 * 
	 * @param catlist
	 * @param dpi
	 *            未使用，封面固定取1280_Android
	 * @return
	 */
	public static List<Category> getCategoryList(String catlist, int dpi) {
		List<Category> categories = null;
		if (catlist != null && catlist.length() > 0) {
			// The dpi argument is ignored; every cover is read under this one fixed key.
			String width = "1280_Android";
			categories = new ArrayList<Category>();
			catlist = string2Json(catlist);
			try {
				JSONArray jsonArray = new JSONArray(catlist);
				for (int i = 0; i < jsonArray.length(); i++) {
					Category category = new Category();
					JSONObject categoryObject = (JSONObject) jsonArray.opt(i);

					// 解析栏目接口地址，从中取出栏目id
					String apiUrl = categoryObject.getString("api");
					if (apiUrl != null) {
						// Takes everything after the first '=' as the id, so "x?id=631" gives 631.
						// A URL without '=', or ending with it, leaves the id unset. A non-numeric
						// tail such as "5&y=1" makes parseInt throw NumberFormatException, which
						// is not a JSONException and leaves this method.
						if (apiUrl.indexOf("=") != -1
								&& !apiUrl.endsWith("=")) {
							int catid = Integer.parseInt(apiUrl
									.substring(apiUrl.indexOf("=") + 1));
							category.setId(catid);
						}
					}
					category.setAudioListUrl(apiUrl);

					// 解析封面信息
					String cover = categoryObject.getString("cover");
					// The cover field holds a nested object that is read as a string and parsed
					// again. A missing size key throws and ends the loop.
					JSONObject coverJson = new JSONObject(cover);
					String coverURL = coverJson.getString(width);
					category.setCover(coverURL);

					// 解析名字
					String name = categoryObject.getString("name");
					category.setName(name);

					// 解析子栏目
					String child = categoryObject.getString("child");
					if (child != null && child.length() > 0) {
						// A comma-separated id list, so "3,7" becomes {3, 7}. An empty string
						// leaves the child ids unset, and spaces as in "3, 7" make parseInt throw.
						String[] childStr = child.split(",");
						int length = childStr.length;
						if (length > 0) {
							int[] childInt = new int[length];
							for (int j = 0; j < length; j++) {
								childInt[j] = Integer.parseInt(childStr[j]);
							}
							category.setChildIds(childInt);
						}
					}
					// A category is added only after all of its fields parse. A JSONException ends
					// the loop, and the categories parsed before it are returned.
					categories.add(category);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return categories;
	}

	/**
	 * 
	 * 获取音频信息
	 * 
	 * @param audiolist
	 * @return
	 */
	public static List<AudioList> getAudiolist(String audiolist) {
		List<AudioList> totalAudioList = null;
		if (audiolist != null && audiolist.length() > 0) {
			try {
				// Expects an object whose "list" field holds an array of arrays; each inner array
				// becomes one AudioList.
				JSONObject listObject = new JSONObject(audiolist);
				String list = listObject.getString("list");
				JSONArray listArray = new JSONArray(list);
				totalAudioList = new ArrayList<AudioList>();
				for (int i = 0; i < listArray.length(); i++) {
					AudioList audiolistChild = new AudioList();
					JSONArray jsonArray = listArray.getJSONArray(i);
					// An empty inner array yields an AudioList whose list is null, not empty.
					List<Audio> audioList = null;
					if (jsonArray.length() > 0) {
						audioList = new ArrayList<Audio>();
						for (int j = 0; j < jsonArray.length(); j++) {
							Audio audio = new Audio();
							JSONObject audioObject = (JSONObject) jsonArray
									.opt(j);

							// 获取url
							String url = audioObject.getString("audiourl");
							// 获取栏目id
							String catid = audioObject.getString("catid");
							// 获取音频id
							String id = audioObject.getString("id");
							// 获取音频分类
							String catname = audioObject.getString("catname");
							// 获取音频封面
							String thumb = audioObject.getString("thumb");
							// 获取音频标题
							String title = audioObject.getString("title");
							// 获取音频描述
							String description = audioObject
									.getString("description");
							// 获取音频时间
							String inputtime = audioObject
									.getString("inputtime");
							// 获取分享的音频Url
							String shareAudioUrl = audioObject
									.getString("weburl");

							audio.setUrl(url);
							audio.setAudioId(id);
							// The audio name comes from the catname field, not from title.
							audio.setAudioName(catname);
							audio.setCatId(catid);
							audio.setThumb(thumb);
							audio.setTitle(title);
							audio.setDesc(description);
							audio.setAudioTime(inputtime);
							audio.setShareAudioUrl(shareAudioUrl);
							audioList.add(audio);
						}
					}
					audiolistChild.setList(audioList);
					totalAudioList.add(audiolistChild);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return totalAudioList;
	}

	/**
	 * 
	 * 时间转换成yyyy-MM-dd格式
	 * 
	 * @param timeString
	 * @return
	 */
	public static String StrToDate(long timeString) {
		// The input is seconds since the epoch, multiplied into milliseconds. For example 86400
		// gives 1970-01-02 in UTC, but the device's default time zone is used, so zones behind UTC
		// print 1970-01-01.
		Date date = new Date(timeString * 1000);
		// A new formatter on each call means no SimpleDateFormat instance is shared between
		// threads.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		String dateStr = sdf.format(date);
		return dateStr;
	}

}
