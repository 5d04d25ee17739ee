// Stand-in for AndEngine (org.andengine), written for this game: an ease function; here it moves linearly.
package org.andengine.util.modifier.ease;

public class EaseBackIn implements IEaseFunction {
	private static final EaseBackIn INSTANCE = new EaseBackIn();

	public static EaseBackIn getInstance() {
		return INSTANCE;
	}

	@Override
	public float getPercentage(final float pSecondsElapsed, final float pDuration) {
		// AndEngine's back-in dips below zero first.
		return pSecondsElapsed / pDuration;
	}
}
