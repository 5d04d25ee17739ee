// Stand-in for AndEngine (org.andengine), written for this game: a blank bitmap of a given size.
package org.andengine.opengl.texture.atlas.bitmap.source;

import android.graphics.Bitmap;

public class EmptyBitmapTextureAtlasSource implements IBitmapTextureAtlasSource {
	private final int mTextureWidth, mTextureHeight;

	public EmptyBitmapTextureAtlasSource(final int pTextureWidth, final int pTextureHeight) {
		mTextureWidth = pTextureWidth;
		mTextureHeight = pTextureHeight;
	}

	@Override
	public int getTextureWidth() {
		return mTextureWidth;
	}

	@Override
	public int getTextureHeight() {
		return mTextureHeight;
	}

	@Override
	public Bitmap onLoadBitmap(final Bitmap.Config pBitmapConfig) {
		return Bitmap.createBitmap(mTextureWidth, mTextureHeight, pBitmapConfig);
	}

	@Override
	public EmptyBitmapTextureAtlasSource deepCopy() {
		return new EmptyBitmapTextureAtlasSource(mTextureWidth, mTextureHeight);
	}
}
