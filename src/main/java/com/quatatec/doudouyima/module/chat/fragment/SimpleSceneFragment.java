/*
 * Turns one SceneBean into pages of ThreeSceneFragment inside a ViewPager, with tabs when there is
 * more than one page. initVariable builds the page list from the restored scene data, and
 * initViews wires that list to the pager and indicator. If hasThreeScene is set and the first
 * second-level scene has children of its own, each second-level scene gets a page listing its
 * children. Otherwise a single page lists all second-level scenes.
 */
package com.quatatec.doudouyima.module.chat.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.quatatec.commonbase.base.BaseAppFragment;
import com.quatatec.commoncore.widget.smartindicator.SmartIndicator;
import com.quatatec.commoncore.widget.smartindicator.adapter.IndicatorAdapter;
import com.quatatec.commoncore.widget.smartindicator.scrollbar.IScrollBar;
import com.quatatec.commoncore.widget.smartindicator.tabview.ITabView;
import com.quatatec.commoncore.widget.smartindicator.tabview.TextTabView;
import com.quatatec.doudouyima.R;
import com.quatatec.doudouyima.module.chat.bean.SceneBean;

import java.util.ArrayList;

/**
 * <p>Desc: 简单型场景选择</p>
 */
public class SimpleSceneFragment extends BaseAppFragment  {
    @BindView(R.id.sceneIndicator)
    SmartIndicator sceneIndicator;
    @BindView(R.id.view_pager)
    ViewPager viewPager;

    /**
     * Set from the "hasThreeScene" key; it allows one page per second-level scene only when the
     * data also has a third level.
     */
    private boolean mHasThreeScene;
    private SceneBean mSceneData;
    /**
     * The second-level scenes of mSceneData; they label the tabs and become pages or page items.
     */
    private ArrayList<SceneBean.ChildsBean> mSceneTwoList;
    /**
     * Filled once in initVariable and read by the pager adapter, which returns these same
     * instances.
     */
    private ArrayList<Fragment> fragmentArrayList = new ArrayList<>();

    /**
     * Stores the scene data and the flag under the keys that initVariable reads back.
     */
    public static SimpleSceneFragment newInstance(SceneBean sceneData, boolean hasThreeScene) {

        Bundle args = new Bundle();

        SimpleSceneFragment fragment = new SimpleSceneFragment();
        args.putSerializable("sceneData",sceneData);
        args.putBoolean("hasThreeScene",hasThreeScene);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment__scene_simple;
    }

    @Override
    protected void initVariable(Bundle savedInstanceState) {
        // Without a bundle, both fields stay null or false, no pages are built, and initViews sets
        // up nothing.
        if (savedInstanceState != null) {
            mSceneData = (SceneBean) savedInstanceState.getSerializable("sceneData");
            mHasThreeScene = savedInstanceState.getBoolean("hasThreeScene");
            if (mSceneData!=null){
                mSceneTwoList = mSceneData.getChilds();
            }
        }
        if (mSceneTwoList!=null&&mSceneTwoList.size()>0){
            // The choice depends only on the first second-level scene. If it has children and
            // hasThreeScene is true, every second-level scene gets its own page, even one whose
            // own children are empty.
            if (mSceneTwoList.get(0).getChilds()!=null&&mSceneTwoList.get(0).getChilds().size()>0
                &&mHasThreeScene){
                for (int i=0;i<mSceneTwoList.size();i++){
                    SceneBean.ChildsBean sceneBean = mSceneTwoList.get(i);
                    fragmentArrayList.add(ThreeSceneFragment.newInstance(mSceneData.getSceneName(),sceneBean.getSceneName(),sceneBean.getChilds()));

                }
            }else {
                // A single page lists the second-level scenes themselves, with an empty
                // second-level name, so its clicks report only the top-level name.
                fragmentArrayList.add(ThreeSceneFragment.newInstance(mSceneData.getSceneName(),"",mSceneTwoList));
            }
        }
    }


    @Override
    protected void initViews(FrameLayout fl, Bundle savedInstanceState) {
        hideTitleBar();
        if (fragmentArrayList!=null&&fragmentArrayList.size()>0){
            //有场景页时设置ViewPager
            viewPager.setOffscreenPageLimit(fragmentArrayList.size()-1);
            viewPager.setAdapter(new FragmentStatePagerAdapter(getChildFragmentManager()) {
                @Override
                public int getCount() {
                    return fragmentArrayList.size();
                }

                @Override
                public Fragment getItem(int position) {
                    return fragmentArrayList.get(position);
                }

                // The empty override skips restoring saved fragment state, so the pager always
                // takes its pages from fragmentArrayList.
                @Override
                public void restoreState(Parcelable state, ClassLoader loader) {

                }
            });
            // More than one page arises only in the per-scene branch, so tab i matches
            // mSceneTwoList.get(i) and the tab count equals the page count.
            if (fragmentArrayList.size()>1){
                //大于1个才显示
                sceneIndicator.setVisibility(View.VISIBLE);
                sceneIndicator.setFixEnable(true);
                sceneIndicator.setAdapter(new IndicatorAdapter() {
                    @Override
                    public ITabView getTabView(Context context, final int position, LinearLayout parent) {
                        SceneBean.ChildsBean bean = mSceneTwoList.get(position);
                        TextTabView scenceTabView = new TextTabView();
                        scenceTabView.setTextSize(14);
                        scenceTabView.setNormalTextColor(mActivity.getResources().getColor(R.color.color_9196A1));
                        scenceTabView.setSelectedTextColor(mActivity.getResources().getColor(R.color.color_262A33));
                        scenceTabView.setText(bean.getSceneName());
                        scenceTabView.setSelectedBgResource(R.color.color_FAFBFC);
                        scenceTabView.setNormalBgResource(R.color.color_FFFFFF);
                        return scenceTabView;
                    }

                    @Override
                    public IScrollBar getScrollBar(Context context) {
                        return null;
                    }

                    @Override
                    public int getTabCount() {
                        return mSceneTwoList.size();
                    }

                    @Override
                    public void onAttachToIndicator(Context context, SmartIndicator smartIndicator) {
                    }
                });
                // Binds only after the pager has its adapter, so the tabs and pages line up from
                // the start.
                sceneIndicator.bindViewPager(viewPager);

            }else {
                //不显示
                sceneIndicator.setVisibility(View.GONE);
            }

        }
    }
    @Override
    protected void setListener() {
    }


    @Override
    protected void loadData() {
    }

}
