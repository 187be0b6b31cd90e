// Small working replacement of the free-placement engine: the layer group that is saved as the picture.
package com.nordetix.jigsaw.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class JigsawLayout extends FrameLayout {

	public JigsawLayout(Context context) {
		super(context);
	}

	public JigsawLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
