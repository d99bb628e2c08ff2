/* Stand-in for the AndEngine game engine (no registry serves it): only what this app calls, no rendering. */
package org.andengine.opengl.texture;

public class TextureOptions {
	/**
	 * Holds no filter or wrap settings, unlike AndEngine's TextureOptions.
	 */
	public static final TextureOptions BILINEAR_PREMULTIPLYALPHA = new TextureOptions();
}
