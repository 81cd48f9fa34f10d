/*
 * Launches the app as a phone's launcher would, against the stub backend, and checks how the start
 * activity ends. Online, it saves the config and programme lists and opens MainActivity. Offline,
 * it opens MainActivity after a delay. With no config, it toasts and finishes. After an old update
 * check, it either offers a newer version or carries on loading. Results are read from private
 * files, toasts, dialogs and the next started activity.
 */
package com.qualaza.radio.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Gallery;

import com.qualaza.radio.R;
import com.qualaza.radio.RadioTestBase;
import com.qualaza.radio.util.PreferenceUtil;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest extends RadioTestBase {

	/** The app's start: the README runs this test. */
	@Test
	public void launchOnlineSavesConfigAndListsThenShowsCategories() throws Exception {
		Activity main = launchToMain();

		// The config file is saved byte for byte as served.
		assertEquals(served("json/conf.json"), saved("config"));
		assertTrue(main instanceof MainActivity);
		Gallery gallery = (Gallery) main.findViewById(R.id.gallery_flow);
		// The sample content gives three categories, one card each.
		assertEquals(3, gallery.getAdapter().getCount());
	}

	@Test
	public void launchOfflineOpensMainAfterTwoSeconds() throws Exception {
		goOffline();
		Activity start = launch();
		// Offline, nothing is started at once.
		assertNull(shadowOf(start).getNextStartedActivity());

		long begin = System.currentTimeMillis();
		waitFor(start::isFinishing);
		// The bound checked is 1500 ms, measured from after launch returns.
		assertTrue(System.currentTimeMillis() - begin >= 1500);
		assertTrue(handOn(start) instanceof MainActivity);
	}

	@Test
	public void launchWithoutConfigToastsAndFinishes() throws Exception {
		// An empty folder makes every request 404, so no config can be fetched.
		serve(temp.newFolder().toPath());
		Activity start = launch();

		waitFor(start::isFinishing);
		assertEquals("初始化失败，请重新启动", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(start).getNextStartedActivity());
	}

	@Test
	public void updateCheckOffersNewerVersionAndDownloads() throws Exception {
		// The update info comes over HTTPS: over HTTP there is none.
		Path http = copySample();
		// Only the HTTP copy loses versionInfo.json, while HTTPS still serves the full sample, so
		// a dialog shows that the check went over HTTPS.
		Files.delete(http.resolve("json/21radio/versionInfo.json"));
		serve(http, SAMPLE);
		// A check four days old is old enough for this launch to check again.
		lastCheckedDaysAgo(4);
		Activity start = launch();

		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("发现新版本", shadowOf(dialog).getTitle().toString());
		assertEquals("新版本\n修复了一些问题", shadowOf(dialog).getMessage().toString());
		// Accepting opens the download URL in a VIEW intent and finishes the start activity.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();

		Intent download = shadowOf(start).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, download.getAction());
		assertEquals("http://app.radio.example/download/radio.apk", download.getDataString());
		assertTrue(start.isFinishing());
	}

	@Test
	public void updateCheckWithoutNewerVersionLoadsConfig() throws Exception {
		Path content = copySample();
		// This test takes version code 1 as not newer, so no dialog appears and the launch goes
		// on.
		Files.write(content.resolve("json/21radio/versionInfo.json"),
				"{\"versionCode\":\"1\",\"downloadUrl\":\"x\",\"description\":\"y\"}"
						.getBytes(StandardCharsets.UTF_8));
		serve(content);
		lastCheckedDaysAgo(4);
		Activity start = launch();

		waitFor(start::isFinishing);
		assertNull(ShadowDialog.getLatestDialog());
		assertTrue(handOn(start) instanceof MainActivity);
		assertEquals(served("json/conf.json"), saved("config"));
	}

	private void lastCheckedDaysAgo(int days) {
		// The long literal keeps days * 86400000 from overflowing int, which would happen from 25
		// days on: 25 * 86400000 is 2160000000, above 2147483647.
		new PreferenceUtil(context).savePreferenceLong(context.getString(R.string.CHECK_UPDATE_KEY),
				System.currentTimeMillis() - days * 86400000L);
	}
}
