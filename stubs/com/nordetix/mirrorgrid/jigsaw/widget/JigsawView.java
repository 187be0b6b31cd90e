// Small working replacement of the maker's mirror engine: the view that draws a mirror template.
package com.nordetix.mirrorgrid.jigsaw.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import com.nordetix.mirrorgrid.jigsaw.bean.AbsJigsawBlock;
import com.nordetix.mirrorgrid.jigsaw.bean.JigsawTemplate;

public class JigsawView extends View {

    private JigsawTemplate template;
    private float blockScale = 1f;
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);

    public JigsawView(Context context) {
        super(context);
    }

    /** Shows the template; setting it again redraws its changes. */
    public void setJigsawTemplate(JigsawTemplate template) {
        this.template = template;
        invalidate();
    }

    /** Shrinks every block about its own centre (1 = full size). */
    public void setBlockScale(float scale) {
        blockScale = scale;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (template == null)
            return;
        canvas.save();
        if (template.getBaseSize() > 0) {
            float scale = Math.max(getWidth(), getHeight()) / template.getBaseSize();
            canvas.scale(scale, scale);
        }
        for (AbsJigsawBlock block : template.getBlocks())
            block.draw(canvas, paint, blockScale);
        canvas.restore();
    }
}
