// Stand-in for AndEngine (org.andengine), written for this game: how a modifier's value moves over its duration.
package org.andengine.util.modifier.ease;

public interface IEaseFunction {
	public float getPercentage(float pSecondsElapsed, float pDuration);
}
