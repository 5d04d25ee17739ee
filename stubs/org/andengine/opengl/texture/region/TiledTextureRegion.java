// Stand-in for AndEngine (org.andengine), written for this game: a box of a texture split evenly into columns x rows tiles.
package org.andengine.opengl.texture.region;

import org.andengine.opengl.texture.ITexture;

public class TiledTextureRegion extends TextureRegion implements ITiledTextureRegion {
	private final int mTileCount;

	private TiledTextureRegion(final ITexture pTexture, final float pTextureX, final float pTextureY, final float pTileWidth,
			final float pTileHeight, final int pTileCount) {
		super(pTexture, pTextureX, pTextureY, pTileWidth, pTileHeight);
		mTileCount = pTileCount;
	}

	public static TiledTextureRegion create(final ITexture pTexture, final int pTextureX, final int pTextureY,
			final int pTextureWidth, final int pTextureHeight, final int pTileColumns, final int pTileRows) {
		return new TiledTextureRegion(pTexture, pTextureX, pTextureY, (float) pTextureWidth / pTileColumns,
				(float) pTextureHeight / pTileRows, pTileColumns * pTileRows);
	}

	@Override
	public int getTileCount() {
		return mTileCount;
	}
}
