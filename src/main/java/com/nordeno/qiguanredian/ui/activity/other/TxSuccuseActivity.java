/*
 * Shows a withdrawal-success page titled "提现成功" and, when data loading starts, requests the
 * withdrawal rules text from DrawRepository to display below the title. The request is tied to the
 * activity's lifecycle, so it is disposed with the screen rather than updating views after they
 * are gone.
 */
package com.nordeno.qiguanredian.ui.activity.other;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.nordeno.qiguanredian.R;
import com.nordeno.qiguanredian.bean.TxRulesBean;
import com.nordeno.qiguanredian.net.repository.DrawRepository;
import com.nordeno.qiguanredian.net.service.HttpHelper;
import com.nordeno.qiguanredian.net.service.RxSchedulers;
import com.nordeno.qiguanredian.ui.activity.base.BaseTitleActivity;

import io.reactivex.functions.Consumer;

public class TxSuccuseActivity extends BaseTitleActivity {
    TextView tvTxRules;
    @Override
    protected void initView(View v, Bundle savedInstanceState) {
        super.initView(v, savedInstanceState);
        setTitle("提现成功");


    }

    @Override
    protected void initData() {
        super.initData();
        withdrawRules();
    }

    @Override
    public int getBodyLayoutId() {
        return R.layout.activity_tx_succuse;
    }
    private void  withdrawRules(){
        HttpHelper.getInstance().get().create(DrawRepository.class)
                .withdrawRules()
                .compose(RxSchedulers.io_main())
                .compose(this.bindToLifecycle())
                .subscribe(new Consumer<TxRulesBean>() {
                    @Override
                    public void accept(TxRulesBean txRulesBean) throws Exception {
                        // Only a non-null response with status 1 replaces the text; any other
                        // status leaves the layout's own text in place.
                        if(txRulesBean!=null&&txRulesBean.getStatus()==1){
                            tvTxRules.setText(txRulesBean.getBody());


                        }
                    }
                }, new Consumer<Throwable>() {
                    // Errors are swallowed, so a failed request leaves tvTxRules unchanged and
                    // shows nothing to the user.
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });


    }

}
