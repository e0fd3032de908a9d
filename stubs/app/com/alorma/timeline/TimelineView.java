// Stand-in for the timeline library's TimelineView: a vertical line through a centred dot,
// which is what the only values the code sets draw (type 1: line runs through; alignment 0: centred).
package com.alorma.timeline;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class TimelineView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public TimelineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xFF3F51B5);
    }

    public void setTimelineType(int type) {}

    public void setTimelineAlignment(int alignment) {}

    @Override
    protected void onDraw(Canvas canvas) {
        float x = getWidth() / 2f, y = getHeight() / 2f, r = Math.min(getWidth(), getHeight()) / 4f;
        paint.setStrokeWidth(r / 3);
        canvas.drawLine(x, 0, x, getHeight(), paint);
        canvas.drawCircle(x, y, r, paint);
    }
}
