/*
 * Hosts a book store web page from the YmWebView SDK. onCreate sets the SDK's title bar colors
 * and, when a user is saved, passes that user's id. onCreateView builds the web view once and
 * returns the same instance whenever the view is created again.
 */
package com.nordeno.qiguanredian.ui.fragment.news;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.iBookStar.views.YmConfig;
import com.iBookStar.views.YmWebView;
import com.nordeno.qiguanredian.bean.user.UserBean;
import com.nordeno.qiguanredian.utils.SharedPreferencesUtils;

/**
 * 书城Fragment
 */
public class ReaderFragment extends Fragment {
    private YmWebView ymWebView;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        YmConfig.setTitleBarColors(Color.WHITE,Color.BLACK);
        UserBean user = SharedPreferencesUtils.getInstance().getUser();
        // Without a saved user, no id is passed to the SDK.
        if (user!=null) {
            YmConfig.setOutUserId(user.getId());
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Kept across view re-creation, so the book store page is opened only once per fragment
        // instance.
        if(ymWebView==null){
            ymWebView=new YmWebView(getActivity());
            ymWebView.disableSwiperTouch();
            ymWebView.openBookStore();
        }
        return ymWebView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
