/* Stand-in for the AndEngine game engine (no registry serves it): only what this app calls, no rendering. */
package org.andengine.entity.text;

import org.andengine.entity.Entity;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Text extends Entity {
	private final Font mFont;
	private final CharSequence mText;

	public Text(float pX, float pY, Font pFont, CharSequence pText, int pCharactersMaximum, TextOptions pTextOptions,
			VertexBufferObjectManager pVertexBufferObjectManager) {
		// Width and height stay 0 here, while AndEngine's Text takes its size from the text as
		// laid out in the font.
		super(pX, pY);
		mFont = pFont;
		mText = pText;
	}

	public CharSequence getText() {
		return mText;
	}
}
