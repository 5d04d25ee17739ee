// Stand-in for AndEngine (org.andengine), written for this game: makes music from assets, which must exist.
package org.andengine.audio.music;

import android.content.Context;

import java.io.IOException;

public class MusicFactory {
	private static String sAssetBasePath = "";

	public static void setAssetBasePath(final String pAssetBasePath) {
		sAssetBasePath = pAssetBasePath;
	}

	public static Music createMusicFromAsset(final MusicManager pMusicManager, final Context pContext, final String pAssetPath)
			throws IOException {
		final String assetPath = sAssetBasePath + pAssetPath;
		pContext.getAssets().open(assetPath).close();
		return new Music(pMusicManager, assetPath);
	}
}
