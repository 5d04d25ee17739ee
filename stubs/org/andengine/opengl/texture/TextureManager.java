// Stand-in for AndEngine (org.andengine), written for this game: the manager of textures; loading a texture makes its pixels.
package org.andengine.opengl.texture;

import java.util.ArrayList;

public class TextureManager {
	private final ArrayList<ITexture> mTexturesLoaded = new ArrayList<ITexture>();

	public boolean loadTexture(final ITexture pTexture) {
		// Loads at once, even when already held; AndEngine only queues it for the GL thread.
		pTexture.loadToHardware();
		if (mTexturesLoaded.contains(pTexture)) {
			return false;
		}
		mTexturesLoaded.add(pTexture);
		return true;
	}

	public boolean unloadTexture(final ITexture pTexture) {
		return mTexturesLoaded.remove(pTexture);
	}
}
