/*
 * Stand-in for the AdinCube SDK's banner: a plain placeholder of one solid colour.
 */
package com.adincube.sdk;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

public class BannerView extends View
{
	private AdinCubeBannerEventListener listener;
	private boolean destroyed = false;

	public BannerView(Context context)
	{
		super(context);
		setBackgroundColor(Color.rgb(255, 160, 0));
	}

	public void setEventListener(AdinCubeBannerEventListener l) { listener = l; }

	/**
	 * Fetches nothing, unlike the SDK's banner: it only posts loaded, then shown.
	 */
	public void load()
	{
		AdinCube.post(() ->
		{
			if (destroyed || listener == null) return;
			listener.onAdLoaded(this);
			listener.onAdShown(this);
		});
	}

	public void destroy() { destroyed = true; }
}
