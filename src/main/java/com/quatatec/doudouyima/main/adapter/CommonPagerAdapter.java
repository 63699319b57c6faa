/*
 * Keeps its own list of fragments, which setData replaces wholesale, and hands them to a
 * ViewPager. The pager keeps each page's fragment attached once it has been created.
 */
package com.quatatec.doudouyima.main.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 通用的 Fragment 页面适配器：页面由 {@link #setData(List)} 给出
 */
public class CommonPagerAdapter extends FragmentPagerAdapter {

    /**
     * References are copied in, so later changes to the list passed to setData do not reach the
     * pager until setData is called again.
     */
    private final List<Fragment> mFragments = new ArrayList<>();

    public CommonPagerAdapter(@NonNull FragmentManager fm) {
        super(fm, BEHAVIOR_SET_USER_VISIBLE_HINT);
    }

    /**
     * 设置页面并刷新
     */
    public void setData(List<? extends Fragment> fragments) {
        mFragments.clear();
        // Null is treated as an empty set of pages.
        if (fragments != null) {
            mFragments.addAll(fragments);
        }
        notifyDataSetChanged();
    }

    /**
     * 同 {@link #setData(List)}
     */
    public void setArrayList(List<? extends Fragment> fragments) {
        setData(fragments);
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public long getItemId(int position) {
        // The fragment's identity hash serves as its item id, which the pager uses in the fragment
        // tag. A new fragment instance at an old position is therefore looked up under a new tag
        // instead of reusing the old page.
        return System.identityHashCode(mFragments.get(position));
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        int index = mFragments.indexOf(object);
        return index >= 0 ? index : POSITION_NONE;
    }
}
