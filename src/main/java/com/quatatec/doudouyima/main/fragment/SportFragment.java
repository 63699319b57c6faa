/*
 * Hosts a view pager with two DietFragment pages. initVariable builds the pages and hands them to
 * a CommonPagerAdapter backed by the child fragment manager. setListener then attaches that
 * adapter to the bound view pager.
 */
package com.quatatec.doudouyima.main.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.quatatec.commonbase.base.BaseAppFragment;
import com.quatatec.doudouyima.R;
import com.quatatec.doudouyima.main.adapter.CommonPagerAdapter;
import com.quatatec.doudouyima.main.presenter.SportFragmentPresenter;

import java.util.ArrayList;

public class SportFragment extends BaseAppFragment<SportFragment, SportFragmentPresenter> {
    @BindView(R.id.viewpager)
    ViewPager viewPager;
    private CommonPagerAdapter mPagerAdapter;
    ArrayList<Fragment> fragments;
    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_sport;
    }

    @Override
    protected void initVariable(Bundle arguments) {
        fragments = new ArrayList<>();

        mPagerAdapter = new CommonPagerAdapter(getChildFragmentManager());
        // Two separate DietFragment instances are added, one for each page.
        fragments.add(new DietFragment());
        fragments.add(new DietFragment());


        mPagerAdapter.setData(fragments);
    }

    @Override
    protected void initViews(View rootView, Bundle savedInstanceState) {

    }

    @Override
    protected void setListener() {
        // Attaching happens here rather than in initViews. It needs the bound viewPager and the
        // adapter prepared in initVariable.
        viewPager.setAdapter(mPagerAdapter);
    }

    @Override
    protected void loadData() {

    }



}
