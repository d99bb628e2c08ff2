/*
 * Tests of the background rain check: the service timer, the repeating alarm to the receiver, and
 * the rules inside one rainAsync run. Those rules cover counting down skipped runs, distance
 * bands, the night window and fetch failures. A shadow geocoder returns whatever address a test
 * sets. Helpers read the posted notification, switch alerts on, poll the looper while a worker
 * thread finishes, and run one check directly on the application's rainData. Each test paints its
 * rain into the mosaic before the check runs.
 */
package com.garvera.rainalert;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.Vibrator;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlarmManager;

/** rainService's timer and the RAIN_ACTION alarm to rainReceiver, and the rules of a check (rainAsync). */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = BackgroundCheckTest.GeocoderAnswer.class)
public class BackgroundCheckTest extends AppTest {

	/** The host's geocoder: it answers with the address that a test sets. */
	@Implements(Geocoder.class)
	public static class GeocoderAnswer {
		/**
		 * Static, so every shadow instance sees it; each call to answer replaces the list.
		 */
		static List<Address> answer = new ArrayList<Address>();

		@Implementation
		protected static boolean isPresent() {
			return true;
		}

		@Implementation
		protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
			return answer;
		}
	}

	private static void answer(String admin, String locality) {
		// The expected area names in these tests are the admin area followed directly by the
		// locality.
		Address a = new Address(Locale.JAPAN);
		a.setAdminArea(admin);
		a.setLocality(locality);
		GeocoderAnswer.answer = new ArrayList<Address>();
		GeocoderAnswer.answer.add(a);
	}

	private static NotificationManager notifications() {
		return app().getSystemService(NotificationManager.class);
	}

	/** The text of the last notification posted, or null. */
	private static String notified() {
		List<Notification> all = shadowOf(notifications()).getAllNotifications();
		// Reads the first entry of the shadow's list. Tests that compare several checks cancel all
		// notifications in between, so this is the one just posted.
		return all.isEmpty() ? null : all.get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString();
	}

	private static void waitFor(java.util.function.BooleanSupplier done, int seconds) throws InterruptedException {
		long end = System.currentTimeMillis() + seconds * 1000L;
		// The check runs on another thread, so the loop idles the main looper and sleeps 100 ms
		// until the condition holds or the time runs out. On timeout it returns quietly, and the
		// assertions after it report the failure.
		while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(100);
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** One check as the timer and the receiver run it, on rainData as the settings left it. */
	private static Object check() {
		// Runs doInBackground on the test thread, so the check has finished when it returns. In
		// these tests a null result marks a run that was skipped or whose fetch failed.
		return new rainAsync(app()).doInBackground();
	}

	private static void alertsOn(int nightStop) {
		rainData rd = app();
		// setCon(rd) gives the check the rainData itself as its context. set1 and set4 are the
		// alert and notification switches of the settings screen, and set5 is its night stop.
		rd.setCon(rd);
		rd.setSet1(1);
		rd.setSet4(1);
		rd.setSet5(nightStop);
	}

	@Test
	public void serviceTimerRunsACheckThatAlerts() throws Exception {
		// Blank tiles first, so the check at start-up finds no rain; the rain is painted only
		// after the activity is up, for the service's check.
		mosaic();
		// Night stop off, so the alert does not depend on the hour the test runs.
		SPUtil.getInstance(app()).setSet5(0);
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// then rain about 7 km away: 12 px east, 15 px north of the user
		mosaic(new int[] { MY_X + 12, MY_Y - 20, MY_X + 14, MY_Y - 15, rainDefHigh.C_H_RAIN2 });
		Intent started = shadowOf(app()).getNextStartedService();
		assertEquals(rainService.class.getName(), started.getComponent().getClassName());
		rainInfoHigh atStart = app().getRinfo_h();
		app().setCur_cnt(1); // the check is due on the timer's next run
		// started twice: only the second start's timer runs
		ServiceController<rainService> service = Robolectric.buildService(rainService.class, started).create()
				.startCommand(0, 1).startCommand(0, 2);

		// Allows up to 40 s of real time for the timer to fire, fetch the tiles, notify and play
		// the sound.
		waitFor(() -> notified() != null && okPlayed(), 40);
		assertEquals("A rain area is close within the 10Km.", notified());
		// Android reads the pattern as off, on, off and so on: wait 1000 ms, then three 100 ms
		// buzzes, each followed by a 500 ms pause.
		assertArrayEquals(new long[] { 1000, 100, 500, 100, 500, 100, 500 },
				shadowOf(activity.getSystemService(Vibrator.class)).getPattern());
		assertTrue(okPlayed());
		// A different rainInfoHigh object shows the check replaced the data rather than editing
		// the old one.
		assertNotSame(atStart, app().getRinfo_h());
		assertEquals(2, app().getCur_cnt());
		// the next refresh draws the new data
		idleFor(6);
		assertTrue(shown(activity.getEngine().getScene()).contains("Most near rain area is 7.1 Km."));
		// the notification opens the main screen
		Notification n = shadowOf(notifications()).getAllNotifications().get(0);
		assertEquals(MainActivity.class.getName(),
				shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
		assertEquals(1, service.get().counter);
		service.destroy();
	}

	@Test
	public void alarmToTheReceiverStoresThePositionAndAreaAndChecks() throws Exception {
		mosaic();
		Robolectric.buildActivity(MainActivity.class).setup();
		ShadowAlarmManager alarms = shadowOf(app().getSystemService(AlarmManager.class));
		ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
		// 60000 ms is MainActivity's ALARM_INTERVAL, one minute.
		assertEquals(60000, alarm.interval);
		shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(35.60);
		fix.setLongitude(139.70);
		shadowOf(app().getSystemService(LocationManager.class)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
		answer("\u6771\u4eac\u90fd", "\u54c1\u5ddd\u533a");
		// Clearing the data and the count makes the check due on this alarm and gives waitFor its
		// signal: the data is non-null once the check ends.
		app().setRinfo_h(null);
		app().setCur_cnt(0);
		// a new process: the receiver loads the stored settings, the night window among them
		app().setInitial(false);
		SPUtil.getInstance(app()).setNightEndHour(4);

		// Sending the PendingIntent delivers the RAIN_ACTION broadcast to rainReceiver just as the
		// alarm would.
		alarm.operation.send();
		waitFor(() -> app().getRinfo_h() != null, 20);
		assertEquals(139.70, app().getLon(), 1e-9);
		assertEquals(35.60, app().getLat(), 1e-9);
		// SPUtil stores floats (compare setLat(62f) elsewhere), so the stored longitude is
		// compared only to float precision.
		assertEquals(139.70, SPUtil.getInstance(app()).getLon(), 1e-4);
		assertEquals("\u6771\u4eac\u90fd\u54c1\u5ddd\u533a", app().getAreaname());
		assertEquals("\u6771\u4eac\u90fd\u54c1\u5ddd\u533a", SPUtil.getInstance(app()).getAreaName());
		// the check ran at the new position: pixel (76 + 256, 26 + 256)
		assertEquals(332, app().getRinfo_h().getPos_my_x());
		assertEquals(282, app().getRinfo_h().getPos_my_y());
		// The end hour 4 could only come from the stored settings, which the receiver loaded
		// because setInitial(false) marked the process as new.
		assertEquals(4, app().getEnd_hour());

		// with position fix on the stored position stays
		app().setPos(1);
		fix.setLatitude(34.0);
		app().setRinfo_h(null);
		app().setCur_cnt(0);
		alarm.operation.send();
		waitFor(() -> app().getRinfo_h() != null, 20);
		assertEquals(35.60, app().getLat(), 1e-9);
	}

	@Test
	public void initialSceneGeocodesAPosition() throws Exception {
		mosaic();
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		answer("\u6771\u4eac\u90fd", "\u5343\u4ee3\u7530\u533a");
		assertEquals("\u6771\u4eac\u90fd\u5343\u4ee3\u7530\u533a",
				((InitialScene) activity.getEngine().getScene()).getAreaName(35.68, 139.77));
	}

	@Test
	public void skippedRunsCountDownBeforeACheck() throws Exception {
		mosaic();
		alertsOn(0);
		app().setCur_cnt(3);
		// Starting from 3, the first two runs count down 3 to 2 and 2 to 1, return null and fetch
		// nothing. At 1 the check runs, finds blank tiles and sets the next count to 6.
		assertNull(check());
		assertEquals(2, app().getCur_cnt());
		assertNull(check());
		assertNull(app().getRinfo_h());
		assertNotNull(check());
		assertEquals(6, app().getCur_cnt());
		assertEquals("There are no rain areas in the 25Km.", notified());
	}

	@Test
	public void distanceSetsTheAlertBandAndTheNextCount() throws Exception {
		alertsOn(0);
		// px east of the user, level, notification text, next count
		Object[][] cases = { { 0, rainDefHigh.C_H_RAIN2, "It's raining.", 2 },
				{ 10, rainDefHigh.C_H_RAIN2, "A rain area is close within the 5Km.", 2 },
				{ 20, rainDefHigh.C_H_RAIN7, "A rain area is close within the 10Km.", 1 },
				{ 35, rainDefHigh.C_H_RAIN2, "A rain area is close within the 15Km.", 3 },
				{ 50, rainDefHigh.C_H_RAIN2, "A rain area is close within the 20Km.", 3 },
				{ 60, rainDefHigh.C_H_RAIN2, "A rain area is close within the 25Km.", 4 },
				{ 75, rainDefHigh.C_H_RAIN2, "There are no rain areas in the 25Km.", 4 } };
		for (Object[] c : cases) {
			int d = (Integer) c[0];
			mosaic(new int[] { MY_X + d, MY_Y, MY_X + d, MY_Y, (Integer) c[1] });
			// Every row resets the count and clears notifications, so only that row's check is
			// read.
			app().setCur_cnt(0);
			notifications().cancelAll();
			assertNotNull(check());
			assertEquals("at " + d + " px", c[2], notified());
			assertEquals("at " + d + " px", c[3], app().getCur_cnt());
		}
	}

	@Test
	public void nightStopSilencesAlertsInAWindowAcrossMidnight() throws Exception {
		mosaic(new int[] { MY_X + 20, MY_Y, MY_X + 20, MY_Y, rainDefHigh.C_H_RAIN2 });
		alertsOn(1);
		// Builds both windows from the host's current hour, so the test holds at any time of day.
		int h = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
		// from this hour to the hour before it (23 to 1 at midnight): now is inside
		night(h == 0 ? 23 : h, h == 0 ? 1 : (h + 23) % 24);
		check();
		assertNull(notified());
		// from the next hour to this one: now is outside
		night((h + 1) % 24, h);
		check();
		assertEquals("A rain area is close within the 10Km.", notified());
	}

	/**
	 * Splits a 0 to 23 hour into a half-day flag and a 0 to 11 hour: 23 gives ampm 1 and hour 11,
	 * while 14 gives 1 and 2. It also zeroes the count so the next check runs.
	 */
	private static void night(int start, int end) {
		app().setStart_ampm(start / 12);
		app().setStart_hour(start % 12);
		app().setEnd_ampm(end / 12);
		app().setEnd_hour(end % 12);
		app().setCur_cnt(0);
	}

	@Test
	public void failedFetchNotifiesLevel99AndRetriesNextRun() throws Exception {
		alertsOn(0);
		app().setCur_cnt(0);
		// No mosaic was written, so the server finds no tiles, the fetch fails, and the count
		// becomes 1 so the next run tries again.
		assertNull(check());
		assertEquals("Network trouble is guessed at.", notified());
		assertEquals("Please confirm the net and time.", app().getMes3e());
		assertEquals(1, app().getCur_cnt());
		// a tile that is not an image fails the same way
		mosaic();
		// Replaces one of the four tiles with bytes that no image decoder accepts.
		Files.write(new File(tiles, "36_30.png").toPath(), "not a png".getBytes());
		notifications().cancelAll();
		app().setCur_cnt(0);
		assertNull(check());
		assertEquals("Network trouble is guessed at.", notified());
	}
}
