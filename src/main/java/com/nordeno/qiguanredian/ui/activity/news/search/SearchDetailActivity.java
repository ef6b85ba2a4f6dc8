/*
 * Shows search results for a keyword passed in the launching Intent, either as a plain string or
 * as a HotKey whose term takes precedence. initView configures the web view, resets the shared
 * SearchTask and attaches the lazily built MultiTypeAdapter, and initData fills the search box,
 * records the keyword with SearchTask and sends the request whose result replaces the list. The
 * web view reports scrolling and finished pages to SearchTask, and onStart and onStop start and
 * stop it, so the same singleton follows this screen while it is visible.
 */
package com.nordeno.qiguanredian.ui.activity.news.search;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nordeno.qiguanredian.R;
import com.nordeno.qiguanredian.bean.news.HomeInfoBean;
import com.nordeno.qiguanredian.net.bean.HotKey;
import com.nordeno.qiguanredian.net.repository.SearchRepository;
import com.nordeno.qiguanredian.net.service.HttpHelper;
import com.nordeno.qiguanredian.net.service.HttpListener;
import com.nordeno.qiguanredian.net.service.RxSchedulers;
import com.nordeno.qiguanredian.ui.activity.base.BaseActivity;
import com.nordeno.qiguanredian.ui.adapter.recyclerview.muiltyAdapter.holder.news.NewsImage1Holder;
import com.nordeno.qiguanredian.ui.adapter.recyclerview.muiltyAdapter.holder.news.NewsImage3Holder;
import com.nordeno.qiguanredian.ui.adapter.recyclerview.muiltyAdapter.holder.news.NewsTextHolder;
import com.nordeno.qiguanredian.ui.adapter.recyclerview.muiltyAdapter.holder.news.NewsVideoHolder;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.HashMap;
import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

public class SearchDetailActivity extends BaseActivity {
    /**
     * Intent extra keys; each getSearchIntent overload sets only one of them, and initData reads
     * both.
     */
    public static String KEY_WORD = "keyWord";
    public static String KEY_WORD_HOT = "keyWordHot";
    RecyclerView rv_searchResult;
    private MultiTypeAdapter mAdapter;
    private Items mItems;
    ImageView mIvBack;
    EditText mEvSearch;
    ProgressBar mPbProgress;
    ObservableWebView mWebView;
    RecyclerView mRvAds;
    private HotKey mHotKey;
    /**
     * Process-wide instance, so its state is shared with any other screen using SearchTask; this
     * activity drives it from lifecycle and web view callbacks.
     */
    private SearchTask mSearchTask = SearchTask.getInstance();

    public static Intent getSearchIntent(Context context, String keyWord) {
        Intent intent = new Intent(context, SearchDetailActivity.class);
        intent.putExtra(KEY_WORD, keyWord);
        return intent;
    }

    /**
     * HotKey travels as a Serializable extra and is read back with getSerializableExtra in
     * initData.
     */
    public static Intent getSearchIntent(Context context, HotKey keyWord) {
        Intent intent = new Intent(context, SearchDetailActivity.class);
        intent.putExtra(KEY_WORD_HOT, keyWord);
        return intent;
    }

    @Override
    public int getContentLayout() {
        return R.layout.activity_search_detail;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        initWebViewSetting();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // Each new instance of this screen resets the shared task before using it.
        mSearchTask.reset();
        rv_searchResult.setLayoutManager(new LinearLayoutManager(this));
        // getAdapter also creates mItems, which the success callback in doSearch clears and
        // refills.
        rv_searchResult.setAdapter(getAdapter());
    }

