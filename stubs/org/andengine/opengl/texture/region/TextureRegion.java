// Stand-in for AndEngine (org.andengine), written for this game: a box of a texture.
package org.andengine.opengl.texture.region;

import org.andengine.opengl.texture.ITexture;

/**
 * Holds a fixed box; AndEngine's TextureRegion also computes UV coordinates and can be resized.
 */
public class TextureRegion implements ITextureRegion {
	private final ITexture mTexture;
	private final float mTextureX, mTextureY, mWidth, mHeight;

	public TextureRegion(final ITexture pTexture, final float pTextureX, final float pTextureY, final float pWidth,
			final float pHeight) {
		mTexture = pTexture;
		mTextureX = pTextureX;
		mTextureY = pTextureY;
		mWidth = pWidth;
		mHeight = pHeight;
	}

	@Override
	public ITexture getTexture() {
		return mTexture;
	}

	@Override
	public float getWidth() {
		return mWidth;
	}

	@Override
	public float getHeight() {
		return mHeight;
	}
}
