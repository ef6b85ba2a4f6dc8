/*
 * Drives the idle search screen hosted by SearchActivity. It fetches the hot keywords in initData
 * and shows them both as tappable tags and in a two-column grid. It also lists the activity's
 * search history, reloaded on every onResume and after each deletion or clear. Tapping a tag opens
 * SearchDetailActivity with that HotKey, and tapping a history row passes the string to
 * SearchActivity.doSearch. The fragment has to be hosted by SearchActivity, because it casts
 * getBaseActivity() to that class.
 */
package com.nordeno.qiguanredian.ui.fragment;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.nordeno.qiguanredian.R;
import com.nordeno.qiguanredian.net.bean.HotKey;
import com.nordeno.qiguanredian.net.repository.SearchRepository;
import com.nordeno.qiguanredian.net.service.HttpHelper;
import com.nordeno.qiguanredian.net.service.HttpListener;
import com.nordeno.qiguanredian.net.service.RxSchedulers;
import com.nordeno.qiguanredian.ui.activity.news.search.SearchActivity;
import com.nordeno.qiguanredian.ui.activity.news.search.SearchDetailActivity;
import com.nordeno.qiguanredian.ui.adapter.HotKeyAdapter;
import com.nordeno.qiguanredian.ui.fragment.base.BaseLoadingFragment;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class SearchKeyFragment extends BaseLoadingFragment {
    private List<HotKey> hotKeyList = new ArrayList<>();

    private SearchAdapter mSearchAdapter;
    /**
     * Guards getHotKey so that only one hot-key request runs at a time. It is reset on both
     * success and failure.
     */
    private boolean mLoading = false;

    HotKeyAdapter hotKeyAdapter;

    TagFlowLayout mFlFlowlayout;
    RecyclerView mRvSearchList;
    TextView mTaskCount;
    RecyclerView rv_hotKey;
    /**
     * Set in initView. The history methods and the delete button use it, so none of them may run
     * before initView.
     */
    private SearchActivity mBaseActivity;


    @Override
    public int getLoadingContentLayoutId() {
        return R.layout.fragment_search_key_new;
    }


    @Override
    protected void initView() {
        super.initView();
        // The history list itself never scrolls vertically; all its rows are laid out at once.
        mRvSearchList.setLayoutManager(new LinearLayoutManager(getActivity()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        mSearchAdapter = new SearchAdapter(null);
        mRvSearchList.setAdapter(mSearchAdapter);
        // Throws ClassCastException if the host is not a SearchActivity.
        mBaseActivity = (SearchActivity) getBaseActivity();

        hotKeyAdapter = new HotKeyAdapter(getContext());
        // Hot keys are shown in two columns that fill row by row.
        GridLayoutManager hotKeyManager = new GridLayoutManager(getContext(), 2);
        hotKeyManager.setOrientation(OrientationHelper.VERTICAL);
        rv_hotKey.setLayoutManager(hotKeyManager);
        rv_hotKey.setAdapter(hotKeyAdapter);


    }

    @Override
    protected void initData() {
        super.initData();
        // position is an index into mHotSearchKey. The tap goes to doSearch(HotKey), which does
        // nothing when the term is empty.
        mFlFlowlayout.setOnTagClickListener((view, position, parent) -> {
            doSearch(mHotSearchKey.get(position));
            return true;
        });

        getHotKey();
    }

    @Override
    public void onStart() {
        super.onStart();
        getSearchTask();
    }

    private void getSearchTask() {
    }


    private void renderTask() {
    }


    private List<HotKey> mHotSearchKey = new ArrayList<>();

    public void getHotKey() {
        if (mLoading) return;
        // The subscription is bound to the host activity's DESTROY event, not the fragment's, so
        // it lasts as long as the activity does.
        mLoading = true;
        HttpHelper.getInstance().get()
                .create(SearchRepository.class).getHotKeyList()
                .compose(RxSchedulers.io_main())
                .compose(getBaseActivity().bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new HttpListener<List<HotKey>>() {
                    @Override
                    protected void onSuccess(List<HotKey> data) {
                        mLoading = false;
                        // Clearing first makes each successful reply replace the old keys instead
                        // of adding to them. A null or empty reply leaves both views with no keys.
                        mHotSearchKey.clear();
                        if (data != null && data.size() > 0) {
                            ((SearchActivity) getBaseActivity())
                                    .updateSearchKey(data.get(0).getTerm());
                            // The first term also goes to the activity. For example, a reply of
                            // [A, B, C] calls updateSearchKey with A's term and then shows all
                            // three.
                            mHotSearchKey.addAll(data);

                        }
                        hotKeyAdapter.setData(mHotSearchKey);
                        // 标签按 mHotSearchKey 的顺序生成，与点击的位置对应
                        mFlFlowlayout.setAdapter(new TagAdapter<HotKey>(mHotSearchKey) {
                            @Override
                            public View getView(FlowLayout parent, int position, HotKey hotKey) {
                                TextView tag = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.item_search_tag, parent, false);
                                tag.setText(hotKey.getTerm());
                                return tag;
                            }
                        });


                        showSuccess();
                    }

                    @Override
                    protected void onFail(String code, String msg) {
                        super.onFail(code, msg);
                        mLoading = false;
                        Log.i("yian", "error " + msg);
                        // A failure still shows the content state, with whatever hot keys were
                        // there before, rather than an empty or error state.
                        showSuccess();
                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The history is reloaded from the activity every time the fragment resumes, so entries
        // added from other screens show up.
        mSearchAdapter.replaceData(getSearchHistory());
    }

    public void onClickClearAll() {
        mBaseActivity.clearAllSearchHistory();
        // The list is reloaded from the activity after clearing instead of being emptied locally,
        // so the activity's list stays the source of the rows.
        mSearchAdapter.replaceData(getSearchHistory());
    }

    public LinkedList<String> getSearchHistory() {
        return mBaseActivity.getHistoryLinkedList();
    }


    public void doSearch(HotKey query) {
        // TextUtils.isEmpty treats both null and "" as empty, so neither one starts a search.
        if (!TextUtils.isEmpty(query.getTerm())) {
            startActivity(SearchDetailActivity.getSearchIntent(getBaseActivity(), query));

        }
    }

    /**
     * The String overload used by history rows hands the query to the activity instead of opening
     * the detail screen itself.
     */
    public void doSearch(String query) {//来自点击搜索历史
        ((SearchActivity) getBaseActivity()).doSearch(query);

    }

    public class SearchAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        public SearchAdapter(List<String> datas) {
            super(R.layout.item_history_search, datas);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            helper.setText(R.id.tv_history_content, item);
            helper.getView(R.id.iv_clear_history).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The entry is found by row position in the activity's history list. This
                    // lines up with the rows because the adapter's data comes from that list. For
                    // example, the clear icon on the third row deletes index 2, and the list is
                    // then reloaded.
                    String history = mBaseActivity.getHistoryLinkedList().get(helper.getLayoutPosition());
                    mBaseActivity.deleteHistory(history);
                    mSearchAdapter.replaceData(getSearchHistory());
                    SearchAdapter.this.notifyDataSetChanged();
                }
            });
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Looks up the row's string in the adapter's current data at its adapter
                    // position and searches for it.
                    doSearch(getData().get(helper.getAdapterPosition()));
                }
            });
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
