/* Stand-in for the AndEngine game engine (no registry serves it): only what this app calls, no rendering. */
package org.andengine.opengl.texture.atlas.bitmap;

import android.content.Context;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

import org.andengine.opengl.texture.region.TextureRegion;

public class BitmapTextureAtlasTextureRegionFactory {
	/** Reads the asset's size; an absent or unreadable asset throws. */
	public static TextureRegion createFromAsset(BitmapTextureAtlas pBitmapTextureAtlas, Context pContext, String pAssetPath,
			int pTextureX, int pTextureY) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		try {
			InputStream in = pContext.getAssets().open(pAssetPath);
			BitmapFactory.decodeStream(in, null, options);
			in.close();
		}
		catch (IOException e) {
			throw new IllegalArgumentException("Failed loading asset: " + pAssetPath, e);
		}
		if (options.outWidth <= 0 || options.outHeight <= 0) {
			throw new IllegalArgumentException("Not an image: " + pAssetPath);
		}
		// pTextureX and pTextureY are ignored and nothing is drawn into the atlas; AndEngine
		// places the image at that spot.
		return new TextureRegion(pBitmapTextureAtlas, pAssetPath, options.outWidth, options.outHeight);
	}
}
