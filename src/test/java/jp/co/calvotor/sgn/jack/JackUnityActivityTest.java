/*
 * Each test gets a freshly set-up JackUnityActivity, because JUnit creates a new instance of the
 * class for every test method. The tests check that low-memory calls reach Unity (seen as
 * "UnityPlayer" log lines), that scheme list strings are stored by key, and that a new VIEW intent
 * is picked up.
 */
package jp.co.calvotor.sgn.jack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ComponentCallbacks2;
import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class JackUnityActivityTest {
	private final ActivityController<JackUnityActivity> controller =
			Robolectric.buildActivity(JackUnityActivity.class).setup();
	private final JackUnityActivity activity = controller.get();

	@Test
	public void lowMemoryIsSentToUnity() {
		activity.onLowMemory();
		activity.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW);
		// One message is expected from onLowMemory and one from onTrimMemory, giving two log
		// entries.
		assertEquals(2, ShadowLog.getLogsForTag("UnityPlayer").size());
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("UnityPlayer")) {
			assertEquals("_static.OnLowMemoryWarning()", item.msg);
		}
	}

	@Test
	public void schemeListIsKept() {
		activity.setSchemeListString("schemes", "jack://a,jack://b");
		assertEquals("jack://a,jack://b", activity.getSchemeListString("schemes"));
		// A key that was never set reads back as the empty string, not null.
		assertEquals("", activity.getSchemeListString("never-set"));
	}

	@Test
	public void newIntentIsAnalyzed() {
		controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("jack://open")));
		assertTrue(activity.analyzeCustomScheme());
	}
}
