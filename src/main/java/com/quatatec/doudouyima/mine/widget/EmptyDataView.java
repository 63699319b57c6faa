/*
 * Placeholder view for empty or failed lists that inflates one image and one text. It swaps their
 * content for a no-network message, a no-data message or caller-supplied content, and can forward
 * clicks from both children to one listener.
 */
package com.quatatec.doudouyima.mine.widget;

import com.quatatec.doudouyima.module.mine.widget.BaseLinearLayoutView;
import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.quatatec.doudouyima.R;

public class EmptyDataView extends BaseLinearLayoutView {

    private ImageView mShowImage;
    private TextView mShowText;

    public EmptyDataView(Context context) {
        super(context);
    }

    public EmptyDataView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.common_empty_view;
    }

    @Override
    protected void initView() {
        // These ids must exist in common_empty_view, or the later setters fail on null views.
        mShowImage = findViewById(R.id.ivImg);
        mShowText = findViewById(R.id.tvDesc);
    }

    public void showNetError() {
        String str = getContext().getString(R.string.str_no_net);
        SpannableStringBuilder builder = new SpannableStringBuilder(str);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.color_F5A623));
        // Colours characters 9 through 12 of the no-network string, so the resource must be at
        // least 13 characters long or setSpan throws; the image is left unchanged here.
        builder.setSpan(colorSpan, 9, 13, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mShowText.setText(builder);
    }

    public void showEmptyData() {
        mShowText.setText(getContext().getString(R.string.str_no_data));
        mShowImage.setImageResource(R.mipmap.icon_default_no_data);
    }

    public void show(int imgId, CharSequence text) {
        // -1 keeps the current image and null keeps the current text, so either part can be
        // updated alone.
        if (imgId != -1) {
            mShowImage.setImageResource(imgId);
        }
        if (text != null) {
            mShowText.setText(text);
        }
    }

    public void setOnWidgetClickListener(@Nullable OnClickListener listener) {
        mShowImage.setOnClickListener(listener);
        mShowText.setOnClickListener(listener);
    }

    public void setTopMargin(int topMargin) {
        if (mShowImage.getLayoutParams() instanceof LayoutParams) {
            LayoutParams layoutParams = (LayoutParams) mShowImage.getLayoutParams();
            // Only the params object is changed; the new margin shows once the view is next laid
            // out.
            layoutParams.topMargin = topMargin;
        }
    }
}
