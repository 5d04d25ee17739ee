// Stand-in for AndEngine (org.andengine), written for this game: a font: a typeface at a size and colour.
package org.andengine.opengl.font;

import android.graphics.Typeface;

public class Font {
	private final FontManager mFontManager;
	private final Typeface mTypeface;
	private final float mSize;
	private final int mColor;

	public Font(final FontManager pFontManager, final Typeface pTypeface, final float pSize, final int pColor) {
		mFontManager = pFontManager;
		mTypeface = pTypeface;
		mSize = pSize;
		mColor = pColor;
	}

	public void load() {
		mFontManager.loadFont(this);
	}
}
