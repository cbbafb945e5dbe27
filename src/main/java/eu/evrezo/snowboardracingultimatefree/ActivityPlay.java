/*
 * Runs on the main thread the requests the engine posts to mHandler from the GL view's own thread:
 * music, a full-screen video over the game, dialogs, links, background URL requests, ads through
 * m_Ad, and finishing. onCreate builds layout, mGLView and mHandler, so it must run before any
 * request arrives. OnMessage routes each what code to helpers that share m_Music, m_Video and the
 * volume, and the lifecycle methods pause and resume the GL thread and the music together.
 */
package eu.evrezo.snowboardracingultimatefree;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import java.net.HttpURLConnection;
import java.net.URL;

/**
 * The game's one activity: shows the GL view that MyRenderer draws the engine into, and carries
 * out the requests that the engine posts to mHandler, keyed by the what codes of MyRenderer.
 */
public class ActivityPlay extends Activity
{
	static RelativeLayout		layout;
	static GLSurfaceView		mGLView;
	static Handler				mHandler;
	static boolean				bWaitOnCreate = false;

	final AdinCubeAd			m_Ad = new AdinCubeAd();
	MediaPlayer					m_Music = null;
	/**
	 * Kept apart from the player, so a volume set with no music playing still applies to the next
	 * track: after code 17 with 0.5, PlayMusic starts the new player at 0.5 on both channels.
	 */
	float						m_MusicVolume = 1.0f;
	VideoView					m_Video = null;

	/**
	 * The engine's entry for the codes that AdinCubeAd reports.
	 */
	public static native void BackFromJava(int code);

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		bWaitOnCreate = true;
		super.onCreate(savedInstanceState);
		layout = new RelativeLayout(this);
		mGLView = new GLSurfaceView(this);
		mGLView.setRenderer(new MyRenderer(this));
		layout.addView(mGLView);
		setContentView(layout);
		// The main looper runs each request on the UI thread, whatever thread posted it.
		mHandler = new Handler(Looper.getMainLooper(), m -> { OnMessage(m.what, m.getData()); return true; });
		bWaitOnCreate = false;
	}

	void OnMessage(int what, Bundle b)
	{
		// Codes with no case are ignored; getData never returns null, so a missing key reads as
		// null, 0 or 0.0.
		switch(what)
		{
			case 1: PlayMusic(b.getString("music")); break;
			case 2: new AlertDialog.Builder(this).setTitle(b.getString("title")).setMessage(b.getString("message"))
						.setPositiveButton(android.R.string.ok, null).show(); break;
			case 4: startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(b.getString("URLToOpen")))); break;
			case 5: StartURL(b.getString("URLToStart"), b.getFloat("timeout")); break;
			case 6: m_Ad.ShowBanner(b.getInt("bBottom")); break;
			case 7: m_Ad.HideBanner(); break;
			case 8: m_Ad.ShowInterstitial(); break;
			case 9: m_Ad.RequestNewInterstitial(); break;
			case 12: m_Ad.ShowReward(); break;
			case 13: m_Ad.RequestNewReward(); break;
			case 14: m_Ad.IsRewardReady(); break;
			case 15: PlayVideo(b.getString("video")); break;
			case 16: StopVideo(); break;
			case 17:
				m_MusicVolume = b.getFloat("vol");
				if(m_Music != null) m_Music.setVolume(m_MusicVolume, m_MusicVolume);
				break;
			case 18: StopMusic(); break;
			case 19: finish(); break;
			case 22: m_Ad.Init(this); break;
		}
	}

	/**
	 * Plays the asset of that name, looping; a name with no such asset leaves no music playing.
	 */
	void PlayMusic(String music)
	{
		// Releases any current player first, so at most one exists.
		StopMusic();
		try
		{
			AssetFileDescriptor afd = getAssets().openFd(music);
			m_Music = new MediaPlayer();
			// The descriptor can be closed once setDataSource returns; openFd throws for a missing
			// asset or for one stored compressed.
			m_Music.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
			afd.close();
			m_Music.setLooping(true);
			m_Music.setVolume(m_MusicVolume, m_MusicVolume);
			m_Music.prepare();
			m_Music.start();
		}
		catch(Exception e)
		{
			// A failure releases the half-built player and leaves m_Music null.
			StopMusic();
		}
	}

	void StopMusic()
	{
		if(m_Music != null) m_Music.release();
		m_Music = null;
	}

	void PlayVideo(String video)
	{
		StopVideo();
		m_Video = new VideoView(this);
		m_Video.setOnCompletionListener(mp -> StopVideo());
		// Added after mGLView, so it draws above the game and fills the layout.
		layout.addView(m_Video, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
		m_Video.setVideoURI(Uri.parse(video));
		m_Video.start();
	}

	void StopVideo()
	{
		if(m_Video == null) return;
		m_Video.stopPlayback();
		layout.removeView(m_Video);
		m_Video = null;
	}

	/**
	 * Requests the URL on a background thread and reads the response code; nothing is reported back.
	 */
	void StartURL(final String url, final float timeout)
	{
		// Network access is barred on the main thread; every exception is swallowed, so a dead
		// server or a bad URL never reaches the game.
		new Thread(() ->
		{
			try
			{
				HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
				// Seconds become milliseconds: 5 gives 5000 and 1.5 gives 1500; 0 waits without
				// limit, and a negative value throws into the catch.
				c.setConnectTimeout((int)(timeout * 1000));
				c.setReadTimeout((int)(timeout * 1000));
				c.getResponseCode();
				c.disconnect();
			}
			catch(Exception e) {}
		}).start();
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		// The GL view must be told, so that its thread stops and restarts with the activity; music
		// pauses here and restarts in onResume.
		mGLView.onPause();
		if(m_Music != null) m_Music.pause();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		mGLView.onResume();
		if(m_Music != null) m_Music.start();
	}

	@Override
	protected void onDestroy()
	{
		m_Ad.Destroy();
		StopMusic();
		super.onDestroy();
	}
}
