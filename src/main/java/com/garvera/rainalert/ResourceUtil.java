/*
 * Caches one texture region per asset file name for the current activity and builds sprites and
 * button sprites from those regions. Each file gets its own 512 x 1024 atlas, which is loaded into
 * the activity's texture manager on first use. resetAllTexture unloads every atlas and empties the
 * cache, so the next request for a file loads it again.
 */
package com.garvera.rainalert;

import java.util.ArrayList;
import java.util.HashMap;

import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.region.TextureRegion;

/**
 * Sprites from the images in the app's assets. Each image is loaded into a texture once and kept
 * until resetAllTexture.
 */
public class ResourceUtil {

	/**
	 * The single shared instance; getInstance replaces it whenever it is given another activity.
	 */
	private static ResourceUtil					self;

	private final MultiSceneActivity			activity;

	private final HashMap<String, TextureRegion>	textureRegionPool	= new HashMap<String, TextureRegion>();

	/**
	 * Every atlas created so far, kept so resetAllTexture can unload each one.
	 */
	private final ArrayList<BitmapTextureAtlas>	textureArray		= new ArrayList<BitmapTextureAtlas>();

	private ResourceUtil(MultiSceneActivity activity) {
		this.activity = activity;
	}

	public static synchronized ResourceUtil getInstance(MultiSceneActivity activity) {
		// Synchronized, so two threads asking at once get the same object. A different activity
		// gets a fresh instance with an empty pool.
		if (self == null || self.activity != activity) {
			self = new ResourceUtil(activity);
		}
		return self;
	}

	public Sprite getSprite(String fileName) {
		return new Sprite(0, 0, getTextureRegion(fileName), activity.getVertexBufferObjectManager());
	}

	public ButtonSprite getButtonSprite(String normal, String pressed) {
		// The two file names give two regions with separate atlases, unless either file was loaded
		// before.
		return new ButtonSprite(0, 0, getTextureRegion(normal), getTextureRegion(pressed),
				activity.getVertexBufferObjectManager());
	}

	// テクスチャの開放
	public void resetAllTexture() {
		for (BitmapTextureAtlas bta : textureArray) {
			activity.getTextureManager().unloadTexture(bta);
		}
		// Both collections are cleared together, so the pool never returns a region whose atlas
		// was unloaded.
		textureArray.clear();
		textureRegionPool.clear();
	}

	private TextureRegion getTextureRegion(String fileName) {
		TextureRegion region = textureRegionPool.get(fileName);
		if (region == null) {
			// 480 x 800 の背景まで入る大きさ
			BitmapTextureAtlas bta = new BitmapTextureAtlas(activity.getTextureManager(), 512, 1024,
					TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			// The image is placed at the atlas origin, so each atlas holds this one image only.
			region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(bta, activity, fileName, 0, 0);
			activity.getTextureManager().loadTexture(bta);
			textureArray.add(bta);
			textureRegionPool.put(fileName, region);
		}
		return region;
	}
}
