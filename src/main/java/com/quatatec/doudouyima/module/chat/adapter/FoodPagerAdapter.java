/*
 * Pages a list of fragments in a ViewPager, with FragmentStatePagerAdapter saving and destroying
 * fragments that move out of range. The list comes from setArrayList, and instantiateItem only
 * logs each position before the base class does the work.
 */
package com.quatatec.doudouyima.module.chat.adapter;

import android.util.Log;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

public class FoodPagerAdapter extends FragmentStatePagerAdapter {

    private ArrayList<Fragment> arrayList;

    /**
     * Replaces the fragment list by reference and tells the pager that the count may have changed.
     */
    public void setArrayList(ArrayList<Fragment> arrayList) {
        Log.e("ChatDebug","array"+arrayList.size());
        this.arrayList = arrayList;
        notifyDataSetChanged();
    }

    /**
     * behavior goes straight to FragmentStatePagerAdapter and controls which fragments reach the
     * resumed state.
     */
    public FoodPagerAdapter(@NonNull FragmentManager fm, int behavior) {
        super(fm, behavior);
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // Only called for positions below getCount, which stays 0 until a list is set.
        return arrayList.get(position);
    }

    @Override
    public int getCount() {
        return arrayList != null ? arrayList.size() : 0;
    }


    /**
     * 实例化
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        Log.e("ChatDebug", "instantiateItem: 当前位置position=" + position);

        return super.instantiateItem(container, position);
    }
}
