/*
 * Abstract card view for one language section: a header with a round avatar, title and summary, a
 * create button, a list and a "more" link. initView finds every child view, wires their clicks and
 * gets the adapter from the subclass's initRecyclerAdapter. Subclasses must call super.initView
 * before touching mRecyclerView or mAdapter. Subclasses fill the card through showHeadView and
 * showLoadMoreView after storing mData. Create, more and item clicks are forwarded to
 * OnLanguageItemViewListener with this view and mData, and are dropped while no listener is set.
 */
package com.quatatec.doudouyima.mine.widget.language;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;

import com.quatatec.commoncore.imageloader.ImageLoader;
import com.quatatec.commoncore.utils.DisplayUtils;
import com.quatatec.commoncore.widget.xrecyclerview.BaseRecyclerAdapter;
import com.quatatec.commoncore.widget.xrecyclerview.XRecyclerView;
import com.quatatec.doudouyima.R;
import com.quatatec.doudouyima.module.main.utils.ImageUtils;
import com.quatatec.doudouyima.mine.bean.CorpusItemBean;
import com.quatatec.doudouyima.module.mine.widget.BaseLinearLayoutView;

public abstract class LanguageBaseItemView extends BaseLinearLayoutView
        implements XRecyclerView.OnItemClickListener {
    protected ImageView mIvAvatar;

    protected TextView mTvTitle;
    protected TextView mTvContent;
    protected View mViewCreate;
    protected TextView mTvCreate;
    protected XRecyclerView mRecyclerView;
    protected View mTvMore;

    /**
     * Created by the subclass during initView; its item count drives the page number in
     * onClickMore and the visibility rules in showLoadMoreView.
     */
    protected BaseRecyclerAdapter mAdapter;

    protected OnLanguageItemViewListener mListener;
    /**
     * Set by the subclass's data method and passed back unchanged in every listener callback, so
     * it is null if a click arrives before data is shown.
     */
    protected CorpusItemBean mData;
    protected View mViewHeadLine;
    protected View mViewBottomPlaceholder;

    public LanguageBaseItemView(Context context) {
        super(context);
    }

    public LanguageBaseItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_language_view;
    }

    @Override
    protected void initView() {
        mIvAvatar = findViewById(R.id.iv_language_avatar);
        mTvTitle = findViewById(R.id.tv_language_name);
        mTvContent = findViewById(R.id.tv_language_content);
        mViewCreate = findViewById(R.id.lay_language_btn);
        mViewCreate.setOnClickListener(v -> onClickCreateButton());
        mTvCreate = findViewById(R.id.tv_language_btn);
        mRecyclerView = findViewById(R.id.language_recycler_view);
        mRecyclerView.setOnItemClickListener(this);
        mTvMore = findViewById(R.id.language_tv_more);
        mTvMore.setOnClickListener(v -> onClickMore());
        // The adapter is only created here; each subclass attaches it to mRecyclerView itself,
        // together with its own layout manager.
        mAdapter = initRecyclerAdapter();
        mViewHeadLine = findViewById(R.id.view_header_line);
        mViewBottomPlaceholder = findViewById(R.id.view_bottom_placeholder);
    }

    public void setListener(OnLanguageItemViewListener listener) {
        this.mListener = listener;
    }

    protected abstract BaseRecyclerAdapter initRecyclerAdapter();

    protected void onClickMore() {
        if (mListener != null) {
            int page;
            // The page is derived from the items already shown: fewer than 10 gives 1, otherwise
            // integer count / 10 + 1, e.g. 10 items give 2 and 25 items give 3.
            if (mAdapter.getItemCount() < 10) {
                page = 1;
            } else {
                page = mAdapter.getItemCount() / 10 + 1;
            }
            mListener.onClickLoadMore(this, mData, page);
        }
    }

    protected void onClickCreateButton() {
        if (mListener != null) {
            mListener.onClickCreateButton(this, mData);
        }
    }

    @Override
    public void onItemClick(View itemView, int position) {
        if (mListener != null) {
            mListener.onClickDetail(this, mData, position);
        }
    }

    @Override
    public boolean onItemLongClick(View itemView, int position) {
        // Returning false leaves long presses unconsumed.
        return false;
    }


    protected void showHeadView(String icon, String title, String content) {
        icon = ImageUtils.resizeImageUrl(icon, 150);
        ImageLoader.displayCircleImage(icon, mIvAvatar);
        mTvTitle.setText(title);
        mTvContent.setText(content);
    }

    /**
     * 显示加载更多
     */
    protected void showLoadMoreView(boolean isLoadMore) {
        mTvMore.setVisibility(isLoadMore ? View.VISIBLE : View.GONE);
        // The header divider shows only when the list has items. The bottom placeholder shows only
        // for subclasses other than LanguageCorpusItemView, with a non-empty list and no "more"
        // link; the corpus view toggles its own line above the link in showData instead.
        mViewHeadLine.setVisibility(mAdapter.getItemCount() > 0 ? View.VISIBLE : View.GONE);
        if (!(this instanceof LanguageCorpusItemView) && mAdapter.getItemCount() != 0
                && !isLoadMore) {
            mViewBottomPlaceholder.setVisibility(View.VISIBLE);
        } else {
            mViewBottomPlaceholder.setVisibility(View.GONE);
        }
    }


    protected void initCreateBtnTextAndLeftDrawable(String text, int resId) {
        Drawable drawable = AppCompatResources.getDrawable(getContext(), resId);
        int dp9 = DisplayUtils.dp2px(9);
        // Bounds must be set because setCompoundDrawables draws with the drawable's current
        // bounds; here that is a 9dp square left of the label.
        drawable.setBounds(0, 0, dp9, dp9);
        mTvCreate.setCompoundDrawables(drawable, null, null, null);
        mTvCreate.setText(text);
    }


    /**
     * Every callback receives the card itself and its current mData, which lets a single listener
     * tell several cards apart.
     */
    public interface OnLanguageItemViewListener {
        void onClickLoadMore(LanguageBaseItemView view, CorpusItemBean data, int page);

        void onClickCreateButton(LanguageBaseItemView view, CorpusItemBean data);

        void onClickDetail(LanguageBaseItemView view, CorpusItemBean data, int position);
    }

}
