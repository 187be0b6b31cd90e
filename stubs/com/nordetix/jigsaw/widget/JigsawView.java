// Small working replacement of the maker's collage engine: the View that draws a template's blocks and handles taps, long presses, drags and swaps.
package com.nordetix.jigsaw.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.nordetix.callback.OnBlockSelectedListener;
import com.nordetix.callback.OnBlocksSwappedListener;
import com.nordetix.jigsaw.bean.AbsJigsawBlock;
import com.nordetix.jigsaw.bean.JigsawTemplate;

/**
 * Coordinates are canvas pixels: the view is laid out at the canvas size and scaled by its parent.
 * A tap selects a block and calls the click listeners; a long press calls the touch listener; a drag
 * inside a block moves its photo, and a drag released over another block exchanges the two photos.
 * In SWITCH state the next tapped block exchanges photos with the selected one. SAVE hides the
 * outlines, the selection and the empty-block marks, and ignores touches.
 */
public class JigsawView extends View {

    public enum JigsawState {
        NORMAL, SAVE, SWITCH
    }

    public interface OnJigsawBlockClickListener {
        void onJigsawBlockClicked(AbsJigsawBlock block);
    }

    public interface MoveListener {
        /** Two blocks have exchanged their photos (and paths). */
        void exchangeImage();
    }

    public interface SwitchChangeListener {
        void showOrHideSaveBtn(boolean show);
    }

    private JigsawTemplate template;
    private JigsawState state = JigsawState.NORMAL;
    private OnJigsawBlockClickListener jigsawBlockClickListener;
    private OnBlockClickListener blockClickListener;
    private OnBlockTouchListener blockTouchListener;
    private MoveListener moveListener;
    private OnBlocksSwappedListener swappedListener;
    private SwitchChangeListener switchChangeListener;
    private OnBlockSelectedListener selectedListener;

    private final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private AbsJigsawBlock downBlock;
    private float downX, downY, lastX, lastY, downRawX, downRawY;
    private boolean dragging, longPressed;
    private final Runnable longPress = new Runnable() {
        @Override
        public void run() {
            longPressed = true;
            select(downBlock);
            if (blockTouchListener != null) {
                blockTouchListener.onBlockTouched(downBlock, downRawX, downRawY);
            }
        }
    };

    public JigsawView(Context context) {
        super(context);
    }

    public JigsawView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setJigsawTemplate(JigsawTemplate template) {
        this.template = template;
        invalidate();
    }

    /** Lays the current template out on the default canvas; its points are canvas pixels, so it only redraws. */
    public void setDefaultTemplate(int resolution, int ratioCode) {
        invalidate();
    }

    public JigsawTemplate getJigsawTemplate() {
        return template;
    }

    public void setOnJigsawBlockClickListener(OnJigsawBlockClickListener listener) {
        jigsawBlockClickListener = listener;
    }

    public void setOnJigsawBlockClickListener(OnBlockClickListener listener) {
        blockClickListener = listener;
    }

    public void setOnBlockTouchListener(OnBlockTouchListener listener) {
        blockTouchListener = listener;
    }

    public void setMoveListener(MoveListener listener) {
        moveListener = listener;
    }

    public void setMoveListener(OnBlocksSwappedListener listener) {
        swappedListener = listener;
    }

    public void setSwitchChangeListener(SwitchChangeListener listener) {
        switchChangeListener = listener;
    }

    public void setSwitchChangeListener(OnBlockSelectedListener listener) {
        selectedListener = listener;
    }

    public void setJigsawState(JigsawState state) {
        this.state = state;
        invalidate();
    }

    public float getShadowWidth() {
        return template == null ? 0 : template.getShadowWidth();
    }

    public void setShadowWidth(float width) {
        if (template != null) {
            template.setShadowWidth(width);
            invalidate();
        }
    }

    public float getBlockScale() {
        return template == null ? 1f : template.getBlockScale();
    }

    public void setBlockScale(float scale) {
        if (template != null) {
            template.setBlockScale(scale);
            invalidate();
        }
    }

    public void setBlockRectRound(int radius) {
        if (template != null) {
            template.setBlockRound(radius);
            invalidate();
        }
    }

    public void setJigsawBoarderWidth(float width) {
        if (template != null) {
            template.setBoarderWidth(width);
            invalidate();
        }
    }

