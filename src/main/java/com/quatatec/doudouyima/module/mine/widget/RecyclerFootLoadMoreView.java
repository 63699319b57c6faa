/*
 * Footer row for a RecyclerView: a single centered line of text. setViewState switches it between
 * a "load more" prompt with an arrow drawn on the right and a "no more data" message.
 */
package com.quatatec.doudouyima.module.mine.widget;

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
        // The text starts empty, so the footer shows nothing until setViewState is called.
        TextView textView = new TextView(getContext());
        textView.setTextSize(12);
        textView.setTextColor(0x4D000000);
        textView.setGravity(Gravity.CENTER);
        // -2 is WRAP_CONTENT for the width; the fixed 50dp height keeps the row the same size in
        // both states.
        LayoutParams layoutParams = new LayoutParams(-2, DisplayUtils.dp2px(50));
        layoutParams.gravity = Gravity.CENTER;
        textView.setLayoutParams(layoutParams);
        mTvFoot = textView;
        addView(mTvFoot);

        setGravity(Gravity.CENTER);

        // RecyclerView.LayoutParams with MATCH_PARENT width and WRAP_CONTENT height make the
        // footer span the list's width when it is added to a RecyclerView.
        setLayoutParams(new RecyclerView.LayoutParams(-1, -2));
    }

    public void setViewState(boolean isHaveMore){
        if(isHaveMore){
            mTvFoot.setText(getResources().getString(R.string.str_query_more));
            Drawable drawable = AppCompatResources.getDrawable(getContext(), R.drawable.icon_more_down);
            int size = DisplayUtils.dp2px(20);
            // setCompoundDrawables draws with the drawable's current bounds, so they are set here
            // to a 20dp square; the else branch clears all four sides to remove the arrow.
            drawable.setBounds(0,0, size, size);
            mTvFoot.setCompoundDrawables(null,null,drawable,null);
        } else {
            mTvFoot.setText(getResources().getString(R.string.str_no_more_data));
            mTvFoot.setCompoundDrawables(null,null,null,null);
        }
    }

}
