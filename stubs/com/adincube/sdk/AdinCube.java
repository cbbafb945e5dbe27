/*
 * Stand-in for the AdinCube ad SDK, which no registry serves and which is not rebuilt here.
 * No ad is fetched: each request answers on the main looper, after the call has returned, as
 * the SDK would on success.
 */
package com.adincube.sdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class AdinCube
{
	static void post(Runnable r)
	{
		new Handler(Looper.getMainLooper()).post(r);
	}

	/**
	 * The key is ignored in this stub; the SDK uses it to identify the app for its ads.
	 */
	public static void setAppKey(String appKey) {}

	public static final class Banner
	{
		public enum Size { BANNER_AUTO }

		public static BannerView createView(Context context, Size size)
		{
			return new BannerView(context);
		}
	}

	public static final class Interstitial
	{
		static AdinCubeInterstitialEventListener listener;
		static boolean ready = false;

		public static void setEventListener(AdinCubeInterstitialEventListener l) { listener = l; }

		public static boolean isReady(Activity activity) { return ready; }

		public static void init(Activity activity)
		{
			post(() -> { ready = true; listener.onAdCached(); });
		}

		public static void show(Activity activity)
		{
			ready = false;
			post(() -> { listener.onAdShown(); listener.onAdHidden(); });
		}
	}

	public static final class Rewarded
	{
		static AdinCubeRewardedEventListener listener;
		static boolean ready = false;

		public static void setEventListener(AdinCubeRewardedEventListener l) { listener = l; }

		public static boolean isReady(Activity activity) { return ready; }

		public static void fetch(Activity activity)
		{
			post(() -> { ready = true; listener.onAdFetched(); });
		}

		public static void show(Activity activity)
		{
			ready = false;
			post(() -> { listener.onAdShown(); listener.onAdCompleted(); listener.onAdHidden(); });
		}
	}
}
