/*
 * Unity host activity that forwards memory-pressure callbacks to Unity and collects filter copies
 * of incoming intents. It also reads and writes strings in a private preferences file named after
 * the package. Intents from onResume and onNewIntent pile up in mIntentList until
 * analyzeCustomScheme empties it. mContext is set in onCreate, so the preference methods need
 * onCreate to have run first.
 */
package jp.co.calvotor.sgn.jack;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerNativeActivity;

import java.util.ArrayList;
import java.util.List;

public class JackUnityActivity extends UnityPlayerNativeActivity {

    private static final String TAG = JackUnityActivity.class.getSimpleName();
    
    private Context mContext;
    
    /**
     * Holds filter-only copies of received intents. It grows by one on each resume or new intent
     * until analyzeCustomScheme clears it.
     */
    private List<Intent> mIntentList;
  
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getApplicationContext();
        mIntentList = new ArrayList<Intent>();
        
        Log.d(TAG, "onCreate called"); //$NON-NLS-1$
    }

    @Override
    protected void onDestroy() {
    	super.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();
        
        
        Log.d(TAG, "onStart called"); //$NON-NLS-1$
    }
    


	@Override
    public void onLowMemory() {
    	super.onLowMemory();
    	// Sends the message with an empty argument to the "_static" Unity object. onTrimMemory
    	// sends the same message for every level.
    	UnityPlayer.UnitySendMessage("_static", "OnLowMemoryWarning", "");
    }

	@Override
    public void onTrimMemory(int level) {
    	super.onTrimMemory(level);
    	UnityPlayer.UnitySendMessage("_static", "OnLowMemoryWarning", "");
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	Log.d(TAG, "onActivityResult("+requestCode+","+resultCode+","+data); //$NON-NLS-1$ //$NON-NLS-2$
    	super.onActivityResult(requestCode, resultCode, data);

    }

    
	private void retrieveIntent(Intent intent){
    }
    
    @Override
    protected void onResume() {
    	super.onResume();
    	retrieveIntent(getIntent());
    	// getIntent() still returns the launch intent after onNewIntent, because setIntent is not
    	// called. Each resume therefore adds another copy of it.
    	handleIntent(getIntent());
    }
    
    @Override
    protected void onNewIntent(Intent intent) {
    	super.onNewIntent(intent);
    	retrieveIntent(intent);
    	handleIntent(intent);
    }
    
    @Override
    public void onPause() {
    	super.onPause();
    }
    
    public void handleIntent(Intent intent){
    	// cloneFilter keeps action, data, type, categories and component but drops extras.
    	mIntentList.add(intent.cloneFilter());
    }
    
    public boolean analyzeCustomScheme(){
    	// Discards every stored intent and always reports true.
    	mIntentList.clear();
    	return true;
    }
 
    
    
    @SuppressWarnings({ "deprecation", "unused" })
	public String getSchemeListString(String key){
    	SharedPreferences sharedPreferences = mContext.getSharedPreferences(getPackageName(),Activity.MODE_PRIVATE);
    	String schemeListStr = ""; //$NON-NLS-1$
    	try{
    		// A key holding a non-string value throws ClassCastException and is returned as "",
    		// the same as a missing key.
    		schemeListStr=sharedPreferences.getString(key, ""); //$NON-NLS-1$
    	}
    	catch(ClassCastException e){
    	}
    	return schemeListStr;
    }
    
    public void setSchemeListString(String key,String schemeListStr){
    	  SharedPreferences pref = mContext.getSharedPreferences(getPackageName(), Activity.MODE_PRIVATE);
    	  SharedPreferences.Editor editor = pref.edit();
    	  editor.putString(key,schemeListStr);
    	  // commit writes to storage synchronously on the calling thread.
    	  editor.commit();
    }



}
