/*
 * Stand-in for the Google Mobile Ads SDK, which no registry reachable here serves. With no ad
 * network, no ad ever closes, so onAdClosed is never called.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

	public void onAdClosed() {
	}
}
