/*
 * Inflates fragment_zhuanpan and finishes the host activity when iv_back is clicked. The generated
 * binding connects that click to onBackClick.
 */
package com.nordeno.qiguanredian.ui.fragment.user;

import android.view.View;

import butterknife.OnClick;

import com.nordeno.qiguanredian.R;
import com.nordeno.qiguanredian.ui.fragment.base.BaseFragment;

public class ZhuanPanFragment extends BaseFragment {

    @Override
    protected View getContentView() {
        return inflatLayout(R.layout.fragment_zhuanpan);
    }

    @OnClick(R.id.iv_back)
    public void onBackClick() {
        getActivity().finish();
    }
}
