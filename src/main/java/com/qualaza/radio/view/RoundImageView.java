/*
 * ImageView that clips its drawing to a rounded rectangle the size of the view, with the corner
 * radii read once from layout attributes.
 */
package com.qualaza.radio.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.qualaza.radio.R;

/**
 * 圆角图片：四角按roundWidth、roundHeight裁成圆角
 */
public class RoundImageView extends ImageView {

	private int roundWidth;
	private int roundHeight;

	public RoundImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.RoundAngleImageView);
		// An absent attribute gives 0, which leaves that corner radius square.
		roundWidth = a.getDimensionPixelSize(
				R.styleable.RoundAngleImageView_roundWidth, 0);
		roundHeight = a.getDimensionPixelSize(
				R.styleable.RoundAngleImageView_roundHeight, 0);
		a.recycle();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Path path = new Path();
		path.addRoundRect(new RectF(0, 0, getWidth(), getHeight()),
				roundWidth, roundHeight, Path.Direction.CW);
		// Clipping before super.onDraw confines the image to the rounded shape. The path is
		// rebuilt on each draw, so it follows size changes.
		canvas.clipPath(path);
		super.onDraw(canvas);
	}
}
