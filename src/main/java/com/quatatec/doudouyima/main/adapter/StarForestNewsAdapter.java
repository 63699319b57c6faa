/*
 * Renders forest news items. Each item shows an avatar, one sentence built from its dynamic type,
 * and its creation time formatted by TimeUtil. loadContentAndIcon picks the sentence template, the
 * part of the sentence to bold, and the trailing icon for the item's type. setImageAndText then
 * turns them into styled text, with the names in bold and the icon drawn in an appended space.
 */
package com.quatatec.doudouyima.main.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.text.style.StyleSpan;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.quatatec.commoncore.imageloader.ImageLoader;
import com.quatatec.commoncore.widget.xrecyclerview.CommonViewHolder;
import com.quatatec.commoncore.widget.xrecyclerview.SingleRecyclerAdapter;
import com.quatatec.doudouyima.R;
import com.quatatec.doudouyima.main.bean.StarForestNewsEntity;
import com.quatatec.doudouyima.module.main.utils.ImageUtils;
import com.quatatec.doudouyima.module.main.utils.TimeUtil;

public class StarForestNewsAdapter extends SingleRecyclerAdapter<StarForestNewsEntity.ListBean> {

    public StarForestNewsAdapter(Context context) {
        super(context, R.layout.item_star_forest_news);
    }

    @Override
    public void convert(CommonViewHolder holder, StarForestNewsEntity.ListBean itemData, int position) {
        ImageView starAvatarIv = (ImageView) holder.getView(R.id.star_avatar_iv);

        //OTHER(他人浇水)、OWEN(自己浇水) 类型取动态avatar 其他取用户avatar
        if ("OTHER".equals(itemData.getDynamicType()) ||
                "OWEN".equals(itemData.getDynamicType())) {
            ImageLoader.displayCircleImage(ImageUtils.resizeImageUrl(itemData.getDynamicUrl(), 80), starAvatarIv,
                    R.mipmap.icon_chat_default_portrait);
        } else {
            ImageLoader.displayCircleImage(ImageUtils.resizeImageUrl(itemData.getUserUrl(), 80), starAvatarIv,
                    R.mipmap.icon_chat_default_portrait);
        }

        // The text view's content and spans are rebuilt on every bind, so a reused row never keeps
        // the previous item's styling.
        loadContentAndIcon(itemData, holder.getTextView(R.id.text_content));

        holder.setText(R.id.text_time, TimeUtil.getTimeFormatText(itemData.getCreateTime()));
    }

    /**
     * 文字后面带图片，其中一部分文字加粗
     *
     * @param textView
     * @param content
     * @param imageRes 文字后面的图片
     * @param regExp   需要加粗的文字
     */
    private void setImageAndText(TextView textView, String content, int imageRes, String regExp) {
        //给后面加个空格，用来放置图片
        SpannableStringBuilder style = new SpannableStringBuilder(content + " ");
        // len counts the appended space, so the range from len - 1 to len covers exactly that one
        // character, which the icon replaces.
        int len = style.length();
        // mContext is inherited from the base adapter.
        Drawable d = ContextCompat.getDrawable(mContext, imageRes);
        // A Drawable has empty bounds until they are set. Without this line, the ImageSpan would
        // draw nothing.
        d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        // ALIGN_BOTTOM lines up the icon's bottom with the bottom of the text line.
        ImageSpan span = new ImageSpan(d, ImageSpan.ALIGN_BOTTOM);

        //加粗范围
        int start = 0;
        int end = 0;
        try {
            if (!TextUtils.isEmpty(regExp) && !TextUtils.isEmpty(content)) {
                // For example, the content "A和B 种下第3棵树" with regExp "A和B" gives start 0 and end 3,
                // which bolds the first three characters. If regExp is not found, start is -1 and
                // setSpan throws. If regExp is empty, start and end are both 0, and
                // SpannableStringBuilder rejects a zero-length EXCLUSIVE_EXCLUSIVE span. Both
                // cases land in the catch.
                start = content.indexOf(regExp);
                end = start + regExp.length();
            }
            //加粗
            style.setSpan(new StyleSpan(Typeface.BOLD), start, end,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            //设置图标
            style.setSpan(span, len - 1, len, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

            //设置给组件
            textView.setText(style);
        } catch (Exception e) {
            // The bold span is applied before the icon, so a failure there shows the plain text
            // with neither bold nor icon.
            textView.setText(style);
        }

    }

    private void loadContentAndIcon(StarForestNewsEntity.ListBean itemData, TextView textView) {
        switch (itemData.getDynamicType()) {
            case "WAIT_UP":
                // For example, link "A", user "B" and number 3 give "A和B 种下第3棵树". Both names are
                // bold, followed by the small tree icon.
                String contentUp = itemData.getLinkName() + "和" + itemData.getUserName() + " 种下第" + itemData.getDynamicNum() + "棵树";
                String regUp = itemData.getLinkName() + "和" + itemData.getUserName();
                setImageAndText(textView, contentUp, R.mipmap.icon_forest_news_small_tree, regUp);

                break;
            case "WAIT_IN":
                // The tree name is wrapped in literal double quotes. Only the link name is bold.
                String contentIn = itemData.getLinkName() + " 第" + itemData.getDynamicNum() + "棵树\"" + itemData.getTreeName() + "\"已长成";
                String regIn = itemData.getLinkName();
                setImageAndText(textView, contentIn, R.mipmap.icon_forest_news_big_tree, regIn);

                break;
            case "HAVE_IN":
                // This uses the same pattern as WAIT_IN, but ends with the planted text and shows
                // the already-planted icon.
                String contentHaveIn = itemData.getLinkName() + " 第" + itemData.getDynamicNum() + "棵树\"" + itemData.getTreeName() + "\"已实地栽种";
                String regHaveIn = itemData.getLinkName();
                setImageAndText(textView, contentHaveIn, R.mipmap.icon_forest_news_already_plant, regHaveIn);

                break;
            case "OTHER":
                // For example, link "A", user "B" and number 5 give "A 给B浇水5滴". Only "A" is bold.
                String contentOther = itemData.getLinkName() + " 给" + itemData.getUserName() + "浇水" + itemData.getDynamicNum() + "滴";
                String regOther = itemData.getLinkName();
                setImageAndText(textView, contentOther, R.mipmap.icon_forest_news_water, regOther);
                break;
            // OWEN falls through to default, so any type not listed above is rendered as a
            // self-watering line with the water icon.
            case "OWEN":
            default:
                String contentOwen = itemData.getLinkName() + " 浇水" + itemData.getDynamicNum() + "滴";
                String regOwen = itemData.getLinkName();
                setImageAndText(textView, contentOwen, R.mipmap.icon_forest_news_water, regOwen);
        }
    }

}
