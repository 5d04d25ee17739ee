// Stand-in for AndEngine (org.andengine), written for this game: a texture from an image; its size is read from the image when
// it is made.
package org.andengine.opengl.texture.bitmap;

import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.util.adt.io.in.IInputStreamOpener;

/**
 * Reads only the image's size; loadToHardware is empty, so loading never decodes pixels, whereas
 * AndEngine decodes and uploads them.
 */
public class BitmapTexture implements ITexture {
	private final TextureManager mTextureManager;
	private final int mWidth, mHeight;

	public BitmapTexture(final TextureManager pTextureManager, final IInputStreamOpener pInputStreamOpener,
			final TextureOptions pTextureOptions) throws IOException {
		mTextureManager = pTextureManager;
		final BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		final InputStream in = pInputStreamOpener.open();
		try {
			BitmapFactory.decodeStream(in, null, options);
		} finally {
			in.close();
		}
		mWidth = options.outWidth;
		mHeight = options.outHeight;
	}

	@Override
	public int getWidth() {
		return mWidth;
	}

	@Override
	public int getHeight() {
		return mHeight;
	}

	@Override
	public void load() {
		mTextureManager.loadTexture(this);
	}

	@Override
	public void loadToHardware() {
	}
}
