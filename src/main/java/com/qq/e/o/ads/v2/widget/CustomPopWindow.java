/*
 * Builds an Android PopupWindow from settings gathered on a builder, then shows or dismisses it.
 * The builder stores the view, size, focus and outside-touch flags, and create hands them all to
 * the private constructor at once, so the window exists only after create.
 */
package com.qq.e.o.ads.v2.widget;

import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;

/**
 * A PopupWindow made through PopupWindowBuilder: its content view, size, focus and whether a
 * touch outside closes it.
 */
public class CustomPopWindow {

    private final PopupWindow mPopupWindow;

    private CustomPopWindow(PopupWindowBuilder builder) {
        // If size was never called, width and height are both 0, and focus stays false unless
        // setFocusable was called.
        mPopupWindow = new PopupWindow(builder.mView, builder.mWidth, builder.mHeight, builder.mFocusable);
        mPopupWindow.setOutsideTouchable(builder.mOutsideTouchable);
    }

    public PopupWindow getPopupWindow() {
        return mPopupWindow;
    }

    /**
     * Returns this, so a caller can create, show and keep the window in one chain.
     */
    public CustomPopWindow showAtLocation(View parent, int gravity, int x, int y) {
        mPopupWindow.showAtLocation(parent, gravity, x, y);
        return this;
    }

    public void dismiss() {
        mPopupWindow.dismiss();
    }

    public static class PopupWindowBuilder {
        private final Context mContext;
        private View mView;
        private int mWidth;
        private int mHeight;
        private boolean mFocusable;
        private boolean mOutsideTouchable;

        public PopupWindowBuilder(Context context) {
            mContext = context;
        }

        public PopupWindowBuilder setView(View view) {
            mView = view;
            return this;
        }

        public PopupWindowBuilder size(int width, int height) {
            mWidth = width;
            mHeight = height;
            return this;
        }

        public PopupWindowBuilder setFocusable(boolean focusable) {
            mFocusable = focusable;
            return this;
        }

        public PopupWindowBuilder setOutsideTouchable(boolean outsideTouchable) {
            mOutsideTouchable = outsideTouchable;
            return this;
        }

        public CustomPopWindow create() {
            // When no view was set, create puts an empty View in its place so the PopupWindow
            // still gets content; mContext is read only here.
            if (mView == null) {
                mView = new View(mContext);
            }
            return new CustomPopWindow(this);
        }
    }
}
