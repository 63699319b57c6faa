/*
 * Shows the child items of one ActionEntity.DataBean in a five-column grid with a title and a
 * times label, and forwards taps to an OnChatBottomClickListener. Call order matters: setCallMe
 * must precede setData for the name to reach the title, and setLimitClick(false) hides both
 * labels. setLimitClick should also precede setData, because the adapter's enabled flag is
 * computed once when setData builds it. The tap handler reads the flag at tap time.
 */
package com.quatatec.doudouyima.main.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quatatec.commoncore.utils.ToastUtils;
import com.quatatec.commoncore.widget.xrecyclerview.XRecyclerView;
import com.quatatec.doudouyima.R;
import com.quatatec.doudouyima.listener.OnChatBottomClickListener;
import com.quatatec.doudouyima.main.adapter.TabMoonAdapter;
import com.quatatec.doudouyima.main.bean.ActionEntity;

public class TabMoonView extends LinearLayout {
    @BindView(R.id.recycler_view)
    XRecyclerView recyclerView;
    @BindView(R.id.text_title)
    TextView textTitle;
    @BindView(R.id.text_times)
    TextView textTimes;
    private Context context;
    private ActionEntity.DataBean dataBean;
    private OnChatBottomClickListener onChatBottomClickListener;
    private boolean isLimitClick;
    /**
     * setData puts this name in the title, but only when uses remain and the name is non-empty.
     */
    private String mCallMe;

    public TabMoonView(Context context) {
        super(context);
        initView(context);
    }

    public TabMoonView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public TabMoonView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    public void setOnChatBottomClickListener(OnChatBottomClickListener onChatBottomClickListener) {
        this.onChatBottomClickListener = onChatBottomClickListener;
    }

    private void initView(Context context) {
        this.context = context;
        View view = LayoutInflater.from(context)
                .inflate(R.layout.layout_child_tab_moon,this,true);
        ButterKnife.bind(view);
    }

    private void initAdapter(){
        recyclerView.setLayoutManager(new GridLayoutManager(context, 5));
        TabMoonAdapter tabMoonAdapter = new TabMoonAdapter(context,
                dataBean.getChild(),
                dataBean.isCanUsed() || !isLimitClick);
        recyclerView.setOnItemClickListener(new XRecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                if (onChatBottomClickListener != null) {
                    ActionEntity.DataBean.ChildBeanX firstLevelBean = tabMoonAdapter.getData().get(position);
                    // The check is bean-level, not per item, and matches the adapter flag. When
                    // blocked, every tap shows the tip toast; otherwise the tapped item goes out
                    // with code "1000102".
                    if(!dataBean.isCanUsed() && isLimitClick){
                        ToastUtils.showShort(getContext().getResources().getString(R.string.text_action_tips));
                    }else {
                        onChatBottomClickListener.onClick("1000102", firstLevelBean, null,
                                firstLevelBean.getParentCode(), firstLevelBean.getParentId());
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

    public void setCallMe(String callMe){
        mCallMe = callMe;
    }

    public void setData(ActionEntity.DataBean dataBean) {
        this.dataBean = dataBean;
        // A null bean is stored but nothing else happens, so the title and adapter keep their
        // previous state.
        if(dataBean !=null){
            // Zero remaining uses replaces the title with a fixed message in a resource color and
            // hides the times label. A later setData with uses left does not undo these changes.
            if(dataBean.getCanUserTimes() == 0){
                textTitle.setText("今天记录心情的机会用完了~ 明天再来吧！");
                textTitle.setTextColor(ContextCompat.getColor(context,R.color.color_66161923));
                textTimes.setVisibility(GONE);
            }else if(!TextUtils.isEmpty(mCallMe)){
                textTitle.setText(String.format("%s，快告诉我你今天的心情",mCallMe));
            }
            initAdapter();
        }
    }

    public void setLimitClick(boolean limitClick) {
        isLimitClick = limitClick;
        if(!limitClick){
            textTimes.setVisibility(GONE);
            textTitle.setVisibility(GONE);
        }
    }
}
