/*
 * Base for the app's dialogs: setContentView with a layout id inflates it through the stored
 * context, keeps the root for getView, binds annotated views and sizes the window to full width.
 * The fromBottom constructor first anchors the window bottom-left at screen width, and
 * setContentView then keeps that placement instead of centring.
 */
package com.nordeno.qiguanredian.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import butterknife.ButterKnife;

import com.nordeno.qiguanredian.R;
import com.nordeno.qiguanredian.utils.UIUtils;

public abstract class BaseDialog extends Dialog {

    Context mContext;
    View mView;
    public View getView(){
        return mView;
    }

    public BaseDialog(Context context) {
        super(context, R.style.dialog);
        this.mContext = context;
    }

    public BaseDialog(@NonNull Context context, boolean fromBottom) {
        super(context, R.style.Dialog_NoTitle);
        if(fromBottom){
            fromBottom();
        }

        this.mContext = context;

    }

    @Override
    public void setContentView(int layoutResID) {
        // mContext is read here, which works because a subclass calls this only after the super
        // constructor has set it.
        mView = LayoutInflater.from(mContext).inflate(layoutResID, null);
        setContentView(mView);

        ButterKnife.bind(this);

        // Full width and wrapped height. A dialog that fromBottom placed
        // at the bottom stays there; the others are centred.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        if (getWindow().getAttributes().gravity != (Gravity.BOTTOM | Gravity.LEFT)) {
            getWindow().getAttributes().gravity = Gravity.CENTER;
        }

    }


    /**
     * Pushes bottom-left gravity, screen width and zero offsets to the window; setContentView
     * later tests for this exact gravity.
     */
    public void fromBottom() {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.BOTTOM | Gravity.LEFT;
        params.width = UIUtils.getScreenWidth();
        params.y = 0;
        params.x = 0;
        onWindowAttributesChanged(params);
    }
}
