package com.lorlalor.minesweeper3d;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: launches the app as Android would and closes it again. The plain test run leaves it
 * out; the README gives the command.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {
	@Test
	public void launch() {
		Robolectric.buildActivity(MinesweeperNativeActivity.class).setup().pause().stop().destroy();
	}
}
