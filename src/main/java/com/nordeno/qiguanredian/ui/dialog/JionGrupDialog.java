/*
 * Two-button dialog over dialog_to_bindphone_layout: cancel only dismisses, while confirm
 * dismisses and then calls UIUtils.joinQQGroup with the kept context and Constants.QQQgrd; clicks
 * reach both methods through JionGrupDialog_ViewBinding.
 */
package com.nordeno.qiguanredian.ui.dialog;

import android.content.Context;
import android.support.annotation.NonNull;

import com.nordeno.qiguanredian.R;
import com.nordeno.qiguanredian.contant.Constants;
import com.nordeno.qiguanredian.utils.UIUtils;

public class JionGrupDialog extends BaseDialog {


    private Context context;

    public JionGrupDialog(@NonNull Context context) {
        super(context);
        this.context = context;
        initView();
    }

    void initView() {
        setContentView(R.layout.dialog_to_bindphone_layout);
    }


    @Override
    public void show() {
        super.show();
    }

    void joinCancle(){
        dismiss();
    }

    void joinSure(){
        dismiss();
        UIUtils.joinQQGroup(context, Constants.QQQgrd);
    }
}
