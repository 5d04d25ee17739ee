// Stand-in for AndEngine (org.andengine), written for this game: makes regions of bitmap texture atlases.
package org.andengine.opengl.texture.atlas.bitmap;

import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;
import org.andengine.opengl.texture.region.TextureRegion;

public class BitmapTextureAtlasTextureRegionFactory {
	/**
	 * Places the source in the atlas at the given point; the region has the source's size.
	 */
	public static TextureRegion createFromSource(final BitmapTextureAtlas pBitmapTextureAtlas,
			final IBitmapTextureAtlasSource pBitmapTextureAtlasSource, final int pTextureX, final int pTextureY) {
		pBitmapTextureAtlas.addTextureAtlasSource(pBitmapTextureAtlasSource, pTextureX, pTextureY);
		return new TextureRegion(pBitmapTextureAtlas, pTextureX, pTextureY, pBitmapTextureAtlasSource.getTextureWidth(),
				pBitmapTextureAtlasSource.getTextureHeight());
	}
}
