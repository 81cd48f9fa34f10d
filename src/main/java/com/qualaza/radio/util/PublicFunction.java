/*
 * Shows the given text as a short toast; makeText needs a thread with a Looper, normally the main
 * thread.
 */
package com.qualaza.radio.util;

import android.content.Context;
import android.widget.Toast;

/**
 * 公用函数
 *
 */
public class PublicFunction {

	/**
	 * 简化toast的显示
	 * 
	 * @param context
	 * @param message
	 */
	public static void showMsg(Context context, String message) {
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}
}
