/*
 * Starts and stops GameService. startGameService turns a JSON array of tasks into NotifyInfo
 * objects. It passes them to the service as Intent extras, together with the device id and the
 * request URL.
 */
package com.jallatro.notify;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.jallatro.notify.service.GameService;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ServiceUtil {
	
	//启动系统推送服务
	public static void startGameService(Context context,String polltask,String imei,String request_url) {			  	
		ArrayList<NotifyInfo> notifyQueue = new ArrayList<NotifyInfo>();
		//JSON解析pollTasks
		try{
		    JSONArray json = new JSONArray(polltask);
		    for(int i = 0, len = json.length(); i < len; ++i){
		    	JSONObject jsonObj = json.getJSONObject(i);
                NotifyInfo info = new NotifyInfo();
                info.setType(jsonObj.getInt("type"));
                info.setTitle(jsonObj.getString("title"));
                info.setContent(jsonObj.getString("memo"));
                info.setTriggertype(jsonObj.getInt("triggertype"));
                info.setTrigger_time(jsonObj.getLong("trigger_time"));
                info.setStart_time(jsonObj.getLong("start_time"));
                info.setExpire_time(jsonObj.getLong("end_time"));	                
                notifyQueue.add(info);		                
		    }
		}catch(Exception e){
			e.printStackTrace();
		}		
		
		Intent i = new Intent(context, GameService.class);
		Bundle bundle = new Bundle();
		// The list travels inside a Bundle under the "bundle" extra, so the receiving side must
		// unwrap both keys.
		bundle.putParcelableArrayList("taskInfo", notifyQueue);
		i.putExtra("bundle", bundle);
		i.putExtra("imei", imei);
		i.putExtra("url", request_url);	
		context.startService(i);
	}
	
	public static void stopGameService(Context context) {
		Intent i = new Intent(context, GameService.class);
		context.stopService(i);
	}
}
