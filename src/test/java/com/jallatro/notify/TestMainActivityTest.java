/*
 * Shows that setting up TestMainActivity starts GameService with a local task that posts
 * "5555:66666" when its alarm fires. Clicking the activity's button stops the service, and once it
 * is destroyed no notification or alarm is left. It reuses GameServiceTest's helpers for building
 * the service, firing alarms and reading notifications.
 */
package com.jallatro.notify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.widget.Button;

import com.jallatro.jack.baidu.R;
import com.jallatro.notify.receiver.NotificationReceiver;
import com.jallatro.notify.service.GameService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class TestMainActivityTest {
	@Test
	public void startsTheServiceAndItsButtonStopsIt() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		ShadowNotificationManager notifications =
				shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
		TestMainActivity activity = Robolectric.buildActivity(TestMainActivity.class).setup().get();
		Button button = (Button) activity.findViewById(R.animator.omp_tutorial_click_finger);

		// The start was recorded during the activity's setup; this builds and starts the service
		// from that recorded intent.
		ServiceController<GameService> service = GameServiceTest.runStartedService(app);
		GameServiceTest.fire(GameServiceTest.alarmsFor(app, NotificationReceiver.class).get(0));
		assertEquals(Collections.singleton("5555:66666"), GameServiceTest.posted(notifications));

		button.performClick();
		// performClick only records the stopService call, and Robolectric does not destroy the
		// service itself, so destroy() runs onDestroy by hand before the cleanup is checked.
		assertEquals(GameService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
		service.destroy();
		assertEquals(0, notifications.size());
		// An empty list means both the local task alarm and the poll alarm were cancelled.
		assertTrue(shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms().isEmpty());
	}
}
