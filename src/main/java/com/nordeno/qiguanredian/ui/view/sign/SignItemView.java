/*
 * A single sign-in day cell that inflates its own layout and exposes setters for an icon resource,
 * a number label and a date label shown in its three child views.
 */
package com.nordeno.qiguanredian.ui.view.sign;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nordeno.qiguanredian.R;

public class SignItemView extends LinearLayout {

  private ImageView mIcon;
  private TextView mTvNum;
  private TextView mTvDate;

  public SignItemView(Context context) {
    this(context, null);
  }

  public SignItemView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public SignItemView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    // Inflating into this view must happen before the lookups below, because the icon and both
    // text views are found among the inflated children.
    inflate(context, R.layout.sign_view_item, this);
    mIcon = findViewById(R.id.icon);
    mTvNum = findViewById(R.id.text_num);
    mTvDate = findViewById(R.id.text_date);
  }

  public void setIcon(int res) {
    mIcon.setImageResource(res);
  }

  public void setDate(String date) {
    mTvDate.setText(date);
  }

  public void setNum(String num) {
    mTvNum.setText(num);
  }
}
