// Stand-in for AndEngine (org.andengine), written for this game: an ease function; here it moves linearly.
package org.andengine.util.modifier.ease;

public class EaseBackOut implements IEaseFunction {
	private static final EaseBackOut INSTANCE = new EaseBackOut();

	public static EaseBackOut getInstance() {
		return INSTANCE;
	}

	@Override
	public float getPercentage(final float pSecondsElapsed, final float pDuration) {
		// AndEngine's back-out overshoots past one before settling.
		return pSecondsElapsed / pDuration;
	}
}
