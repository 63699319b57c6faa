/*
 * Card for uploaded album photos, built the same way as the emoticon card but fed from the album
 * statistics list. setData fills the header with the image count, likes and comments, and loads
 * the album list into a three-column grid. The "more" link shows when the count exceeds the rows
 * received. Each cell loads the album image with rounded corners plus a status label whose text
 * and background follow the album status. initView must call the base initView first, since it
 * creates the mRecyclerView and mAdapter configured here.
 */
package com.quatatec.doudouyima.mine.widget.language;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;

import com.quatatec.commoncore.imageloader.ImageLoader;
import com.quatatec.commoncore.utils.DisplayUtils;
import com.quatatec.commoncore.widget.xrecyclerview.BaseRecyclerAdapter;
import com.quatatec.commoncore.widget.xrecyclerview.CommonViewHolder;
import com.quatatec.commoncore.widget.xrecyclerview.SingleRecyclerAdapter;
import com.quatatec.commonbase.widget.xrecyclerview.decoration.CommonItemDecoration;
import com.quatatec.doudouyima.R;
import com.quatatec.doudouyima.mine.bean.CorpusItemBean;
import com.quatatec.doudouyima.mine.utils.LanguageStatusUtils;

public class LanguageGuardItemView extends LanguageBaseItemView {

    public LanguageGuardItemView(Context context) {
        super(context);
    }

    public LanguageGuardItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(CorpusItemBean data) {
        if (data != null) {
            this.mData = data;

            String des;
            // A zero count gives only the count with its unit; otherwise likes and comments
            // follow, e.g. 7 images, 2 likes and 3 comments give "7张 2赞 3评论".
            if (data.getCount() == 0) {
                des = String.format("%d张", data.getCount());
            } else {
                des = String.format("%d张 %d赞 %d评论", data.getCount(),
                        data.getZanCount(), data.getCommentCount());
            }
            showHeadView(data.getAvatarUrl(), data.getStarName(), des);

            // A null or empty list clears the grid, so cells from a previously shown entry are
            // removed.
            if (data.getYcAlbumStatisticsRspList() == null
                    || data.getYcAlbumStatisticsRspList().size() == 0) {
                mAdapter.clear();
            } else {
                mAdapter.setData(data.getYcAlbumStatisticsRspList());
            }
            // The link needs a non-null list shorter than the count. With a non-empty grid and no
            // link, the base bottom placeholder shows, since this is not the corpus view.
            showLoadMoreView(data.getYcAlbumStatisticsRspList() != null
                    && data.getCount() > data.getYcAlbumStatisticsRspList().size());
        }
    }

    @Override
    protected void initView() {
        super.initView();
        initCreateBtnTextAndLeftDrawable("上传照片", R.drawable.icon_language_up);
        // Three columns with transparent 11dp gaps between cells and below each row, and none on
        // the outer edges.
        mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        mRecyclerView.addItemDecoration(CommonItemDecoration
                .newBuilder(getContext())
                .color(0x00000000)
                .gridBottomVisible(true)
                .gridTopVisible(false)
                .gridLeftVisible(false)
                .gridRightVisible(false)
                .gridHorizontalSpacing(DisplayUtils.dp2px(11))
                .gridVerticalSpacing(DisplayUtils.dp2px(11))
                .create());
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected BaseRecyclerAdapter initRecyclerAdapter() {
        return new SingleRecyclerAdapter<CorpusItemBean.YcAlbumStatisticsRspList>(
                getContext(), R.layout.item_language_emotion_recycler_item) {
            @Override
            public void convert(CommonViewHolder holder, CorpusItemBean.YcAlbumStatisticsRspList item, int position) {
                ImageLoader.displayRoundImage(item.getAlbumUrl(),
                        holder.getImageView(R.id.iv_emotion), 10);
                // Any status that is neither passed nor rejected falls to the third label; the
                // background drawable is picked separately from the same status value.
                if (LanguageStatusUtils.isPass(item.getAlbumStatus())) {
                    holder.setText(R.id.tv_emotion_status, "通过");
                } else if (LanguageStatusUtils.isReject(item.getAlbumStatus())) {
                    holder.setText(R.id.tv_emotion_status, "拒绝");
                } else {
                    holder.setText(R.id.tv_emotion_status, "待审");
                }
                Drawable drawable = LanguageStatusUtils.getDrawableByStatus(item.getAlbumStatus());
                holder.getTextView(R.id.tv_emotion_status).setBackground(drawable);
            }
        };
    }
}
