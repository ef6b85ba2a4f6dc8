package com.nordeno.qiguanredian.ui.adapter.recyclerview.muiltyAdapter;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.nordeno.qiguanredian.ui.adapter.recyclerview.muiltyAdapter.base.BaseMuiltyAdapter;

import java.util.List;

/**
 * Browsing-record list; it registers no row type yet, so it shows its empty view.
 */
public class NewsAdapter extends BaseMuiltyAdapter {
    /**
     * Rows come from the given list; this class adds no item models.
     */
    public NewsAdapter(List<MultiItemEntity> data) {
        super(data);
    }
}
