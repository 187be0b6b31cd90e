// Small working replacement of the maker's frame overlay view: an image view laid over the canvas that shows the chosen frame.
package com.nordetix.nocrop.jigsaw.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class BoarderImageView extends ImageView {

    public BoarderImageView(Context context) {
        super(context);
    }

    public BoarderImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
