/*
 * Fetches messages from a server when its broadcast arrives and shows each one as a notification.
 * onReceive starts a worker thread that posts the device id and parses the reply. Each usable
 * message goes to the handler, which posts it on the thread that created the receiver.
 */
package com.jallatro.notify.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.jallatro.net.http.HttpRequest;
import com.jallatro.net.http.INetCallback;
import com.jallatro.notify.NotificationUtil;
import com.jallatro.notify.NotifyInfo;

import org.json.JSONArray;
import org.json.JSONObject;

public class NetRequestReceiver extends BroadcastReceiver {
	private Context context;
	/**
	 * The Handler is created along with the receiver, so it runs on that thread's looper. It reads
	 * the context field stored by onReceive.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch(msg.what) {
				case 1:
					// Only what 1 carries a NotifyInfo; a null obj returns early without passing
					// the message on to super.
					NotifyInfo info = (NotifyInfo)msg.obj;
					if(info != null) {
				    	NotificationUtil.postNotification(context, info);
				    	break;
					}
					return;
				default:
					break;
			}
			super.handleMessage(msg);
		}
	};
	
	@Override
	public void onReceive(final Context context, Intent intent) {
		// Stored so the handler can post notifications after onReceive returns.
		this.context = context;
		final String url = intent.getStringExtra("url");
		final String imei = intent.getStringExtra("imei");
		// The network call blocks, so it runs on its own thread rather than inside onReceive.
		new Thread(new Runnable() {
			@Override
			public void run() {
				HttpRequest.sendPost(url, "imei=" + imei, new INetCallback() {					
					@Override
					public void OnSuccess(String result) {
						//解析任务队列
						try{
							JSONObject json = new JSONObject(result);
						    // The reply must be an object whose "msg_list" array holds objects
						    // with "title" and "content". A missing key throws and ends the loop,
						    // but messages already sent are kept.
						    JSONArray array = json.getJSONArray("msg_list");		                
						    for(int i = 0,len = array.length() ; i < len ; ++i){
						    	JSONObject obj = array.getJSONObject(i);
						    	NotifyInfo info = new NotifyInfo();
				                info.setTitle(obj.getString("title"));
				                info.setContent(obj.getString("content"));	  
				                // Entries with an empty title or content are skipped. These infos
				                // carry no trigger or expiry times, so isInvalid is not applied on
				                // this path.
				                if(!info.getTitle().isEmpty() && !info.getContent().isEmpty()){
				                	Message msg = new Message();
				                	msg.what = 1;
				                	msg.obj = info;
				                	handler.sendMessage(msg);
				                }
						    }
						}catch(Exception e){
							e.printStackTrace();
						}
					}					
					@Override
					public void OnFail(Exception e) {
						e.printStackTrace();
					}
				});
			}
		}).start();
	}
}
