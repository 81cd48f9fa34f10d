/*
 * Stand-in for the statistics part of the maker's SDK org.twentyfirstsq.sdk, which no registry
 * serves: a statistics service, so it does nothing.
 */
package org.twentyfirstsq.sdk.stat;

import android.content.Context;

public class StatProxy {

	public static void startStartThread(Context context) {
	}
}
