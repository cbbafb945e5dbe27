/*
 * Checks music and video from the engine's calls: music must loop at the stored volume, replace
 * the previous player, follow the activity's pause and resume, and stop; a video must cover the
 * game until it finishes or is stopped.
 */
package eu.evrezo.snowboardracingultimatefree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.widget.VideoView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowVideoView;

@RunWith(RobolectricTestRunner.class)
public class MediaTest
{
	ActivityController<ActivityPlay> c;
	MyRenderer r;

	@Before
	public void start() throws Exception
	{
		c = GameStart.launch();
		r = GameStart.renderer();
		// Every source becomes a 1000 ms clip that prepares with no delay, so playback depends
		// only on openFd finding the asset.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
	}

	@Test
	public void musicLoopsAtTheVolumeSetPausesWithTheGameAndStops()
	{
		r.PlayMusic("music.wav");
		// The volume is set after playback starts, so it must reach the live player and be kept
		// for the next one.
		r.SetMusicVolume(0.5f);
		AdTest.idle();
		MediaPlayer first = c.get().m_Music;
		assertTrue(first.isPlaying());
		assertTrue(first.isLooping());
		assertEquals(0.5f, shadowOf(first).getLeftVolume(), 0);
		r.PlayMusic("music.wav");
		AdTest.idle();
		MediaPlayer second = c.get().m_Music;
		// The first player was released when the second one started.
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
		assertEquals(0.5f, shadowOf(second).getRightVolume(), 0);
		c.pause();
		assertFalse(second.isPlaying());
		c.resume();
		assertTrue(second.isPlaying());
		r.StopMusic();
		AdTest.idle();
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(second).getState());
		assertNull(c.get().m_Music);
		r.PlayMusic("missing.ogg");
		AdTest.idle();
		// An asset that can't be opened leaves no player.
		assertNull(c.get().m_Music);
	}

	@Test
	public void videoPlaysOverTheGameUntilItCompletesOrIsStopped()
	{
		r.PlayVideo("file:///sdcard/intro.mp4");
		AdTest.idle();
		VideoView v = c.get().m_Video;
		assertSame(ActivityPlay.layout, v.getParent());
		assertEquals("file:///sdcard/intro.mp4", shadowOf(v).getVideoURIString());
		assertEquals(ShadowVideoView.START, shadowOf(v).getCurrentVideoState());
		// Fires completion by hand; the view must then remove itself.
		shadowOf(v).getOnCompletionListener().onCompletion(null);
		assertNull(v.getParent());
		r.PlayVideo("file:///sdcard/end.mp4");
		r.StopVideo();
		AdTest.idle();
		assertNull(c.get().m_Video);
		// Only the GL view is left.
		assertEquals(1, ActivityPlay.layout.getChildCount());
	}
}
