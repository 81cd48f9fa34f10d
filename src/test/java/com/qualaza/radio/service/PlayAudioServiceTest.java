/*
 * Drives PlayAudioService's shared static mediaPlayer under Robolectric's shadow player. One test
 * checks how getAudioTime formats a duration across the one-hour boundary. The other checks that a
 * restart with a null intent leaves the player not playing. Each test creates the service first
 * and destroys it last.
 */
package com.qualaza.radio.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class PlayAudioServiceTest {

	@Test
	public void audioTimeIsMinutesUpToAnHourThenHours() throws Exception {
		ServiceController<PlayAudioService> controller = Robolectric.buildService(PlayAudioService.class).create();
		// 3600000 ms is exactly one hour and still shows as minutes, 60:00; 3725000 ms is 1 h 2
		// min 5 s, so hours appear.
		assertEquals("60:00", remaining(controller.get(), "hour", 3600000));
		assertEquals("01:02:05", remaining(controller.get(), "longer", 3725000));
		controller.destroy();
	}

	@Test
	public void aStickyRestartWithoutAnIntentLeavesThePlayerIdle() {
		ServiceController<PlayAudioService> controller = Robolectric.buildService(PlayAudioService.class).create();
		// The host's part: it restarts a killed sticky service with no intent.
		controller.get().onStartCommand(null, 0, 1);
		assertFalse(PlayAudioService.mediaPlayer.isPlaying());
		controller.destroy();
	}

	private static String remaining(PlayAudioService service, String url, int duration) throws Exception {
		// Tells the shadow player the duration for url. The steps reset, setDataSource and prepare
		// must run in that order, since setDataSource needs an idle player and the duration is
		// known only once prepared.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(duration, 0));
		PlayAudioService.mediaPlayer.reset();
		PlayAudioService.mediaPlayer.setDataSource(url);
		PlayAudioService.mediaPlayer.prepare();
		// getAudioTime reads the shared static player, so the service sees the source just
		// prepared.
		return service.getAudioTime();
	}
}
