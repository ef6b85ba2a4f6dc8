/*
 * Loads a URL into an ImageView through Picasso. An empty URL or a null view is ignored.
 */
package com.drabevia.sdk.mduisdk.utils;

import android.text.TextUtils;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

/**
 * 任务 SDK 的网络图片加载
 */
public class ImageLoader {

    public static void load(String url, ImageView imageView) {
        if (TextUtils.isEmpty(url) || imageView == null) {
            return;
        }
        Picasso.with(imageView.getContext()).load(url).into(imageView);
    }
}
