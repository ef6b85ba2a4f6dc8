/*
 * Opens the coin chest through TaskRepository and shows the result in a dialog on the given
 * activity, with a reward dialog on success and a tip dialog on failure.
 */
package com.nordeno.qiguanredian.utils;

import com.nordeno.qiguanredian.net.bean.ResChest;
import com.nordeno.qiguanredian.net.repository.TaskRepository;
import com.nordeno.qiguanredian.net.service.HttpHelper;
import com.nordeno.qiguanredian.net.service.HttpListener;
import com.nordeno.qiguanredian.net.service.RxSchedulers;
import com.nordeno.qiguanredian.ui.activity.base.BaseActivity;
import com.nordeno.qiguanredian.ui.dialog.ChestFailDialog;
import com.nordeno.qiguanredian.ui.dialog.ChestSuccessDialog;

/**
 * 金币任务
 */
public class TaskUtils {

    /**
     * 开宝箱：领取成功弹奖励框，失败（如本时段已领过）弹提示框
     */
    public static void chest(final BaseActivity activity) {
        HttpHelper.getInstance().get().create(TaskRepository.class)
                .chest()
                .compose(activity.bindToLifecycle())
                .compose(RxSchedulers.io_main())
                .subscribe(new HttpListener<ResChest>() {
                    @Override
                    protected void onSuccess(ResChest resChest) {
                        ChestSuccessDialog dialog = new ChestSuccessDialog(activity);
                        // The reward shown is the gold amount that the server returns.
                        dialog.setReward(resChest.gold);
                        dialog.show();
                    }

                    @Override
                    protected void onFail(String code, String message) {
                        // super.onFail runs the shared failure handling first, and then the dialog
                        // shows the server's message as its tip.
                        super.onFail(code, message);
                        new ChestFailDialog(activity).setTip(message).show();
                    }
                });
    }
}
