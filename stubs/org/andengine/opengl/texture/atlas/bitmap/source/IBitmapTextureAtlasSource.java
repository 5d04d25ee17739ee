// Stand-in for AndEngine (org.andengine), written for this game: something that gives a bitmap of a known size to an atlas.
package org.andengine.opengl.texture.atlas.bitmap.source;

import android.graphics.Bitmap;

public interface IBitmapTextureAtlasSource {
	public int getTextureWidth();

	public int getTextureHeight();

	public Bitmap onLoadBitmap(Bitmap.Config pBitmapConfig);

	public IBitmapTextureAtlasSource deepCopy();
}
