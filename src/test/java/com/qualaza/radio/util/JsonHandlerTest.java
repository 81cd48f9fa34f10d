/*
 * Feeds JsonHandler hand-written JSON and checks how it reads categories, programme lists and
 * version info. The cases include empty input and missing values, which give 0 or null. A further
 * case turns a time in seconds into a date.
 */
package com.qualaza.radio.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.qualaza.radio.object.AudioList;
import com.qualaza.radio.object.Category;

import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class JsonHandlerTest {

	@Test
	public void categoryIdComesAfterTheEqualsSignChildIdsAndCoverAreRead() {
		List<Category> categories = JsonHandler.getCategoryList("["
				+ "{\"api\":\"http://h/category?id=631\",\"cover\":{\"1280_Android\":\"http://h/c.png\",\"720\":\"x\"},"
				+ "\"name\":\"a\",\"child\":\"3,5\"},"
				+ "{\"api\":\"http://h/programme?catid=\",\"cover\":{\"1280_Android\":\"y\"},\"name\":\"b\",\"child\":\"\"},"
				+ "{\"api\":\"http://h/list\",\"cover\":{\"1280_Android\":\"z\"},\"name\":\"c\",\"child\":\"\"}]", 480);

		// The id is the number after '=' in api, here 631.
		assertEquals(631, categories.get(0).getId());
		assertEquals("http://h/category?id=631", categories.get(0).getAudioListUrl());
		assertEquals("http://h/c.png", categories.get(0).getCover());
		// A child of "3,5" becomes {3, 5}; it is read by reflection because Category has no getter
		// for it.
		assertArrayEquals(new int[] { 3, 5 }, (int[]) ReflectionHelpers.getField(categories.get(0), "childIds"));
		// An empty value after '=' gives id 0, and an empty child leaves childIds null.
		assertEquals(0, categories.get(1).getId());
		assertNull(ReflectionHelpers.getField(categories.get(1), "childIds"));
		// An api URL with no '=' also gives id 0.
		assertEquals(0, categories.get(2).getId());
	}

	@Test
	public void audioListReadsEachInnerArrayAndAnEmptyOneGivesANullList() {
		List<AudioList> lists = JsonHandler.getAudiolist("{\"list\":[[{\"audiourl\":\"u\",\"catid\":\"1\","
				+ "\"id\":\"2\",\"catname\":\"n\",\"thumb\":\"t\",\"title\":\"ti\",\"description\":\"d\","
				+ "\"inputtime\":\"86400\",\"weburl\":\"w\"}],[]]}");

		// Two inner arrays give two lists, and the empty second one has a null list, not an empty
		// one.
		assertEquals(2, lists.size());
		assertEquals("u", lists.get(0).getList().get(0).getUrl());
		assertEquals("n", lists.get(0).getList().get(0).getAudioName());
		assertEquals("86400", lists.get(0).getList().get(0).getAudioTime());
		assertNull(lists.get(1).getList());
		// Empty input gives null rather than an empty list.
		assertNull(JsonHandler.getAudiolist(""));
	}

	@Test
	public void versionInfoIsReadAndEmptyInputGivesNull() {
		Map<String, String> info = JsonHandler.getVersionInfo(
				"{\"versionCode\":3,\"downloadUrl\":\"http:\\/\\/h\\/a.apk\",\"description\":\"\\\"新\\\" \\u7248\"}");

		assertEquals("3", info.get("versionCode"));
		assertEquals("http://h/a.apk", info.get("downloadUrl"));
		assertEquals("\"新\" 版", info.get("description"));
		assertNull(JsonHandler.getVersionInfo(""));
	}

	@Test
	public void strToDateReadsSeconds() {
		TimeZone zone = TimeZone.getDefault();
		// With UTC as the default zone, 86400 s after the epoch falls on 1970-01-02 on any
		// machine; the finally block puts the old zone back for other tests.
		TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
		try {
			assertEquals("1970-01-02", JsonHandler.StrToDate(86400));
		} finally {
			TimeZone.setDefault(zone);
		}
	}
}
