/*
 * Shows one Baidu content-union feed item: its title, either three small images or one big image,
 * a source-and-time line and an ad tag. The constructor inflates the layout once and caches the
 * child views, and setItemData fills them for one item. Each non-null call to setItemData sets the
 * title, the visibility of both image areas, the source text and the ad tag, so the same view can
 * be filled again with another item.
 */
package com.quatatec.unitionadaction.lock.cpu;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.baidu.mobads.nativecpu.IBasicCPUData;
import com.quatatec.unitionadaction.lock.R;

import java.util.List;

/**
 * 百度内容联盟的一条资讯/广告：标题，三张小图或一张大图，底部来源、时间与“广告”标签
 */
public class NativeCPUView extends FrameLayout {

    /**
     * Compared as TYPE_AD.equals(type), so a null type hides the ad tag instead of throwing.
     */
    private static final String TYPE_AD = "ad";

    private TextView mTitleView;
    private View mThreeImageContainer;
    /**
     * Holds exactly three slots. Its length is also the minimum number of small image URLs that
     * the three-image layout needs.
     */
    private ImageView[] mSmallImageViews;
    private ImageView mBigImageView;
    private TextView mSourceView;
    private TextView mAdTagView;

    public NativeCPUView(Context context) {
        this(context, null);
    }

    public NativeCPUView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The layout is attached to this view (attachToRoot is true), so the findViewById calls
        // below search the inflated children and must come after this line.
        LayoutInflater.from(context).inflate(R.layout.native_cpu_view, this, true);
        mTitleView = findViewById(R.id.native_cpu_title);
        mThreeImageContainer = findViewById(R.id.native_cpu_three_image_container);
        mSmallImageViews = new ImageView[]{
                findViewById(R.id.native_cpu_small_image_1),
                findViewById(R.id.native_cpu_small_image_2),
                findViewById(R.id.native_cpu_small_image_3)};
        mBigImageView = findViewById(R.id.native_cpu_big_image);
        mSourceView = findViewById(R.id.native_cpu_source);
        mAdTagView = findViewById(R.id.native_cpu_ad_tag);
    }

    /**
     * 填充一条数据，图片由 aq 加载。小图够三张时显示三图，否则有大图显示第一张大图，都没有只显示文字
     */
    public void setItemData(IBasicCPUData data, AQuery aq) {
        // A null item changes nothing, so the view keeps whatever it last showed.
        if (data == null) {
            return;
        }
        mTitleView.setText(data.getTitle());

        List<String> smallImages = data.getSmallImageUrls();
        List<String> bigImages = data.getImageUrls();
        // Three or more small URLs show the first three. Two small URLs plus one big URL show the
        // big image. Neither shows text only. The size check also guards smallImages.get(i) for i
        // up to 2.
        if (smallImages != null && smallImages.size() >= mSmallImageViews.length) {
            mThreeImageContainer.setVisibility(VISIBLE);
            mBigImageView.setVisibility(GONE);
            for (int i = 0; i < mSmallImageViews.length; i++) {
                aq.id(mSmallImageViews[i]).image(smallImages.get(i));
            }
        } else if (bigImages != null && !bigImages.isEmpty()) {
            mThreeImageContainer.setVisibility(GONE);
            mBigImageView.setVisibility(VISIBLE);
            aq.id(mBigImageView).image(bigImages.get(0));
        } else {
            mThreeImageContainer.setVisibility(GONE);
            mBigImageView.setVisibility(GONE);
        }

        // 来源与时间之间空两格，缺一项只显示另一项
        StringBuilder source = new StringBuilder();
        if (!TextUtils.isEmpty(data.getAuthor())) {
            source.append(data.getAuthor());
        }
        // For example, author A and time T give "A  T", time only gives "T", and neither gives
        // empty text.
        if (!TextUtils.isEmpty(data.getUpdateTime())) {
            if (source.length() > 0) {
                source.append("  ");
            }
            source.append(data.getUpdateTime());
        }
        mSourceView.setText(source);
        mAdTagView.setVisibility(TYPE_AD.equals(data.getType()) ? VISIBLE : GONE);
    }
}
