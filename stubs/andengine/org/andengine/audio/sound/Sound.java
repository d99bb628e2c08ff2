/* Stand-in for the AndEngine game engine (no registry serves it): only what this app calls, no rendering. */
package org.andengine.audio.sound;

/** A sound loaded into the sound manager's SoundPool. */
public class Sound {
	private final SoundManager mSoundManager;
	private final int mSoundID;
	private int mStreamID;
	private float mVolume = 1;

	Sound(SoundManager pSoundManager, int pSoundID) {
		mSoundManager = pSoundManager;
		mSoundID = pSoundID;
	}

	public void play() {
		// Unlike AndEngine's Sound, this stub applies no master volume from the sound manager.
		mStreamID = mSoundManager.getSoundPool().play(mSoundID, mVolume, mVolume, 1, 0, 1);
	}

	public void setVolume(float pVolume) {
		mVolume = pVolume;
		if (mStreamID != 0) {
			mSoundManager.getSoundPool().setVolume(mStreamID, pVolume, pVolume);
		}
	}
}
