/* Stand-in for the AndEngine game engine (no registry serves it): only what this app calls, no rendering. */
package org.andengine.opengl.font;

import java.util.HashSet;

/** Keeps the fonts that are loaded. */
public class FontManager {
	private final HashSet<Font> mFontsLoaded = new HashSet<Font>();

	public void loadFont(Font pFont) {
		mFontsLoaded.add(pFont);
	}

	public void unloadFont(Font pFont) {
		mFontsLoaded.remove(pFont);
	}
}
