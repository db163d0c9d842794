/*
 * Shows the NotifyInfo carried under "notifyInfo" in a broadcast's "bundle" extra. It skips the
 * task when isInvalid reports it expired or lacking a trigger time.
 */
package com.jallatro.notify.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.jallatro.notify.NotificationUtil;
import com.jallatro.notify.NotifyInfo;

public class NotificationReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getBundleExtra("bundle");
		NotifyInfo info = bundle.getParcelable("notifyInfo");
		if(info != null && !info.isInvalid()) {
			NotificationUtil.postNotification(context, info);
		} 
	}
}
