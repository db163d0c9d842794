// Stand-in for the Unity engine's activity: the engine is the host program and is not rebuilt here.
package com.unity3d.player;

import android.app.Activity;

public class UnityPlayerNativeActivity extends Activity {
}
