/*
 * A Sprite subclass that adds no behaviour of its own, so screens can override its touch handling;
 * each constructor passes its arguments unchanged to the matching Sprite constructor.
 */
package com.obtaro.extendedcomponents;

import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * The game's sprite; screens override onAreaTouched on it.
 */
public class ExtendedSprite extends Sprite {

	public ExtendedSprite(float pX, float pY, ITextureRegion pTextureRegion,
			VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pTextureRegion, pVertexBufferObjectManager);
	}

	/**
	 * Sizes the sprite to pWidth by pHeight rather than to the texture region's own size.
	 */
	public ExtendedSprite(float pX, float pY, float pWidth, float pHeight,
			ITextureRegion pTextureRegion,
			VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pWidth, pHeight, pTextureRegion,
				pVertexBufferObjectManager);
	}
}
