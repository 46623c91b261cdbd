/*
 * Stand-in for the Google Mobile Ads SDK, which no registry reachable here serves. A request carries
 * nothing, since no ad network is asked.
 */
package com.google.android.gms.ads;

public class AdRequest {

	public static class Builder {

		public AdRequest build() {
			return new AdRequest();
		}
	}
}
