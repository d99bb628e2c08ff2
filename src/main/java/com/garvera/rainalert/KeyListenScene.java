/*
 * An abstract AndEngine scene tied to the MultiSceneActivity that shows it; that activity hands
 * key events to whichever scene is on top. Subclasses supply init, sound loading and key handling.
 * The placement helpers position sprites on a camera assumed to be 480 wide.
 */
package com.garvera.rainalert;

import android.view.KeyEvent;

import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;

/**
 * A scene of a MultiSceneActivity that takes key events. Its sound is prepared when it is made,
 * before the subclass's own fields are set.
 */
public abstract class KeyListenScene extends Scene {

	private static final float	CAMERA_WIDTH	= 480;

	private MultiSceneActivity	baseActivity;

	public KeyListenScene(MultiSceneActivity baseActivity) {
		super();
		this.baseActivity = baseActivity;
		// Called from the super constructor chain, so an override runs while the subclass's field
		// initializers have not yet run and its fields still hold default values.
		prepareSoundAndMusic();
	}

	public MultiSceneActivity getBaseActivity() {
		return baseActivity;
	}

	public abstract void init();

	public abstract void prepareSoundAndMusic();

	public abstract boolean dispatchKeyEvent(KeyEvent e);

	public void placeTo(Sprite sp, float x, float y) {
		sp.setPosition(x, y);
	}

	public void placeToCenterX(Sprite sp, float y) {
		// Centres on the fixed width: a 100-wide sprite lands at x = (480 - 100) / 2 = 190.
		sp.setPosition((CAMERA_WIDTH - sp.getWidth()) / 2, y);
	}

	/**
	 * Puts a corner of the sprite on (x, y) and scales it about that corner: quadrant 1 (nw) the
	 * lower right corner, 2 (ne) the lower left, 3 (sw) the upper right, 4 (se) the upper left.
	 */
	public void placeTo2(Sprite sp, float x, float y, int quadrant, float scale) {
		// With a 40 x 20 sprite in quadrant 1 at (100, 100), the corner is (40, 20), so the sprite
		// sits at (60, 80) and grows toward the upper left. Any quadrant other than 1 to 3 behaves
		// like 4.
		float cornerX = (quadrant == 1 || quadrant == 3) ? sp.getWidth() : 0;
		float cornerY = (quadrant == 1 || quadrant == 2) ? sp.getHeight() : 0;
		sp.setPosition(x - cornerX, y - cornerY);
		sp.setScaleCenter(cornerX, cornerY);
		sp.setScale(scale);
	}
}
