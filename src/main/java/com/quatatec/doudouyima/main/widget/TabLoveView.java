/*
 * Shows the child items of one ActionEntity.DataBean in a four-column grid and forwards taps to an
 * OnChatBottomClickListener after limit checks. setData stores the bean and builds the adapter,
 * which receives the limit flag at construction. setLimitClick must therefore come before setData
 * for the adapter to see it. The tap handler reads the flag and the listener at tap time.
 */
package com.quatatec.doudouyima.main.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quatatec.commoncore.utils.ToastUtils;
import com.quatatec.commoncore.widget.xrecyclerview.XRecyclerView;
import com.quatatec.doudouyima.R;
import com.quatatec.doudouyima.listener.OnChatBottomClickListener;
import com.quatatec.doudouyima.main.adapter.TabLoveAdapter;
import com.quatatec.doudouyima.main.bean.ActionEntity;

public class TabLoveView extends LinearLayout {
    @BindView(R.id.recycler_view)
    XRecyclerView recyclerView;
    @BindView(R.id.text_title)
    TextView textTitle;
    private Context context;
    private ActionEntity.DataBean dataBean;
    private OnChatBottomClickListener onChatBottomClickListener;
    private boolean isLimitClick;

    public TabLoveView(Context context) {
        super(context);
        initView(context);
    }

    public TabLoveView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public TabLoveView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    public void setOnChatBottomClickListener(OnChatBottomClickListener onChatBottomClickListener) {
        this.onChatBottomClickListener = onChatBottomClickListener;
    }

    private void initView(Context context) {
        this.context = context;
        View view = LayoutInflater.from(context)
                .inflate(R.layout.layout_child_tab_love,this,true);
        // Inflating with attach set returns this view, so binding fills recyclerView and textTitle
        // on this instance.
        ButterKnife.bind(view);
    }

    private void initAdapter(){
        recyclerView.setLayoutManager(new GridLayoutManager(context, 4));
        // The adapter gets the bean-level usable flag and the limit flag as they stand now. A
        // later setLimitClick reaches the adapter only through another setData.
        TabLoveAdapter tabMoonAdapter = new TabLoveAdapter(context, dataBean.getChild(), dataBean.isCanUsed(),isLimitClick);
        recyclerView.setOnItemClickListener(new XRecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                if (onChatBottomClickListener != null) {
                    ActionEntity.DataBean.ChildBeanX firstLevelBean = tabMoonAdapter.getData().get(position);
                    // With the limit flag off, both checks are skipped and every tap is forwarded.
                    // With it on, the bean-level flag is checked first, so an exhausted bean shows
                    // its fixed message even for a locked item. After that, a locked item shows
                    // its own times description.
                    if(isLimitClick){
                        if(!dataBean.isCanUsed()){
                            ToastUtils.showShort("今天表白机会用完了哦~");
                            return;
                        }
                        if(firstLevelBean.isActionLock()){
                            ToastUtils.showShort(firstLevelBean.getBehaviorTimesDesc());
                            return;
                        }
                    }
                    // The forwarded item is read from the bean's child list at the tapped
                    // position. The parent code and id come from the adapter's item at that
                    // position, and the code is "1000103".
                    onChatBottomClickListener.onClick("1000103",dataBean.getChild().get(position), null, firstLevelBean.getParentCode(), firstLevelBean.getParentId());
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
