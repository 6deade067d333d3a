/*
 * Invokes the private methods that native code calls on JavaCpp through Reflect.call, against an
 * activity launched fresh for each test. Their effects are checked through the MusicBox players
 * and SoundPool, the activity's preferences, toasts, the latest dialog and the test assets.
 * JavaCpp.getInstance is read after setup, so the calls reach the helpers that this launch wired
 * up.
 */
package com.lorlalor.minesweeper3d;

import static com.lorlalor.minesweeper3d.MinesweeperNativeActivityTest.player;
import static com.lorlalor.minesweeper3d.Reflect.call;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.media.SoundPool;

import com.lorlalor.helper.JavaCpp;
import com.lorlalor.helper.MusicBox;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The native game's calls into Java, on the JavaCpp that the launched activity set up. */
@RunWith(RobolectricTestRunner.class)
public class JavaCppTest {
	private Activity activity;
	private JavaCpp javaCpp;

	@Before
	public void launch() {
		// setup runs the activity through create, start and resume, so storage and sound are wired
		// before any call.
		activity = Robolectric.buildActivity(MinesweeperNativeActivity.class).setup().get();
		javaCpp = JavaCpp.getInstance();
	}

	@Test
	public void gameCommandsReachTheNativeLibrary() {
		// These calls are checked only for returning without an exception; nothing is asserted
		// about what they do.
		javaCpp.gameReset();
		javaCpp.gameReset(3);
		javaCpp.pause();
		javaCpp.resume();
	}

	@Test
	public void soundOptionDrivesTheMusicBoxAndIsStored() throws Exception {
		// Sound 0 is started first, so the checks can show option 2 stopping the music but leaving
		// the boom playing, option 1 restarting the music, and option 4 stopping both.
		call(javaCpp, "playSound", 0, 0L);
		call(javaCpp, "storeSoundOpt", 2);
		assertFalse(player("mediaPlayer").isPlaying());
		assertTrue(player("playerBoom").isPlaying());
		call(javaCpp, "storeSoundOpt", 1);
		assertTrue(player("mediaPlayer").isPlaying());
		call(javaCpp, "storeSoundOpt", 4);
		assertFalse(player("mediaPlayer").isPlaying());
		assertFalse(player("playerBoom").isPlaying());
		// The stored 4 comes back and not the default 1.
		assertEquals(4, call(javaCpp, "loadSoundOpt", 1));
	}

	@Test
	public void optionsSavedGameAndFirstRunAreKept() throws Exception {
		assertEquals(3, call(javaCpp, "loadControlOpt", 3));
		call(javaCpp, "storeControlOpt", 2);
		assertEquals(2, call(javaCpp, "loadControlOpt", 3));

		// Nothing has been saved yet, so the load returns null.
		assertNull(call(javaCpp, "loadByteArray"));
		byte[] save = new byte[100];
		save[99] = 7;
		call(javaCpp, "storeByteArray", save);
		assertArrayEquals(save, (byte[]) call(javaCpp, "loadByteArray"));
		// The save is kept as a string under the key saver, and this checks that a 100-byte array
		// is written as a single line.
		assertFalse(activity.getPreferences(Activity.MODE_PRIVATE).getString("saver", "").contains("\n"));

		assertEquals(true, call(javaCpp, "isFirstTime"));
		call(javaCpp, "passFirstTime");
		assertEquals(false, call(javaCpp, "isFirstTime"));
	}

	@Test
	public void bestTimeKeepsTheLowestPerLevel() throws Exception {
		// For level 1 the times go 50, then 40, then 60: the stored best ends at 40 and the 60
		// leaves it there, while the result is true only for the first store. Level 2 was never
		// written, so its load gives the default 0.
		assertEquals(true, call(javaCpp, "storeTimeIfBetter", 50L, 1));
		assertEquals(false, call(javaCpp, "storeTimeIfBetter", 40L, 1));
		assertEquals(40L, call(javaCpp, "loadBestTime", 1));
		assertEquals(false, call(javaCpp, "storeTimeIfBetter", 60L, 1));
		assertEquals(40L, call(javaCpp, "loadBestTime", 1));
		assertEquals(0L, call(javaCpp, "loadBestTime", 2));
	}