    private void initWebViewSetting() {
        WebSettings webSetting = mWebView.getSettings();
        webSetting.setJavaScriptEnabled(true);
        webSetting.setDomStorageEnabled(true);
        webSetting.setUseWideViewPort(true);
        webSetting.setLoadWithOverviewMode(true);
        webSetting.setUserAgentString(webSetting.getUserAgentString());
        webSetting.setDatabaseEnabled(true);
        webSetting.setGeolocationEnabled(true);
        // getDir creates the private directory when needed; the same path serves both the web
        // database and geolocation data.
        String dir = this.getDir("database", Context.MODE_PRIVATE).getPath();
        webSetting.setDatabasePath(dir);
        webSetting.setGeolocationDatabasePath(dir);
        webSetting.setAppCacheEnabled(true);
        String appCachePath = this.getDir("cache", Context.MODE_PRIVATE).getPath();
        webSetting.setAppCachePath(appCachePath);
        webSetting.setCacheMode(WebSettings.LOAD_DEFAULT);
        // 10 * 1024 * 1024 = 10,485,760 bytes for the application cache.
        webSetting.setAppCacheMaxSize(10 * 1024 * 1024);
        webSetting.setAllowFileAccess(true);
        webSetting.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
        webSetting.setBuiltInZoomControls(true);
        webSetting.setDisplayZoomControls(false);
        webSetting.setBuiltInZoomControls(false);
        webSetting.setSupportZoom(false);
        webSetting.setDisplayZoomControls(false);
        webSetting.setDefaultTextEncodingName("utf-8");
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                mWebView.getSettings().setBlockNetworkImage(false);
                super.onPageFinished(view, url);
            }
        });
        mWebView.setHorizontalScrollBarEnabled(false);
        mWebView.setVerticalScrollBarEnabled(false);
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The binding's unbind sets mPbProgress to null, and this check skips updates
                // after that.
                if (mPbProgress == null) return;
                // At 100 the bar is hidden rather than filled; an intermediate value such as 40
                // sets the bar to 40.
                if (newProgress == 100) {
                    mPbProgress.setVisibility(View.GONE);
                } else {
                    mPbProgress.setProgress(newProgress);
                }
                System.out.println("progress: " + newProgress);
                super.onProgressChanged(view, newProgress);
            }
        });
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                Log.i("pageflow", "finished " + url);
                if (mPbProgress != null)
                    mPbProgress.setVisibility(View.GONE);
                // Any finished URL containing "apk" anywhere, in its path or query alike, is also
                // handed to ACTION_VIEW for another app to open.
                if (url.contains("apk")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                }
                // SearchTask is told the page finished only after the progress bar is hidden.
                mSearchTask.setPageFinished();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.startsWith("scheme:") || url.startsWith("scheme:")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        // No app handles the link: the page stays as it is.
                    }
                    // The web view cannot load this scheme itself.
                    return true;
                }
                // Returning false lets the web view load any other URL itself.
                return false;
            }
        });
        mWebView.setOnScrollChangedCallback(new ObservableWebView.OnScrollChangedCallback() {
            @Override
            public void onScroll(int dx, int dy) {
                // Scroll offsets go to SearchTask as reading activity; only the vertical offset dy
                // is passed.
                if (mSearchTask != null) mSearchTask.touch(dy);
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // A string keyword and a HotKey may both be present; the HotKey's term then replaces the
        // string.
        String key_word = getIntent().getStringExtra(KEY_WORD);
        mHotKey = (HotKey) getIntent().getSerializableExtra(KEY_WORD_HOT);
        if (mHotKey != null)
            key_word = mHotKey.getTerm();
        // When neither extra holds a keyword, key_word stays null: the search box and its listener
        // are left untouched, but the null keyword is still recorded and searched below.
        if (key_word != null) {
            mEvSearch.setText(key_word);
            mEvSearch.setSelection(key_word.length());
            mEvSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    switch (actionId) {
                        // The keyboard's search action toggles the soft input and searches the
                        // current text without checking it for emptiness; any other action returns
                        // false so default handling runs.
                        case EditorInfo.IME_ACTION_SEARCH:
                            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_NOT_ALWAYS);
                            doSearch(mEvSearch.getText().toString());
                            return true;
                    }
                    return false;
                }
            });
        }
        // Only the initial keyword is recorded here; later searches from the box or the button do
        // not call addSearchKey.
        SearchTask.getInstance().addSearchKey(key_word);
        doSearch(key_word);
    }

    /**
     * Sends contentType "0" and the keyword as name; each call starts its own request, so
     * whichever success arrives last decides the list.
     */
    private void doSearch(String key_word) {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("contentType", "0");
        hashMap.put("name", key_word);

        // Binding to DESTROY ends the subscription when the activity is destroyed, so no callback
        // touches mItems or mAdapter after that.
        HttpHelper.getInstance().get().
                create(SearchRepository.class).getSearchResultList(hashMap)
                .compose(RxSchedulers.io_main())
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new HttpListener<List<HomeInfoBean>>() {
                    @Override
                    protected void onSuccess(List<HomeInfoBean> results) {
                        // An empty or null result empties the list.
                        mItems.clear();
                        if (results != null)
                            mItems.addAll(results);
                        mAdapter.notifyDataSetChanged();
                    }

                    @Override
                    protected void onFail(String errorCode, String msg) {
                        // A failure leaves the current list as it was; handling is left to
                        // HttpListener.
                        super.onFail(errorCode, msg);
                    }
                });
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (mSearchTask != null) {
            // Paired with stop in onStop, so the task runs only between these two lifecycle calls.
            mSearchTask.start();
        }
    }

    @Override
    protected void onStop() {
        // Stopping before super.onStop mirrors starting after super.onStart.
        if (mSearchTask != null) {
            mSearchTask.stop();
        }
        super.onStop();
    }

    public void onClickSearch() {
        // Blank text is ignored; otherwise the HotKey is dropped and the typed text is searched.
        if (!TextUtils.isEmpty(mEvSearch.getText().toString())) {
            mHotKey = null;
            doSearch(mEvSearch.getText().toString());
        }
    }

    public void onClickBack() {
        finish();
    }

    public RecyclerView.Adapter getAdapter() {
        // Built once; later calls return the same adapter and item list.
        if (mAdapter == null) {
            mItems = new Items();
            mAdapter = new MultiTypeAdapter(mItems);
            mAdapter
                    .register(HomeInfoBean.class)
                    .to(new NewsTextHolder(), new NewsImage1Holder(), new NewsImage3Holder(), new NewsVideoHolder())
                    .withClassLinker((position, bean) -> {
                        if (bean.isVideo())
                            return NewsVideoHolder.class;
                        List<HomeInfoBean.PicListBean> picList = bean.picList;
                        if (picList == null || picList.isEmpty())
                            return NewsTextHolder.class;
                        if (picList.size() >= 3)
                            return NewsImage3Holder.class;
                        return NewsImage1Holder.class;
                    });
        }
        return mAdapter;
    }
}
