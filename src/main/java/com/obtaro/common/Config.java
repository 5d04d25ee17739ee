package com.obtaro.common;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The sound, music and home switches, kept in the app's preferences. initConfig must run first.
 */
public class Config {
	private static final String PREFERENCES = "config";
	private static final String SOUND = "sound";
	private static final String MUSIC = "music";
	private static final String HOME = "home";

	private static SharedPreferences preferences;

	public static void initConfig(Context pContext) {
		// Every getter and setter goes through this field, so any call before initConfig throws a
		// NullPointerException.
		preferences = pContext.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
	}

	public static boolean isSoundOn() {
		// Sound and music count as on until a value is stored; home counts as off.
		return preferences.getBoolean(SOUND, true);
	}

	public static void setSoundOn(boolean pSoundOn) {
		// apply writes to disk in the background, but the next get on the same preferences already
		// sees the new value.
		preferences.edit().putBoolean(SOUND, pSoundOn).apply();
	}

	public static boolean isMusicOn() {
		return preferences.getBoolean(MUSIC, true);
	}

	public static void setMusicOn(boolean pMusicOn) {
		preferences.edit().putBoolean(MUSIC, pMusicOn).apply();
	}

	/**
	 * Set when the activity paused with the music on, so that it plays again on return.
	 */
	public static boolean isHome() {
		return preferences.getBoolean(HOME, false);
	}

	public static void setHomeOn(boolean pHome) {
		preferences.edit().putBoolean(HOME, pHome).apply();
	}
}