	@Test
	public void soundsPlayThroughTheirPlayersAndStopRewinds() throws Exception {
		// soundPool is read by field name so its shadow can report which raw resources were
		// played; sounds 0 to 4 go to the two MediaPlayers and the three pool resources that are
		// asserted.
		SoundPool pool = ReflectionHelpers.getField(MusicBox.getInstance(), "soundPool");
		for (int i = 0; i < 5; i++) {
			call(javaCpp, "playSound", i, 0L);
		}
		assertTrue(player("playerBoom").isPlaying());
		assertTrue(player("playerWin").isPlaying());
		assertTrue(shadowOf(pool).wasResourcePlayed(R.raw.pop));
		assertTrue(shadowOf(pool).wasResourcePlayed(R.raw.ballbomb));
		assertTrue(shadowOf(pool).wasResourcePlayed(R.raw.flag));

		// Advancing the clock 300 ms moves the players past position 0, so a position of 0 after
		// stopSound shows a rewind and not merely a player that never moved.
		ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
		call(javaCpp, "stopSound", 0);
		call(javaCpp, "stopSound", 3);
		// Runs whatever is still queued on the main looper before the players are checked.
		ShadowLooper.idleMainLooper();
		assertFalse(player("playerBoom").isPlaying());
		assertEquals(0, player("playerBoom").getCurrentPosition());
		assertEquals(0, player("playerWin").getCurrentPosition());
	}

	@Test
	public void muteOptionPlaysNoSound() throws Exception {
		SoundPool pool = ReflectionHelpers.getField(MusicBox.getInstance(), "soundPool");
		// Option 4 mutes, so none of the five sounds may reach a player or the pool.
		call(javaCpp, "storeSoundOpt", 4);
		for (int i = 0; i < 5; i++) {
			call(javaCpp, "playSound", i, 0L);
		}
		assertFalse(player("playerBoom").isPlaying());
		assertFalse(player("playerWin").isPlaying());
		assertFalse(shadowOf(pool).wasResourcePlayed(R.raw.pop));
	}

	@Test
	public void toastsShowTheirMessages() throws Exception {
		// showToast(i) is expected to show messages[i], so the order of this table matters.
		int[] messages = {R.string.soundMusic, R.string.onlySound, R.string.onlySoundLow,
				R.string.mute, R.string.controlsRing, R.string.controlsPress,
				R.string.controlsAutoFlag, R.string.locked, R.string.newLevel, R.string.resetInfo};
		for (int i = 0; i < messages.length; i++) {
			call(javaCpp, "showToast", i);
			assertEquals(activity.getString(messages[i]), ShadowToast.getTextOfLatestToast());
		}
		// Index 10 is past the table and shows no toast, so the count stays at 10.
		call(javaCpp, "showToast", 10);
		assertEquals(messages.length, ShadowToast.shownToastCount());
	}

	@Test
	public void rulesDialogShowsAndItsButtonClosesIt() throws Exception {
		call(javaCpp, "showHelpDialog");
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals(activity.getString(R.string.zasady), shadowOf(dialog).getTitle());
		// Clicking button_r must dismiss the dialog.
		dialog.findViewById(R.id.button_r).performClick();
		assertFalse(dialog.isShowing());
	}

	@Test
	public void assetsComeBackLineByLineOrAsTheError() throws Exception {
		// Each line of lines.txt comes back with a newline after it, the last line included.
		assertEquals("first\nsecond\n", call(javaCpp, "loadFromAssets", "lines.txt"));
		// The message AssetManager gives for a missing file is captured here, because
		// loadFromAssets returns that text instead of throwing.
		IOException missing = assertThrows(IOException.class, () -> activity.getAssets().open("missing.txt"));
		assertEquals(missing.getMessage(), call(javaCpp, "loadFromAssets", "missing.txt"));
	}

	@Test
	public void crashReportThrowsItsMessage() throws Exception {
		// Method.invoke wraps whatever sendCrashReport throws in an InvocationTargetException, so
		// the message is read from its cause.
		InvocationTargetException e = assertThrows(InvocationTargetException.class,
				() -> call(javaCpp, "sendCrashReport", "boom"));
		assertEquals("boom", e.getCause().getMessage());
	}
}
