/*
 * Checks that NotifyInfo survives a Parcel round trip and when isInvalid reports a task as
 * invalid. The task builder is shared with GameServiceTest. It names the title and content after
 * the trigger type, so task(2, ...) gives "Title 2" and "Content 2".
 */
package com.jallatro.notify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NotifyInfoTest {
	static NotifyInfo task(int triggertype, long trigger, long expire) {
		NotifyInfo info = new NotifyInfo();
		info.setType(3);
		info.setTitle("Title " + triggertype);
		info.setContent("Content " + triggertype);
		info.setTriggertype(triggertype);
		info.setTrigger_time(trigger);
		info.setStart_time(trigger - 1000);
		info.setExpire_time(expire);
		return info;
	}

	@Test
	public void parcelKeepsEveryField() {
		NotifyInfo info = task(2, 1234567L, 7654321L);
		Parcel parcel = Parcel.obtain();
		info.writeToParcel(parcel, 0);
		// Writing leaves the position at the end of the data, so it is rewound to make
		// createFromParcel read from the start.
		parcel.setDataPosition(0);
		NotifyInfo copy = NotifyInfo.CREATOR.createFromParcel(parcel);
		assertEquals(3, copy.getType());
		assertEquals("Title 2", copy.getTitle());
		assertEquals("Content 2", copy.getContent());
		assertEquals(2, copy.getTriggertype());
		assertEquals(1234567L, copy.getTrigger_time());
		// start_time is set one second before the trigger: 1234567 − 1000 = 1233567.
		assertEquals(1233567L, copy.getStart_time());
		assertEquals(7654321L, copy.getExpire_time());
	}

	@Test
	public void invalidWhenExpiredOrWithoutTriggerTime() {
		long now = System.currentTimeMillis();
		assertFalse(task(1, now, now + 60000).isInvalid());
		// An expire time of now − 1 is already past, so the task is invalid.
		assertTrue(task(1, now, now - 1).isInvalid());
		// A trigger time of 0 makes the task invalid even though its expiry is a minute away.
		assertTrue(task(1, 0, now + 60000).isInvalid());
	}
}