    /** Empties every block and returns to the default look and the NORMAL state. */
    public void reset() {
        if (template != null) {
            template.reset();
        }
        state = JigsawState.NORMAL;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (template == null) {
            return;
        }
        boolean editing = state != JigsawState.SAVE;
        float inset = template.getSpacing();
        float shadow = template.getShadowWidth();
        for (AbsJigsawBlock block : template.getBlocks()) {
            Path path = block.getBlockPath(inset, template.getBlockRound());
            if (shadow > 0) {
                fillPaint.setColor(0xffffffff);
                fillPaint.setShadowLayer(shadow * 3, shadow, shadow, 0x99000000);
                canvas.drawPath(path, fillPaint);
                fillPaint.clearShadowLayer();
            }
            if (!block.isEmpty()) {
                canvas.save();
                canvas.clipPath(path);
                canvas.drawBitmap(block.getImageBitmap(), block.getImageMatrix(), bitmapPaint);
                canvas.restore();
            } else if (editing) {
                drawEmptyBlock(canvas, block, path);
            }
            if (template.getBoarderWidth() > 0) {
                stroke(canvas, path, 0xffffffff, template.getBoarderWidth() * 2);
            }
            if (editing && template.isShowBoarder()) {
                stroke(canvas, path, template.getJigsawBoarderColor(), template.getJigsawBoarderWidth());
            }
            if (editing && block.isSelected()) {
                int color = block.getBoarderColor() != 0 ? block.getBoarderColor() : template.getJigsawBoarderColor();
                stroke(canvas, path, color, template.getJigsawBoarderWidth() * 3);
            }
        }
    }

    private void drawEmptyBlock(Canvas canvas, AbsJigsawBlock block, Path path) {
        fillPaint.setColor(0xffdddddd);
        canvas.drawPath(path, fillPaint);
        RectF rect = block.getBlockRect();
        float arm = Math.min(rect.width(), rect.height()) / 8;
        strokePaint.setColor(0xff888888);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(arm / 4);
        canvas.drawLine(rect.centerX() - arm, rect.centerY(), rect.centerX() + arm, rect.centerY(), strokePaint);
        canvas.drawLine(rect.centerX(), rect.centerY() - arm, rect.centerX(), rect.centerY() + arm, strokePaint);
    }

    private void stroke(Canvas canvas, Path path, int color, float width) {
        strokePaint.setColor(color);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(width);
        canvas.drawPath(path, strokePaint);
    }

    private AbsJigsawBlock blockAt(float x, float y) {
        if (template == null) {
            return null;
        }
        AbsJigsawBlock[] blocks = template.getBlocks();
        for (int i = blocks.length - 1; i >= 0; i--) {
            if (blocks[i].contains(x, y)) {
                return blocks[i];
            }
        }
        return null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (state == JigsawState.SAVE) {
            return false;
        }
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            downBlock = blockAt(x, y);
            if (downBlock == null) {
                return false;
            }
            downX = lastX = x;
            downY = lastY = y;
            downRawX = event.getRawX();
            downRawY = event.getRawY();
            dragging = false;
            longPressed = false;
            postDelayed(longPress, ViewConfiguration.getLongPressTimeout());
            return true;
        case MotionEvent.ACTION_MOVE:
            if (downBlock == null) {
                return false;
            }
            if (!dragging && Math.hypot(x - downX, y - downY) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                dragging = true;
                removeCallbacks(longPress);
            }
            if (dragging && !longPressed && state == JigsawState.NORMAL && !downBlock.isEmpty() && downBlock.contains(x, y)) {
                downBlock.onMove(x - lastX, y - lastY);
                invalidate();
            }
            lastX = x;
            lastY = y;
            return true;
        case MotionEvent.ACTION_UP:
            removeCallbacks(longPress);
            if (downBlock == null || longPressed) {
                return true;
            }
            if (!dragging) {
                onTap(downBlock, event.getRawX(), event.getRawY());
            } else {
                AbsJigsawBlock target = blockAt(x, y);
                if (target != null && target != downBlock && !downBlock.isEmpty()) {
                    exchange(downBlock, target);
                }
            }
            downBlock = null;
            return true;
        case MotionEvent.ACTION_CANCEL:
            removeCallbacks(longPress);
            downBlock = null;
            return true;
        default:
            return true;
        }
    }

    private void onTap(AbsJigsawBlock block, float rawX, float rawY) {
        if (state == JigsawState.SWITCH) {
            AbsJigsawBlock first = template.getSelectedJigsawBlock();
            state = JigsawState.NORMAL;
            if (first != null && first != block) {
                exchange(first, block);
            } else {
                if (first != null) {
                    first.setSelected(false);
                }
                if (swappedListener != null) {
                    swappedListener.onBlocksSwapped(first, null);
                }
                invalidate();
            }
            return;
        }
        select(block);
        if (selectedListener != null) {
            selectedListener.onBlockSelected(block);
        }
        if (jigsawBlockClickListener != null) {
            jigsawBlockClickListener.onJigsawBlockClicked(block);
        }
        if (blockClickListener != null) {
            blockClickListener.onBlockClick(block, rawX, rawY);
        }
    }

    private void select(AbsJigsawBlock block) {
        for (AbsJigsawBlock b : template.getBlocks()) {
            b.setSelected(b == block);
        }
        invalidate();
    }

    private void exchange(AbsJigsawBlock first, AbsJigsawBlock second) {
        template.exchange(first, second);
        first.setSelected(false);
        second.setSelected(false);
        invalidate();
        if (swappedListener != null) {
            swappedListener.onBlocksSwapped(first, second);
        }
        if (moveListener != null) {
            moveListener.exchangeImage();
        }
    }
}
