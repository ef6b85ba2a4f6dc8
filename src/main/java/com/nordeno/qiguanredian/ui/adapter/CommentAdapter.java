package com.nordeno.qiguanredian.ui.adapter;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.nordeno.qiguanredian.ui.adapter.recyclerview.muiltyAdapter.base.BaseMuiltyAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Multi-type comment adapter; its one registered type is the comment row.
 */
public class CommentAdapter extends BaseMuiltyAdapter {
    public CommentAdapter( List<MultiItemEntity> data) {
        super(data);
        List moderList = new ArrayList<>();
        moderList.add(new CommentItemModel());
        register(moderList);
    }
}
