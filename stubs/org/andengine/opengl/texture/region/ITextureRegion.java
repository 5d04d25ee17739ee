// Stand-in for AndEngine (org.andengine), written for this game: a part of a texture.
package org.andengine.opengl.texture.region;

import org.andengine.opengl.texture.ITexture;

public interface ITextureRegion {
	public ITexture getTexture();

	public float getWidth();

	public float getHeight();
}
