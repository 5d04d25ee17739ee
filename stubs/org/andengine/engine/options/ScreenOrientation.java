// Stand-in for AndEngine (org.andengine), written for this game: the screen orientations a game may ask for.
package org.andengine.engine.options;

public enum ScreenOrientation {
	LANDSCAPE_FIXED, LANDSCAPE_SENSOR, PORTRAIT_FIXED, PORTRAIT_SENSOR
}
