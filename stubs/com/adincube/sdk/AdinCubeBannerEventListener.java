/*
 * Stand-in for the AdinCube SDK's banner listener.
 */
package com.adincube.sdk;

public interface AdinCubeBannerEventListener
{
	void onAdLoaded(BannerView v);
	void onLoadError(BannerView v, String errorCode);
	void onAdShown(BannerView v);
	void onError(BannerView v, String errorCode);
	void onAdClicked(BannerView v);
}
