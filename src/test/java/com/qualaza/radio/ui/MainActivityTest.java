/*
 * Opens MainActivity through a full online launch, drives its gallery of cards and its buttons,
 * and checks what the activity shows and the intents it sends to PlayAudioService. The gallery has
 * three levels: categories, a category's programme lists, and a list's programmes. Tapping opens
 * the selected card one level down, and back goes up one level. Robolectric records started
 * services without running them, so the playing test builds the service from the recorded intent
 * itself.
 */
package com.qualaza.radio.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.PowerManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.qualaza.radio.R;
import com.qualaza.radio.RadioTestBase;
import com.qualaza.radio.service.PlayAudioService;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends RadioTestBase {

	private static final String AUDIO = "http://app.radio.example/audio/";

	private Activity main;
	private Gallery gallery;

	@Before
	public void openMain() throws Exception {
		// The host's part: the stream's duration, as the player would learn it.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(125000, 0));
		main = launchToMain();
		gallery = (Gallery) main.findViewById(R.id.gallery_flow);
	}

	@Test
	public void browseShowsEveryCategoryButTheFirstWithItsCover() throws Exception {
		assertEquals(3, gallery.getCount());
		// cover1.png to cover3.png are 60, 70 and 80 px wide
		for (int i = 0; i < 3; i++) {
			ImageView cover = (ImageView) select(i).findViewById(R.id.card_image);
			// Covers load asynchronously, so the test waits for each one before reading its width.
			waitFor(() -> cover.getDrawable() instanceof BitmapDrawable);
			assertEquals(60 + 10 * i, ((BitmapDrawable) cover.getDrawable()).getBitmap().getWidth());
		}
	}

	@Test
	public void openCategoryThenListAndStepBack() throws Exception {
		tap(0);
		// With the first category open, the gallery shows its two programme lists, and card 1
		// shows the first programme of the second list.
		assertEquals(2, gallery.getCount());
		assertCard(select(1), "新闻 节目3", "新闻 第2个列表的第1个节目", "新闻", "2023-11-18");

		tap(1);
		// With the second list open, the gallery shows its two programmes, and card 1 is the
		// second of them.
		assertEquals(2, gallery.getCount());
		assertCard(select(1), "新闻 节目4", "新闻 第2个列表的第2个节目", "新闻", "2023-11-19");

		back();
		// Back at the lists, card 0 shows the first list's first programme.
		assertCard(select(0), "新闻 节目1", "新闻 第1个列表的第1个节目", "新闻", "2023-11-16");
		back();
		// Back again at the three categories.
		assertEquals(3, gallery.getCount());
	}

	@Test
	public void playShowsRemainingTimeAndPausesResumesAndSeeks() throws Exception {
		tap(0);
		tap(1);
		// Category 1, list 2, programme 1 gives 3.wav.
		tap(0);
		Intent play = shadowOf(main).getNextStartedService();
		assertEquals(AUDIO + "3.wav", play.getStringExtra("audioUrl"));
		assertEquals("正在播放", play.getStringExtra("action"));
		// The test delivers the recorded intent by hand, with startId 1.
		ServiceController<PlayAudioService> service = Robolectric.buildService(PlayAudioService.class, play)
				.create().startCommand(0, 1);
		// everyProgress 1250 is one percent of the 125000 ms stream.
		waitFor(() -> PlayAudioService.mediaPlayer.isPlaying() && PlayAudioService.everyProgress == 1250);

		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
		TextView playTime = (TextView) main.findViewById(R.id.play_time);
		SeekBar bar = (SeekBar) main.findViewById(R.id.audio_bar);
		// After ten seconds, 125 s - 10 s = 115 s shows as -01:55, and 10000 / 1250 = 8 shows on
		// the bar.
		waitFor(() -> "-01:55".equals(playTime.getText().toString()) && bar.getProgress() == 8);

		click(R.id.play_bt);
		// Each click queues a fresh intent, delivered here with the next startId; the first click
		// pauses and the second resumes.
		service.withIntent(shadowOf(main).getNextStartedService()).startCommand(0, 2);
		assertFalse(PlayAudioService.mediaPlayer.isPlaying());
		click(R.id.play_bt);
		service.withIntent(shadowOf(main).getNextStartedService()).startCommand(0, 3);
		assertTrue(PlayAudioService.mediaPlayer.isPlaying());

		int position = PlayAudioService.playingProgress;
		click(R.id.play_back);
		// Back jumps 2500 ms, two percent of the 125 s stream, from the position the service last
		// recorded.
		assertEquals(position - 2500, PlayAudioService.mediaPlayer.getCurrentPosition());
		position = PlayAudioService.playingProgress;
		click(R.id.play_forward);
		assertEquals(position + 2500, PlayAudioService.mediaPlayer.getCurrentPosition());
		service.destroy();
	}

	@Test
	public void nextAndPreviousPlayTheNeighbourAndStopAtTheEnds() throws Exception {
		tap(0);
		tap(1);
		tap(0);
		// Drains the play intent, so later calls see only the next one.
		shadowOf(main).getNextStartedService();

		click(R.id.play_pre);
		// At the first programme, previous only shows a toast.
		assertEquals("正在播放的是第一个节目", ShadowToast.getTextOfLatestToast());
		click(R.id.play_next);
		// Next moves to 4.wav; at the last programme, next only shows a toast; previous then
		// returns to 3.wav.
		assertEquals(AUDIO + "4.wav", shadowOf(main).getNextStartedService().getStringExtra("audioUrl"));
		click(R.id.play_next);
		assertEquals("正在播放的是最后一个节目", ShadowToast.getTextOfLatestToast());
		click(R.id.play_pre);
		assertEquals(AUDIO + "3.wav", shadowOf(main).getNextStartedService().getStringExtra("audioUrl"));
	}

	@Test
	public void middlePlayButtonPlaysTheMiddleProgramme() throws Exception {
		tap(0);
		tap(0);
		// The card is only selected, not tapped, and play_bt plays that card's programme, the
		// second of the first list.
		select(1);
		click(R.id.play_bt);
		assertEquals(AUDIO + "2.wav", shadowOf(main).getNextStartedService().getStringExtra("audioUrl"));
	}

	@Test
	public void middlePlayButtonOnACategoryWithoutItsListsPlaysNothing() throws Exception {
		// Without the first category's saved lists, play_bt on its card starts nothing.
		main.deleteFile("categoryData631");
		select(0);
		click(R.id.play_bt);
		assertNull(shadowOf(main).getNextStartedService());
	}

	@Test
	public void screenOffOrHomeKeyPauses() throws Exception {
		tap(0);
		tap(0);
		tap(0);
		shadowOf(main).getNextStartedService();

		// The screen state is set to match each broadcast before the broadcast is sent.
		shadowOf((PowerManager) main.getSystemService(Context.POWER_SERVICE)).setIsInteractive(false);
		main.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		idle();
		assertEquals("暂停播放", shadowOf(main).getNextStartedService().getStringExtra("action"));

		click(R.id.play_bt);
		assertEquals("恢复播放", shadowOf(main).getNextStartedService().getStringExtra("action"));
		shadowOf((PowerManager) main.getSystemService(Context.POWER_SERVICE)).setIsInteractive(true);
		// A close-system-dialogs broadcast with reason homekey pauses playback, as screen off
		// does.
		main.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
		idle();
		assertEquals("暂停播放", shadowOf(main).getNextStartedService().getStringExtra("action"));
	}

	@Test
	public void setButtonOpensAboutWithTheVersion() throws Exception {
		click(R.id.play_set);
		Activity about = handOn(main);
		assertEquals("1.0", ((TextView) about.findViewById(R.id.versionTextView)).getText().toString());
	}

	@Test
	public void exitAsksAndCancelKeepsTheApp() throws Exception {
		// Back at the top level asks before exiting; the negative button closes the dialog and
		// keeps the activity.
		back();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("退出提示", shadowOf(dialog).getTitle().toString());
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		assertFalse(dialog.isShowing());
		assertFalse(main.isFinishing());

		// The exit menu item brings up the same dialog.
		shadowOf(main).clickMenuItem(MainActivity.MENU_EXIT);
		assertEquals("退出提示", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
	}

	private View select(int position) {
		// Idling lets the gallery lay out the new selection before getSelectedView is called.
		gallery.setSelection(position);
		idle();
		return gallery.getSelectedView();
	}

	private void tap(int position) {
		// The position also serves as the item id.
		gallery.performItemClick(select(position), position, position);
		idle();
	}

	private void click(int button) {
		main.findViewById(button).performClick();
		idle();
	}

	private void back() {
		// Only the key-down event is sent.
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		idle();
	}

	private static void assertCard(View card, String title, String desc, String name, String date) {
		assertEquals(title, ((TextView) card.findViewById(R.id.titleTextView)).getText().toString());
		assertEquals(desc, ((TextView) card.findViewById(R.id.descTextView)).getText().toString());
		assertEquals(name, ((TextView) card.findViewById(R.id.nameTextView)).getText().toString());
		assertEquals(date, ((TextView) card.findViewById(R.id.timeTextView)).getText().toString());
	}
}
