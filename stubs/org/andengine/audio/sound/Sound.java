// Stand-in for AndEngine (org.andengine), written for this game: a sound effect; play makes no sound.
package org.andengine.audio.sound;

public class Sound {
	private final SoundManager mSoundManager;
	private final String mAssetPath;

	public Sound(final SoundManager pSoundManager, final String pAssetPath) {
		mSoundManager = pSoundManager;
		mAssetPath = pAssetPath;
	}

	public void play() {
	}
}
