/* Stand-in for the AndEngine game engine (no registry serves it): only what this app calls, no rendering. */
package org.andengine.entity;

import java.util.ArrayList;

/** A node of the scene graph: children in attach order, place, size, scale, alpha and tag. */
public class Entity {
	private final ArrayList<Entity> mChildren = new ArrayList<Entity>();
	private Entity mParent;
	private float mX;
	private float mY;
	protected float mWidth;
	protected float mHeight;
	private float mScale = 1;
	private float mScaleCenterX;
	private float mScaleCenterY;
	private float mAlpha = 1;
	private int mTag;

	public Entity(float pX, float pY) {
		mX = pX;
		mY = pY;
	}

	public void attachChild(Entity pEntity) {
		if (pEntity.mParent != null) {
			throw new IllegalStateException("pEntity already has a parent!");
		}
		pEntity.mParent = this;
		mChildren.add(pEntity);
	}

	public boolean detachChild(Entity pEntity) {
		if (!mChildren.remove(pEntity)) {
			return false;
		}
		pEntity.mParent = null;
		return true;
	}

	public boolean detachSelf() {
		return mParent != null && mParent.detachChild(this);
	}

	public int getChildCount() {
		return mChildren.size();
	}

	public Entity getChildByIndex(int pIndex) {
		return mChildren.get(pIndex);
	}

	public void setPosition(float pX, float pY) {
		mX = pX;
		mY = pY;
	}

	public float getX() {
		return mX;
	}

	public float getY() {
		return mY;
	}

	public float getWidth() {
		return mWidth;
	}

	public float getHeight() {
		return mHeight;
	}

	public void setScale(float pScale) {
		mScale = pScale;
	}

	public float getScaleX() {
		return mScale;
	}

	public void setScaleCenter(float pScaleCenterX, float pScaleCenterY) {
		mScaleCenterX = pScaleCenterX;
		mScaleCenterY = pScaleCenterY;
	}

	/** Whether the point, in the parent's coordinates, lies on this entity as scaled. */
	public boolean contains(float pX, float pY) {
		float left = mX + mScaleCenterX * (1 - mScale);
		float top = mY + mScaleCenterY * (1 - mScale);
		return pX >= left && pX < left + mWidth * mScale && pY >= top && pY < top + mHeight * mScale;
	}

	public void setAlpha(float pAlpha) {
		mAlpha = pAlpha;
	}

	public float getAlpha() {
		return mAlpha;
	}

	public void setTag(int pTag) {
		mTag = pTag;
	}

	public int getTag() {
		return mTag;
	}
}
