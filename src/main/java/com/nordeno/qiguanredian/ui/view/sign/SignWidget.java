/*
 * Builds a seven-day sign-in row, rebuilt from scratch on every setContinuousNum call into equally
 * weighted SignItemView cells dated from the current clock. Cells before the streak count show
 * past dates, the cell at the count shows today, and later cells show future dates with a "+n"
 * label. The constructor fills the row with a default count of 6.
 */
package com.nordeno.qiguanredian.ui.view.sign;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.nordeno.qiguanredian.R;

import java.text.SimpleDateFormat;
import java.util.Date;

public class SignWidget extends LinearLayout {

  private static final long MILL_DAY = 24 * 60 * 60 * 1000;

  public SignWidget(Context context) {
    this(context, null);
  }

  public SignWidget(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public SignWidget(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    setContinuousNum(6);
  }

  public void setContinuousNum(int continuousNum) {
    removeAllViews();
    int total = 7;
    // Counts above 7 are capped, so a count of 7 or more makes every cell a past day and none
    // today, while a negative count makes every cell a future day.
    continuousNum = Math.min(total, continuousNum);
    for (int i = 0; i < total; i++) {
      if (i < continuousNum) {
        SignItemView itemView = new SignItemView(getContext());
        itemView.setIcon(R.drawable.icon_login_gold);
        itemView.setNum("");
        // Past cell i is dated continuousNum - i days back, so with a count of 6 cell 0 is six
        // days ago and cell 5 is yesterday.
        itemView.setDate(format(System.currentTimeMillis() - (continuousNum - i) * MILL_DAY));
        addView(itemView, createItemLayoutParams());
      } else if (i > continuousNum) {
        SignItemView itemView = new SignItemView(getContext());
        itemView.setIcon(R.drawable.icon_round_shadow);
        itemView.setNum("+" + (i + 1));
        // Future cell i is i - continuousNum days ahead and labelled with its 1-based position, so
        // with a count of 3 cell 5 reads "+6" and is dated two days from now.
        itemView.setDate(format(System.currentTimeMillis() + (i - continuousNum) * MILL_DAY));
        addView(itemView, createItemLayoutParams());
      } else {
        SignItemView itemView = new SignItemView(getContext());
        itemView.setIcon(R.drawable.icon_login_gold);
        itemView.setNum("");
        itemView.setDate("今天");
        addView(itemView, createItemLayoutParams());
      }
    }
  }

  private LayoutParams createItemLayoutParams() {
    // A zero width with weight 1 splits the row evenly among the seven cells.
    LayoutParams params = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1.0f);
    params.gravity = Gravity.CENTER;
    return params;
  }

  private String format(long time) {
    SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd"); //设置时间格式
    return dateFormat.format(new Date(time)); //把long型的时间转成月-日的形式
  }
}
