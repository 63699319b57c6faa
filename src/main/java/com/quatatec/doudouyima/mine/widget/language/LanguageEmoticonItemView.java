/*
 * Card for uploaded emoticons. setData fills the header with the image count, likes and comments,
 * and loads the expression list into a three-column grid. The "more" link shows when the count
 * exceeds the rows received. Each cell loads the expression image with rounded corners and a
 * status label whose text and background both come from the expression status. initView calls the
 * base initView first, because the grid is configured on the mRecyclerView and mAdapter created
 * there.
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

public class LanguageEmoticonItemView extends LanguageBaseItemView {

    public LanguageEmoticonItemView(Context context) {
        super(context);
    }

    public LanguageEmoticonItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(CorpusItemBean data) {
        if (data != null) {
            this.mData = data;

            String des;
            // A zero count gives only the count with its unit; otherwise likes and comments
            // follow, e.g. 4 images, 1 like and 0 comments give "4张 1赞 0评论".
            if (data.getCount() == 0) {
                des = String.format("%d张", data.getCount());
            } else {
                des = String.format("%d张 %d赞 %d评论", data.getCount(),
                        data.getZanCount(), data.getCommentCount());
            }
            showHeadView(data.getAvatarUrl(), data.getStarName(), des);

            // A null or empty list clears the grid, so cells from a previously shown entry are
            // removed.
            if (data.getYcExpStatisticsRspList() == null
                    || data.getYcExpStatisticsRspList().size() == 0) {
                mAdapter.clear();
            } else {
                mAdapter.setData(data.getYcExpStatisticsRspList());
            }
            // The link needs a non-null list shorter than the count. Because this is not the
            // corpus view, a non-empty grid without the link also shows the base bottom
            // placeholder.
            showLoadMoreView(data.getYcExpStatisticsRspList() != null
                    && data.getCount() > data.getYcExpStatisticsRspList().size());
        }
    }

    @Override
    protected void initView() {
        super.initView();
        initCreateBtnTextAndLeftDrawable("上传表情", R.drawable.icon_language_up);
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
        return new SingleRecyclerAdapter<CorpusItemBean.YcExpStatisticsRspList>(
                getContext(), R.layout.item_language_emotion_recycler_item) {
            @Override
            public void convert(CommonViewHolder holder, CorpusItemBean.YcExpStatisticsRspList item, int position) {
                ImageLoader.displayRoundImage(item.getExpressionUrl(),
                        holder.getImageView(R.id.iv_emotion), 10);
                // Any status that is neither passed nor rejected falls to the third label; the
                // background drawable is chosen separately from the same status value.
                if (LanguageStatusUtils.isPass(item.getExpStatus())) {
                    holder.setText(R.id.tv_emotion_status, "通过");
                } else if (LanguageStatusUtils.isReject(item.getExpStatus())) {
                    holder.setText(R.id.tv_emotion_status, "拒绝");
                } else {
                    holder.setText(R.id.tv_emotion_status, "待审");
                }
                Drawable drawable = LanguageStatusUtils.getDrawableByStatus(item.getExpStatus());
                holder.getTextView(R.id.tv_emotion_status).setBackground(drawable);
            }
        };
    }
}
