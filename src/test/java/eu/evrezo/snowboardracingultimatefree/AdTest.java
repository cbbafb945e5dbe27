/*
 * Drives the ad paths from the engine's side: each test calls MyRenderer's ad methods, drains the
 * main looper so that the activity and the stub SDK answer, then checks the banner's place in the
 * layout or the callbacks AdinCubeAd received. start gives the surface 1280x720 before any ad
 * call, and the banner height is checked against it.
 */
package eu.evrezo.snowboardracingultimatefree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.RelativeLayout;

import com.adincube.sdk.AdinCube;
import com.adincube.sdk.AdinCubeInterstitialEventListener;
import com.adincube.sdk.BannerView;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class AdTest
{
	ActivityController<ActivityPlay> c;
	MyRenderer r;

	@Before
	public void start() throws Exception
	{
		c = GameStart.launch();
		r = GameStart.renderer();
		r.onSurfaceChanged(GameStart.GL, 1280, 720);
	}

	/**
	 * Runs every task queued on the main looper, including tasks posted while it runs, so both the
	 * requests and the stub's answers complete.
	 */
	static void idle()
	{
		shadowOf(Looper.getMainLooper()).idle();
	}

	static int rule(View v, int verb)
	{
		// The rules array holds, for each verb, RelativeLayout.TRUE when that rule is set and 0
		// otherwise.
		return ((RelativeLayout.LayoutParams) v.getLayoutParams()).getRules()[verb];
	}

	@Test
	public void bannerTakesTheSideAskedAndHides()
	{
		r.EndInit();
		r.InitAD(1);
		idle();
		BannerView b = c.get().m_Ad.m_BannerAd;
		assertSame(ActivityPlay.layout, b.getParent());
		assertEquals(RelativeLayout.TRUE, rule(b, RelativeLayout.ALIGN_PARENT_BOTTOM));
		// The height is 95/768 of the surface height in integer math: 720 * 95 / 768 = 68400 / 768
		// = 89.
		assertEquals(720 * 95 / 768, b.getLayoutParams().height);
		r.InitAD(0);
		idle();
		assertEquals(RelativeLayout.TRUE, rule(b, RelativeLayout.ALIGN_PARENT_TOP));
		r.FreeAD();
		idle();
		assertEquals(View.INVISIBLE, b.getVisibility());
	}

	@Test
	public void aSecondLaunchShowsItsBanner() throws Exception
	{
		r.EndInit();
		r.InitAD(1);
		r.Exit();
		idle();
		// Destroying and launching again replaces the static layout and mGLView, so the new banner
		// must attach to the new layout.
		c.pause().stop().destroy();
		start();
		r.EndInit();
		r.InitAD(1);
		idle();
		assertSame(ActivityPlay.layout, c.get().m_Ad.m_BannerAd.getParent());
	}

	@Test
	public void leavingBeforeEndInit()
	{
		c.pause().stop().destroy();
		assertTrue(c.get().isDestroyed());
	}

	@Test
	public void interstitialIsShownAndLoadedAnewAfterAnError()
	{
		r.EndInit();
		idle();
		AdinCubeAd ad = c.get().m_Ad;
		List<String> events = new ArrayList<>();
		// The proxy records each callback's name, then forwards the call to AdinCubeAd's own
		// listener.
		AdinCube.Interstitial.setEventListener((AdinCubeInterstitialEventListener) Proxy.newProxyInstance(
				getClass().getClassLoader(), new Class<?>[] { AdinCubeInterstitialEventListener.class },
				(p, m, a) -> { events.add(m.getName()); return m.invoke(ad.m_ListenerInter, a); }));
		r.InitInterAD();
		idle();
		// The show's two callbacks come first, then a new interstitial is cached.
		assertEquals(List.of("onAdShown", "onAdHidden", "onAdCached"), events);
		events.clear();
		ad.m_ListenerInter.onError("no fill");
		r.InitInterAD();
		idle();
		assertEquals(List.of("onAdCached"), events);
	}

	@Test
	public void rewardIsShownAndFetchedAnew()
	{
		r.EndInit();
		idle();
		AdinCubeAd ad = c.get().m_Ad;
		r.InitRewardAD();
		// Runs only the posted request; the stub's fetch answer is queued behind it, so no reward
		// is ready yet.
		shadowOf(Looper.getMainLooper()).runOneTask();
		assertFalse(AdinCube.Rewarded.isReady(c.get()));
		idle();
		assertTrue(AdinCube.Rewarded.isReady(c.get()));
		ad.m_ListenerRewarded.onError("no fill");
		r.IsRewardADReady();
		idle();
		// After an error, asking whether a reward is ready clears the private failure flag.
		assertFalse((boolean) ReflectionHelpers.getField(ad, "m_failedReward"));
	}
}
