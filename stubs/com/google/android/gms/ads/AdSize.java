/*
 * Stand-in for the Google Mobile Ads SDK, which no registry reachable here serves. Only the size
 * that the app asks for is here.
 */
package com.google.android.gms.ads;

public class AdSize {

	public static final AdSize SMART_BANNER = new AdSize();
}
