package com.lorlalor.minesweeper3d;

import static com.lorlalor.minesweeper3d.Reflect.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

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

@RunWith(RobolectricTestRunner.class)
public class MinesweeperNativeActivityTest {
	static MediaPlayer player(String name) throws Exception {
		return field(MusicBox.getInstance(), name);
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

		RuntimeEnvironment.getApplication().getSharedPreferences("MinesweeperNativeActivity",
				Context.MODE_PRIVATE).edit().putInt("s_o", 4).commit();
		Robolectric.buildActivity(MinesweeperNativeActivity.class).setup();
		assertFalse(player("mediaPlayer").isPlaying());
	}
}
