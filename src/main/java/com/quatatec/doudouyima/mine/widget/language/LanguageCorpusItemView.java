/*
 * Card for corpus entries. showData fills the header with the entry count, adding likes and
 * comments when the count is nonzero, and loads the statistics list into a single-column list. It
 * also decides whether the "more" link and its top line show. Each row shows a behavior name, a
 * status label and the corpus text built by analysisText, which substitutes the user and star
 * nicknames, puts voice and image icons first and keeps only segments tagged as text. Row paddings
 * and nicknames are set in showData before the adapter gets its data, so rows always bind with
 * them in place.
 */
package com.quatatec.doudouyima.mine.widget.language;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.quatatec.commoncore.utils.DisplayUtils;
import com.quatatec.commoncore.widget.xrecyclerview.BaseRecyclerAdapter;
import com.quatatec.commoncore.widget.xrecyclerview.CommonViewHolder;
import com.quatatec.commoncore.widget.xrecyclerview.SingleRecyclerAdapter;
import com.quatatec.commonbase.widget.xrecyclerview.decoration.CommonItemDecoration;
import com.quatatec.doudouyima.R;
import com.quatatec.doudouyima.mine.bean.CorpusItemBean;
import com.quatatec.doudouyima.mine.utils.LanguageStatusUtils;
import com.quatatec.doudouyima.module.mine.widget.CenterAlignImageSpan;

import java.util.regex.Matcher;

public class LanguageCorpusItemView extends LanguageBaseItemView {

    /**
     * Nicknames from the last shown data; analysisText reads them each time a row binds.
     */
    private String mCallMe;
    private String mCallRobot;
    /**
     * Regex patterns with escaped braces, so they match the literal placeholders in corpus text.
     */
    private static final String NICK_USER = "\\{用户昵称\\}";
    private static final String NICK_STAR = "\\{明星昵称\\}";
    private View mMoreTopLine;

    /**
     * Zero means not yet computed; showData converts 12dp and 16dp once, before any row binds.
     */
    private int mPaddingTop = 0;
    private int mPaddingBottom = 0;

    public LanguageCorpusItemView(Context context) {
        super(context);
    }

    public LanguageCorpusItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void showData(CorpusItemBean data) {

        if (data != null) {
            mData = data;

            mCallMe = data.getCallMe();
            mCallRobot = data.getCallRobot();

            if (mPaddingTop == 0 || mPaddingBottom == 0) {
                mPaddingTop = DisplayUtils.dp2px(12);
                mPaddingBottom = DisplayUtils.dp2px(16);
            }

            String des;
            // A zero count gives only the count with its unit, e.g. "0段"; otherwise likes and
            // comments follow, so count 3 with 5 likes and 2 comments gives "3段 5赞 2评论".
            if (data.getCount() == 0) {
                des = String.format("%d段", data.getCount());
            } else {
                des = String.format("%d段 %d赞 %d评论", data.getCount(),
                        data.getZanCount(), data.getCommentCount());
            }
            showHeadView(data.getAvatarUrl(), data.getStarName(), des);
            // A null or empty list clears the rows, so rows from a previously shown entry are
            // removed.
            if (data.getYcCorpusStatisticsRspList() == null
                    || data.getYcCorpusStatisticsRspList().size() == 0) {
                mAdapter.clear();
            } else {
                mAdapter.setData(data.getYcCorpusStatisticsRspList());
            }
            // The link shows only when the count exceeds the rows received, e.g. count 12 with 5
            // rows; a null list never shows it.
            boolean loadMore = data.getYcCorpusStatisticsRspList() != null
                    && data.getCount() > data.getYcCorpusStatisticsRspList().size();
            showLoadMoreView(loadMore);
            mMoreTopLine.setVisibility(loadMore ? VISIBLE : GONE);
        }

    }

    @Override
    protected void initView() {
        // Must run first: it finds mRecyclerView and creates mAdapter, which the lines below
        // configure.
        super.initView();
        initCreateBtnTextAndLeftDrawable("创作语料", R.drawable.icon_language_pen);
        // Thin 1dp divider between rows, with none after the last row.
        mRecyclerView.addItemDecoration(CommonItemDecoration
                .newBuilder(getContext())
                .color(0x39979797)
                .gridBottomVisible(true)
                .lastLineVisible(false)
                .gridHorizontalSpacing(DisplayUtils.dp2px(0))
                .gridVerticalSpacing(DisplayUtils.dp2px(1))
                .create());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(mAdapter);
        mMoreTopLine = findViewById(R.id.view_more_top_line);
    }

