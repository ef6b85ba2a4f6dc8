/*
 * Reuses the news browsing-record list as is and only swaps the empty-state text for an HTML
 * snippet with a colored phrase.
 */
package com.nordeno.qiguanredian.ui.fragment.user.browerRecord;

/**
 * 视频的浏览记录：与文章的同一套列表，空页面提示去看视频
 */
public class VideoBrowerRecordFragment extends NewsBrowerRecordFragment {

    @Override
    public String getEmptyDesc() {
        return "暂无记录 , <font color='#ff7c34'>去看视频</font>";
    }
}
