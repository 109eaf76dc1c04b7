// Stand-in for the SpinningWheelView widget (com.adefruandta.spinningwheel), which no registry serves:
// a plain wheel of coloured sectors with their texts that turns, slowing down, and reports the item
// under the pointer at the top where it stops.
package com.adefruandta.spinningwheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class SpinningWheelView extends View {

    public interface OnRotationListener<T> {

        void onRotation();

        void onStopRotation(T item);
    }

    private static final int[] COLORS = {
            Color.rgb(244, 67, 54), Color.rgb(33, 150, 243), Color.rgb(76, 175, 80),
            Color.rgb(255, 193, 7), Color.rgb(156, 39, 176), Color.rgb(255, 87, 34)
    };

    private final Paint sectorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final RectF oval = new RectF();
    private final Path pointer = new Path();
    private final Random random = new Random();
    private List<?> items = new ArrayList<>();
    private OnRotationListener onRotationListener;
    private float angle;
    private boolean rotating;

    public SpinningWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(14 * getResources().getDisplayMetrics().density);
    }

    public void setItems(List<?> items) {
        this.items = items;
        invalidate();
    }

    public void setOnRotationListener(OnRotationListener onRotationListener) {
        this.onRotationListener = onRotationListener;
    }

    /**
     * Turns the wheel for {@code duration} ms, one step every {@code interval} ms; the first step is
     * a random share (half to all) of {@code maxAngle} degrees and the steps shrink to nothing, so
     * where the wheel stops is left to chance.
     */
    public void rotate(final float maxAngle, long duration, final long interval) {
        if (rotating) {
            return;
        }
        rotating = true;
        final float turn = maxAngle * (0.5f + random.nextFloat() / 2);
        final long steps = Math.max(1, duration / interval);
        handler.postDelayed(new Runnable() {
            long step = 0;

            @Override
            @SuppressWarnings("unchecked")
            public void run() {
                angle = (angle + turn * (steps - step) / steps) % 360;
                step++;
                invalidate();
                if (step < steps) {
                    if (onRotationListener != null) {
                        onRotationListener.onRotation();
                    }
                    handler.postDelayed(this, interval);
                } else {
                    rotating = false;
                    if (onRotationListener != null) {
                        onRotationListener.onStopRotation(getSelectedItem());
                    }
                }
            }
        }, interval);
    }

    /** The item whose sector is under the pointer at the top (270 degrees on the canvas). */
    public Object getSelectedItem() {
        if (items.isEmpty()) {
            return null;
        }
        float sweep = 360f / items.size();
        float underPointer = ((270 - angle) % 360 + 360) % 360;
        return items.get((int) (underPointer / sweep) % items.size());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = Math.min(cx, cy);
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        int count = items.size();
        for (int i = 0; i < count; i++) {
            float sweep = 360f / count;
            float start = angle + i * sweep;
            sectorPaint.setColor(COLORS[i % COLORS.length]);
            canvas.drawArc(oval, start, sweep, true, sectorPaint);
            double middle = Math.toRadians(start + sweep / 2);
            canvas.drawText(String.valueOf(items.get(i)),
                    cx + (float) (radius * 0.65 * Math.cos(middle)),
                    cy + (float) (radius * 0.65 * Math.sin(middle)) - (textPaint.ascent() + textPaint.descent()) / 2,
                    textPaint);
        }
        float size = radius / 10;
        pointer.reset();
        pointer.moveTo(cx - size, cy - radius);
        pointer.lineTo(cx + size, cy - radius);
        pointer.lineTo(cx, cy - radius + 2 * size);
        pointer.close();
        sectorPaint.setColor(Color.DKGRAY);
        canvas.drawPath(pointer, sectorPaint);
    }
}
