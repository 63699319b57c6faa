/*
 * Fills the rows of an idol search list. Each row gets an avatar loaded with Glide, the name with
 * the search keyword coloured, and an action button in one of three states. convert fills one row
 * holder from one list item. highlight is a static helper that returns either the plain name or a
 * spanned copy of it.
 */
package com.quatatec.doudouyima.module.chat.adapter;

import android.content.Context;
import android.os.Build;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import com.bumptech.glide.Glide;
import com.itheima.roundedimageview.RoundedImageView;
import com.quatatec.commoncore.widget.xrecyclerview.CommonViewHolder;
import com.quatatec.commoncore.widget.xrecyclerview.SingleRecyclerAdapter;
import com.quatatec.doudouyima.R;
import com.quatatec.doudouyima.module.chat.bean.IdolBean;

public class SearchAidouAdapter extends SingleRecyclerAdapter<IdolBean.DataBean.ListBean>{

    /**
     * 搜索词在名字里的标色
     */
    private static final int HIGHLIGHT_COLOR = 0xFFFF647F;

    public SearchAidouAdapter(Context context) {
        // Every row inflates item_select_aidou, whose tv_select, tv_head and roundImageView_head
        // views convert looks up by id.
        super(context, R.layout.item_select_aidou);
    }


    /**
     * Context.getDrawable(int) needs API 21.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void convert(CommonViewHolder holder, IdolBean.DataBean.ListBean itemData, int position) {
        TextView textView = holder.getTextView(R.id.tv_select);
        TextView tvHead = holder.getTextView(R.id.tv_head);
        RoundedImageView roundedImageView=(RoundedImageView) holder.getView(R.id.roundImageView_head);
        // Glide tracks the request by target view, so a reused row's earlier avatar load is
        // replaced rather than finishing into the wrong row.
        Glide.with(mContext).load(itemData.getHead()).into(roundedImageView);
        // The keyword comes from the item's getSpaneLable, so each item carries the term it was
        // matched with.
        tvHead.setText(highlight(itemData.getName(), itemData.getSpaneLable()));

        // Text, background and text colour are all set in every branch so a reused holder fully
        // reflects the current selection state. A create row (the typed name, not in the
        // catalog) offers to create it.
        if (itemData.isCreatr() && itemData.getIdolId() == null) {
            textView.setText("创建");
            textView.setBackground(mContext.getDrawable(R.drawable.bg_button_select));
            textView.setTextColor(mContext.getResources().getColor(R.color.white));
        } else if (itemData.isSelect()){
            textView.setText("已添加");
            textView.setBackground(mContext.getDrawable(R.drawable.bg_f5f5f5));
            textView.setTextColor(mContext.getResources().getColor(R.color.color_333333));

        }else {
            textView.setText("选TA");
            textView.setBackground(mContext.getDrawable(R.drawable.bg_button_select));
            textView.setTextColor(mContext.getResources().getColor(R.color.white));
        }


    }

    /**
     * 把名字里与搜索词相同的部分标成主题色；没有搜索词或不匹配时原样返回
     */
    private static CharSequence highlight(String name, String keyword) {
        if (name == null || keyword == null || keyword.length() == 0) {
            return name;
        }
        // Only the first, case-sensitive occurrence is coloured. For example, name "abab" with
        // keyword "ab" gives start 0 and a span over 0 to 2.
        int start = name.indexOf(keyword);
        if (start < 0) {
            return name;
        }
        SpannableString spannable = new SpannableString(name);
        // With exclusive-exclusive flags, text later inserted at either edge of the match does not
        // take the colour.
        spannable.setSpan(new ForegroundColorSpan(HIGHLIGHT_COLOR), start, start + keyword.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }
}
