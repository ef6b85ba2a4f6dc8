/*
 * Search screen that keeps a search history in memory and saves it to SharedPreferences. initView
 * loads the history and shows SearchKeyFragment. The fragment reads the list through
 * getHistoryLinkedList and calls deleteHistory, clearAllSearchHistory and doSearch. Each change is
 * written back at once as one newline-joined string.
 */
package com.nordeno.qiguanredian.ui.activity.news.search;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.nordeno.qiguanredian.R;
import com.nordeno.qiguanredian.ui.activity.base.BaseActivity;
import com.nordeno.qiguanredian.ui.fragment.SearchKeyFragment;

import java.util.Arrays;
import java.util.LinkedList;

/**
 * 搜索首页：搜索栏 + SearchKeyFragment（热搜、搜索历史），搜索打开 SearchDetailActivity
 */
public class SearchActivity extends BaseActivity {

    private static final String SP_NAME = "search_history";
    private static final String KEY_HISTORY = "history";

    EditText mEvSearch;

    /**
     * 搜索历史，最近的在前，不重复
     */
    private LinkedList<String> mHistory;

    @Override
    public int getContentLayout() {
        return R.layout.activity_search;
    }

    @Override
    protected void initView(View root, Bundle savedInstanceState) {
        mHistory = new LinkedList<>();
        // The history is stored as a single string with one entry per line.
        String saved = getHistorySp().getString(KEY_HISTORY, "");
        if (!TextUtils.isEmpty(saved)) {
            // The empty check matters because splitting "" gives one empty string, which would add
            // a blank entry.
            mHistory.addAll(Arrays.asList(saved.split("\n")));
        }
        // replace puts the keyword fragment in the container, replacing any fragment already
        // there.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_search_container, new SearchKeyFragment())
                .commit();
    }

    /**
     * 热搜第一个词作为搜索框的提示
     */
    public void updateSearchKey(String key) {
        mEvSearch.setHint(key);
    }

    /**
     * This returns the live list, not a copy. Changes made through the other methods are visible
     * to the caller straight away.
     */
    public LinkedList<String> getHistoryLinkedList() {
        return mHistory;
    }

    public void deleteHistory(String history) {
        // Only the first matching entry is removed. A history that is not in the list still
        // triggers a save.
        mHistory.remove(history);
        saveHistory();
    }

    public void clearAllSearchHistory() {
        mHistory.clear();
        saveHistory();
    }

    /**
     * 记入搜索历史并打开搜索结果
     */
    public void doSearch(String query) {
        // Removing the query before adding it to the front moves a repeated search to the top
        // without creating a duplicate. [a, b, c] searched with b becomes [b, a, c]. The list has
        // no size limit.
        mHistory.remove(query);
        mHistory.addFirst(query);
        saveHistory();
        startActivity(SearchDetailActivity.getSearchIntent(this, query));
    }

    public void onClickBack() {
        finish();
    }

    public void onClickSearch() {
        String query = mEvSearch.getText().toString().trim();
        // 没有输入关键词时不搜索
        if (!TextUtils.isEmpty(query)) {
            doSearch(query);
        }
    }

    private void saveHistory() {
        // apply() writes the preferences in the background, while the in-memory list is already
        // updated.
        getHistorySp().edit().putString(KEY_HISTORY, TextUtils.join("\n", mHistory)).apply();
    }

    private SharedPreferences getHistorySp() {
        return getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }
}
