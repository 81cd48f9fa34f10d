/*
 * Stand-in for the device part of the maker's SDK org.twentyfirstsq.sdk, which no registry
 * serves: only the members the app calls, written from its callers.
 */
package org.twentyfirstsq.sdk.device;

import android.content.Context;
import android.util.DisplayMetrics;

public class Device {

	public static int getDpi(Context context) {
		return context.getResources().getDisplayMetrics().densityDpi;
	}

	/**
	 * The display size in pixels as "width*height", e.g. "1080*1920".
	 */
	public static String getDisplay(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		return dm.widthPixels + "*" + dm.heightPixels;
	}
}
