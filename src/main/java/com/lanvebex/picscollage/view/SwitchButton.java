/*
 * Draws a two-state switch as a pill-shaped track, green when on and grey when off, with a white
 * thumb at the right end when on and the left end when off. The state flips inside performClick,
 * so each click changes it once and reports the new value to the listener.
 */
package com.lanvebex.picscollage.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Two-state switch drawn as a track with a round thumb; a tap flips it and reports the new state.
 */
public class SwitchButton extends View {

    private static final int COLOR_ON = 0xFF4CAF50;
    private static final int COLOR_OFF = 0xFFBDBDBD;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF track = new RectF();
    private boolean checked;
    private OnSwitchCheckedListener listener;

    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        setOnTouchListener(new SwitchTouchListener(this));
    }

    public void setOnChangeListener(OnSwitchCheckedListener listener) {
        this.listener = listener;
    }

    public boolean isChecked() {
        return checked;
    }

    @Override
    public boolean performClick() {
        // The state flips and the listener runs before super.performClick, so OnClickListeners
        // also see the new state.
        checked = !checked;
        invalidate();
        if (listener != null) {
            listener.onCheckedChanged(this, checked);
        }
        return super.performClick();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // The natural size is 52 by 28 dp, about 104 by 56 px at density 2. resolveSize keeps that
        // size unless the parent sets an exact size or caps it lower.
        setMeasuredDimension(resolveSize((int) (52 * density), widthMeasureSpec),
                resolveSize((int) (28 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = getHeight();
        float w = getWidth();
        track.set(0, 0, w, h);
        paint.setColor(checked ? COLOR_ON : COLOR_OFF);
        // A corner radius of h/2 turns both ends into full semicircles.
        canvas.drawRoundRect(track, h / 2, h / 2, paint);
        paint.setColor(0xFFFFFFFF);
        // The thumb's radius is 0.4h, which leaves a 0.1h margin inside the track. At h 56 the
        // radius is 22.4, and the centre x is 28 when off or w minus 28 when on.
        float radius = h / 2 - h / 10;
        float cx = checked ? w - h / 2 : h / 2;
        canvas.drawCircle(cx, h / 2, radius, paint);
    }
}
