// Stand-in for AndEngine (org.andengine), written for this game: a texture made of bitmap sources placed in it. Loading it makes
// each source give its bitmap, drawn at its place.
package org.andengine.opengl.texture.atlas.bitmap;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import java.util.ArrayList;

import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;

public class BitmapTextureAtlas implements ITexture {
	private final TextureManager mTextureManager;
	private final int mWidth, mHeight;
	private final ArrayList<IBitmapTextureAtlasSource> mSources = new ArrayList<IBitmapTextureAtlasSource>();
	private final ArrayList<int[]> mSourcePositions = new ArrayList<int[]>();
	private Bitmap mBitmap;

	public BitmapTextureAtlas(final TextureManager pTextureManager, final int pWidth, final int pHeight,
			final TextureOptions pTextureOptions) {
		mTextureManager = pTextureManager;
		mWidth = pWidth;
		mHeight = pHeight;
	}

	public void addTextureAtlasSource(final IBitmapTextureAtlasSource pSource, final int pTextureX, final int pTextureY) {
		// No bounds check here; AndEngine throws when the source lies outside the atlas.
		mSources.add(pSource);
		mSourcePositions.add(new int[] { pTextureX, pTextureY });
	}

	public void clearTextureAtlasSources() {
		mSources.clear();
		mSourcePositions.clear();
	}

	@Override
	public int getWidth() {
		return mWidth;
	}

	@Override
	public int getHeight() {
		return mHeight;
	}

	/**
	 * The pixels made when the atlas was last loaded, or null before.
	 */
	public Bitmap getBitmap() {
		return mBitmap;
	}

	@Override
	public void load() {
		mTextureManager.loadTexture(this);
	}

	@Override
	public void loadToHardware() {
		// Draws the sources into a kept bitmap; AndEngine uploads each one to GL instead.
		final Bitmap bitmap = Bitmap.createBitmap(mWidth, mHeight, Bitmap.Config.ARGB_8888);
		final Canvas canvas = new Canvas(bitmap);
		for (int i = 0; i < mSources.size(); i++) {
			final Bitmap sourceBitmap = mSources.get(i).onLoadBitmap(Bitmap.Config.ARGB_8888);
			canvas.drawBitmap(sourceBitmap, mSourcePositions.get(i)[0], mSourcePositions.get(i)[1], null);
			sourceBitmap.recycle();
		}
		mBitmap = bitmap;
	}
}
