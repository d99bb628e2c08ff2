/* Stand-in for the AndEngine game engine (no registry serves it): only what this app calls, no rendering. */
package org.andengine.engine;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.andengine.audio.sound.SoundManager;
import org.andengine.engine.camera.Camera;
import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.scene.Scene;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.font.FontManager;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Holds the current scene and, while started, updates it on the main looper with the seconds
 * elapsed since the last update. Touches on the view reach the scene in camera coordinates.
 */
public class Engine implements View.OnTouchListener {
	private static final long UPDATE_INTERVAL_MS = 1000 / 30;

	private final EngineOptions mEngineOptions;
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private final TextureManager mTextureManager = new TextureManager();
	private final FontManager mFontManager = new FontManager();
	private final VertexBufferObjectManager mVertexBufferObjectManager = new VertexBufferObjectManager();
	private final SoundManager mSoundManager = new SoundManager();
	private Scene mScene;
	private boolean mRunning;
	private long mLastUpdate;

	/**
	 * Unlike AndEngine, which updates on its own thread as fast as it can, this stub posts each
	 * update to the main looper 33 ms (1000 / 30, cut to a whole number) after the last one, so
	 * the scene only changes when that looper runs.
	 */
	private final Runnable mUpdate = new Runnable() {
		@Override
		public void run() {
			long now = SystemClock.uptimeMillis();
			float seconds = (now - mLastUpdate) / 1000f;
			mLastUpdate = now;
			if (mScene != null) {
				mScene.onUpdate(seconds);
			}
			if (mRunning) {
				mHandler.postDelayed(this, UPDATE_INTERVAL_MS);
			}
		}
	};

	public Engine(EngineOptions pEngineOptions) {
		mEngineOptions = pEngineOptions;
	}

	public void start() {
		if (!mRunning) {
			mRunning = true;
			mLastUpdate = SystemClock.uptimeMillis();
			mHandler.postDelayed(mUpdate, UPDATE_INTERVAL_MS);
		}
	}

	public void stop() {
		mRunning = false;
		mHandler.removeCallbacks(mUpdate);
	}

	public void setScene(Scene pScene) {
		mScene = pScene;
	}

	public Scene getScene() {
		return mScene;
	}

	@Override
	public boolean onTouch(View pView, MotionEvent pMotionEvent) {
		if (mScene == null || pView.getWidth() == 0 || pView.getHeight() == 0) {
			return false;
		}
		Camera camera = mEngineOptions.getCamera();
		float x = pMotionEvent.getX() * camera.getWidth() / pView.getWidth();
		float y = pMotionEvent.getY() * camera.getHeight() / pView.getHeight();
		return mScene.onSceneTouchEvent(new TouchEvent(pMotionEvent.getActionMasked(), x, y));
	}

	public TextureManager getTextureManager() {
		return mTextureManager;
	}

	public FontManager getFontManager() {
		return mFontManager;
	}

	public VertexBufferObjectManager getVertexBufferObjectManager() {
		return mVertexBufferObjectManager;
	}

	public SoundManager getSoundManager() {
		return mSoundManager;
	}
}
