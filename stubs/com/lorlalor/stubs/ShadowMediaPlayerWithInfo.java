package com.lorlalor.stubs;

import android.media.MediaPlayer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * Stand-in for the device's media playback: every data source gets media info, so that
 * MediaPlayer.create(context, R.raw.x) returns a player.
 */
@Implements(MediaPlayer.class)
public class ShadowMediaPlayerWithInfo extends ShadowMediaPlayer {
	@Override
	@Implementation
	public void doSetDataSource(DataSource dataSource) {
		addMediaInfo(dataSource, new MediaInfo(1000, 0));
		super.doSetDataSource(dataSource);
	}
}
