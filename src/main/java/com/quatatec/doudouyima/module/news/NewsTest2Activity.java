/*
 * Test screen that fills a StickyRecycleView with two fixed rows in different layouts and scrolls
 * back to the top when the go-top view is clicked. The list and adapter are set up in loadData,
 * after initViews has found the view and set its top distance.
 */
package com.quatatec.doudouyima.module.news;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.quatatec.commonbase.base.BaseAppActivity;
import com.quatatec.commoncore.utils.DisplayUtils;
import com.quatatec.commoncore.widget.xrecyclerview.CommonViewHolder;
import com.quatatec.commoncore.widget.xrecyclerview.MultiRecyclerAdapter;
import com.quatatec.doudouyima.R;

import java.util.ArrayList;
import java.util.List;

public class NewsTest2Activity extends BaseAppActivity {

    private StickyRecycleView stickyScrollView;

    @Override
    protected void initVariable(Intent intent) {
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        hideTitleBar();
        stickyScrollView = findViewById(R.id.scrollerLayout);
        // The 50 dp distance is converted to pixels before it is passed on.
        stickyScrollView.setTopDistance(DisplayUtils.dp2px(50));
    }

    @Override
    protected void setListener() {
        findViewById(R.id.tvGoTop).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stickyScrollView.scrollToTop(true);
            }
        });
    }

    @Override
    protected void loadData() {
        // The integers serve only as view types: 1 picks the top layout, and any other value, here
        // 2, picks the sticky layout.
        List<Integer> dataList = new ArrayList<>();
        dataList.add(1);
        dataList.add(2);

        stickyScrollView.setLayoutManager(new LinearLayoutManager(this));
        stickyScrollView.setAdapter(new MultiRecyclerAdapter<Integer>(this, dataList) {
            @Override
            public int getLayoutResId(int trueViewType) {
                if (trueViewType == 1) {
                    return R.layout.layout_news_item_top;
                } else {
                    return R.layout.layout_news_item_sticky;
                }
            }

            @Override
            public void convert(CommonViewHolder holder, Integer dataBean, int position) {

            }

            @Override
            public int getItemViewType(int position, Integer item) {
                // Returns the item itself as its view type, which is how the values in dataList
                // choose the layouts in getLayoutResId.
                return item;
            }
        });
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_news_test2;
    }
}
