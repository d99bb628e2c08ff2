/*
 * Launches the app under Robolectric the way the launcher would, then prints what the main screen
 * holds at start and after each of three simulated 5-second waits. The activity is built with
 * setup, so its onCreate makes the engine, the resources and the first scene. Each idle of the
 * main looper then runs the engine updates posted during that span. Each print reads whatever
 * scene the engine holds at that moment, so a scene switch shows up in the next print.
 */
package com.garvera.rainalert;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import java.io.File;
import java.time.Duration;

import org.andengine.entity.Entity;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The start command of the README, not a test (surefire runs it only when named): the tile
 * server stand-in on the sample tiles in stubs/tileserver/tiles, the launcher's activity started,
 * three 5-second refreshes, and after each what the main screen holds.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp extends AppTest {

	/**
	 * Gives the inherited setup the sample tile folder; the relative path resolves against the
	 * working directory of the test run.
	 */
	@Override
	File tileFolder() {
		return new File("stubs/tileserver/tiles");
	}

	@Test
	public void start() throws Exception {
		Intent launch = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
		// The launch intent names the activity only by class name, so the class is loaded by that
		// name and narrowed to Activity for buildActivity.
		Class<? extends Activity> main = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		ActivityController<? extends Activity> controller = Robolectric.buildActivity(main, launch).setup();
		// Throws ClassCastException if the launcher activity is not a MultiSceneActivity.
		MultiSceneActivity activity = (MultiSceneActivity) controller.get();
		print("at start", activity.getEngine().getScene());
		for (int i = 1; i <= 3; i++) {
			// The extra 100 ms lets engine ticks spaced 33 ms apart pass each 5-second mark: the
			// 152nd tick falls at 5016 ms.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5100));
			print("after " + (5 * i) + " s", activity.getEngine().getScene());
		}
		// Destroying the activity stops the engine, which takes its repeating update off the
		// looper.
		controller.destroy();
	}

	private static void print(String when, Scene scene) {
		System.out.println("==== Main screen " + when + ": " + scene.getClass().getSimpleName());
		for (int i = 0; i < scene.getChildCount(); i++) {
			Entity e = scene.getChildByIndex(i);
			String place = String.format("(%.0f, %.0f)", e.getX(), e.getY());
			if (e instanceof Text) {
				System.out.println("  text   " + place + " \"" + ((Text) e).getText() + "\"");
			}
			else if (e instanceof Sprite) {
				// The scale is printed only when it differs from 1.
				System.out.println("  sprite " + place + " " + ((Sprite) e).getTextureRegion().getAssetPath()
						+ (e.getScaleX() != 1 ? String.format(" scale %.2f", e.getScaleX()) : ""));
			}
		}
	}
}
