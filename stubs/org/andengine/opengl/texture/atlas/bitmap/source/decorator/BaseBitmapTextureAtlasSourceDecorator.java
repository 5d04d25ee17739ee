// Stand-in for AndEngine (org.andengine), written for this game: a source whose bitmap is another source's, drawn on by
// onDecorateBitmap.
package org.andengine.opengl.texture.atlas.bitmap.source.decorator;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;

/**
 * Draws on the wrapped source's bitmap as it is returned, which Android's Canvas rejects if it is
 * immutable; AndEngine first copies an immutable bitmap to a mutable one.
 */
public abstract class BaseBitmapTextureAtlasSourceDecorator implements IBitmapTextureAtlasSource {
	protected final IBitmapTextureAtlasSource mBitmapTextureAtlasSource;
	protected Paint mPaint = new Paint();

	public BaseBitmapTextureAtlasSourceDecorator(final IBitmapTextureAtlasSource pBitmapTextureAtlasSource) {
		mBitmapTextureAtlasSource = pBitmapTextureAtlasSource;
	}

	protected abstract void onDecorateBitmap(Canvas pCanvas) throws Exception;

	@Override
	public abstract BaseBitmapTextureAtlasSourceDecorator deepCopy();

	@Override
	public int getTextureWidth() {
		return mBitmapTextureAtlasSource.getTextureWidth();
	}

	@Override
	public int getTextureHeight() {
		return mBitmapTextureAtlasSource.getTextureHeight();
	}

	@Override
	public Bitmap onLoadBitmap(final Bitmap.Config pBitmapConfig) {
		final Bitmap bitmap = mBitmapTextureAtlasSource.onLoadBitmap(pBitmapConfig);
		try {
			onDecorateBitmap(new Canvas(bitmap));
		} catch (final Exception e) {
			throw new RuntimeException(e);
		}
		return bitmap;
	}
}
