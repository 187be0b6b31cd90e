package com.lanvebex.picscollage.view;

import android.content.Context;
import android.util.AttributeSet;

import com.nordetix.ad.widget.RoundImageView;

/**
 * ImageView that shows its picture cut to the largest centred circle (the same view as the ad
 * library's RoundImageView).
 */
public class CircleImageView extends RoundImageView {

    public CircleImageView(Context context) {
        this(context, null);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
