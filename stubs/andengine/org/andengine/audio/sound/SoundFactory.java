/* Stand-in for the AndEngine game engine (no registry serves it): only what this app calls, no rendering. */
package org.andengine.audio.sound;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class SoundFactory {
	/** Copies the asset to the cache folder and loads that file; an absent asset throws. */
	public static Sound createSoundFromAsset(SoundManager pSoundManager, Context pContext, String pAssetPath) throws IOException {
		File file = new File(pContext.getCacheDir(), pAssetPath);
		InputStream in = pContext.getAssets().open(pAssetPath);
		try {
			Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
		}
		finally {
			in.close();
		}
		// AndEngine loads the sound from the asset's file descriptor; this stub copies the asset
		// to the cache folder and loads that file.
		return new Sound(pSoundManager, pSoundManager.getSoundPool().load(file.getPath(), 1));
	}
}
