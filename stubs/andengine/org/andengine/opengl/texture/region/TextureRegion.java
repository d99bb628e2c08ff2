/* Stand-in for the AndEngine game engine (no registry serves it): only what this app calls, no rendering. */
package org.andengine.opengl.texture.region;

import org.andengine.opengl.texture.Texture;

/** The part of a texture that holds one image; it keeps the image's asset name. */
public class TextureRegion {
	private final Texture mTexture;
	private final String mAssetPath;
	private final float mWidth;
	private final float mHeight;

	/**
	 * Only this stub keeps an asset path, which lets the test print which image a sprite shows;
	 * AndEngine's TextureRegion keeps its place in the texture instead.
	 */
	public TextureRegion(Texture pTexture, String pAssetPath, float pWidth, float pHeight) {
		mTexture = pTexture;
		mAssetPath = pAssetPath;
		mWidth = pWidth;
		mHeight = pHeight;
	}

	public String getAssetPath() {
		return mAssetPath;
	}

	public float getWidth() {
		return mWidth;
	}

	public float getHeight() {
		return mHeight;
	}
}
