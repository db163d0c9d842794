/*
 * Builds system notifications from NotifyInfo objects, shows them, and removes them through the
 * NotificationManager. postNotification is the only way to show one; the cancel methods undo it.
 */
package com.jallatro.notify;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.jallatro.jack.baidu.R;

public final class NotificationUtil {
	private static NotificationManager getNotifyMgr(Context context) {		
		return (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
	}
	
	public static void postNotification(Context context, NotifyInfo info) {
		Notification.Builder builder = new Notification.Builder(context);
		builder.setSmallIcon(R.drawable.app_banner);//设置状态栏中图标
		builder.setContentTitle(info.getTitle());//设置包含于通知内的标题文本
		builder.setContentText(info.getContent());//设置包含于通知内的正文文本
        builder.setWhen(System.currentTimeMillis());//设置通知时间
		builder.setAutoCancel(true);
	    builder.setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS);//含义：声音和闪烁和震动均性质为默认
        Notification notify = builder.build();
        // The id is the info object's hashCode, which NotifyInfo does not override. Posting the
        // same object again replaces its notification, while an equal copy usually gets a new one.
        // cancelById needs this same value.
        getNotifyMgr(context).notify(info.hashCode(), notify);
	}
	
	public static void cancelById(Context context, int id) {
		getNotifyMgr(context).cancel(id);
	}
	
	public static void cancelAllNotification(Context context) {
		getNotifyMgr(context).cancelAll();
	}
	
	/**
	 * Only cancels the shown notifications; there is no other state to release.
	 */
	public static void destory(Context context) {
		cancelAllNotification(context);
	}
}
