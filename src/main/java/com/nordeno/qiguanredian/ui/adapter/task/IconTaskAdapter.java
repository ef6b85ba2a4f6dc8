/*
 * Adapter for task rows with an icon, a reward and an action button; setData swaps in a new list
 * and then redraws all rows.
 */
package com.nordeno.qiguanredian.ui.adapter.task;

import com.nordeno.qiguanredian.bean.task.CustomTaskBean;

import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

public class IconTaskAdapter extends MultiTypeAdapter {
    public IconTaskAdapter() {
        register(CustomTaskBean.class, new IconTaskViewBinder());
    }

    public void setData(List<CustomTaskBean> beans) {
        setItems(beans);
        notifyDataSetChanged();
    }
}
