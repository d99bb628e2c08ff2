/*
 * End-to-end tests of the main activity on Robolectric. They cover the main screen in English and
 * Japanese, the settings rows (each of which changes a label, SPUtil and rainData together) and
 * the OK sound. Each test writes blank tiles so the start-up check has something to fetch. It then
 * builds MainActivity through its whole lifecycle and reads the engine's current scene and the
 * activity's scene array. Taps go through AppTest.tap in camera coordinates, so the positions
 * below follow the settings screen's layout.
 */
package com.garvera.rainalert;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.SoundPool;
import android.os.Vibrator;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends AppTest {

	@Test
	public void startShowsTheMainScreenInEnglish() throws Exception {
		mosaic();
		SPUtil sp = SPUtil.getInstance(app());
		// Start am/pm is never set here, and the assertion below reads 1 for it, which is its
		// default.
		sp.setNightStartHour(3);
		sp.setNightEndAmPm(1);
		sp.setNightEndHour(4);
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		InitialScene scene = (InitialScene) activity.getEngine().getScene();
		// After start-up, only the InitialScene is on the stack.
		assertEquals(Arrays.asList(scene), activity.getSceneArray());
		// the stored night window is loaded at start
		assertEquals("[1, 3, 1, 4]", Arrays.toString(new int[] { app().getStart_ampm(), app().getStart_hour(),
				app().getEnd_ampm(), app().getEnd_hour() }));
		List<String> shown = shown(scene);
		// The English asset names carry an _e suffix; the Japanese test expects the same names
		// without it.
		assertEquals(Arrays.asList("main_bg.png", "initial_title_e.png", "d_n_e.png", "d_s_e.png", "d_w_e.png",
				"d_e_e.png", "setting.png", "message1.png", "message2.png", "30Km", "20Km", "10Km", "ex2.png", "tw.png"),
				shown.subList(0, 14));
		assertTrue(shown.contains("There are no rain areas around here."));
		assertTrue(shown.contains("Rain 10Km:0.0% 20Km:0.0%"));
		// the 5 s refresh alternates the date line between the area name and the coordinates
		assertTrue(shown.get(14).endsWith("  \u6771\u4eac\u90fd\u5343\u4ee3\u7530\u533a vicinity"));
		// Each idle passes one 5 s refresh: 6 s reaches the first, and 5 s more reaches the
		// second.
		idleFor(6);
		assertTrue(shown(scene).get(shown(scene).size() - 1).endsWith("  Lat:35.68  Lon:139.77"));
		idleFor(5);
		assertTrue(shown(scene).get(shown(scene).size() - 1).endsWith(" vicinity"));
	}

	@Test
	@Config(qualifiers = "ja-rJP")
	public void startShowsTheMainScreenInJapanese() throws Exception {
		mosaic();
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		List<String> shown = shown(activity.getEngine().getScene());
		// Index 0 is the background, which is the same in both languages, so the comparison starts
		// at 1.
		assertEquals(Arrays.asList("initial_title.png", "d_n.png", "d_s.png", "d_w.png", "d_e.png"), shown.subList(1, 6));
		assertTrue(shown.contains("\u5468\u8fba\u306b\u96e8\u57df\u306f\u3042\u308a\u307e\u305b\u3093\u3002"));
		// Lang 1 is what the ja-rJP qualifier leads to at start.
		assertEquals(1, app().getLang());
	}

	@Test
	public void settingsRowsChangeValueLabelAndStoredSetting() throws Exception {
		mosaic();
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		InitialScene initial = (InitialScene) activity.getEngine().getScene();
		// The settings button at camera point (448, 128). The tap pushes a SettingScene on top of
		// the initial one.
		tap(activity, 448, 128);
		SettingScene setting = (SettingScene) activity.getEngine().getScene();
		assertEquals(Arrays.asList(initial, setting), activity.getSceneArray());
		SPUtil sp = SPUtil.getInstance(activity);
		rainData rd = app();
		List<String> shown = shown(setting);
		assertTrue(shown.containsAll(Arrays.asList("Alert function    ON", "\u3000  Vivration     ON",
				"\u3000  Audio         ON", "\u3000  Notification  ON", "Stop night alert  ON", "  PM", "10H.", "  AM",
				"6H.", "Position fix      OFF")));

		// Rows at y 220 to 370, then 420 and 520, flip one switch each. The row at y 470 has four
		// controls: at x 60 start am/pm (PM to AM), at 170 start hour (10 to 11), at 290 end am/pm
		// (AM to PM) and at 400 end hour (6 to 7).
		tap(activity, 240, 220);
		tap(activity, 240, 270);
		tap(activity, 240, 320);
		tap(activity, 240, 370);
		tap(activity, 240, 420);
		tap(activity, 60, 470);
		tap(activity, 170, 470);
		tap(activity, 290, 470);
		tap(activity, 400, 470);
		tap(activity, 240, 520);
		shown = shown(setting);
		assertTrue(shown.containsAll(Arrays.asList("Alert function    OFF", "\u3000  Vivration     OFF",
				"\u3000  Audio         OFF", "\u3000  Notification  OFF", "Stop night alert  OFF", "11H.", "  PM", "7H.",
				"Position fix      ON")));
		assertFalse(shown.contains("Alert function    ON"));
		// SPUtil and rainData are compared against the same string, so each tap must write both.
		assertEquals("[0, 0, 0, 0, 0, 0, 11, 1, 7, 1]", Arrays.toString(new int[] { sp.getSet1(), sp.getSet2(),
				sp.getSet3(), sp.getSet4(), sp.getSet5(), sp.getNightStartAmPm(), sp.getNightStartHour(),
				sp.getNightEndAmPm(), sp.getNightEndHour(), sp.getPos() }));
		assertEquals("[0, 0, 0, 0, 0, 0, 11, 1, 7, 1]", Arrays.toString(new int[] { rd.getSet1(), rd.getSet2(),
				rd.getSet3(), rd.getSet4(), rd.getSet5(), rd.getStart_ampm(), rd.getStart_hour(), rd.getEnd_ampm(),
				rd.getEnd_hour(), rd.getPos() }));

		// switching vibration and audio on vibrates once and plays R.raw.ok; the hour wraps at 11
		assertFalse(okPlayed());
		tap(activity, 240, 270);
		// The confirming pattern: wait 10 ms, buzz 100 ms, wait 10 ms.
		assertArrayEquals(new long[] { 10, 100, 10 }, shadowOf(activity.getSystemService(Vibrator.class)).getPattern());
		tap(activity, 240, 320);
		assertTrue(okPlayed());
		// The start hour was 11, so one more tap wraps it to 0.
		tap(activity, 170, 470);
		assertEquals(0, sp.getNightStartHour());
		assertTrue(shown(setting).contains("0H."));

		// OK goes back to the main screen
		tap(activity, 240, 740);
		assertSame(initial, activity.getEngine().getScene());
		assertEquals(Arrays.asList(initial), activity.getSceneArray());
		// a second visit leaves no more textures and fonts loaded than the first
		int loaded = loaded(activity);
		tap(activity, 448, 128);
		tap(activity, 240, 740);
		assertEquals(loaded, loaded(activity));
		// each player is released when its last play ends
		idleFor(1);
		for (ShadowMediaPlayer p : players) {
			assertEquals(ShadowMediaPlayer.State.END, p.getState());
		}
	}

	private static int loaded(MainActivity activity) {
		// Reads the texture and font managers' private sets of loaded items. Equal totals before
		// and after a second visit mean the settings scene frees what it loads.
		return ReflectionHelpers.<Set<?>>getField(activity.getTextureManager(), "mTexturesLoaded").size()
				+ ReflectionHelpers.<Set<?>>getField(activity.getFontManager(), "mFontsLoaded").size();
	}

	@Test
	public void okSoundPlaysOkWav() throws Exception {
		mosaic();
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		rainUtilHigh.okSound(activity);
		SoundPool pool = activity.getSoundManager().getSoundPool();
		// The played path lies under the cache dir, so the sound was played from an ok.wav file
		// written there.
		assertTrue(shadowOf(pool).wasPathPlayed(new File(activity.getCacheDir(), "ok.wav").getPath()));
	}
}
