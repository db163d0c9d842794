/*
 * Boots the app under Robolectric the way a launcher tap would, and prints what it finds instead
 * of asserting it. It looks up the launcher activity through the package manager and builds it.
 * From that activity it starts TestMainActivity, then builds that activity from the intent the
 * first one recorded. Last, it builds GameService from the service intent the application
 * recorded. That intent is read only after both activities are set up, so a service started during
 * their setup is the one that gets built.
 */
package com.jallatro.jack.baidu;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.Button;

import com.jallatro.notify.TestMainActivity;
import com.jallatro.notify.service.GameService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** Starts the app under Robolectric, as Android would: mvn -B test -Dtest=LaunchApp */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {
	@Test
	public void launch() throws Exception {
		// Sends android.util.Log output to the console, so log lines written during the run show
		// up next to the printed lines.
		ShadowLog.stream = System.out;
		Application app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		System.out.println("Launcher activity: " + launch.getComponent().getClassName());
		// asSubclass throws ClassCastException if the launcher class in the manifest is not an
		// Activity.
		Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		Activity game = Robolectric.buildActivity(launcher, launch).setup().get();

		game.startActivity(new Intent(game, TestMainActivity.class));
		// Robolectric only records the startActivity call, so the recorded intent is handed to
		// buildActivity by hand.
		Activity test = Robolectric.buildActivity(TestMainActivity.class, shadowOf(game).getNextStartedActivity()).setup().get();
		Button button = (Button) test.findViewById(R.animator.omp_tutorial_click_finger);
		System.out.println("TestMainActivity on screen, button \"" + button.getText() + "\" shown: " + button.isShown());

		Intent service = shadowOf(app).getNextStartedService();
		System.out.println("Service started: " + service.getComponent().getClassName());
		// The arguments are flags 0 and start id 1, as on a first start.
		Robolectric.buildService(GameService.class, service).create().startCommand(0, 1);
	}
}
