// Stand-in for AndEngine (org.andengine), written for this game: makes fonts.
package org.andengine.opengl.font;

import android.graphics.Typeface;

import org.andengine.opengl.texture.TextureManager;

public class FontFactory {
	public static Font create(final FontManager pFontManager, final TextureManager pTextureManager, final int pTextureWidth,
			final int pTextureHeight, final Typeface pTypeface, final float pSize, final boolean pAntiAlias, final int pColor) {
		// Ignores the texture arguments and anti-alias, which AndEngine uses for the font's
		// texture.
		return new Font(pFontManager, pTypeface, pSize, pColor);
	}
}
