// Stand-in for the timeline library's TimelineView (shrunk c_2): a vertical line with a dot.
// Type 0 starts the line at the dot, 1 runs it through, 2 ends it there; alignment 0 centres the dot, else top.
package com.alorma.timeline;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class c_2 extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int type = 1, alignment;

    public c_2(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xFF3F51B5);
    }

    public void setTimelineType(int type) {
        this.type = type;
        invalidate();
    }

    public void setTimelineAlignment(int alignment) {
        this.alignment = alignment;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float x = getWidth() / 2f, r = Math.min(getWidth(), getHeight()) / 4f;
        float y = alignment == 0 ? getHeight() / 2f : r + getPaddingTop();
        paint.setStrokeWidth(r / 3);
        canvas.drawLine(x, type == 0 ? y : 0, x, type == 2 ? y : getHeight(), paint);
        canvas.drawCircle(x, y, r, paint);
    }
}
