/*
 * Keeps the KeyListenScenes of an AndEngine activity as a stack in a list and routes each key
 * event to the top one before the default handling. Scenes are pushed with appendScene. The list
 * itself is handed out, so callers such as backToInitial can clear it directly. Subclasses decide
 * how to return to the first scene.
 */
package com.garvera.rainalert;

import android.view.KeyEvent;

import java.util.ArrayList;

import org.andengine.ui.activity.SimpleBaseGameActivity;

/**
 * Base of the activities that show KeyListenScenes. The scene array holds the scenes shown, the
 * first scene at index 0 and the one on top last.
 */
public abstract class MultiSceneActivity extends SimpleBaseGameActivity {

	private ArrayList<KeyListenScene>	mSceneArray	= new ArrayList<KeyListenScene>();

	public ResourceUtil getResourceUtil() {
		// A new ResourceUtil is built only when this activity differs from the last one asked for,
		// so repeated calls share one texture cache.
		return ResourceUtil.getInstance(this);
	}

	public ArrayList<KeyListenScene> getSceneArray() {
		return mSceneArray;
	}

	public void appendScene(KeyListenScene scene) {
		mSceneArray.add(scene);
	}

	// 最初のシーンに戻る
	public abstract void backToInitial();

	@Override
	public boolean dispatchKeyEvent(KeyEvent e) {
		// The scene on top gets the key first; when it leaves it unhandled the activity handles it.
		if (!mSceneArray.isEmpty() && mSceneArray.get(mSceneArray.size() - 1).dispatchKeyEvent(e)) {
			return true;
		}
		return super.dispatchKeyEvent(e);
	}
}
