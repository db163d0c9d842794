// Stand-in for the Unity engine's player: the engine is the host program and is not rebuilt here.
// It writes each message it is sent to the log, so that a run can see it.
package com.unity3d.player;

import android.util.Log;

public class UnityPlayer {
	public static void UnitySendMessage(String gameObject, String method, String message) {
		Log.i("UnityPlayer", gameObject + "." + method + "(" + message + ")");
	}
}
