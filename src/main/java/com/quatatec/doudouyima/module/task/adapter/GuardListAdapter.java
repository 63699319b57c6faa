/*
 * Reuses RankListAdapter's row binding for a guard list. It shows each entry's nickname in the
 * name slot, hides the guard-list and do-task controls, and labels the value as sunshine.
 */
package com.quatatec.doudouyima.module.task.adapter;

import android.content.Context;
import android.view.View;

import com.quatatec.commoncore.widget.xrecyclerview.CommonViewHolder;
import com.quatatec.doudouyima.R;
import com.quatatec.doudouyima.module.task.entity.RankEntity;

public class GuardListAdapter extends RankListAdapter {
    public GuardListAdapter(Context context) {
        super(context);
    }

    @Override
    public void convert(CommonViewHolder holder, final RankEntity rankEntity, int position) {
        // Writes into the entity itself before super binds, so the shared name field shows the
        // nickname.
        rankEntity.idolName = rankEntity.nickName;
        super.convert(holder, rankEntity, position);

        holder.getView(R.id.layGuardList).setVisibility(View.GONE);
        holder.getView(R.id.tvDoTask).setVisibility(View.GONE);

        holder.setText(R.id.tvSunshine,"阳光 " + rankEntity.sunshineNum);

        holder.getTextView(R.id.tv_name).setMaxEms(10);
    }
}
