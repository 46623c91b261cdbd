/*
 * Stand-in for the Google Mobile Ads SDK, which no registry reachable here serves. It lets the app's
 * code run without an ad network: nothing is fetched and no ad is ever shown.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

	public static void initialize(Context context, String applicationCode) {
	}
}
