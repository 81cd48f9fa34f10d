/*
 * Keeps nothing from the Context, so constructing it has no effect.
 */
package com.qualaza.radio.util;

import android.content.Context;

/**
 * 加载图片的类：MainActivity只创建并持有它，图片由CoverFlowAdapter经Volley加载
 */
public class ImageLoader {

	public ImageLoader(Context context) {
	}
}
