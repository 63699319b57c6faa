/*
 * Serves one fragment per entry of a caller-owned list to a ViewPager, saving and restoring the
 * state of pages that leave the window.
 */
package com.quatatec.doudouyima.main.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * 星友聊天页的分页适配器：每位星友一个聊天页。
 * 页面列表由调用者持有并修改，改后调用 notifyDataSetChanged()。
 */
public class ChatFragmentAdapter extends FragmentStatePagerAdapter {

    private final List<? extends Fragment> mFragments;

    public ChatFragmentAdapter(@NonNull FragmentManager fm, List<? extends Fragment> fragments) {
        // With this legacy behaviour, pages stay resumed and get setUserVisibleHint calls instead
        // of lifecycle limits.
        super(fm, BEHAVIOR_SET_USER_VISIBLE_HINT);
        this.mFragments = fragments;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments == null ? 0 : mFragments.size();
    }

    /**
     * 列表变化后页面按新位置重建
     */
    @Override
    public int getItemPosition(@NonNull Object object) {
        int index = mFragments.indexOf(object);
        // Removed fragments get POSITION_NONE, so the pager drops them, and kept ones report their
        // new index. For example, going from [A,B,C] to [A,C] moves C from 2 to 1 and drops B.
        return index < 0 ? POSITION_NONE : index;
    }
}
