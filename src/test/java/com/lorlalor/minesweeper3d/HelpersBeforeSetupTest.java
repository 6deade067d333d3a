/*
 * Checks MinesStorage and MusicBox when they are built fresh and used before they are wired to an
 * activity. Storage calls should hand back the caller's defaults and keep nothing, and sound calls
 * should do nothing and not throw.
 */
package com.lorlalor.minesweeper3d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.lorlalor.helper.MinesStorage;
import com.lorlalor.helper.MusicBox;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/** MinesStorage before setParent and MusicBox before init, as new singletons. */
@RunWith(RobolectricTestRunner.class)
public class HelpersBeforeSetupTest {
	@Test
	public void storageWithoutParentGivesDefaultsAndStoresNothing() {
		// callConstructor makes a new instance instead of using the shared one, so state left by
		// earlier launches cannot leak in.
		MinesStorage storage = ReflectionHelpers.callConstructor(MinesStorage.class);
		storage.storeSoundOpt(4);
		storage.storeControlOpt(2);
		storage.storeGameState(new byte[] {1});
		storage.passFirstTime();
		assertFalse(storage.storeTimeIfBetter(5L, 0));
		assertEquals(1, storage.loadSoundOpt(1));
		assertFalse(storage.isFirstTime());

		// Once the parent is set, every load returns its passed default, for example
		// loadSoundOpt(1) gives 1 and not the 4 stored above, which shows the earlier writes were
		// dropped.
		storage.setParent(Robolectric.buildActivity(MinesweeperNativeActivity.class).create().get());
		assertEquals(1, storage.loadSoundOpt(1));
		assertEquals(3, storage.loadControlOpt(3));
		assertNull(storage.loadGameState());
		assertTrue(storage.isFirstTime());
		assertEquals(0L, storage.loadBestTime(0));
	}

	@Test
	public void musicBoxBeforeInitDoesNothing() {
		// No init was called, so start, play and stop run with no players set up, and the test
		// passes only if none of them throws.
		MusicBox musicBox = ReflectionHelpers.callConstructor(MusicBox.class);
		musicBox.start();
		musicBox.playSound(0, 0);
		musicBox.stopSound(3);
		musicBox.stop();
	}
}
