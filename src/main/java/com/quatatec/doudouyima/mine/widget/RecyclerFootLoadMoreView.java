/*
 * Footer row for a RecyclerView list that shows one centred text line, switching through
 * setViewState between a load-more prompt with a trailing arrow icon and a no-more-data message.
 */
package com.quatatec.doudouyima.mine.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.recyclerview.widget.RecyclerView;

import com.quatatec.commoncore.utils.DisplayUtils;
import com.quatatec.doudouyima.R;

public class RecyclerFootLoadMoreView extends LinearLayout {

    private TextView mTvFoot;

    public RecyclerFootLoadMoreView(Context context) {
        this(context, null);
    }

    public RecyclerFootLoadMoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        TextView textView = new TextView(getContext());
        textView.setTextSize(12);
        textView.setTextColor(0x4d000000);
        textView.setGravity(Gravity.CENTER);
        // A fixed 50dp height, independent of the text, keeps the footer the same height in both
        // states.
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, DisplayUtils.dp2px(50));
        lp.gravity = Gravity.CENTER;
        textView.setLayoutParams(lp);
        mTvFoot = textView;

        addView(mTvFoot);
        setGravity(Gravity.CENTER);
        // RecyclerView.LayoutParams are set up front so the footer spans the full width when an
        // adapter adds it directly as an item view.
        setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
    }

    public void setViewState(boolean hasMoreData) {
        if (hasMoreData) {
            mTvFoot.setText(getResources().getString(R.string.str_query_more));
            Drawable drawable = AppCompatResources.getDrawable(getContext(), R.drawable.icon_more_down);
            int drawableWH = DisplayUtils.dp2px(20);
            // setCompoundDrawables draws with the bounds as given, so without this 20dp square the
            // icon would have zero size.
            drawable.setBounds(0, 0, drawableWH, drawableWH);
            mTvFoot.setCompoundDrawables(null, null, drawable, null);
        } else {
            mTvFoot.setText(getResources().getString(R.string.str_no_more_data));
            // The icon must be cleared because the same view flips back and forth between states.
            mTvFoot.setCompoundDrawables(null, null, null, null);
        }
    }

}
