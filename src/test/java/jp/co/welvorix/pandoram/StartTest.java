/*
 * Drives the game through GameHost on a Robolectric device of 360x640dp at xhdpi and checks
 * start-up, the game thread and background music. Each screen test starts the host, waits up to a
 * timeout for the host's scene to reach the title, and reads MainView's private fields by
 * reflection through GameHost.field. The last test drives SoundData directly, with the shadow
 * player set to throw on any call made in the wrong state, so a broken stop-and-replay sequence
 * fails the test.
 */
package jp.co.welvorix.pandoram;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

/** PandoraM → MainView → load → title; a tap goes on to stage select. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {
	/**
	 * Scene numbers compared with host.scene(); they have to match the game's own scene values.
	 */
	private static final int S_TITLE = 1;
	private static final int S_STAGE_SELECT = 2;

	@Test
	public void loadEndsOnTheTitleAndATapReachesStageSelect() {
		GameHost host = new GameHost();
		host.start();
		assertTrue(GameHost.waitFor(() -> host.scene() == S_TITLE, 10000));
		Object sound = GameHost.field(host.view(), "_soundData");
		// Captured before the tap so its state can still be checked after _mediaPlayer points at
		// stage select's player.
		MediaPlayer title = (MediaPlayer) GameHost.field(sound, "_mediaPlayer");
		host.tap(360, 640);
		assertTrue(GameHost.waitFor(() -> host.scene() == S_STAGE_SELECT, 10000));
		// The title's BGM player is released once stage select's track replaces it.
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(title).getState());
		// The field is read again here: it now holds stage select's player, and that player must
		// be playing.
		assertTrue(((MediaPlayer) GameHost.field(sound, "_mediaPlayer")).isPlaying());
		host.stop();
	}

	@Test
	public void aSurfaceMadeAgainLeavesOneGameThread() {
		GameHost host = new GameHost();
		host.start();
		assertTrue(GameHost.waitFor(() -> host.scene() == S_TITLE, 10000));
		Thread first = (Thread) GameHost.field(host.view(), "_thread");
		// The surface is destroyed and made again on the same holder; the test passes only if the
		// thread held before this is no longer alive within 5 seconds.
		host.view().surfaceDestroyed(host.view().getHolder());
		host.view().surfaceCreated(host.view().getHolder());
		assertTrue(GameHost.waitFor(() -> !first.isAlive(), 5000));
		host.stop();
	}

	@Test
	public void aStoppedTrackPlaysAgain() {
		GameHost.addMediaInfo();
		SoundData sound = new SoundData();
		sound.setVolume(2, 2);
		sound.createBGM(RuntimeEnvironment.getApplication(), 0);
		MediaPlayer player = (MediaPlayer) GameHost.field(sound, "_mediaPlayer");
		// As on a device, a call in the wrong state throws.
		shadowOf(player).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.ASSERT);
		// Play, stop, play: under Android's MediaPlayer states a stopped player must be prepared
		// again before it can start, so with ASSERT set the second playBGM throws unless stopBGM
		// leaves the player ready to start.
		sound.playBGM(1);
		sound.stopBGM(0);
		sound.playBGM(1);
		assertTrue(player.isPlaying());
		sound.release();
	}
}
