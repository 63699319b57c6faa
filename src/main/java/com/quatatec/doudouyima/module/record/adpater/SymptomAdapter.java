/*
 * Displays symptom groups as one flat list. View type 0 rows show a group title, and every other
 * row holds a nested three-column grid of that group's entities. Tapping a grid cell flips that
 * entity's selected flag in place, informs the optional listener and redraws the grid. The
 * activity later reads the flags back from this same data.
 */
package com.quatatec.doudouyima.module.record.adpater;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import com.quatatec.commoncore.widget.xrecyclerview.CommonViewHolder;
import com.quatatec.commoncore.widget.xrecyclerview.MultiRecyclerAdapter;
import com.quatatec.commoncore.widget.xrecyclerview.XRecyclerView;
import com.quatatec.doudouyima.R;
import com.quatatec.doudouyima.module.record.bean.Symptom;
import com.quatatec.doudouyima.module.record.bean.SymptomEntity;

/**
 * 描述:症状多布局adapter
 **/

public class SymptomAdapter extends MultiRecyclerAdapter<Symptom> {
    /**
     * Holds only the grid bound most recently, since convert overwrites it for each group row.
     */
    public XRecyclerView recyclerView;
    private Context mContext;
    private OnItemClickListener listener;

    public SymptomAdapter(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    public int getItemViewType(int position, Symptom itemModel) {
        return itemModel.getViewType();
    }


    @Override
    public void convert(CommonViewHolder holder, Symptom data, int position) {
        int viewType = data.getViewType();
        if (viewType == 0) {
            holder.setText(R.id.tv_title_symptom, data.getTitleName());
        } else {
            // Each bind creates a new inner adapter, layout manager and click listener, so
            // selection state survives only in the entities themselves.
            recyclerView = (XRecyclerView) holder.getView(R.id.rv_item_symptom);
            ItemSymptomAdapter adapter = new ItemSymptomAdapter(mContext);
            recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
            recyclerView.setAdapter(adapter);
            adapter.setData(data.getData());
            recyclerView.setOnItemClickListener(new XRecyclerView.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int itemPosition) {
                    // The listener captures this row's data, so the item position indexes into
                    // that group's entity list. The toggle happens before the callback, so the
                    // listener sees the new state.
                    SymptomEntity entity = data.getData().get(itemPosition);
                    entity.setSelecte(!entity.isSelecte());
                    if(listener != null){
                        listener.onItemClick(entity, itemPosition);
                    }
                    adapter.notifyDataSetChanged();
                }

                @Override
                public boolean onItemLongClick(View view, int position) {
                    return false;
                }
            });
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getLayoutResId(int viewType) {
        // Any non-zero view type gets the grid layout, matching the else branch in convert.
        return viewType == 0 ? R.layout.item_symptom_layout1 : R.layout.item_symptom_layout2;
    }


    public interface OnItemClickListener{
        void onItemClick(SymptomEntity entity, int position);
    }
}
