/*
 * Binds each StarBean row of a recycler list: a circular avatar, a description, a nick name whose
 * matches of a search pattern are tinted, and a select button. The adapter-wide plant flag and
 * each item's check flag decide the button's label, text and stroke colors and stroke width. A tap
 * on an unchecked button hands the item to the registered listener. The setters only store values,
 * so they affect rows bound after they are called.
 */
package com.quatatec.doudouyima.main.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.ImageView;
import android.widget.TextView;

import com.quatatec.commoncore.imageloader.ImageLoader;
import com.quatatec.commoncore.utils.DisplayUtils;
import com.quatatec.commonbase.widget.radius.RadiusTextView;
import com.quatatec.commonbase.widget.radius.RadiusViewDelegate;
import com.quatatec.commoncore.widget.xrecyclerview.CommonViewHolder;
import com.quatatec.commoncore.widget.xrecyclerview.SingleRecyclerAdapter;
import com.quatatec.doudouyima.R;
import com.quatatec.doudouyima.main.bean.StarBean;
import com.quatatec.doudouyima.module.main.utils.ImageUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class StarListAdapter extends SingleRecyclerAdapter<StarBean> {

    /**
     * Regular expression matched case-insensitively against each star name on every bind; null or
     * empty leaves the name plain.
     */
    private String mSpecialText;

    /**
     * When true, every row is treated as unchecked, showing the fixed plant label and staying
     * clickable whatever the item's own check flag says.
     */
    private boolean isPlant = false;

    public StarListAdapter(Context context) {
        super(context, R.layout.adapter_item_star);
    }

    public void setSpecialText(String specialText) {
        mSpecialText = specialText;
    }

    public void setPlant(boolean plant) {
        isPlant = plant;
    }

    private OnSelectClickListener mOnSelectClickListener;

    public void setOnSelectClickListener(OnSelectClickListener onSelectClickListener) {
        mOnSelectClickListener = onSelectClickListener;
    }

    @Override
    public void convert(CommonViewHolder holder, StarBean itemData, int position) {
        ImageView starAvatarIv = (ImageView) holder.getView(R.id.star_avatar_iv);
        // The avatar URL goes through resizeImageUrl with 150 before loading, and the image is
        // then shown clipped to a circle.
        ImageLoader.displayCircleImage(ImageUtils.resizeImageUrl(itemData.getAvatarUrl(), 150), starAvatarIv);
        TextView starNickNameTv = (TextView) holder.getView(R.id.star_nick_name_tv);
        TextView starDescTv = (TextView) holder.getView(R.id.star_desc_tv);
        starDescTv.setText(itemData.getStarDesc());
        RadiusTextView selectTv = (RadiusTextView) holder.getView(R.id.select_tv);
        RadiusViewDelegate delegate = selectTv.getDelegate();
        // Final so the click lambda below captures the value computed for this bind.
        final boolean isCheck = isPlant ? false : itemData.getIsCheck();
        delegate.setStrokeColor(isCheck ? 0x1a000000 : 0xffffa93d);
        if (isPlant) {
            selectTv.setText("合种");
        }else {
            selectTv.setText(isCheck ? "已选择" : "就TA了");
        }
        delegate.setTextColor(!isCheck ? 0xffffa93d : 0x1a000000);
        int px = DisplayUtils.dp2px(0.5f);
        // Checked rows get a stroke of 0.5dp converted to pixels, unchecked rows double that, 1dp.
        delegate.setStrokeWidth(isCheck ? px : px * 2, false);
        // The listener is replaced on every bind, so a recycled view reports only its current
        // item; checked rows ignore taps, and a null listener makes the tap do nothing.
        selectTv.setOnClickListener(view -> {
            if (!isCheck && mOnSelectClickListener != null) {
                mOnSelectClickListener.onSelect(itemData);
            }
        });
        richText(starNickNameTv, itemData.getStarName(), mSpecialText);
    }

    /**
     * Without a pattern the text is set plainly, and an invalid expression is caught and also
     * falls back to plain text instead of throwing. Each non-overlapping match gets its own color
     * span; for example the pattern "an" on "Anna" tints only 0..2, "An", since case is ignored
     * and the search resumes at index 2.
     */
    private void richText(TextView textView, String content, String regExp) {
        if (!TextUtils.isEmpty(regExp)) {
            SpannableStringBuilder style = new SpannableStringBuilder(content);
            Pattern pattern;
            try {
                pattern = Pattern.compile(regExp, Pattern.CASE_INSENSITIVE);
            } catch (PatternSyntaxException e) {
                textView.setText(content);
                return;
            }
            Matcher matcher = pattern.matcher(content);
            while (matcher.find()) {
                int start = matcher.start(0);
                int end = matcher.end(0);
                // A new span per match, because setting one span instance again would move it
                // rather than add a second colored range.
                ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#FFA93D"));
                // EXCLUSIVE_EXCLUSIVE keeps the color from spreading to text later inserted at
                // either edge of the match.
                style.setSpan(foregroundColorSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            textView.setText(style);
        } else {
            textView.setText(content);
        }
    }

    /**
     * Receives the item of an unchecked row whose select button was tapped.
     */
    public interface OnSelectClickListener {
        void onSelect(StarBean itemData);
    }
}
