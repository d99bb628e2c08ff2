/* Stand-in for the AndEngine game engine (no registry serves it): only what this app calls, no rendering. */
package org.andengine.opengl.texture;

public abstract class Texture {
	protected final TextureOptions mTextureOptions;

	protected Texture(TextureManager pTextureManager, TextureOptions pTextureOptions) {
		mTextureOptions = pTextureOptions;
	}
}
