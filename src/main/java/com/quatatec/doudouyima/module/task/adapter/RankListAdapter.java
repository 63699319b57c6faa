/*
 * Binds RankEntity items into item_rank_simple rows: rank, name, value label, avatar, a badge and
 * colour for ranks 1–3, and three click targets. The do-task button opens a ZhiliListDialog for
 * the idol. The guard-list area starts RankGuardActivity. The avatar calls an optional
 * caller-supplied listener with the idol id. GuardListAdapter extends this binding and hides some
 * of these controls afterwards.
 */
package com.quatatec.doudouyima.module.task.adapter;

import android.content.Context;
import android.view.View;

import com.quatatec.commonbase.utils.statistics.NormalStatisticsEvent;
import com.quatatec.commonbase.utils.statistics.TalkingDataUtils;
import com.quatatec.commoncore.imageloader.ImageLoader;
import com.quatatec.commoncore.utils.ActivityUtils;
import com.quatatec.commoncore.widget.xrecyclerview.CommonViewHolder;
import com.quatatec.commoncore.widget.xrecyclerview.MultiRecyclerAdapter;
import com.quatatec.doudouyima.R;
import com.quatatec.doudouyima.module.task.activity.RankGuardActivity;
import com.quatatec.doudouyima.module.task.dialog.ZhiliListDialog;
import com.quatatec.doudouyima.module.task.entity.RankEntity;

public class RankListAdapter extends MultiRecyclerAdapter<RankEntity> {

    public RankListAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutResId(int viewType) {
        return R.layout.item_rank_simple;
    }

    @Override
    public void convert(CommonViewHolder holder, final RankEntity rankEntity, int position) {
        // Appending "" makes the int a String, so setText takes it as text and not as a resource
        // id.
        holder.setText(R.id.tvRank,rankEntity.rank + "");
        holder.setText(R.id.tv_name, rankEntity.idolName);

        holder.setText(R.id.tvSunshine,"热度值 " + rankEntity.sunshineNum);
        ImageLoader.displayImage(rankEntity.head,holder.getImageView(R.id.head), R.drawable.icon_head_default);

        // Each branch sets both badge visibility and rank colour, because rows are recycled. The
        // else branch resets a row that last showed, for example, rank 2 back to no badge and the
        // default colour.
        if (rankEntity.rank == 1) {
            holder.getView(R.id.ivHeadFlag).setVisibility(View.VISIBLE);
            holder.setImageResource(R.id.ivHeadFlag,R.drawable.icon_rank_list_one);
            holder.getTextView(R.id.tvRank).setTextColor(0xFFFF4884);
        } else if (rankEntity.rank == 2) {
            holder.getView(R.id.ivHeadFlag).setVisibility(View.VISIBLE);
            holder.setImageResource(R.id.ivHeadFlag,R.drawable.icon_rank_list_two);
            holder.getTextView(R.id.tvRank).setTextColor(0xFFFF815A);
        } else if (rankEntity.rank == 3) {
            holder.getView(R.id.ivHeadFlag).setVisibility(View.VISIBLE);
            holder.setImageResource(R.id.ivHeadFlag,R.drawable.icon_rank_list_three);
            holder.getTextView(R.id.tvRank).setTextColor(0xFFFFCD1C);
        } else {
            holder.getView(R.id.ivHeadFlag).setVisibility(View.GONE);
            holder.getTextView(R.id.tvRank).setTextColor(0xFF333232);
        }

        // Listeners are set again on every bind, so each handler uses this row's current entity.
        // They open screens from the top activity, not from the adapter's context.
        holder.setOnClickListener(R.id.tvDoTask, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TalkingDataUtils.onEvent(NormalStatisticsEvent.mingxingbangdan_weitazhuli_click);
                new ZhiliListDialog(ActivityUtils.getTopActivity(),rankEntity.idolId).show();
            }
        });

        holder.setOnClickListener(R.id.layGuardList, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TalkingDataUtils.onEvent(NormalStatisticsEvent.mingxingbangdan_shouhubang_click);
                RankGuardActivity.start(ActivityUtils.getTopActivity(),rankEntity.idolName,rankEntity.idolId);
            }
        });

        holder.setOnClickListener(R.id.head, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is optional; if none is set, avatar taps do nothing.
                if (mOnIdolClickListener != null) {
                    mOnIdolClickListener.onClick(rankEntity.idolId);
                }
            }
        });
    }

    @Override
    public int getItemViewType(int position, RankEntity rankEntity) {
        // Every row uses the single layout returned by getLayoutResId.
        return 0;
    }

    /**
     * Set through setOnIdolClickListener and may stay null.
     */
    private OnIdolClickListener mOnIdolClickListener;


    public void setOnIdolClickListener(OnIdolClickListener onIdolClickListener) {
        mOnIdolClickListener = onIdolClickListener;
    }

    public interface OnIdolClickListener {
        void onClick(String idolId);
    }

}
