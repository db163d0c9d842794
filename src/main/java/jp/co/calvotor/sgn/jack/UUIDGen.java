/*
 * Supplies UUID strings. getUUID makes a new random one on each call, while getUUIDbyContext reads
 * the value kept under "KEY" in the private "UUID" preferences file. A branch in getUUIDbyContext
 * generates and commits a new value.
 */
package jp.co.calvotor.sgn.jack;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * Activityからはアプリケーション固有のUUIDの文字列を取得するためのユーティリティメソッドを提供
 *
 */
public class UUIDGen {

	private static String TAG = "Unity:UUIDGen";
	
	/**
	 * ランダムなUUIDを生成して文字列として返す。
	 * プリファレンスにはデータが保存されない。
	 * @see UUID
	 */
	public static String getUUID(){
		String tmpUUID = UUID.randomUUID().toString();
		Log.d(TAG, "UUID:" + tmpUUID);
		return tmpUUID;
	}

	/**
	 * 同一アプリケーション内で固定のランダムなUUIDを生成して16進数値の文字列として返す。
	 * 固有値はプリファレンスに保存されるが、アプリケーションを再インストールすると変化する。
	 * @see UUID
	 */
	public static String getUUIDbyContext(Context c){
		String tmpUUID;
		
		SharedPreferences pref = c.getSharedPreferences("UUID", Context.MODE_PRIVATE);
		tmpUUID = pref.getString("KEY", "");
		if ( tmpUUID == "" ) {
			tmpUUID = UUID.randomUUID().toString();
			SharedPreferences.Editor editor = pref.edit();
			editor.putString("KEY", tmpUUID);
			editor.commit();
		}
		
		Log.i(TAG, "UUID:" + tmpUUID);
		return tmpUUID;
	}

	
}
