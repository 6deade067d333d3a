package com.lorlalor.minesweeper3d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.lorlalor.helper.MinesStorage;
import com.lorlalor.helper.MusicBox;

import java.lang.reflect.Constructor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** MinesStorage before setParent and MusicBox before init, as new singletons. */
@RunWith(RobolectricTestRunner.class)
public class HelpersBeforeSetupTest {
	private static <T> T fresh(Class<T> type) throws Exception {
		Constructor<T> constructor = type.getDeclaredConstructor();
		constructor.setAccessible(true);
		return constructor.newInstance();
	}

	@Test
	public void storageWithoutParentGivesDefaultsAndStoresNothing() throws Exception {
		MinesStorage storage = fresh(MinesStorage.class);
		storage.storeSoundOpt(4);
		storage.storeControlOpt(2);
		storage.storeGameState(new byte[] {1});
		storage.passFirstTime();
		assertFalse(storage.storeTimeIfBetter(5L, 0));
		assertEquals(1, storage.loadSoundOpt(1));
		assertFalse(storage.isFirstTime());

		storage.setParent(Robolectric.buildActivity(MinesweeperNativeActivity.class).create().get());
		assertEquals(1, storage.loadSoundOpt(1));
		assertEquals(3, storage.loadControlOpt(3));
		assertNull(storage.loadGameState());
		assertTrue(storage.isFirstTime());
		assertEquals(0L, storage.loadBestTime(0));
	}

	@Test
	public void musicBoxBeforeInitDoesNothing() throws Exception {
		MusicBox musicBox = fresh(MusicBox.class);
		musicBox.start();
		musicBox.playSound(0, 0);
		musicBox.stopSound(3);
		musicBox.stop();
	}
}
