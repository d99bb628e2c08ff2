/* Stand-in for the AndEngine game engine (no registry serves it): only what this app calls, no rendering. */
package org.andengine.util.color;

/**
 * Colors are always opaque here; AndEngine's Color also holds an alpha value.
 */
public class Color {
	public static final Color RED = new Color(1, 0, 0);
	public static final Color BLACK = new Color(0, 0, 0);
	public static final Color YELLOW = new Color(1, 1, 0);

	private final float mRed;
	private final float mGreen;
	private final float mBlue;

	public Color(float pRed, float pGreen, float pBlue) {
		mRed = pRed;
		mGreen = pGreen;
		mBlue = pBlue;
	}

	public int getARGBPackedInt() {
		return 0xff000000 | (int) (mRed * 255) << 16 | (int) (mGreen * 255) << 8 | (int) (mBlue * 255);
	}
}
