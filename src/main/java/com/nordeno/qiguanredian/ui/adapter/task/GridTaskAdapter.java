/*
 * Adapter for grid task cells; setData swaps in a new list and redraws every cell.
 */
package com.nordeno.qiguanredian.ui.adapter.task;

import com.nordeno.qiguanredian.bean.task.CustomTaskBean;

import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

/**
 * 网格展示的 任务列表
 */
public class GridTaskAdapter extends MultiTypeAdapter {

    public GridTaskAdapter() {
        // Registers the single binder once, so every CustomTaskBean item renders as a grid cell.
        register(CustomTaskBean.class, new GridTaskViewBinder());
    }

    public void setData(List<CustomTaskBean> beans) {
        setItems(beans);
        notifyDataSetChanged();
    }
}
