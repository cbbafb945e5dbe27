/*
 * Wraps the AdinCube SDK so that ActivityPlay can show a banner, interstitial and rewarded ads.
 * Init must run first: it creates and loads the banner, attaches the three listener objects, then
 * starts the first full-screen loads. The listeners pause and resume MyRenderer's native loop
 * while full-screen ads cover the game, and report events through ActivityPlay.BackFromJava with
 * fixed codes. Error callbacks set m_failedInter or m_failedReward, and the Request and Show
 * methods read these flags to decide whether to retry a load.
 */
package eu.evrezo.snowboardracingultimatefree;

import android.view.View;
import android.widget.RelativeLayout;

import com.adincube.sdk.AdinCube;
import com.adincube.sdk.AdinCubeBannerEventListener;
import com.adincube.sdk.AdinCubeInterstitialEventListener;
import com.adincube.sdk.AdinCubeRewardedEventListener;
import com.adincube.sdk.BannerView;

public class AdinCubeAd
{
	private ActivityPlay				m_MainActivity; 
	/**
	 * Null until Init, and Destroy, ShowBanner and HideBanner each check for that.
	 */
	BannerView 							m_BannerAd = null;
	/**
	 * Set by the interstitial onError and cleared by onAdCached; while set, ShowInterstitial
	 * reloads instead of showing.
	 */
	private boolean 					m_failedInter = false;
	private boolean 					m_failedReward = false;
	/**
	 * Placement last used by ShowBanner and the edge it was built for; it stays null until the
	 * first ShowBanner, so onAdShown skips the relayout.
	 */
	RelativeLayout.LayoutParams			m_Layout = null;
	int 								m_Bottom = 0;
	
    final DGAdinCubeAdListenerBanner 		m_ListenerBanner = new DGAdinCubeAdListenerBanner();
    final DGAdinCubeAdListenerInter 		m_ListenerInter = new DGAdinCubeAdListenerInter();
    final DGAdinCubeAdListenerRewarded 		m_ListenerRewarded = new DGAdinCubeAdListenerRewarded();
    
	public void Init(ActivityPlay main_activity) 
	{
		m_MainActivity = main_activity;
		AdinCube.setAppKey("YOUR_ADINCUBE_APP_KEY"); 
		m_BannerAd = AdinCube.Banner.createView(m_MainActivity, AdinCube.Banner.Size.BANNER_AUTO);
		m_BannerAd.load();
		m_BannerAd.setVisibility(View.VISIBLE);
		m_BannerAd.setEventListener(m_ListenerBanner);
		AdinCube.Interstitial.setEventListener(m_ListenerInter);
		AdinCube.Rewarded.setEventListener(m_ListenerRewarded);
		// Runs after the listeners are attached, so the results of these first loads reach them.
		RequestNewReward();
		RequestNewInterstitial();
    }
	
    public void Destroy() 
    { 
    	if (m_BannerAd != null) m_BannerAd.destroy();
    }
	
	public class DGAdinCubeAdListenerBanner implements AdinCubeBannerEventListener
	{
		@Override
		public void onLoadError(BannerView v, String errorCode)
		{ 
			ActivityPlay.BackFromJava(-200000);
		}

		@Override
		public void onAdLoaded(BannerView v) {}

		@Override
		public void onAdShown(BannerView v)
		{
			try
			{
				// Reapplies the stored placement when the banner appears; if this throws, the
				// catch also skips the BackFromJava call.
				if(m_Layout != null) ActivityPlay.layout.updateViewLayout(m_BannerAd, m_Layout);
				ActivityPlay.BackFromJava(-100000);
			}
			catch(Throwable tr) {}
		}

		@Override
		public void onError(BannerView v, String errorCode)
		{
			ActivityPlay.BackFromJava(-200000);
		}

		@Override
		public void onAdClicked(BannerView v){}
	}
	
	public class DGAdinCubeAdListenerInter implements AdinCubeInterstitialEventListener
	{
		@Override
		public void onAdShown()
		{ 
			// Stops AndroidLoop steps while the interstitial covers the game; frames are still
			// requested, so ResumeRender restarts them.
			MyRenderer.PauseRender();
		}

