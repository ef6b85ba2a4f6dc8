package com.nordeno.qiguanredian.ui.adapter.recyclerview.muiltyAdapter.base;

import android.util.SparseArray;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * Multi-type adapter whose row types come from the models that a subclass registers; each model
 * gives its item type, its layout and how a row of it is bound.
 */
public abstract class BaseMuiltyAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    /**
     * Keyed by item type, so registering a second model with the same type replaces the first here
     * and in the layout map.
     */
    private SparseArray<ItemModel> mModels = new SparseArray<>();

    public BaseMuiltyAdapter(List<MultiItemEntity> data) {
        super(data);
    }

    protected void register(List<ItemModel> models) {
        for (ItemModel model : models) {
            mModels.put(model.getItemType(), model);
            addItemType(model.getItemType(), model.getLayoutId());
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        // Every item type in the data must have a registered model; otherwise get returns null and
        // binding the row fails.
        mModels.get(item.getItemType()).convert(helper, item);
    }

    /**
     * One row type of the adapter.
     */
    public interface ItemModel {
        int getItemType();

        int getLayoutId();

        void convert(BaseViewHolder helper, MultiItemEntity item);
    }
}
