/*
 * Feeds a RecyclerView with IBasicCPUData items, each drawn by a freshly built NativeCPUView
 * inside the row's FrameLayout. refreshData replaces the list and loadMoreData appends to it.
 * Binding reports an impression for the item and wires a click that goes first to the item's
 * handleClick and then to the optional ILockClickCallback. One AQuery, created from the
 * constructor's context, is shared by every row view.
 */
package com.quatatec.unitionadaction.lock.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.androidquery.AQuery;
import com.baidu.mobads.nativecpu.IBasicCPUData;
import com.quatatec.unitionadaction.lock.R;
import com.quatatec.unitionadaction.lock.cpu.NativeCPUView;
import com.quatatec.unitionadaction.lock.face.ILockClickCallback;

import java.util.ArrayList;
import java.util.List;

public class NewsAdapter extends RecyclerView.Adapter<NewsAdapter.ItemViewHolder> {
    /**
     * Backing list for every position; only refreshData and loadMoreData change it.
     */
    private List<IBasicCPUData> mList = new ArrayList<>();
    AQuery aq;
    private ILockClickCallback listener;

    public NewsAdapter(Context context, ILockClickCallback clickCallback) {
        aq = new AQuery(context);
        listener = clickCallback;
    }

    public void refreshData(List<IBasicCPUData> datas) {
        // A null or empty list is ignored, so the rows already shown stay as they were; this
        // method cannot be used to clear the adapter.
        if (null != datas && datas.size() > 0) {
            mList.clear();
            mList.addAll(datas);
            notifyDataSetChanged();
        }
    }

    public void loadMoreData(List<IBasicCPUData> datas) {
        try {
            if (null != datas && datas.size() > 0) {
                int oldDataCount = mList.size();
                mList.addAll(datas);
                // The inserted range starts at the old size: with 10 rows and 5 new items, rows 10
                // to 14 are announced as inserted.
                if (mList.size() > oldDataCount) {
                    notifyItemRangeInserted(oldDataCount, mList.size() - oldDataCount);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        return new ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_midas_news, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        final IBasicCPUData nrAd = mList.get(position);
        FrameLayout frameLayout = holder.outerFrameLayout;
        // A recycled holder still contains the previous item's view, so it is removed before the
        // new one is added.
        frameLayout.removeAllViews();

        NativeCPUView nativeCPUView = new NativeCPUView(holder.itemView.getContext());
        if (nativeCPUView.getParent() != null) {
            ((ViewGroup) nativeCPUView.getParent()).removeView(nativeCPUView);
        }
        nativeCPUView.setItemData(nrAd, aq);
        frameLayout.addView(nativeCPUView);
        // This runs on every bind, so a row scrolled away and back into view reports its
        // impression again.
        nrAd.onImpression(frameLayout);

        // The listener is replaced on each bind, so a recycled holder always clicks through to the
        // item it now shows.
        frameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                nrAd.handleClick(view);
                if (null != listener) {
                    listener.newsItemClick();
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    static class ItemViewHolder extends RecyclerView.ViewHolder {
        FrameLayout outerFrameLayout;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            outerFrameLayout = itemView.findViewById(R.id.adapter_midas_news_outer_view);
        }
    }

}