		@Override
		public void onAdCached()
		{
			m_failedInter = false;
		}

		@Override
		public void onError(String errorCode)
		{
			m_failedInter = true;
		}

		@Override
		public void onAdClicked()
		{
			MyRenderer.ResumeRender();
		}

		@Override
		public void onAdHidden()
		{
			MyRenderer.ResumeRender();
			// Queues the next interstitial once this one is closed.
			RequestNewInterstitial();
		}
	}
	
	public class DGAdinCubeAdListenerRewarded extends AdinCubeRewardedEventListener
	{
		@Override
		public void onAdCompleted()
		{ 
			ActivityPlay.BackFromJava(-100002);
		}

		@Override
		public void onAdFetched()
		{
			m_failedReward = false;
			// Sends the same code that IsRewardReady sends when an ad is ready.
			ActivityPlay.BackFromJava(-100001);
		}

		@Override
		public void onAdShown()
		{
			MyRenderer.PauseRender();
		}

		@Override
		public void onError(String errorCode)
		{
			m_failedReward = true;
		}

		@Override
		public void onAdClicked()
		{
			MyRenderer.ResumeRender();
			// Fetches directly rather than through RequestNewReward, so the fetch happens whether
			// or not an ad is already ready.
			AdinCube.Rewarded.fetch(m_MainActivity);
		}

		@Override
		public void onAdHidden()
		{
			MyRenderer.ResumeRender();
			AdinCube.Rewarded.fetch(m_MainActivity);
		}
	}
	
	public void ShowBanner(int bBottom)
	{
		try
		{
			if(m_BannerAd != null)
			{
				m_BannerAd.setVisibility(View.VISIBLE);
				// Rebuilds the placement only the first time or when the edge changes; the view is
				// removed first because Android rejects adding a view that already has a parent.
				if(m_Layout == null || m_Bottom != bBottom)
				{
					if(m_Layout != null) ActivityPlay.layout.removeView(m_BannerAd);
					m_Layout = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
					if (bBottom != 0) m_Layout.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
					else m_Layout.addRule(RelativeLayout.ALIGN_PARENT_TOP);
					// Integer math, truncated: a height of 720 gives 68400 / 768 = 89.
					m_Layout.height = MyRenderer.m_Height * 95 / 768;
					ActivityPlay.layout.addView(m_BannerAd, m_Layout);
				}
				m_Bottom = bBottom;
			}
		} catch (Throwable tr) {}
	}
	
	public void HideBanner() 
	{
        if (m_BannerAd != null) m_BannerAd.setVisibility(View.INVISIBLE);
    }
	
	public void RequestNewInterstitial()
	{
		// Loads when no ad is ready or the last attempt failed.
		if (!AdinCube.Interstitial.isReady(m_MainActivity) || m_failedInter) AdinCube.Interstitial.init(m_MainActivity);
	}
	
	public void ShowInterstitial()
	{
        // Shows only a ready ad with no recorded failure; after a failure it reloads, and if the
        // ad is simply not ready yet, nothing happens.
        if (AdinCube.Interstitial.isReady(m_MainActivity) && !m_failedInter) AdinCube.Interstitial.show(m_MainActivity);
        else if (m_failedInter) AdinCube.Interstitial.init(m_MainActivity);
    }
	
	public void RequestNewReward()
	{
        if (!AdinCube.Rewarded.isReady(m_MainActivity) || m_failedReward) AdinCube.Rewarded.fetch(m_MainActivity);
    }
	
	public void ShowReward()
	{
        if (AdinCube.Rewarded.isReady(m_MainActivity) && !m_failedReward) AdinCube.Rewarded.show(m_MainActivity);
        else if (m_failedReward) AdinCube.Rewarded.fetch(m_MainActivity);
	}
	
	public void IsRewardReady()
	{
        // Answers through BackFromJava rather than a return value; when the ad is not ready and
        // nothing has failed, no callback is sent.
        if (AdinCube.Rewarded.isReady(m_MainActivity) && !m_failedReward) ActivityPlay.BackFromJava(-100001);
        else if (m_failedReward) AdinCube.Rewarded.fetch(m_MainActivity);
	}
}
