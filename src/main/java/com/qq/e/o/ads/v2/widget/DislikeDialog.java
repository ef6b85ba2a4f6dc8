/*
 * Shows the ad's dislike reasons as a plain list in a dialog. onCreate builds the list and its
 * click handler, and the listener is read only when an item is picked, so it may be set after the
 * dialog is created.
 */
package com.qq.e.o.ads.v2.widget;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.dislike.TTDislikeDialogAbstract;

import java.util.List;

/**
 * The SDK's own dislike dialog for Pangle ads: a list of the ad's dislike reasons. Picking one
 * closes the dialog and reports the reason.
 */
public class DislikeDialog extends TTDislikeDialogAbstract {

    private final List<FilterWord> mWords;
    private OnDislikeItemClick mOnDislikeItemClick;

    public DislikeDialog(Context context, List<FilterWord> words) {
        super(context);
        mWords = words;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ListView listView = new ListView(getContext());
        // Each row shows its FilterWord's toString, and the adapter holds the same list as mWords,
        // so a row's position maps back to its word.
        listView.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, mWords));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The dialog closes before the callback, so it closes even with no listener;
                // without a listener the choice is dropped.
                dismiss();
                if (mOnDislikeItemClick != null) {
                    mOnDislikeItemClick.onItemClick(mWords.get(position));
                }
            }
        });
        setContentView(listView);
    }

    public void setOnDislikeItemClick(OnDislikeItemClick onDislikeItemClick) {
        mOnDislikeItemClick = onDislikeItemClick;
    }

    public interface OnDislikeItemClick {
        void onItemClick(FilterWord filterWord);
    }
}
