// Stand-in for AndEngine (org.andengine), written for this game: a texture of a given size.
package org.andengine.opengl.texture;

public interface ITexture {
	public int getWidth();

	public int getHeight();

	public void load();

	/**
	 * Called by the TextureManager when the texture is loaded: where the real engine uploads the pixels.
	 */
	public void loadToHardware();
}
