/*
 * Stand-in for the AdinCube SDK's rewarded listener.
 */
package com.adincube.sdk;

public abstract class AdinCubeRewardedEventListener
{
	public abstract void onAdFetched();
	public abstract void onAdShown();
	public abstract void onAdCompleted();
	public abstract void onError(String errorCode);
	public abstract void onAdClicked();
	public abstract void onAdHidden();
}
