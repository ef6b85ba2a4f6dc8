/*
 * Text-only news row: it adds nothing to the superclass binding and only supplies its layout.
 */
package com.nordeno.qiguanredian.ui.adapter.recyclerview.muiltyAdapter.holder.news;

import com.nordeno.qiguanredian.R;

public class NewsTextHolder extends BaseNewsHolder {
    @Override
    public int getLayoutId() {
        return R.layout.news_item_text;
    }
}
