/*
 * The launcher activity. It fixes a 480 x 800 portrait camera. When the engine asks for the first
 * scene, it starts rainService, schedules a repeating wake-up alarm to rainReceiver, and pushes an
 * InitialScene as the base of the scene array. backToInitial later drops every scene above that
 * base.
 */
package com.garvera.rainalert;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.SystemClock;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.andengine.entity.scene.Scene;

/**
 * The start: shows InitialScene, starts the background check service and sets the alarm that
 * sends RAIN_ACTION to rainReceiver every minute.
 */
public class MainActivity extends MultiSceneActivity {

	private static final int	CAMERA_WIDTH	= 480;

	private static final int	CAMERA_HEIGHT	= 800;

	/**
	 * One minute in milliseconds, used both as the first delay and as the repeat period.
	 */
	private static final long	ALARM_INTERVAL	= 60 * 1000;

	@Override
	public EngineOptions onCreateEngineOptions() {
		Camera camera = new Camera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
		return new EngineOptions(true, ScreenOrientation.PORTRAIT_FIXED, new RatioResolutionPolicy(CAMERA_WIDTH,
				CAMERA_HEIGHT), camera);
	}

	@Override
	protected void onCreateResources() {
	}

	@Override
	protected Scene onCreateScene() {
		startService(new Intent(this, rainService.class));

		// FLAG_UPDATE_CURRENT keeps one PendingIntent, so the alarm is set once however often this runs.
		Intent intent = new Intent(this, rainReceiver.class);
		intent.setAction(rainDefHigh.RAIN_ACTION);
		PendingIntent sender = PendingIntent.getBroadcast(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);
		// ELAPSED_REALTIME_WAKEUP counts from boot and wakes the device, so wall-clock changes do
		// not move it; the first delivery comes one interval after now.
		am.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + ALARM_INTERVAL,
				ALARM_INTERVAL, sender);

		KeyListenScene scene = new InitialScene(this);
		appendScene(scene);
		return scene;
	}

	@Override
	public void backToInitial() {
		// Index 0 is the InitialScene appended in onCreateScene, so the array must hold at least
		// one scene. Clearing and re-adding it removes everything stacked above, and key events
		// reach the initial scene again.
		KeyListenScene scene = getSceneArray().get(0);
		getSceneArray().clear();
		appendScene(scene);
		getEngine().setScene(scene);
	}
}
