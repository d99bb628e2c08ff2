/* Stand-in for the AndEngine game engine (no registry serves it): only what this app calls, no rendering. */
package org.andengine.opengl.font;

import android.graphics.Typeface;

import org.andengine.opengl.texture.Texture;
import org.andengine.util.color.Color;

public class Font {
	private final Texture mTexture;
	private final Typeface mTypeface;
	private final float mSize;
	private final int mColorARGB;

	public Font(FontManager pFontManager, Texture pTexture, Typeface pTypeface, float pSize, boolean pAntiAlias, Color pColor) {
		this(pFontManager, pTexture, pTypeface, pSize, pAntiAlias, pColor.getARGBPackedInt());
	}

	/**
	 * The font manager and the antialias flag are ignored, and no glyphs are drawn into the
	 * texture as AndEngine does.
	 */
	public Font(FontManager pFontManager, Texture pTexture, Typeface pTypeface, float pSize, boolean pAntiAlias, int pColorARGB) {
		mTexture = pTexture;
		mTypeface = pTypeface;
		mSize = pSize;
		mColorARGB = pColorARGB;
	}
}
