/*
 * Stand-in for the Google Mobile Ads SDK, which no registry reachable here serves. The banner is
 * an empty view: loadAd fetches nothing, so it stays blank and measures to zero height.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {

	public AdView(Context context) {
		super(context);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), 0);
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void setAdSize(AdSize adSize) {
	}

	/**
	 * Does nothing, unlike the SDK's loadAd, which requests an ad.
	 */
	public void loadAd(AdRequest adRequest) {
	}
}
