/*
 * Checks that UUIDGen gives a new UUID on each plain call and a stored one per Context, and that
 * AppPreference.SetDebugLog turns the project log on and off. AppPreference.isDebug is static and
 * outlives a single test, so @After switches it back on after each test.
 */
package jp.co.calvotor.sgn.jack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.UUID;

@RunWith(RobolectricTestRunner.class)
public class UUIDGenTest {
	@After
	public void debugOn() {
		AppPreference.SetDebugLog(true);
	}

	@Test
	public void getUUIDIsNewEachCall() {
		String first = UUIDGen.getUUID();
		// Parsing and printing the value again must give the same string, so the UUID is expected
		// in canonical lowercase form.
		assertEquals(first, UUID.fromString(first).toString());
		assertNotEquals(first, UUIDGen.getUUID());
	}

	@Test
	public void getUUIDbyContextIsKeptInPreferences() {
		Context context = RuntimeEnvironment.getApplication();
		String first = UUIDGen.getUUIDbyContext(context);
		// The first call stores its UUID in the "UUID" preferences under "KEY"; the second call is
		// expected to return that stored value instead of a new one.
		assertEquals(first, context.getSharedPreferences("UUID", Context.MODE_PRIVATE).getString("KEY", null));
		assertEquals(first, UUIDGen.getUUIDbyContext(context));
	}

	@Test
	public void setDebugLogSwitchesTheLog() {
		AppPreference.SetDebugLog(false);
		UUIDGen.getUUID();
		// With debug off, Log.d and Log.i return without writing, so nothing is expected under the
		// tag; with debug on, one call gives exactly one entry.
		assertTrue(ShadowLog.getLogsForTag("Unity:UUIDGen").isEmpty());
		AppPreference.SetDebugLog(true);
		UUIDGen.getUUID();
		assertEquals(1, ShadowLog.getLogsForTag("Unity:UUIDGen").size());
	}
}
