/*
 * Shared Robolectric set-up for the app's tests. Before each test it clears the SPUtil singleton,
 * serves a temporary folder of PNG tiles from a local HTTP server whose URL goes into a system
 * property, registers R.raw.ok with the shadow media player, and records every player created.
 * Helpers write a 512 x 512 mosaic as four tiles, tap the engine's view at camera coordinates,
 * advance the main looper, and list what a scene draws. The @After step stops the server and
 * clears the property, so no test sees another's tiles.
 */
package com.garvera.rainalert;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import org.andengine.entity.Entity;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import tileserver.TileServer;

/**
 * The host's part for the tests: the tile server stand-in on a folder of tiles the test makes,
 * media info for R.raw.ok, fresh settings, taps on the engine's view, and what a scene shows.
 */
public abstract class AppTest {
	/** The user's pixel in the 512 x 512 mosaic for the stored (default) position. */
	static final int MY_X = 347;
	static final int MY_Y = 257;

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	File tiles;
	private HttpServer server;
	/** The media players made, each with the resource it plays. */
	final List<ShadowMediaPlayer> players = new ArrayList<ShadowMediaPlayer>();

	@Before
	public void setUpHost() throws Exception {
		// SPUtil keeps its instance in a static field that outlives a single test in the same JVM;
		// nulling it makes the next getInstance build a new one.
		ReflectionHelpers.setStaticField(SPUtil.class, "instance", null);
		tiles = tileFolder();
		// Port 0 lets the system pick a free port, which is read back from the server's address to
		// build the URL.
		server = TileServer.start(tiles.toPath(), 0);
		System.setProperty("rainalert.tileUrl",
				"http://127.0.0.1:" + server.getAddress().getPort() + "/jp/highresorad/highresorad_tile/HRKSNC/");
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://com.garvera.rainalert/" + R.raw.ok),
				new ShadowMediaPlayer.MediaInfo(100, 0));
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
	}

	/** Whether R.raw.ok was started (the player is still playing: the host's clock stands). */
	boolean okPlayed() {
		for (ShadowMediaPlayer p : players) {
			if (p.getSourceResId() == R.raw.ok && p.isReallyPlaying()) {
				return true;
			}
		}
		return false;
	}

	/** The folder the tile server serves. */
	File tileFolder() throws Exception {
		return tmp.newFolder("tiles");
	}

	@After
	public void tearDownHost() {
		server.stop(0);
		System.clearProperty("rainalert.tileUrl");
	}

	static rainData app() {
		return (rainData) RuntimeEnvironment.getApplication();
	}

	/** Writes the four tiles around the stored position; each rect is {x0, y0, x1, y1, argb}, ends inclusive. */
	void mosaic(int[]... rects) throws Exception {
		// Pixels no rect covers stay 0, which is fully transparent, so an empty call writes four
		// blank tiles. Where rects overlap, a later rect overwrites an earlier one.
		BufferedImage m = new BufferedImage(512, 512, BufferedImage.TYPE_INT_ARGB);
		for (int[] r : rects) {
			for (int x = r[0]; x <= r[2]; x++) {
				for (int y = r[1]; y <= r[3]; y++) {
					m.setRGB(x, y, r[4]);
				}
			}
		}
		// The 256-pixel quadrants are written to four fixed file names (top left, top right,
		// bottom left, bottom right), overwriting the files from the previous call.
		ImageIO.write(m.getSubimage(0, 0, 256, 256), "png", new File(tiles, "35_29.png"));
		ImageIO.write(m.getSubimage(256, 0, 256, 256), "png", new File(tiles, "36_29.png"));
		ImageIO.write(m.getSubimage(0, 256, 256, 256), "png", new File(tiles, "35_30.png"));
		ImageIO.write(m.getSubimage(256, 256, 256, 256), "png", new File(tiles, "36_30.png"));
	}

	/** A tap (down, then up) on the activity's view at a point of the 480 x 800 camera. */
	static void tap(Activity activity, float x, float y) {
		View view = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		// Scales camera coordinates to view pixels: on a 960 x 1600 view, camera point (240, 400)
		// becomes (480, 800).
		float vx = x * view.getWidth() / 480;
		float vy = y * view.getHeight() / 800;
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, vx, vy, 0));
		// The up event is stamped 50 ms after the down. The looper is then idled so work posted by
		// the touch handling runs before the test checks anything.
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, vx, vy, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void idleFor(int seconds) {
		// Moves the main looper's clock forward, firing every timer and delayed post due within
		// the span.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
	}

	/** The scene's children in draw order: each text, and each sprite's image name. */
	static List<String> shown(Entity scene) {
		List<String> out = new ArrayList<String>();
		for (int i = 0; i < scene.getChildCount(); i++) {
			Entity e = scene.getChildByIndex(i);
			if (e instanceof Text) {
				out.add(((Text) e).getText().toString());
			}
			else if (e instanceof Sprite) {
				// Entities that are neither Text nor Sprite are skipped, so list positions can
				// differ from child indices.
				out.add(((Sprite) e).getTextureRegion().getAssetPath());
			}
		}
		return out;
	}
}