    @Override
    protected BaseRecyclerAdapter initRecyclerAdapter() {
        return new SingleRecyclerAdapter<CorpusItemBean.YcCorpusStatisticsRspListBean>(
                getContext(), R.layout.item_language_corpus_recycler_item) {
            @Override
            public void convert(CommonViewHolder holder, CorpusItemBean.YcCorpusStatisticsRspListBean item, int position) {

                // The first row has no top padding; every other row gets the 12dp top padding, and
                // all rows get 16dp below.
                if (position == 0) {
                    holder.itemView.setPadding(0, 0, 0, mPaddingBottom);
                } else {
                    holder.itemView.setPadding(0, mPaddingTop, 0, mPaddingBottom);
                }

                holder.setText(R.id.tv_corpus_title, item.getBehaviorName());
                holder.setText(R.id.tv_corpus_content, analysisText(item.getCorpusText()));

                // Any status that is neither passed nor rejected falls to the third label; the
                // label and its dot always share one color.
                if (LanguageStatusUtils.isPass(item.getCorpusStatus())) {
                    holder.setText(R.id.tv_corpus_status, "通过");
                    holder.getTextView(R.id.tv_corpus_status).setTextColor(0xFF81D627);
                    holder.getTextView(R.id.tv_corpus_status_point).setTextColor(0xFF81D627);
                } else if (LanguageStatusUtils.isReject(item.getCorpusStatus())) {
                    holder.setText(R.id.tv_corpus_status, "拒绝");
                    holder.getTextView(R.id.tv_corpus_status).setTextColor(0xFFF3495B);
                    holder.getTextView(R.id.tv_corpus_status_point).setTextColor(0xFFF3495B);
                } else {
                    holder.setText(R.id.tv_corpus_status, "待审");
                    holder.getTextView(R.id.tv_corpus_status).setTextColor(0x4D000000);
                    holder.getTextView(R.id.tv_corpus_status_point).setTextColor(0x4D000000);
                }
            }
        };
    }

    private SpannableStringBuilder analysisText(String text) {
        // Empty text yields null, which is handed straight to the row's setText.
        if (TextUtils.isEmpty(text)) {
            return null;
        }

        // A placeholder is replaced only when its nickname is non-empty, otherwise it stays in the
        // text. quoteReplacement stops a $ or \ in a nickname from being read as a group
        // reference.
        if (!TextUtils.isEmpty(mCallMe)) {
            text = text.replaceAll(NICK_USER, Matcher.quoteReplacement(mCallMe));
        }
        if (!TextUtils.isEmpty(mCallRobot)) {
            text = text.replaceAll(NICK_STAR, Matcher.quoteReplacement(mCallRobot));
        }


        // Icons go before any text wherever their tags appear, voice first then image, each at
        // most once however often its tag occurs.
        SpannableStringBuilder builder = new SpannableStringBuilder("");
        if (text.contains(LanguageTag.VOICE.getValue())) {
            // The appended text is three characters long; the span runs from length-3 to length-1,
            // covering its first two characters, so the trailing space stays as a gap after the
            // icon.
            builder.append("占位 ");
            Drawable drawable = AppCompatResources.getDrawable(getContext(), R.drawable.icon_language_corpus_voice);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getMinimumHeight());
            CenterAlignImageSpan span = new CenterAlignImageSpan(drawable);
            builder.setSpan(span, builder.length() - 3, builder.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        if (text.contains(LanguageTag.IMAGE.getValue())) {
            builder.append("占位 ");
            Drawable drawable = AppCompatResources.getDrawable(getContext(), R.drawable.icon_language_corpus_img);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getMinimumHeight());
            CenterAlignImageSpan span = new CenterAlignImageSpan(drawable);
            builder.setSpan(span, builder.length() - 3, builder.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }


        // Only ;-separated segments ending in the TEXT tag are kept, with every TEXT tag removed,
        // and they are joined with no separator. Example: "hi{TXT};{YY}" gives the voice icon, a
        // space, then "hi".
        String[] tags = text.split(";");
        if (tags != null) {
            for (String line : tags) {
                if (line.endsWith(LanguageTag.TEXT.getValue())) {
                    line = line.replace(LanguageTag.TEXT.getValue(), "");
                    builder.append(line);
                }
            }
        }
        return builder;
    }

}
