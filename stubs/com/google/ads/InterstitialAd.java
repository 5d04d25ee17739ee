// Stand-in for the old AdMob SDK (com.google.ads), written for this game: a full-screen ad. loadAd marks it ready
// and tells the listener it arrived; show shows nothing, and only a ready ad counts as shown.
package com.google.ads;

import android.app.Activity;

public class InterstitialAd implements Ad {
	private final Activity mActivity;
	private final String mAdUnitId;
	private AdListener mAdListener;
	private boolean mReady;
	private int mShownCount;

	public InterstitialAd(final Activity pActivity, final String pAdUnitId) {
		mActivity = pActivity;
		mAdUnitId = pAdUnitId;
	}

	public void setAdListener(final AdListener pAdListener) {
		mAdListener = pAdListener;
	}

	/**
	 * Ready at once here; the SDK waits for a network reply.
	 */
	public void loadAd(final AdRequest pAdRequest) {
		mReady = true;
		if (mAdListener != null) {
			mAdListener.onReceiveAd(this);
		}
	}

	@Override
	public boolean isReady() {
		return mReady;
	}

	public void show() {
		if (mReady) {
			mShownCount++;
		}
	}

	/**
	 * How many times the ad was shown while ready.
	 */
	public int getShownCount() {
		return mShownCount;
	}
}
