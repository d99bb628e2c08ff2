/* Stand-in for the AndEngine game engine (no registry serves it): only what this app calls, no rendering. */
package org.andengine.engine.options;

/**
 * Only PORTRAIT_FIXED is defined; AndEngine's enum also has landscape values.
 */
public enum ScreenOrientation {
	PORTRAIT_FIXED
}
