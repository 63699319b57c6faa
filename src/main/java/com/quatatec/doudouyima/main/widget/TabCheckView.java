/*
 * Shows the child items of one ActionEntity.DataBean in a two-column grid and forwards taps to an
 * OnChatBottomClickListener. setData stores the bean and builds a fresh adapter and click handler,
 * so it needs a non-null bean with a child list. The listener and the limit flag are read at tap
 * time, so they may be set before or after setData.
 */
package com.quatatec.doudouyima.main.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quatatec.commoncore.utils.ToastUtils;
import com.quatatec.commoncore.widget.xrecyclerview.XRecyclerView;
import com.quatatec.doudouyima.R;
import com.quatatec.doudouyima.listener.OnChatBottomClickListener;
import com.quatatec.doudouyima.main.adapter.TabCheckAdapter;
import com.quatatec.doudouyima.main.bean.ActionEntity;

public class TabCheckView extends LinearLayout {
    @BindView(R.id.recycler_view)
    XRecyclerView recyclerView;
    private Context context;
    private ActionEntity.DataBean dataBean;
    private OnChatBottomClickListener onChatBottomClickListener;
    private boolean isLimitClick;

    public TabCheckView(Context context) {
        super(context);
        initView(context);
    }

    public TabCheckView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public TabCheckView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    public void setOnChatBottomClickListener(OnChatBottomClickListener onChatBottomClickListener) {
        this.onChatBottomClickListener = onChatBottomClickListener;
    }

    private void initView(Context context) {
        this.context = context;
        View view = LayoutInflater.from(context)
                .inflate(R.layout.layout_child_tab_check,this,true);
        // Inflating with attach set returns this view, so binding fills recyclerView on this
        // instance before any setData call uses it.
        ButterKnife.bind(view);
    }

    private void initAdapter(){
        // Each setData call replaces the layout manager, adapter and item listener rather than
        // updating them.
        recyclerView.setLayoutManager(new GridLayoutManager(context, 2));
        TabCheckAdapter tabMoonAdapter = new TabCheckAdapter(context, dataBean.getChild());
        recyclerView.setOnItemClickListener(new XRecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                // Taps are ignored until a listener is set.
                if (onChatBottomClickListener != null) {
                    ActionEntity.DataBean.ChildBeanX firstLevelBean = tabMoonAdapter.getData().get(position);
                    // Blocking is per item: the tip toast shows only for an item whose isCanUsed
                    // is false while the limit flag is on. An unusable item is still forwarded
                    // when the limit is off.
                    if(!firstLevelBean.isCanUsed() && isLimitClick){
                        ToastUtils.showShort(getContext().getResources().getString(R.string.text_action_tips));
                    }else {
                        // The item is passed with code "1000104", a null third argument, and its
                        // own parent code and id.
                        onChatBottomClickListener.onClick("1000104", firstLevelBean, null, firstLevelBean.getParentCode(), firstLevelBean.getParentId());
                    }
                }
            }

            @Override
            public boolean onItemLongClick(View itemView, int position) {
                return false;
            }
        });
        recyclerView.setAdapter(tabMoonAdapter);
    }

    public void setData(ActionEntity.DataBean dataBean) {
        this.dataBean = dataBean;
        initAdapter();
    }

    public void setLimitClick(boolean limitClick) {
        isLimitClick = limitClick;
    }
}
