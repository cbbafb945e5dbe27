/*
 * Stand-in for the AdinCube SDK's interstitial listener.
 */
package com.adincube.sdk;

public interface AdinCubeInterstitialEventListener
{
	void onAdCached();
	void onAdShown();
	void onError(String errorCode);
	void onAdClicked();
	void onAdHidden();
}
