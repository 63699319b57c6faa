/*
 * Shows one list of scenes as a 5-column grid of icons with names. Tapping an item posts an
 * EventMessage with code EVENT_CODE_SET_SCENEID_CLICK through EventBusUtils. The message carries a
 * SceneMessage with the item's id, icon and name and the two parent scene names given at creation.
 * The names and list come from the keys that newInstance writes and initVariable reads.
 */
package com.quatatec.doudouyima.module.chat.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.quatatec.commonbase.base.BaseAppFragment;
import com.quatatec.commonbase.event.EventCode;
import com.quatatec.commoncore.event.BindEventBus;
import com.quatatec.commoncore.event.EventBusUtils;
import com.quatatec.commoncore.event.EventMessage;
import com.quatatec.commoncore.widget.xrecyclerview.CommonViewHolder;
import com.quatatec.commoncore.widget.xrecyclerview.SingleRecyclerAdapter;
import com.quatatec.commoncore.widget.xrecyclerview.XRecyclerView;
import com.quatatec.doudouyima.R;
import com.quatatec.doudouyima.module.chat.bean.SceneBean;
import com.quatatec.doudouyima.module.chat.bean.SceneMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>Desc: 3级场景选择</p>
 */
@BindEventBus
public class ThreeSceneFragment extends BaseAppFragment {

    @BindView(R.id.recycle_scene)
    XRecyclerView recyclerViewScene;
    private final String TAG = getClass().getSimpleName();
    private String oneSceneName;
    private String twoSceneName;
    private String threeSceneName;
    private List<SceneBean.ChildsBean> sceneList;

    /**
     * oneSceneName and twoSceneName are the names of the upper levels, and twoSceneName may be
     * empty. sceneList holds the items this page shows.
     */
    public static ThreeSceneFragment newInstance(String oneSceneName,String twoSceneName,ArrayList<SceneBean.ChildsBean> sceneList) {
        
        Bundle args = new Bundle();
        ThreeSceneFragment fragment = new ThreeSceneFragment();
        args.putString("oneSceneName",oneSceneName);
        args.putString("twoSceneName",twoSceneName);
        args.putSerializable("sceneList",sceneList);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment__scene_food;
    }

    @Override
    protected void initVariable(Bundle savedInstanceState) {
        // Reads back the three keys that newInstance writes; without a bundle, sceneList stays
        // null and loadData shows nothing.
        if (savedInstanceState != null) {
            oneSceneName = savedInstanceState.getString("oneSceneName");
            twoSceneName = savedInstanceState.getString("twoSceneName");
            sceneList = (ArrayList<SceneBean.ChildsBean>)savedInstanceState.getSerializable("sceneList");
        }
    }


    @Override
    protected void initViews(FrameLayout fl, Bundle savedInstanceState) {
        hideTitleBar();
    }
    @Override
    protected void setListener() {
        recyclerViewScene.setOnItemClickListener(new XRecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                // Positions index sceneList, the same list given to the grid adapter, so a tap at
                // row i always reports item i.
                SceneBean.ChildsBean bean = sceneList.get(position);
                SceneMessage message = new SceneMessage();
                // The id and icon are turned into strings by concatenation with an empty string
                // before they go into the message.
                message.setScenceId(bean.getSceneId()+"");
                message.setSceneIcon(bean.getIcon()+"");
                message.setSceneName(bean.getSceneName());
                message.setOneSceneName(oneSceneName);
                message.setTwoSceneName(twoSceneName);
                EventBusUtils.post(new EventMessage<>(EventCode.EVENT_CODE_SET_SCENEID_CLICK,message));
            }

            @Override
            public boolean onItemLongClick(View itemView, int position) {
                return false;
            }
        });
    }


    @Override
    protected void loadData() {
        // With no scene list, the grid gets neither a layout manager nor an adapter and stays
        // empty.
        if (null != sceneList) {
            // Five columns per row; for example, 12 scenes lay out as rows of 5, 5 and 2.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 5);
            recyclerViewScene.setLayoutManager(gridLayoutManager);
            SingleRecyclerAdapter<SceneBean.ChildsBean> sceneRecyclerAdapter = new SingleRecyclerAdapter<SceneBean.ChildsBean>(mActivity, R.layout.item_subscene, sceneList) {
                @Override
                public void convert(CommonViewHolder viewHolder, SceneBean.ChildsBean bean, int position) {
                    TextView tv_sceneName = viewHolder.getTextView(R.id.tv_scene_name);
                    ImageView imageScene = viewHolder.getImageView(R.id.image_scene);
                    tv_sceneName.setText(bean.getSceneName());
                    // Glide loads each item's icon into its image view as the row is bound.
                    Glide.with(mContext).load(bean.getIcon()).into(imageScene);
                }
            };
            recyclerViewScene.setAdapter(sceneRecyclerAdapter);
        }
    }
}
