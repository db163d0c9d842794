/*
 * Static holders for the billing public key and a debug flag that defaults to true.
 */
package jp.co.calvotor.sgn.jack;

public class AppPreference {
	public static void SetIAPDef(String public_key)
	{
		IAPDef.base64EncodedPublicKey = public_key;
	}
	
	public static void SetDebugLog(boolean debug)
	{
		isDebug = debug;
	}
	
	public static class IAPDef {
		public static String base64EncodedPublicKey;
	}
	public static boolean isDebug = true;
}
