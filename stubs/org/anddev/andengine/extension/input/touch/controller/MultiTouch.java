// Plain stand-in for the AndEngine extension class org.anddev.andengine.extension.input.touch.controller.MultiTouch.
package org.anddev.andengine.extension.input.touch.controller;

import android.os.Build;

public class MultiTouch {
	/** Several pointers came with Android 2.0 (API 5). */
	public static boolean isSupportedByAndroidVersion() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR;
	}
}
