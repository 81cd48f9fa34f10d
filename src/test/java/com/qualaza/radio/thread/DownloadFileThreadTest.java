/*
 * Runs DownloadFileThread against the stub backend and records each message it posts to a
 * main-looper Handler. The thread is started and joined, then the looper is idled, so every report
 * is delivered before the assertions read them in order. One test checks the saved file, its
 * progress reports and then the offline case. The other checks that a missing file or a body of
 * unknown length gives a single error report.
 */
package com.qualaza.radio.thread;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.qualaza.radio.RadioTestBase;
import com.qualaza.radio.util.Configuration;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DownloadFileThreadTest extends RadioTestBase {

	/**
	 * Holds one {what, arg1, arg2} per message, in arrival order.
	 */
	private final List<int[]> reports = new ArrayList<>();
	private final Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			reports.add(new int[] { msg.what, msg.arg1, msg.arg2 });
		}
	};

	@Test
	public void downloadSavesTheFileOnTheCardAndReportsOrSaysOffline() throws Exception {
		// The card is in before Configuration first reads its state.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		byte[] served = Files.readAllBytes(SAMPLE.resolve("audio/1.wav"));

		download();
		// The first report has what 0, with the total byte count in arg1.
		assertArrayEquals(new int[] { 0, served.length, 0 }, reports.get(0));
		// The last report has what 2, the byte count, and 100 in arg2.
		assertArrayEquals(new int[] { 2, served.length, 100 }, reports.get(reports.size() - 1));
		// The bytes land under Configuration.AUDIO_DOWNLOAD_PATH, with the URL's file name.
		assertArrayEquals(served, Files.readAllBytes(Paths.get(Configuration.AUDIO_DOWNLOAD_PATH, "1.wav")));

		reports.clear();
		// Offline, the thread reports once, with what -2, and nothing else.
		goOffline();
		download();
		assertEquals(1, reports.size());
		assertEquals(-2, reports.get(0)[0]);
	}

	@Test
	public void downloadReportsAFailedRequestOrAnUnknownSizeAsAnError() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// An empty file is served chunked, with no Content-Length.
		Path content = copySample();
		Files.write(content.resolve("audio/empty.wav"), new byte[0]);
		serve(content);

		// The stub answers none.wav with a 404 and empty.wav with a 200 and no length; each gives
		// one report with what -1.
		for (String name : new String[] { "none.wav", "empty.wav" }) {
			reports.clear();
			download(name);
			assertEquals(1, reports.size());
			assertEquals(-1, reports.get(0)[0]);
		}
	}

	private void download() throws InterruptedException {
		download("1.wav");
	}

	private void download(String name) throws InterruptedException {
		DownloadFileThread thread = new DownloadFileThread(context, handler,
				"http://app.radio.example/audio/" + name);
		thread.start();
		// Joining before idling means all the thread's posts are queued when the looper runs them.
		thread.join();
		idle();
	}
}
