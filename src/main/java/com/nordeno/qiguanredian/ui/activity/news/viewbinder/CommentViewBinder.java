/*
 * Binds a NewsCommentBean to one comment row in a MultiType list. onCreateViewHolder inflates
 * item_news_comment, and onBindViewHolder fills the avatar, name, short time, like count and text,
 * and picks the like icon from the bean's isLike string. A click on the like area sends
 * LikeRequest.likeComment with the comment id, and only the success callback changes the row: it
 * moves the count by one, swaps the icon and writes "1" or "0" back into the bean, so the bean
 * keeps the state for later binds.
 */
package com.nordeno.qiguanredian.ui.activity.news.viewbinder;

import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.nordeno.qiguanredian.R;
import com.nordeno.qiguanredian.bean.ResEmpty;
import com.nordeno.qiguanredian.bean.news.NewsCommentBean;
import com.nordeno.qiguanredian.net.common.LikeRequest;
import com.nordeno.qiguanredian.net.service.HttpListener;
import com.nordeno.qiguanredian.utils.FormatUtils;

import me.drakeet.multitype.ItemViewBinder;

public class CommentViewBinder extends ItemViewBinder<NewsCommentBean, BaseViewHolder> {

    @Override
    protected BaseViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View root =
                inflater.inflate(R.layout.item_news_comment, parent, false);
        return new BaseViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(BaseViewHolder holder, final NewsCommentBean item) {
        Log.e("----", holder.getItemViewType() + "");
        // The views are held as finals so the click listener and its network callback can update
        // this row without finding them again.
        final SimpleDraweeView iv_icon_user = holder.getView(R.id.iv_icon_user);
        final TextView tv_name = holder.getView(R.id.tv_name);
        final TextView tv_address_and_date = holder.getView(R.id.tv_address_and_date);
        final TextView mTvLikeNumber = holder.getView(R.id.tv_like_number);
        final TextView tv_comment_content = holder.getView(R.id.tv_comment_content);

        iv_icon_user.setImageURI(item.getUserIcon());
        tv_name.setText(item.getUserName());
        tv_address_and_date.setText(FormatUtils.getShortTime(item.getCreateDate()));
        mTvLikeNumber.setText(String.valueOf(item.getPraiseNum()));
        tv_comment_content.setText(item.getContent());

        final ImageView icon_like = holder.getView(R.id.iv_prise);
        // Any non-empty value other than "0" shows the liked icon, e.g. "1" shows liked while
        // null, "" or "0" show the undone icon.
        if (!TextUtils.isEmpty(item.getIsLike()) && !TextUtils.equals("0", item.getIsLike())) {
            icon_like.setImageResource(R.drawable.icon_prise_dolike);
        } else {
            icon_like.setImageResource(R.drawable.icon_prise_undo);
        }

        holder.getView(R.id.ll_do_like).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same request is sent whether the comment is being liked or unliked; the
                // direction is decided locally in onSuccess.
                LikeRequest.likeComment(item.getId(), new HttpListener<ResEmpty>() {
                    @Override
                    protected void onSuccess(ResEmpty resData) {
                        // The branch follows item.isLiked() at the time the response arrives, not
                        // the icon shown when the row was bound.
                        if (item.isLiked()) {
                            // Example: a liked comment with praiseNum 5 becomes 4, gets the undone
                            // icon and isLike "0"; an unliked one with 5 becomes 6 and isLike "1".
                            item.setPraiseNum(item.getPraiseNum() - 1);
                            mTvLikeNumber.setText(String.valueOf(item.getPraiseNum()));
                            icon_like.setImageResource(R.drawable.icon_prise_undo);
                            item.setIsLike("0");
                        } else {
                            item.setPraiseNum(item.getPraiseNum() + 1);
                            mTvLikeNumber.setText(String.valueOf(item.getPraiseNum()));
                            icon_like.setImageResource(R.drawable.icon_prise_dolike);
                            item.setIsLike("1");
                        }
                    }
                });
            }
        });
    }


}
