/*
 * Drives GameService under Robolectric with a few package-level helpers that TestMainActivityTest
 * also uses. ServiceUtil.startGameService only records an intent, and runStartedService builds and
 * starts the service from it. alarmsFor picks the scheduled alarms aimed at one receiver, and fire
 * delivers one alarm and drains the main looper. posted reads every notification back as
 * "title:text". The tests check local tasks, malformed input, cancelling by id and messages polled
 * from a local push server.
 */
package com.jallatro.notify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.jallatro.notify.receiver.NetRequestReceiver;
import com.jallatro.notify.receiver.NotificationReceiver;
import com.jallatro.notify.service.GameService;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import pushserver.PushMessageServer;

@RunWith(RobolectricTestRunner.class)
public class GameServiceTest {
	/**
	 * One hour in milliseconds, used as a task end time that lies safely in the future.
	 */
	private static final long HOUR = 3600000L;
	private final Application app = RuntimeEnvironment.getApplication();
	private final ShadowNotificationManager notifications =
			shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));

	/** Creates and starts the service that the last startService asked for, as Android would. */
	static ServiceController<GameService> runStartedService(Application app) {
		// Throws NullPointerException if nothing was started; the assert then makes sure the
		// recorded start was for GameService.
		Intent intent = shadowOf(app).getNextStartedService();
		assertEquals(GameService.class.getName(), intent.getComponent().getClassName());
		ServiceController<GameService> service = Robolectric.buildService(GameService.class, intent);
		service.create().startCommand(0, 1);
		return service;
	}

	static List<ScheduledAlarm> alarmsFor(Application app, Class<?> receiver) {
		ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
		List<ScheduledAlarm> found = new ArrayList<ScheduledAlarm>();
		for (ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
			// Compares the class name of the component in the intent saved inside the alarm's
			// PendingIntent, so each scheduled alarm is expected to carry an explicit component.
			if (shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName().equals(receiver.getName())) {
				found.add(alarm);
			}
		}
		return found;
	}

	static void fire(ScheduledAlarm alarm) throws Exception {
		// send only queues the broadcast; idling the main looper delivers it to the receiver
		// before the caller checks anything.
		alarm.operation.send();
		shadowOf(Looper.getMainLooper()).idle();
	}

	static HashSet<String> posted(ShadowNotificationManager notifications) {
		HashSet<String> posted = new HashSet<String>();
		for (Notification n : notifications.getAllNotifications()) {
			// Collected into a set, so two notifications with the same title and text count once
			// and their order is lost.
			posted.add(n.extras.getCharSequence(Notification.EXTRA_TITLE) + ":" + n.extras.getCharSequence(Notification.EXTRA_TEXT));
		}
		return posted;
	}

	/**
	 * Builds one task in the JSON shape the service reads; memo becomes the notification text, and
	 * start_time is one second before trigger_time.
	 */
	private static JSONObject task(String title, int triggertype, long trigger, long end) throws Exception {
		return new JSONObject().put("type", 1).put("title", title).put("memo", title + " memo")
				.put("triggertype", triggertype).put("trigger_time", trigger)
				.put("start_time", trigger - 1000).put("end_time", end);
	}

	@Test
	public void localTasksAreScheduledByTriggerType() throws Exception {
		long now = System.currentTimeMillis();
		// Of the four tasks, only "once" (trigger type 1) and "daily" (type 2) are expected to get
		// an alarm. "other" has type 3, and "expired" has an end time already in the past.
		JSONArray tasks = new JSONArray().put(task("once", 1, now + 1000, now + HOUR))
				.put(task("daily", 2, now + 2000, now + HOUR)).put(task("other", 3, now + 3000, now + HOUR))
				.put(task("expired", 1, now - 2000, now - 1000));
		ServiceUtil.startGameService(app, tasks.toString(), "5", "http://127.0.0.1:9/");
		runStartedService(app);

		List<ScheduledAlarm> local = alarmsFor(app, NotificationReceiver.class);
		assertEquals(2, local.size());
		// The asserts below expect the sort to put the alarm at now + 1000 before the one at now +
		// 2000.
		Collections.sort(local);
		ScheduledAlarm once = local.get(0);
		ScheduledAlarm daily = local.get(1);
		assertEquals(now + 1000, once.triggerAtTime);
		// Interval 0 means a one-shot alarm, while the daily task repeats every
		// AlarmManager.INTERVAL_DAY.
		assertEquals(0, once.interval);
		assertEquals(AlarmManager.RTC_WAKEUP, daily.type);
		assertEquals(now + 2000, daily.triggerAtTime);
		assertEquals(AlarmManager.INTERVAL_DAY, daily.interval);

		fire(once);
		assertEquals(Collections.singleton("once:once memo"), posted(notifications));
	}

	@Test
	public void malformedTasksStartTheServiceWithPollAlarmOnly() {
		// Text that is not a JSON array gives no local alarm, but the server poll alarm is still
		// expected.
		ServiceUtil.startGameService(app, "{not a list", "5", "http://127.0.0.1:9/");
		runStartedService(app);
		assertTrue(alarmsFor(app, NotificationReceiver.class).isEmpty());
		assertEquals(1, alarmsFor(app, NetRequestReceiver.class).size());
	}

	@Test
	public void cancelByIdCancelsOneNotification() {
		long now = System.currentTimeMillis();
		NotifyInfo first = NotifyInfoTest.task(1, now, now + HOUR);
		NotificationUtil.postNotification(app, first);
		NotificationUtil.postNotification(app, NotifyInfoTest.task(2, now, now + HOUR));
		// This works only if postNotification uses the NotifyInfo's hashCode as the notification
		// id, which is the id cancelById is given here.
		NotificationUtil.cancelById(app, first.hashCode());
		assertEquals(Collections.singleton("Title 2:Content 2"), posted(notifications));
	}

	@Test
	public void serverMessagesArePosted() throws Exception {
		Map<String, List<String[]>> messages = Collections.singletonMap("imei-1", Arrays.asList(
				new String[] {"", "no title"}, new String[] {"First", "one"}, new String[] {"Second", "two"}));
		HttpServer server = PushMessageServer.start(0, messages);
		try {
			String url = "http://127.0.0.1:" + server.getAddress().getPort() + PushMessageServer.PATH;
			ServiceUtil.startGameService(app, "[]", "imei-1", url);
			runStartedService(app);
			List<ScheduledAlarm> poll = alarmsFor(app, NetRequestReceiver.class);
			assertEquals(1, poll.size());

			fire(poll.get(0));
			// The reply arrives asynchronously, so the loop waits up to 100 × 50 ms = 5 s for two
			// notifications. It idles the main looper each round so that work posted there can
			// run.
			for (int i = 0; i < 100 && notifications.size() < 2; i++) {
				Thread.sleep(50);
				shadowOf(Looper.getMainLooper()).idle();
			}
			assertEquals(new HashSet<String>(Arrays.asList("First:one", "Second:two")), posted(notifications));
		} finally {
			// Stops the server in finally, so a failed assert does not leave the port bound.
			server.stop(0);
		}
	}
}
