/* Stand-in for the AndEngine game engine (no registry serves it): only what this app calls, no rendering. */
package org.andengine.entity.sprite;

import org.andengine.entity.scene.ITouchArea;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/** Shows its pressed region between a touch down and up on it; the up calls the listener. */
public class ButtonSprite extends Sprite implements ITouchArea {
	public interface OnClickListener {
		void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY);
	}

	private final TextureRegion mPressedTextureRegion;
	private OnClickListener mOnClickListener;
	private boolean mPressed;

	public ButtonSprite(float pX, float pY, TextureRegion pNormalTextureRegion, TextureRegion pPressedTextureRegion,
			VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pNormalTextureRegion, pVertexBufferObjectManager);
		mPressedTextureRegion = pPressedTextureRegion;
	}

	public void setOnClickListener(OnClickListener pOnClickListener) {
		mOnClickListener = pOnClickListener;
	}

	@Override
	public TextureRegion getTextureRegion() {
		return mPressed ? mPressedTextureRegion : super.getTextureRegion();
	}

	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
		if (pSceneTouchEvent.isActionDown()) {
			mPressed = true;
		}
		else if (pSceneTouchEvent.isActionUp() && mPressed) {
			mPressed = false;
			if (mOnClickListener != null) {
				mOnClickListener.onClick(this, pTouchAreaLocalX - getX(), pTouchAreaLocalY - getY());
			}
		}
		return true;
	}
}
