/*
 * Loads the native library "keys" when the class is first used and exposes one native method that
 * returns a string.
 */
package com.renvelor.Ndk;

public class NDK_Key {
	
	static {
		System.loadLibrary("keys");
	}

	public native String getPublicKey();
}
