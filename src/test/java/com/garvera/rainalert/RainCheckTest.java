/*
 * Tests the check that runs when MainActivity starts. Rain painted into the mosaic around the
 * user's pixel must come back as distances, rain shares and levels in rainInfoHigh, and as ring
 * images and text lines in the scene. Two more tests cover a fetch with no tiles served and a
 * stored latitude outside the tile grid.
 */
package com.garvera.rainalert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.List;

import org.andengine.entity.Entity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The first rain check at start: tiles from the stand-in server, the analysis, the main screen. */
@RunWith(RobolectricTestRunner.class)
public class RainCheckTest extends AppTest {

	@Test
	public void startAnalysesTheTilesAndShowsTheResult() throws Exception {
		// user pixel (347, 257); each quadrant holds rain of its own levels
		mosaic(new int[] { 355, 240, 358, 245, rainDefHigh.C_H_RAIN3 }, // ne, 14.4 px away, in 10 km
				new int[] { 410, 190, 415, 195, rainDefHigh.C_H_RAIN7 }, // ne, only in 30 km
				new int[] { 330, 200, 339, 209, rainDefHigh.C_H_RAIN1 }, // nw, 7 rows in 20 km
				new int[] { 300, 300, 305, 305, rainDefHigh.C_H_RAIN6 }, // sw, in 20 km
				new int[] { 400, 320, 405, 325, rainDefHigh.C_H_RAIN8 }); // se, only in 30 km
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		Entity scene = activity.getEngine().getScene();

		rainInfoHigh info = app().getRinfo_h();
		// The nearest rain is the ne block's corner (355, 245), 8 px east and 12 px north of (347,
		// 257): sqrt(208) ≈ 14.42 px.
		assertEquals(Math.sqrt(8 * 8 + 12 * 12), info.getK30().getNear_dis(), 1e-9);
		// The 24 is the ne block's 4 x 6 pixels, all inside the 10 km ring.
		assertEquals(24 * 100.0 / 3025, info.getK10().getRain_p(), 1e-9);
		// The 20 km share counts the ne block's 24 pixels, 70 of the nw block's 100 (7 rows of 10)
		// and the sw block's 6 x 6 = 36.
		assertEquals((24 + 70 + 36) * 100.0 / 11881, info.getK20().getRain_p(), 1e-9);
		// 8 matches the se block's RAIN8, the highest level painted.
		assertEquals(8, info.getK30().getMost_rain());

		List<String> shown = shown(scene);
		// rings of 30, 20 and 10 km, each nw, ne, sw, se; then the sun marks
		assertEquals(Arrays.asList("c1.png", "c6.png", "c5.png", "c6.png", "c1.png", "c3.png", "c5.png", "c0.png",
				"c0.png", "c3.png", "c0.png", "c0.png", "c00.png", "c00.png", "c00.png", "c00.png"), shown.subList(15, 31));
		// Child 28 is scaled by 0.029 per pixel of the nearest distance: 0.029 × 14.42 ≈ 0.418.
		assertEquals(0.029 * Math.sqrt(8 * 8 + 12 * 12), scene.getChildByIndex(28).getScaleX(), 1e-6);
		// The percentages are 24 × 100 / 3025 ≈ 0.79 and 130 × 100 / 11881 ≈ 1.09, each shown to
		// one decimal.
		assertEquals(Arrays.asList("Most near rain area is 5.3 Km.", "Rain 10Km:0.8% 20Km:1.1%", ""),
				shown.subList(31, 34));
	}

	@Test
	public void failedFetchShowsTheErrorLines() throws Exception {
		// No mosaic is written, so the fetch fails. The screen ends with the error lines, the
		// count becomes 1 and no data is kept.
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		List<String> shown = shown(activity.getEngine().getScene());
		assertEquals(Arrays.asList("", "Information can't be acquired.", "Please confirm the net and time."),
				shown.subList(shown.size() - 3, shown.size()));
		assertEquals(1, app().getCur_cnt());
		assertNull(app().getRinfo_h());
	}

	@Test
	public void positionOutsideTheGridIsOutOfAreaAndFetchesNothing() throws Exception {
		mosaic();
		// At latitude 62 the position is outside the grid: kengai becomes 1 and nothing is
		// fetched, so no error line appears and the count is set to 2.
		SPUtil.getInstance(app()).setLat(62f);
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertEquals(1, app().getKengai());
		assertNull(app().getRinfo_h());
		assertFalse(shown(activity.getEngine().getScene()).contains("Information can't be acquired."));
		assertEquals(2, app().getCur_cnt());
	}
}
