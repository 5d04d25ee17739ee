// Stand-in for the old AdMob SDK (com.google.ads), written for this game: an ad. No network, nothing shown.
package com.google.ads;

public interface Ad {
	public boolean isReady();
}
