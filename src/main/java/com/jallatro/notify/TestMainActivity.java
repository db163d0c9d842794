/*
 * Exercises the service by hand: on creation it starts GameService with one sample task, and its
 * button stops the service.
 */
package com.jallatro.notify;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.jallatro.jack.baidu.R;

import org.json.JSONArray;
import org.json.JSONObject;

public class TestMainActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bd_wallet_activity_securitycenter);		
		
		Button btn = (Button)findViewById(R.animator.omp_tutorial_click_finger);
		btn.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {		
				ServiceUtil.stopGameService(TestMainActivity.this);
			}
		});
		
		try {
	    	JSONArray jsonarr = new JSONArray();
	    	JSONObject jo = new JSONObject();
	    	// The sample task triggers now and became active one second ago. It expires 30 * 60000
	    	// = 1,800,000 ms (30 minutes) from now, so isInvalid is false for it until then.
	    	jo.put("type", 1);
	    	jo.put("title", "5555");
	    	jo.put("memo", "66666");
	    	jo.put("triggertype", 1);
	    	jo.put("trigger_time", System.currentTimeMillis());
	    	jo.put("start_time", System.currentTimeMillis() - 1000);
	    	jo.put("end_time", System.currentTimeMillis() + 30 * 60000);
	    	jsonarr.put(jo);
	    	ServiceUtil.startGameService(this,jsonarr.toString(), "5", "http://203.0.113.43:8080/socialsv/common/GetPushMessage.do");
	    }catch(Exception e){
	    	e.printStackTrace();
	   	}
	}
}
