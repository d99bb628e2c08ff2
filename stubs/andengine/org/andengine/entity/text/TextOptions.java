/* Stand-in for the AndEngine game engine (no registry serves it): only what this app calls, no rendering. */
package org.andengine.entity.text;

import org.andengine.util.HorizontalAlign;

public class TextOptions {
	/**
	 * The alignment is ignored.
	 */
	public TextOptions(HorizontalAlign pHorizontalAlign) {
	}
}
