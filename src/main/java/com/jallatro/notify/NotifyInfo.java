/*
 * Holds one push task and carries it between components as a Parcelable. ServiceUtil fills every
 * field from JSON, while NetRequestReceiver fills only title and content. NotificationReceiver
 * checks isInvalid before NotificationUtil displays a task. writeToParcel and CREATOR must write
 * and read the fields in the same order.
 */
package com.jallatro.notify;

import android.os.Parcel;
import android.os.Parcelable;

//推送通知信息
public class NotifyInfo implements Parcelable {
	private int type;//通知栏类型
	private String title;//标题
	private String content;//信息
	private int triggertype;//触发方式
	private long trigger_time;//触发时间
	private long start_time;//生效的起始时间
	/**
	 * Compared with System.currentTimeMillis in isInvalid, so it is in epoch milliseconds.
	 */
	private long expire_time;//通知过期时间	
	
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public int getTriggertype() {
		return triggertype;
	}
	public void setTriggertype(int triggertype) {
		this.triggertype = triggertype;
	}
	public long getTrigger_time() {
		return trigger_time;
	}
	public void setTrigger_time(long notifyTime) {
		this.trigger_time = notifyTime;
	}
	public long getStart_time() {
		return start_time;
	}
	public void setStart_time(long start_time) {
		this.start_time = start_time;
	}
	public long getExpire_time() {
		return expire_time;
	}
	public void setExpire_time(long notifyExpire) {
		this.expire_time = notifyExpire;
	}
	
	/**
	 * A task is invalid once the current time has reached expire_time, or when trigger_time was
	 * never set. With expire_time 1000 and a current time of 1500 it is invalid. start_time is not
	 * checked here.
	 */
	public boolean isInvalid() {
		if(System.currentTimeMillis() >= expire_time || trigger_time == 0) {
			return true;
		}
		return false;
	}	
	
	@Override
	public int describeContents() {
		return 0;
	}

	public static final Parcelable.Creator<NotifyInfo> CREATOR
			= new Parcelable.Creator<NotifyInfo>() {
		// Reads the fields in exactly the order writeToParcel writes them, so adding a field means
		// changing both sides together.
		public NotifyInfo createFromParcel(Parcel in) {
			NotifyInfo notify = new NotifyInfo();
			notify.type = in.readInt();
			notify.title = in.readString();
			notify.content = in.readString();
			notify.triggertype = in.readInt();
			notify.trigger_time = in.readLong();
			notify.start_time = in.readLong();
			notify.expire_time = in.readLong();			
			return notify;
		}

		public NotifyInfo[] newArray(int size) {
			return new NotifyInfo[size];
		}
	};

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(type);
		dest.writeString(title);
		dest.writeString(content);
		dest.writeInt(triggertype);
		dest.writeLong(trigger_time);		
		dest.writeLong(start_time);
		dest.writeLong(expire_time);		
	}
}
