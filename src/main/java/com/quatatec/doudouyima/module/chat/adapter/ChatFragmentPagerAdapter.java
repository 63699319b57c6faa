/*
 * Feeds a ViewPager one ChatFragment per idol, each built from that idol's DataBean. Replacing the
 * list through setArrayList, combined with getItemPosition returning POSITION_NONE, makes the
 * pager rebuild its pages from the new list. As a FragmentStatePagerAdapter it keeps only nearby
 * fragments alive and saves the state of the others.
 */
package com.quatatec.doudouyima.module.chat.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.quatatec.doudouyima.module.chat.bean.SelectedAidou;
import com.quatatec.doudouyima.module.chat.fragment.ChatFragment;

import java.util.ArrayList;

public class ChatFragmentPagerAdapter extends FragmentStatePagerAdapter {

    private ArrayList<SelectedAidou.DataBean> arrayList;

    public ChatFragmentPagerAdapter(@NonNull FragmentManager fm) {
        super(fm);
    }

    /**
     * Stores the caller's list reference rather than a copy, so later changes to that list appear
     * on the next notify.
     */
    public void setArrayList(ArrayList<SelectedAidou.DataBean> arrayList){
        this.arrayList = arrayList;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return ChatFragment.newInstance(arrayList.get(position));
    }

    @Override
    public int getCount() {
        // A null list yields zero pages, so getItem is not asked for any position before a list is
        // set.
        return arrayList == null ? 0 : arrayList.size();
    }

    // POSITION_NONE makes the pager recreate every page on notifyDataSetChanged
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return super.instantiateItem(container, position);
    }
}
