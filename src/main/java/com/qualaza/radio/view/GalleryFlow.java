/*
 * Gallery that gives each child a scale matrix from its adapter, computed from the child's
 * distance to the selection each time children are drawn.
 */
package com.qualaza.radio.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Transformation;
import android.widget.Gallery;

import com.qualaza.radio.adapter.CoverFlowAdapter;

/**
 * 封面流：按CoverFlowAdapter.getScale缩放每个封面，离选中项越远越小
 */
@SuppressWarnings("deprecation")
public class GalleryFlow extends Gallery {

	public GalleryFlow(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Without this, Gallery never calls getChildStaticTransformation.
		setStaticTransformationsEnabled(true);
	}

	@Override
	protected boolean getChildStaticTransformation(View child, Transformation t) {
		// This is a signed distance: position 5 with selection 3 gives 2, and the item just left
		// of the selection gives -1.
		int offset = getPositionForView(child) - getSelectedItemPosition();
		float scale = ((CoverFlowAdapter) getAdapter()).getScale(false, offset);
		t.clear();
		t.setTransformationType(Transformation.TYPE_MATRIX);
		// Scaling about the child's centre keeps a shrunk cover centred in its slot.
		t.getMatrix().setScale(scale, scale, child.getWidth() / 2f,
				child.getHeight() / 2f);
		return true;
	}
}
