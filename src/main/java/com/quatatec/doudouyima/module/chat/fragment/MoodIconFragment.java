/*
 * Shows seven fixed mood icons in a grid and keeps at most one of them selected. Each click posts
 * the clicked icon on the event bus under EVENT_CODE_SCENCE_SET_REPLY. initVariable builds the
 * list, initViews sets a five-column grid and the adapter, and setListener handles clicks.
 * loadData loads nothing, because the icon list is built in code.
 */
package com.quatatec.doudouyima.module.chat.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.GridLayoutManager;

import butterknife.BindView;

import com.quatatec.commonbase.base.BaseAppFragment;
import com.quatatec.commonbase.event.EventCode;
import com.quatatec.commoncore.event.BindEventBus;
import com.quatatec.commoncore.event.EventBusUtils;
import com.quatatec.commoncore.event.EventMessage;
import com.quatatec.commoncore.widget.xrecyclerview.XRecyclerView;
import com.quatatec.doudouyima.R;
import com.quatatec.doudouyima.module.chat.adapter.IconAdapter;
import com.quatatec.doudouyima.module.chat.bean.IconEntity;
import com.quatatec.doudouyima.module.chat.presenter.MoodIconFragmentPresenter;

import java.util.ArrayList;

/**
 * 情绪Ico
 */
@BindEventBus
public class MoodIconFragment extends BaseAppFragment<MoodIconFragment, MoodIconFragmentPresenter> {
    private IconAdapter iconAdapter;
    private ArrayList<IconEntity> iconEntities;
    @BindView(R.id.recycle_view)
    XRecyclerView recyclerView;

    /**
     * hotStr is not used, and the fragment gets no arguments.
     */
    public static MoodIconFragment newInstance(String hotStr) {
        MoodIconFragment fragment = new MoodIconFragment();
        return fragment;
    }

    @Override
    protected void initVariable(Bundle savedInstanceState) {
        iconAdapter = new IconAdapter(getContext());
        iconEntities = new ArrayList<>();
        // Each entry holds an icon drawable, its label and a number; the number travels with the
        // entity in the posted event.
        iconEntities.add(new IconEntity(R.mipmap.icon_happy,"开心", 117));
        iconEntities.add(new IconEntity(R.mipmap.icon_angry, "生气",118));
        iconEntities.add(new IconEntity(R.mipmap.icon_bored, "无聊",119));
        iconEntities.add(new IconEntity(R.mipmap.icon_boast, "嘚瑟",120));
        iconEntities.add(new IconEntity(R.mipmap.icon_chagrin, "委屈",121));
        iconEntities.add(new IconEntity(R.mipmap.icon_doubt, "疑惑",122));
        iconEntities.add(new IconEntity(R.mipmap.icon_said, "难过",123));
    }

    @Override
    protected void initViews(FrameLayout layout, Bundle savedInstanceState) {
        hideTitleBar();
        // With five columns, the seven icons fill one row of five and a second row of two.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 5));
        iconAdapter.setData(iconEntities);
        recyclerView.setAdapter(iconAdapter);
    }

    @Override
    protected void setListener() {
        recyclerView.setOnItemClickListener(new XRecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Clicking the selected icon deselects it and leaves none selected. Clicking
                // another icon clears them all and then selects that one: with index 2 selected, a
                // click on 4 leaves only 4 selected.
                if (iconEntities.get(position).isSelect()){
                    iconEntities.get(position).setSelect(false);
                }else {
                    for (int i=0;i<iconEntities.size();i++){
                        iconEntities.get(i).setSelect(false);
                    }
                    iconEntities.get(position).setSelect(true);
                }
                iconAdapter.setData(iconEntities);
                IconEntity iconEntity=iconEntities.get(position);
                // The event is posted on both paths, so receivers also get the entity after a
                // deselect and must check isSelect.
                EventBusUtils.post(new EventMessage<>(EventCode.EVENT_CODE_SCENCE_SET_REPLY,iconEntity));
            }

            @Override
            public boolean onItemLongClick(View view, int position) {
                return false;
            }
        });
    }

    @Override
    protected void loadData() {
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_mood_icon;
    }
}
