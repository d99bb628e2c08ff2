/* Stand-in for the AndEngine game engine (no registry serves it): only what this app calls, no rendering. */
package org.andengine.opengl.texture;

import java.util.HashSet;

/** Keeps the textures that are loaded. */
public class TextureManager {
	private final HashSet<Texture> mTexturesLoaded = new HashSet<Texture>();

	public boolean loadTexture(Texture pTexture) {
		return mTexturesLoaded.add(pTexture);
	}

	public boolean unloadTexture(Texture pTexture) {
		return mTexturesLoaded.remove(pTexture);
	}
}
