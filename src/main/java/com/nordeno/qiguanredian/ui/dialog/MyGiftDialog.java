/*
 * Shows a list of gift strings one slice at a time in a RecyclerView inside the dialog. mPage is
 * the zero-based page. showPage redraws the slice, the page label and the enabled state of both
 * buttons from mPage. up and next move one page and do nothing at either end.
 */
package com.nordeno.qiguanredian.ui.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.nordeno.qiguanredian.R;

import java.util.List;

/**
 * 我的礼品：每页 PAGE_SIZE 条，上一页 / 下一页翻看，页码显示为“当前页/总页数”
 */
public class MyGiftDialog extends BaseDialog {

    private static final int PAGE_SIZE = 5;

    ImageView ivClose;
    RecyclerView lvBody;
    TextView tvUp;
    TextView tvPage;
    TextView tvNext;

    private final List<String> mGifts;
    private int mPage = 0;
    private final BaseQuickAdapter<String, BaseViewHolder> mAdapter =
            new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_gift) {
                @Override
                protected void convert(BaseViewHolder helper, String item) {
                    helper.setText(R.id.tv_gift, item);
                }
            };

    public MyGiftDialog(@NonNull Context context, List<String> gifts) {
        super(context);
        mGifts = gifts;
        setContentView(R.layout.dialog_my_gift);
        lvBody.setLayoutManager(new LinearLayoutManager(context));
        lvBody.setAdapter(mAdapter);
        showPage();
    }

    /**
     * Ceiling division: 12 gifts give (12 + 4) / 5 = 3 pages; an empty list still reports 1 page,
     * so the label reads 1/1.
     */
    private int pageCount() {
        return Math.max(1, (mGifts.size() + PAGE_SIZE - 1) / PAGE_SIZE);
    }

    private void showPage() {
        // For 12 gifts, page index 2 takes subList(10, 12); min keeps the end index within the
        // list size.
        mAdapter.replaceData(mGifts.subList(mPage * PAGE_SIZE, Math.min(mGifts.size(), (mPage + 1) * PAGE_SIZE)));
        tvPage.setText((mPage + 1) + "/" + pageCount());
        tvUp.setEnabled(mPage > 0);
        tvNext.setEnabled(mPage < pageCount() - 1);
    }

    void close() {
        dismiss();
    }

    void up() {
        if (mPage > 0) {
            mPage--;
            showPage();
        }
    }

    void next() {
        if (mPage < pageCount() - 1) {
            mPage++;
            showPage();
        }
    }
}
