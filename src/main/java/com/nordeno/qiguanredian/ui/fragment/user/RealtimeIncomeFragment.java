/*
 * Pages through the realtime income list. A refresh always asks for page 1, and load-more asks for
 * the page after the last one that returned rows. Both go through sendReq, which calls the
 * DrawRepository endpoint for ten rows, binds the call to the fragment lifecycle and delivers the
 * result on the main thread. The callback replaces or extends the adapter data and then picks the
 * empty, success or error state.
 */
package com.nordeno.qiguanredian.ui.fragment.user;

import android.support.v7.widget.RecyclerView;

import com.nordeno.qiguanredian.bean.user.IncomeBean;
import com.nordeno.qiguanredian.net.repository.DrawRepository;
import com.nordeno.qiguanredian.net.service.HttpHelper;
import com.nordeno.qiguanredian.net.service.HttpListener;
import com.nordeno.qiguanredian.net.service.RxSchedulers;
import com.nordeno.qiguanredian.ui.adapter.MoneyIncomeAdapter;
import com.nordeno.qiguanredian.ui.fragment.base.BaseLoadingRecyclerViewFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 资金明细-实时收入
 */
public class RealtimeIncomeFragment extends BaseLoadingRecyclerViewFragment {

    /**
     * Created lazily by getAdapter; the response callbacks use it directly, so getAdapter must
     * have run before a response arrives.
     */
    private MoneyIncomeAdapter mIncomeAdapter;

    /**
     * 已加载到的页码，下一页是 pageNum + 1
     */
    private int pageNum = 1;

    @Override
    public RecyclerView.Adapter getAdapter() {
        if (mIncomeAdapter == null) {
            mIncomeAdapter = new MoneyIncomeAdapter();
        }
        return mIncomeAdapter;
    }

    @Override
    public void requestAdapterData(boolean isRefresh) {
        // isRefresh is ignored and every refresh restarts at page 1; pageNum is only overwritten
        // later, and only if page 1 returns rows.
        sendReq(1);
    }

    @Override
    public void requestNextAdapterData() {
        // Example: after pages 1 and 2 returned rows, pageNum is 2, so this asks for page 3; if
        // page 3 comes back empty, pageNum stays 2 and the next load-more asks for page 3 again.
        sendReq(pageNum + 1);
    }

    private void sendReq(final int page) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("pageNum", page);
        map.put("pageSize", "10");
        HttpHelper.getInstance().get().create(DrawRepository.class)
                .realtimeIncome(map)
                .compose(bindToLifecycle())
                .compose(RxSchedulers.io_main())
                .subscribe(new HttpListener<List<IncomeBean>>() {
                    @Override
                    protected void onSuccess(List<IncomeBean> data) {
                        refreshComplete();
                        loadMoreComplete();
                        // A null body is handled as an empty page, so a refresh that returns null
                        // clears the list through replaceData.
                        List<IncomeBean> list = data != null ? data : new ArrayList<IncomeBean>();
                        // 第一页替换，后面的页追加；空页不算翻过
                        if (page == 1) {
                            mIncomeAdapter.replaceData(list);
                        } else {
                            mIncomeAdapter.addData(list);
                        }
                        if (list.size() > 0) {
                            pageNum = page;
                        }
                        // The check uses the adapter's whole data set, so an empty later page
                        // after earlier rows still shows success.
                        if (mIncomeAdapter.getData().isEmpty()) {
                            showEmpty();
                        } else {
                            showSuccess();
                        }
                    }

                    @Override
                    protected void onFail(String code, String message) {
                        super.onFail(code, message);
                        refreshComplete();
                        loadMoreComplete();
                        // When a later page fails, only the spinners stop and the rows already
                        // shown stay; the error screen is shown only when page 1 fails.
                        if (page == 1) {
                            showError();
                        }
                    }
                });
    }
}
