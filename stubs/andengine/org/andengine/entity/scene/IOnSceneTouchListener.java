/* Stand-in for the AndEngine game engine (no registry serves it): only what this app calls, no rendering. */
package org.andengine.entity.scene;

import org.andengine.input.touch.TouchEvent;

/**
 * The Scene stub has no way to register this listener, so it is never called.
 */
public interface IOnSceneTouchListener {
	boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent);
}
