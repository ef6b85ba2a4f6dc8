/*
 * Adapter for plain task rows with a description and an action button; setData swaps in a new list
 * and then redraws all rows.
 */
package com.nordeno.qiguanredian.ui.adapter.task;

import com.nordeno.qiguanredian.bean.task.CustomTaskBean;

import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

public class NormalTaskAdapter extends MultiTypeAdapter {
    public NormalTaskAdapter() {
        register(CustomTaskBean.class, new NormalTaskViewBinder());
    }

    public void setData(List<CustomTaskBean> beans) {
        setItems(beans);
        notifyDataSetChanged();
    }
}
