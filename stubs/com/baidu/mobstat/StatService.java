/*
 * Stand-in for Baidu's mobile statistics SDK, which no registry serves: a statistics service, so
 * it does nothing.
 */
package com.baidu.mobstat;

import android.content.Context;

public class StatService {

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}
}
