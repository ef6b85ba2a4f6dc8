/*
 * Draws a ring made of a full background circle and a progress arc that starts at twelve o'clock.
 * setPercent clamps the value to 0–100, stores it and requests a redraw; onDraw reads the stored
 * value.
 */
package com.nordeno.qiguanredian.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.nordeno.qiguanredian.R;

/**
 * 阅读计时的圆环进度，0~100
 */
public class MyDonutProgress extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private final float mStrokeWidth;
    private int mPercent;

    public MyDonutProgress(Context context) {
        this(context, null);
    }

    public MyDonutProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The 3 dp stroke is converted to pixels, for example 9 px at density 3.
        mStrokeWidth = 3 * context.getResources().getDisplayMetrics().density;
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(mStrokeWidth);
    }

    public void setPercent(int percent) {
        // Example: 150 becomes 100 and -5 becomes 0.
        mPercent = Math.max(0, Math.min(100, percent));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float half = mStrokeWidth / 2;
        // The rectangle is inset by half the stroke width because the stroke is centered on the
        // arc path; without the inset the outer half would be clipped at the view edges.
        mRect.set(half, half, getWidth() - half, getHeight() - half);
        mPaint.setColor(ContextCompat.getColor(getContext(), R.color.base_donut_bg));
        canvas.drawArc(mRect, 0, 360, false, mPaint);
        // The sweep is computed in float as 360 * percent / 100, so 25 gives 90 degrees, drawn
        // over the background ring.
        mPaint.setColor(ContextCompat.getColor(getContext(), R.color.base_donut_progress));
        // 从12点方向顺时针走
        canvas.drawArc(mRect, -90, 360f * mPercent / 100, false, mPaint);
    }
}
