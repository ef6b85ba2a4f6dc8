/*
 * Stand-in for BaseRecyclerViewAdapterHelper 2.x (not served by any registry): an item of a
 * BaseMultiItemQuickAdapter, which picks its row layout by getItemType().
 */
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    int getItemType();
}
