/*
 * Checks how the activity wires its helpers through its lifecycle. Launch hands the activity to
 * MinesStorage and MusicBox, sets fullscreen, keep-screen-on and sticky immersive mode, and starts
 * music unless the stored sound option says otherwise. Pause, resume and destroy then drive the
 * MusicBox players, which are read by their private field names.
 */
package com.lorlalor.minesweeper3d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.view.View;
import android.view.WindowManager;

import com.lorlalor.helper.MinesStorage;
import com.lorlalor.helper.MusicBox;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MinesweeperNativeActivityTest {
	/**
	 * These are the names of the private MusicBox fields that hold the three MediaPlayers.
	 */
	private static final String[] PLAYERS = {"mediaPlayer", "playerBoom", "playerWin"};

	/**
	 * JavaCppTest also uses this helper, and it always reads from the current MusicBox singleton.
	 */
	static MediaPlayer player(String name) {
		return ReflectionHelpers.getField(MusicBox.getInstance(), name);
	}

	@Test
	public void launchSetsUpHelpersWindowAndStoredSoundOption() throws Exception {
		Activity activity = Robolectric.buildActivity(MinesweeperNativeActivity.class).setup().get();
		assertSame(activity, MinesStorage.getInstance().getParent());
		assertSame(activity, MusicBox.getInstance().getParent());
		int flags = activity.getWindow().getAttributes().flags;
		assertTrue((flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		assertTrue((flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
		assertTrue((activity.getWindow().getDecorView().getSystemUiVisibility()
				& View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY) != 0);
		assertTrue(player("mediaPlayer").isPlaying());

		// Option 4 is written under key s_o in the file that Activity.getPreferences uses for this
		// class, so the second launch reads it and leaves the music off.
		RuntimeEnvironment.getApplication().getSharedPreferences("MinesweeperNativeActivity",
				Context.MODE_PRIVATE).edit().putInt("s_o", 4).commit();
		Robolectric.buildActivity(MinesweeperNativeActivity.class).setup();
		assertFalse(player("mediaPlayer").isPlaying());
	}

	@Test
	public void pauseStopsSoundsResumeRestartsMusicUnderOptionOneDestroyReleases() throws Exception {
		ActivityController<MinesweeperNativeActivity> controller =
				Robolectric.buildActivity(MinesweeperNativeActivity.class).setup();
		// Sounds 0 and 3 start the boom and win players, so the pause below can be seen to stop
		// all three players.
		MusicBox.getInstance().playSound(0, 0);
		MusicBox.getInstance().playSound(3, 0);
		controller.pause();
		for (String name : PLAYERS) {
			assertFalse(player(name).isPlaying());
		}
		controller.resume();
		assertTrue(player("mediaPlayer").isPlaying());
		// Under option 2 a resume must not restart the music, unlike under option 1 above.
		MusicBox.getInstance().setSoundOpc(2);
		controller.pause().resume();
		assertFalse(player("mediaPlayer").isPlaying());
		// After destroy, every player must be released (ShadowMediaPlayer state END), and so must
		// the SoundPool.
		controller.pause().stop().destroy();
		for (String name : PLAYERS) {
			assertEquals(ShadowMediaPlayer.State.END, shadowOf(player(name)).getState());
		}
		// PlayerBase marks a released player with state 0.
		assertEquals(0, (int) ReflectionHelpers.getField(
				ReflectionHelpers.getField(MusicBox.getInstance(), "soundPool"), "mState"));
	}
}
