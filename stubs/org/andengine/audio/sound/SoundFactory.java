// Stand-in for AndEngine (org.andengine), written for this game: makes sounds from assets, which must exist.
package org.andengine.audio.sound;

import android.content.Context;

import java.io.IOException;

public class SoundFactory {
	private static String sAssetBasePath = "";

	public static void setAssetBasePath(final String pAssetBasePath) {
		sAssetBasePath = pAssetBasePath;
	}

	public static Sound createSoundFromAsset(final SoundManager pSoundManager, final Context pContext, final String pAssetPath)
			throws IOException {
		final String assetPath = sAssetBasePath + pAssetPath;
		pContext.getAssets().open(assetPath).close();
		return new Sound(pSoundManager, assetPath);
	}
}
