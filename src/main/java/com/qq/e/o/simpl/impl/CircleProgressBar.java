/*
 * Draws a round button, fitted to the view's smaller side, entirely in onDraw from its fields:
 * first a half-transparent black disc, then an arc from twelve o'clock covering mProgress percent,
 * then the centred label. Each setter stores its value and calls invalidate, so the change shows
 * on the next draw.
 */
package com.qq.e.o.simpl.impl;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

/**
 * The round skip button of a splash: a ring (or a filled pie when solid) showing the progress,
 * 0 to 100, with "跳过" in the middle.
 */
public class CircleProgressBar extends View {

    private static final String TEXT = "跳过";

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();
    private boolean mSolid;
    private float mProgress;
    private int mRingWidth = 5;
    private int mTextColor = Color.WHITE;
    private boolean mTextShown = true;
    private int mTextSize = 30;

    public CircleProgressBar(Context context) {
        super(context);
    }

    public void setSolid(boolean solid) {
        mSolid = solid;
        invalidate();
    }

    public void setProgress(float progress) {
        // Clamped to 0..100: 150 becomes 100 (a full circle) and -5 becomes 0.
        mProgress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public void setRingWidth(int ringWidth) {
        mRingWidth = ringWidth;
        invalidate();
    }

    public void setTextColor(int textColor) {
        mTextColor = textColor;
        invalidate();
    }

    public void setTextShown(boolean textShown) {
        mTextShown = textShown;
        invalidate();
    }

    public void setTextSize(int textSize) {
        mTextSize = textSize;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The smaller side sets the diameter, so a view that is not square draws in its top-left
        // square.
        float size = Math.min(getWidth(), getHeight());
        // Inset by half the stroke width so the ring's outer edge meets the disc's edge: with
        // width 5 and size 100 the oval spans 2.5 to 97.5.
        float half = mRingWidth / 2f;
        mOval.set(half, half, size - half, size - half);

        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(Color.parseColor("#80000000"));
        canvas.drawCircle(size / 2, size / 2, size / 2, mPaint);

        // A solid pie is see-through so the text stays readable on it.
        mPaint.setColor(mSolid ? Color.parseColor("#80FFFFFF") : Color.WHITE);
        mPaint.setStyle(mSolid ? Paint.Style.FILL : Paint.Style.STROKE);
        mPaint.setStrokeWidth(mRingWidth);
        // Starts at -90 degrees (the top) and sweeps clockwise, so progress 25 gives a 90-degree
        // sweep. useCenter is mSolid, so solid mode fills a pie wedge and ring mode strokes only
        // the arc.
        canvas.drawArc(mOval, -90, 360 * mProgress / 100, mSolid, mPaint);

        if (mTextShown) {
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(mTextColor);
            mPaint.setTextSize(mTextSize);
            mPaint.setTextAlign(Paint.Align.CENTER);
            // ascent is negative, so subtracting half of descent + ascent moves the baseline down
            // until the glyphs sit centred on size / 2.
            float y = size / 2 - (mPaint.descent() + mPaint.ascent()) / 2;
            canvas.drawText(TEXT, size / 2, y, mPaint);
        }
    }
}
