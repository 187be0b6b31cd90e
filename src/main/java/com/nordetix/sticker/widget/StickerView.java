/*
 * Hosts sticker views as children of a square view group, canvasSize on each side. Each view is
 * wrapped in a StickerViewContainer, and the containers sit in a synchronized list whose order is
 * also the hit-test order. onTouchEvent feeds every event to the tap detector and, while a sticker
 * is selected, to the double-tap, rotate and scale detectors. onDown picks the topmost container
 * that claims the point, onScroll moves or rotate-scales it according to its mode, and onUp resets
 * that mode. draw paints the children and then only the selected container's border and icons.
 * Selection changes and delete taps are reported to the StickerEventListener, while removeSticker
 * does the actual removal.
 */
package com.nordetix.sticker.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nordetix.gesture.OnRotateGestureListener;
import com.nordetix.sticker.R;
import com.nordetix.sticker.bean.StickerDst;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class StickerView extends ViewGroup implements ScaleGestureDetector.OnScaleGestureListener, com.nordetix.gesture.TouchGestureListener, OnRotateGestureListener {
    private Context context;
    /**
     * Ordered from oldest to newest. onDown searches from the end, so the last entry counts as
     * topmost, and a touched entry is moved to the end.
     */
    private List<StickerViewContainer> stickers = new ArrayList<>();

    /**
     * Helper objects
     */
    private com.nordetix.gesture.TouchGestureDetector tapDetector = new com.nordetix.gesture.TouchGestureDetector(this.getContext(), this);
    private ScaleGestureDetector scaleDetector = new ScaleGestureDetector(this.getContext(), this);
    private com.nordetix.gesture.RotateGestureDetector rotateDetector = new com.nordetix.gesture.RotateGestureDetector(this.getContext(), this);
    /**
     * Used only for double taps through StickerDoubleTapListener. Its return value is not added to
     * the result of onTouchEvent.
     */
    private GestureDetector gestureDetector = new GestureDetector(this.getContext(), new StickerDoubleTapListener(this));

    /**
     * Shared by all containers. Each container sets the bounds just before drawing and uses half
     * the intrinsic width as its control radius.
     */
    Drawable deleteIcon;
    Drawable rotateIcon;

    /**
     * At most one sticker is selected, and null means none. It is package-visible so
     * StickerDoubleTapListener can read it.
     */
    StickerViewContainer selectedSticker;
    private Paint paint;

    /**
     * Read by StickerViewContainer.applyRatio as the old aspect code, which then overwrites it
     * with the new one. It starts at 0, which both ratio switches treat as the default full
     * canvasSize.
     */
    int ratio;
    /**
     * The side of the square this view measures itself to, and the base for widthForRatio and
     * heightForRatio.
     */
    private int canvasSize = 1080;


    StickerEventListener listener;

    /**
     * Keeps the default canvas size of 1080.
     */
    public StickerView(Context context) {
        super(context);
        init();
    }

    public StickerView(Context context, int canvasSize) {
        super(context);
        this.context = context;
        this.canvasSize = canvasSize;
        init();
    }

    /**
     * Must run before any sticker is added, because each container reads deleteIcon and rotateIcon
     * in its constructor.
     */
    private void init() {
        // A ViewGroup that will not draw skips its own draw pass, so this is needed for the
        // overridden draw to paint the selection overlay.
        setWillNotDraw(false);

        setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        //Load bitmaps
        this.deleteIcon = getResources().getDrawable(R.drawable.btn_close_normal);
        this.rotateIcon = getResources().getDrawable(R.drawable.btn_invert_normal);

        // Replaces the list built by the field initializer, before any sticker can be added, so
        // all later adds go through the synchronized wrapper.
        this.stickers = Collections.synchronizedList(stickers);

        // Long presses are not detected, and onLongPress does nothing either way.
        tapDetector.setLongPressEnabled(false);

        // A single Paint is handed to every container's draw, which sets its style, colour, width
        // and path effect again on each call.
        this.paint = new Paint();
        this.paint.setFilterBitmap(true);
        this.paint.setAntiAlias(true);
        this.paint.setStyle(Paint.Style.STROKE);
    }

    /*** Sizing methods ***/

    /**
     * Adds a view as a sticker, centred in the given area, and selects it.
     */
    public StickerViewContainer addSticker(View image, int viewWidth, int viewHeight) {
        // UNSPECIFIED mode lets the child report its natural size, which then sets the rect it is
        // centred in.
        int widthMeasureSpec = MeasureSpec.makeMeasureSpec(LayoutParams.WRAP_CONTENT, MeasureSpec.UNSPECIFIED);
        int heightMeasureSpec = MeasureSpec.makeMeasureSpec(LayoutParams.WRAP_CONTENT, MeasureSpec.UNSPECIFIED);
        image.measure(widthMeasureSpec, heightMeasureSpec);
        int w = image.getMeasuredWidth();
        int h = image.getMeasuredHeight();

        //Calculate bounds
        int left = (viewWidth - w) / 2;
        // Centres the view in the given area. For example, a 200x100 view in a 1080x1080 area gets
        // left 440 and top 490, so dst is (440,490)-(640,590).
        int top = (viewHeight - h) / 2;
        Rect dst = new Rect(left, top, left + w, top + h);

        // Lays the child out at once, so it has a position before the next layout pass. onLayout
        // later recentres it in the measured canvas and calls updateDst.
        image.layout(dst.left, dst.top, dst.right, dst.bottom);

        //Create container for bitmap
        StickerDst dstInfo = new StickerDst(dst, 0);
        // The container constructor builds a new transform from dst and, for a TextView, starts it
        // at scale 0.7.
        StickerViewContainer cont = new StickerViewContainer(this, image, dstInfo);
        this.addView(image);
        this.stickers.add(cont);

        //Select the latest addition
        clearSelection();
        // clearSelection has already reset the previous sticker's mode and dropped it, so only the
        // new container is selected and reported.
        this.selectedSticker = cont;

        if (listener != null) {
            listener.onStickerSelected(selectedSticker);
        }

        invalidate();

        return cont;
    }

    /*** Overriden methods ***/

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Tap detection runs first, because its onDown may select a sticker, and this same event
        // then reaches the rotate and scale detectors within this call.
        boolean detected = false;
        //Priority on tap / double tap
        detected |= this.tapDetector.onTouchEvent(event);
        if (this.selectedSticker != null) {
            gestureDetector.onTouchEvent(event);
            //Then detect rotation + scaling
            detected |= this.rotateDetector.onTouchEvent(event);
            detected |= this.scaleDetector.onTouchEvent(event);
        }

        //Then redraw
        postInvalidate();

        // Returning false for a down that no detector claimed tells the framework this view does
        // not want the rest of that gesture.
        return detected;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Always a canvasSize square, whatever specs the parent passes.
        setMeasuredDimension(canvasSize, canvasSize);

        if (this.stickers.size() > 0) {
            for (StickerViewContainer cont : this.stickers) {
                View view = cont.getView();
                int childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(LayoutParams.WRAP_CONTENT, MeasureSpec.UNSPECIFIED);
                int childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(LayoutParams.WRAP_CONTENT, MeasureSpec.UNSPECIFIED);
                view.measure(childWidthMeasureSpec, childHeightMeasureSpec);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Every pass recentres each child in the measured canvas and hands its container a rect
        // built from that position. updateDst keeps the existing StickerTransform and only calls
        // setBounds on it, whereas the constructor makes a new one.
        if (this.stickers.size() > 0) {
            int w = getMeasuredWidth();
            int h = getMeasuredHeight();
            for (StickerViewContainer cont : this.stickers) {
                //Calculate bounds
                View view = cont.getView();
                int measuredWidth = view.getMeasuredWidth();
                int measuredHeight = view.getMeasuredHeight();
                // For example, a 1080 canvas and a 300x120 child give childLeft 390 and childTop
                // 480.
                int childLeft = (w - measuredWidth) / 2;
                int childTop = (h - measuredHeight) / 2;
                Rect dst = new Rect(childLeft, childTop, childLeft + measuredWidth, childTop + measuredHeight);
                view.layout(dst.left, dst.top, dst.right, dst.bottom);
                //Create container for bitmap
                StickerDst dstInfo = new StickerDst(dst, 0);
                cont.updateDst(dstInfo);
            }
        }
    }

    @Override
    public void draw(Canvas canvas) {
        // super.draw paints the children first, so the selection border and control icons end up
        // on top of every sticker.
        super.draw(canvas);

        if (this.selectedSticker != null) {
            this.selectedSticker.draw(canvas, this.paint);
        }
    }

    /*** GESTURE LISTENERS ***/
    @Override
    public boolean onDown(MotionEvent e) {
        boolean handled = false;
        // Searching from the newest entry means the sticker drawn on top wins where stickers
        // overlap. A hit in a control rect counts even outside the sticker's outline.
        for (int i = stickers.size() - 1; i >= 0; i--) {
            StickerViewContainer cont = stickers.get(i);
            if (cont.onTouchDown(e)) {
                //Means the container handled the motion.

                //Move to front? Maybe
                this.stickers.remove(cont);
                // Moving the hit container to the end keeps the list order in step with
                // bringToFront, which makes its view the last child.
                this.stickers.add(cont);


                if (this.selectedSticker != cont) {
                    this.selectedSticker = cont;

                    if (listener != null) {
                        listener.onStickerSelected(selectedSticker);
                    }
                }
                if (selectedSticker != null) {
                    selectedSticker.getView().bringToFront();
                }
                handled = true;
                break;
            }
        }

        // A down that misses every sticker clears the selection and reports null. Returning false
        // then leaves the event unclaimed by this detector.
        if (!handled && this.selectedSticker != null) {
            clearSelection();

            if (listener != null) {
                listener.onStickerSelected(null);
            }
        }

        return handled;
    }

    @Override
    public void onShowPress(MotionEvent e) {

        /* Do nothing for now */
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        /* A tap on the delete control of the selected sticker reports it for deletion */
        boolean handled = false;
        // DELETE is set by the container's onTouchDown when the down landed in its delete rect.
        // The sticker is only reported to the listener, not removed here.
        if (this.selectedSticker != null) {
            if (selectedSticker.getMode() == StickerMode.DELETE) {
                if (listener != null) {
                    listener.onStickerDeleted(selectedSticker);
                }
            }

            // Any tap while a sticker is selected counts as handled, whether or not it was a
            // delete.
            handled = true;
        }

        return handled;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        boolean handled = false;
        if (this.selectedSticker != null) {
            // MOVE drags the sticker, and ROTATE turns the drag around the control into rotation
            // plus scale. NONE and DELETE ignore the scroll.
            switch (selectedSticker.getMode()) {
                // The sign flip makes the sticker follow the finger when the distances are the old
                // position minus the new, as with Android's GestureDetector.
                case MOVE: {
                    //手指移动的时候
                    selectedSticker.translate(-distanceX, -distanceY);
                    break;
                }
                case ROTATE: {
                    // The rotate control passes the current event point and the raw distances to
                    // applyGesture, which derives both the angle and the scale from them.
                    selectedSticker.applyGesture(e2, distanceX, distanceY);
                    break;
                }
                default:
                    break;
            }
            handled = true;
        }

        return handled;
    }

    @Override
    public void onLongPress(MotionEvent e) {

        /* Do nothing */
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        boolean handled = false;
        return handled;
    }


    @Override
    public boolean onUp(MotionEvent e) {
        boolean handled = false;
        // Ending the gesture returns the selected sticker to NONE, so the next down chooses a
        // fresh mode.
        if (this.selectedSticker != null) {
            //Back to normal mode
            selectedSticker.resetMode();
            handled = true;
        }

        return handled;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        boolean handled = false;
        if (this.selectedSticker != null) {
            handled = true;
            // The factor is the change since the previous scale event and is multiplied into the
            // current scale.
            this.selectedSticker.scale(detector.getScaleFactor());
        }
        return handled;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        // Refusing to begin while nothing is selected stops the detector from starting a scale
        // session.
        return this.selectedSticker != null;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {

    }

    @Override
    public boolean onRotate(com.nordetix.gesture.RotateGestureDetector detector) {
        boolean handled = false;
        if (this.selectedSticker != null) {
            handled = true;
            float rotation = -detector.getRotationDegreesDelta();
            this.selectedSticker.rotate(rotation);
        }

        return handled;
    }

    @Override
    public boolean onRotateBegin(com.nordetix.gesture.RotateGestureDetector detector) {
        return this.selectedSticker != null;
    }

    @Override
    public void onRotateEnd(com.nordetix.gesture.RotateGestureDetector detector) {

    }

    /**
     * 返回贴图数目
     */
    public int getStickerCount() {
        return this.stickers.size();
    }

    /**
     * 返回图片贴图的数量
     *
     * @return 图片贴图的数量
     */
    public int getImageStickerCount() {
        int count = 0;
        if (this.stickers.size() > 0) {
            for (StickerViewContainer cont : this.stickers) {
                if (cont.getView() instanceof ImageView) {
                    count += 1;
                }
            }
        }
        return count;
    }

    /**
     * 设置贴图监听
     *
     * @param listener 贴图监听
     */
    public void setOnStickerClickListener(StickerEventListener listener) {
        this.listener = listener;
    }

    /**
     * 移除容器
     *
     * @param cont 容器
     */
    public void removeSticker(StickerViewContainer cont) {
        // A container that is not in the list is ignored. Removing the selected one also clears
        // the selection, but no listener is called.
        if (this.stickers.size() > 0 && this.stickers.contains(cont)) {
            this.stickers.remove(cont);
            View view = cont.getView();
            this.removeView(view);
            if (this.selectedSticker == cont) {
                clearSelection();
            }
        }
    }

    /**
     * 清除选择
     */
    public void clearSelection() {
        //Suppose this will set the mode to none
        if (this.selectedSticker != null) {
            // Resetting first stops the old container from keeping MOVE, ROTATE or DELETE if it is
            // selected again later.
            this.selectedSticker.resetMode();
            this.selectedSticker = null;

            // Repaints so the selection overlay disappears.
            postInvalidate();
        }
    }

    /**
     * 释放资源
     */
    public void release() {
        // The list stays, empty, for the layout and touches that may still come. Nothing happens
        // when no sticker exists.
        if (this.stickers.size() > 0) {
            removeAllViews();
            this.stickers.clear();
        }
    }

    /**
     * 设置选择图片容器
     *
     * @param cont 选择的图片容器
     */
    public void setSelectedSticker(StickerViewContainer cont) {
        // Unlike clearSelection, passing null here does not reset the previous sticker's mode, and
        // no listener is notified.
        this.selectedSticker = cont;
        postInvalidate();
    }

    /**
     * 返回文字个数
     */
    public int getMyTextCount() {
        int count = 0;
        // Counts TextView children in view order, not in the sticker list. addSticker,
        // removeSticker, clearStickers and release each change the children and the list together.
        int childCount = this.getChildCount();
        if (childCount != 0) {
            for (int i = 0; i < childCount; i++) {
                if (this.getChildAt(i) instanceof TextView) {
                    count = count + 1;
                }
            }
        }
        return count;
    }

    /**
     * 获取最后添加的文字
     */
    public TextView getLastText() {
        // Walks the children from the last one. Because onDown calls bringToFront, this is the
        // text most recently added or touched, not strictly the latest added.
        int childCount = this.getChildCount();

        if (childCount != 0) {
            for (int i = childCount - 1; i >= 0; i--) {
                View view = this.getChildAt(i);
                if (view instanceof TextView) {
                    return (TextView) view;
                }
            }
            return null;
        } else {
            return null;
        }
    }

    /**
     * 获取最后添加的文字
     */
    public StickerViewContainer getLastTextSticker() {
        // Walks the list from its end. onDown also moves touched containers there, so this is the
        // most recently added or touched text sticker.
        int childCount = this.stickers.size();
        StickerViewContainer container;
        if (childCount != 0) {
            for (int i = childCount - 1; i >= 0; i--) {
                container = this.stickers.get(i);
                if (container.getView() instanceof TextView) {
                    return container;
                }
            }
            return null;
        } else {
            return null;
        }
    }

    /**
     * 获得所有文字贴图
     */
    public List<StickerViewContainer> getTextStickers() {
        // A new list on each call, so changing it does not touch the sticker list.
        List<StickerViewContainer> textSticker = new ArrayList<>();
        for (int i = 0; i < stickers.size(); i++) {
            StickerViewContainer cont = stickers.get(i);
            if (cont.getView() instanceof TextView) {
                textSticker.add(cont);
            }
        }
        return textSticker;
    }

    /**
     * 清除所有贴图
     */
    public void clearStickers() {
        // Returns early when the list is null or empty.
        if (stickers == null || stickers.size() <= 0) {
            return;
        }
        // The selection is cleared first, so its mode is reset, before the views and the list are
        // emptied.
        clearSelection();
        removeAllViews();
        stickers.clear();
    }

    /**
     * Width of the content area inside the square canvas for an aspect code whose digits are the
     * ratio. The codes 43, 169 and 11 keep the full side, 916 gives 1080*9/16 = 607 and 34 gives
     * 810 on a 1080 canvas, and any other code, including 0, gives the full side.
     */
    int widthForRatio(int ratio) {
        switch (ratio) {
            case 43:
                return canvasSize;
            case 169:
                return canvasSize;
            case 916:
                return canvasSize * 9 / 16;
            case 11:
                return canvasSize;
            case 34:
                return canvasSize * 3 / 4;
            default:
                return canvasSize;
        }
    }

    /**
     * The matching height: 43 gives 810 and 169 gives 607 on a 1080 canvas, while 916, 11, 34 and
     * any other code keep the full side.
     */
    int heightForRatio(int ratio) {
        switch (ratio) {
            case 43:
                return canvasSize * 3 / 4;
            case 169:
                return canvasSize * 9 / 16;
            case 916:
                return canvasSize;
            case 11:
                return canvasSize;
            case 34:
                return canvasSize;
            default:
                return canvasSize;
        }
    }

    public void setRatio(int ratio) {
        // Delegates to each container, which shifts its own transform and records the new code in
        // ratio.
        for (StickerViewContainer cont : stickers) {
            cont.applyRatio(ratio);
        }
        invalidate();
    }
}
