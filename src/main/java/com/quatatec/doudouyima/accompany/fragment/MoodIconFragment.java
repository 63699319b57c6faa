/*
 * Shows seven fixed mood icons in a five-column grid and keeps at most one of them selected. Each
 * tap toggles the tapped icon, first clearing all the others when it selects. It then posts
 * EVENT_CODE_SCENCE_SET_REPLY with the tapped IconEntity. Listeners get the event both when an
 * icon is selected and when it is deselected, and can tell which from isSelect.
 */
package com.quatatec.doudouyima.accompany.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import butterknife.BindView;

import com.quatatec.commoncore.event.BindEventBus;
import com.quatatec.commoncore.event.EventBusUtils;
import com.quatatec.commoncore.event.EventMessage;
import com.quatatec.commoncore.widget.xrecyclerview.XRecyclerView;
import com.quatatec.commonbase.base.BaseAppFragment;
import com.quatatec.commonbase.event.EventCode;
import com.quatatec.doudouyima.R;
import com.quatatec.doudouyima.accompany.adapter.IconAdapter;
import com.quatatec.doudouyima.module.chat.bean.IconEntity;
import com.quatatec.doudouyima.module.chat.presenter.MoodIconFragmentPresenter;

import java.util.ArrayList;

@BindEventBus
public class MoodIconFragment extends BaseAppFragment<MoodIconFragment, MoodIconFragmentPresenter> {
    @BindView(R.id.recycle_view)
    XRecyclerView recyclerView;
    private IconAdapter iconAdapter;
    private ArrayList<IconEntity> iconEntities;

    /**
     * The lable argument is not used, and no arguments are set on the fragment.
     */
    public static MoodIconFragment newInstance(String lable) {
        MoodIconFragment fragment = new MoodIconFragment();
        return fragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_mood_icon;
    }

    @Override
    protected void initVariable(Bundle args) {
        iconAdapter = new IconAdapter(getContext());
        iconEntities = new ArrayList<>();
        // The list order is the grid order, and click positions index straight into this list.
        iconEntities.add(new IconEntity(R.mipmap.icon_hanppy, "开心", 117));
        iconEntities.add(new IconEntity(R.mipmap.icon_angry, "生气", 118));
        iconEntities.add(new IconEntity(R.mipmap.icon_bored, "无聊", 119));
        iconEntities.add(new IconEntity(R.mipmap.icon_boast, "嘚瑟", 120));
        iconEntities.add(new IconEntity(R.mipmap.icon_chagrin, "委屈", 121));
        iconEntities.add(new IconEntity(R.mipmap.icon_doubt, "疑惑", 122));
        iconEntities.add(new IconEntity(R.mipmap.icon_sad, "难过", 123));
    }

    @Override
    protected void initViews(View rootView, Bundle savedInstanceState) {
        hideTitleBar();
        // Five columns, so the seven icons form one row of five and a second row of two.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 5));
        iconAdapter.setData(iconEntities);
        recyclerView.setAdapter(iconAdapter);
    }

    @Override
    protected void setListener() {
        recyclerView.setOnItemClickListener(new XRecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {

                 // Example: with icon 2 selected, tapping icon 4 clears every flag and selects 4;
                 // tapping 4 again only clears it, leaving none selected.
                 if (iconEntities.get(position).isSelect()){
                     iconEntities.get(position).setSelect(false);
                 }else {
                     for (int i=0;i<iconEntities.size();i++){
                         iconEntities.get(i).setSelect(false);
                     }
                     iconEntities.get(position).setSelect(true);
                 }
                // The same list is handed to the adapter again so the changed flags are redrawn.
                iconAdapter.setData(iconEntities);
                IconEntity date = iconEntities.get(position);
                EventBusUtils.post(new EventMessage<IconEntity>(EventCode.EVENT_CODE_SCENCE_SET_REPLY, date));
            }

            @Override
            public boolean onItemLongClick(View itemView, int position) {

                // Returning false leaves long presses unhandled.
                return false;
            }
        });
    }

    @Override
    protected void loadData() {

    }
}
