// Stand-in for the com.kidsworld.ads banner helper, written for this game: it only marks the banner shown or hidden.
// No view, no network.
package com.kidsworld.ads;

import android.app.Activity;

public class ads {
	private static Activity sActivity;
	private static boolean sShown;

	public static void init(final Activity pActivity) {
		sActivity = pActivity;
	}

	public static boolean showAdvertisement() {
		sShown = true;
		return true;
	}

	public static void hideAdvertisement() {
		sShown = false;
	}
}
