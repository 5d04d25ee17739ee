// Stand-in for AndEngine (org.andengine), written for this game: a texture region split into tiles; its width and height are one
// tile's.
package org.andengine.opengl.texture.region;

public interface ITiledTextureRegion extends ITextureRegion {
	public int getTileCount();
}
