// Stand-in for AndEngine (org.andengine), written for this game: a piece of music. It knows whether it plays and loops; nothing is
// heard.
package org.andengine.audio.music;

public class Music {
	private final MusicManager mMusicManager;
	private final String mAssetPath;
	private boolean mPlaying;
	private boolean mLooping;

	public Music(final MusicManager pMusicManager, final String pAssetPath) {
		mMusicManager = pMusicManager;
		mAssetPath = pAssetPath;
	}

	public void play() {
		mPlaying = true;
	}

	public void pause() {
		mPlaying = false;
	}

	public boolean isPlaying() {
		return mPlaying;
	}

	public void setLooping(final boolean pLooping) {
		mLooping = pLooping;
	}

	public boolean isLooping() {
		return mLooping;
	}
}
