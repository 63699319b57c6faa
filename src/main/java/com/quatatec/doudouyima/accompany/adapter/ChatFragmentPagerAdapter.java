/*
 * Pages through one ChatFragment per idol entry. A caller hands in the list through setArrayList,
 * which triggers a refresh, and the pager then asks for a count and for fragments by position.
 */
package com.quatatec.doudouyima.accompany.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.quatatec.doudouyima.accompany.bean.SelectedAidou;
import com.quatatec.doudouyima.accompany.fragment.ChatFragment;

import java.util.ArrayList;

public class ChatFragmentPagerAdapter extends FragmentStatePagerAdapter {


    private ArrayList<SelectedAidou.DataBean> arrayList;

    public ChatFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public void setArrayList(ArrayList<SelectedAidou.DataBean> arrayList) {
        this.arrayList = arrayList;
        notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE tells the ViewPager that every existing page is stale on
        // notifyDataSetChanged. All fragments are therefore rebuilt from the new list rather than
        // kept for their old positions.
        return POSITION_NONE;
    }

    @Override
    public Fragment getItem(int position) {
        // Each page gets a fresh ChatFragment built from the entry at the same index.
        ChatFragment fragment = ChatFragment.newInstance(arrayList.get(position));
        return fragment;
    }

    @Override
    public int getCount() {
        // A null list yields zero pages, so getItem is not reached before setArrayList supplies
        // data.
        return arrayList == null ? 0 : arrayList.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Object object = super.instantiateItem(container, position);
        return object;
    }
}
