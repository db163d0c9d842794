/*
 * Schedules alarms from a start intent. Each valid NotifyInfo in the bundle's "taskInfo" list
 * becomes a one-shot or daily broadcast to NotificationReceiver. A separate daily broadcast
 * carrying "imei" and "url" goes to NetRequestReceiver, starting now. Every PendingIntent created
 * is kept in pIntents, so onDestroy can cancel the alarms this instance set.
 */
package com.jallatro.notify.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import com.jallatro.notify.NotificationUtil;
import com.jallatro.notify.NotifyInfo;
import com.jallatro.notify.receiver.NetRequestReceiver;
import com.jallatro.notify.receiver.NotificationReceiver;

import java.util.ArrayList;
import java.util.UUID;

public class GameService extends Service {

	// 全局管理器
	private AlarmManager manager;

	/**
	 * Holds a PendingIntent for every alarm set since onCreate, including ones whose trigger type
	 * matched no case. It grows with each start command and is cancelled and cleared in onDestroy.
	 */
	private ArrayList<PendingIntent> pIntents;

	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		System.out.println("GameService onCreate!");

		pIntents = new ArrayList<PendingIntent>();
		manager = (AlarmManager) this.getSystemService(Context.ALARM_SERVICE);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {

		System.out.println("GameService onStartCommand!");

		setLocalAlarm(intent);
		setNetAlarm(intent);

		// If the process is killed, the system restarts the service with the last intent, so the
		// alarms are scheduled again.
		return Service.START_REDELIVER_INTENT;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		System.out.println("GameService onDestroy!");

		for (int i = 0; i < pIntents.size(); i++) {
			if (pIntents.get(i) != null) {
				manager.cancel(pIntents.get(i));
			}
		}
		pIntents.clear();
		pIntents = null;
		manager = null;
		
		NotificationUtil.destory(this);
	}

	void setLocalAlarm(Intent intent) {
		// 获得Bundle容器内容
		Bundle bundle = intent.getBundleExtra("bundle");

		ArrayList<NotifyInfo> notifyQueue = bundle
				.getParcelableArrayList("taskInfo");

		// 根据触发类型设置本地服务
		for (int i = 0; i < notifyQueue.size(); i++) {
			NotifyInfo info = notifyQueue.get(i);

			if (info.isInvalid()) {
				continue;
			}

			Intent m_intent = new Intent(this, NotificationReceiver.class);

			Bundle m_bundle = new Bundle();
			m_bundle.putParcelable("notifyInfo", info);

			m_intent.putExtra("bundle", m_bundle);

			// A random request code keeps each PendingIntent distinct. Intents that differ only in
			// extras would otherwise match and share one PendingIntent.
			PendingIntent pi = PendingIntent.getBroadcast(this, UUID
					.randomUUID().hashCode(), m_intent, 0);
			pIntents.add(pi);

			// Type 1 fires once at the trigger time, and type 2 repeats every day from it. Other
			// types set no alarm.
			switch (info.getTriggertype()) {
			case 1: {
				manager.set(AlarmManager.RTC_WAKEUP, info.getTrigger_time(), pi);

			}
				break;
			case 2: {
				manager.setRepeating(AlarmManager.RTC_WAKEUP,
						info.getTrigger_time(),
						AlarmManager.INTERVAL_DAY, pi);
			}
				break;
			default:
				break;
			}
		}
	}

	void setNetAlarm(Intent intent) {
		// 设置网络请求广播
		Intent m_intent = new Intent(this, NetRequestReceiver.class);
		m_intent.putExtra("imei", intent.getStringExtra("imei"));
		m_intent.putExtra("url", intent.getStringExtra("url"));

		PendingIntent pi = PendingIntent.getBroadcast(this, UUID.randomUUID()
				.hashCode(), m_intent, 0);
		pIntents.add(pi);
		// The first trigger is the current time, so the first network broadcast fires at once and
		// then once a day.
		manager.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(),
				AlarmManager.INTERVAL_DAY, pi);
	}
}
