// Stand-in for AndEngine (org.andengine), written for this game: the manager of fonts; it holds the fonts that were loaded.
package org.andengine.opengl.font;

import java.util.ArrayList;

public class FontManager {
	private final ArrayList<Font> mFonts = new ArrayList<Font>();

	public void loadFont(final Font pFont) {
		mFonts.add(pFont);
	}
}
