package com.obtaro.extendedcomponents;

import org.andengine.entity.sprite.TiledSprite;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * The game's tiled sprite; the menu's switches override onAreaTouched on it.
 */
public class ExtendedTiledSprite extends TiledSprite {

	/**
	 * Adds nothing to TiledSprite. On the menu, tile 0 shows a switch on and tile 1 shows it off.
	 */
	public ExtendedTiledSprite(float pX, float pY,
			ITiledTextureRegion pTiledTextureRegion,
			VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pTiledTextureRegion, pVertexBufferObjectManager);
	}
}
