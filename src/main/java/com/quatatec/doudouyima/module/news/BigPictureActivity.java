/*
 * Full-screen image viewer. The static start methods pass a URL list and a starting index through
 * the Intent, and initVariable reads them back. loadData then builds a ViewPager of zoomable
 * PhotoViews with a "current/total" counter. Views for pages the pager removes go into a pool and
 * are reused for new pages, and the download button saves the image on the page now shown.
 */
package com.quatatec.doudouyima.module.news;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.github.chrisbanes.photoview.PhotoView;
import com.quatatec.commonbase.base.BaseAppActivity;
import com.quatatec.commoncore.imageloader.ImageLoader;
import com.quatatec.commoncore.utils.ContextUtils;
import com.quatatec.doudouyima.R;
import com.quatatec.doudouyima.utils.PictureUtils;

import java.util.ArrayList;
import java.util.List;

public class BigPictureActivity extends BaseAppActivity {

    private ViewPager mViewPager;
    private TextView mTvPageNum;
    private View mImageDown;
    private int mCurIndex;
    private ArrayList<String> mUrlList;

    /**
     * Single-image form: wraps the URL in a one-element list opened at index 0.
     */
    public static void start(String url) {
        ArrayList<String> urlList = new ArrayList<>();
        urlList.add(url);
        start(urlList, 0);
    }

    public static void start(ArrayList<String> urlList, int clickIndex) {
        Intent intent = new Intent(ContextUtils.getContext(), BigPictureActivity.class);
        intent.putStringArrayListExtra("list", urlList);
        intent.putExtra("index", clickIndex);
        // The flag lets startActivity succeed when the supplied context is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ContextUtils.getContext().startActivity(intent);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        mViewPager = findViewById(R.id.viewPager);
        mImageDown = findViewById(R.id.image_down);
        mTvPageNum = findViewById(R.id.tvPageNum);

        hideTitleBar();
        setStatusBarColor(R.color.black);
        findViewById(R.id.ivClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initVariable(Intent intent) {
        // Precondition: the Intent carries the "list" extra, as both start methods ensure; the
        // index defaults to 0.
        mUrlList = intent.getStringArrayListExtra("list");
        mCurIndex = intent.getIntExtra("index",0);
    }

    @Override
    protected void setListener() {
        mImageDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the pager's own current item rather than mCurIndex, so the saved URL
                // matches the page on screen.
                int currentItem = mViewPager.getCurrentItem();
                String url = mUrlList.get(currentItem);
                PictureUtils.saveImageToPhotos(url);
            }
        });
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                mCurIndex = position;
                // The counter is one-based: position 2 in a list of five URLs shows "3/5".
                mTvPageNum.setText((mCurIndex + 1) + "/" + mUrlList.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_big_picture;
    }

    @Override
    protected void loadData() {
        // Sets the counter from the launch index before the adapter is attached; after that, only
        // onPageSelected updates it. It needs mUrlList and the views to be set already.
        mTvPageNum.setText((mCurIndex + 1) + "/" + mUrlList.size());
        mViewPager.setAdapter(new PagerAdapter() {

            // Pool of PhotoViews detached by destroyItem, reused by instantiateItem so swiping
            // does not build a new view for every page.
            List<PhotoView> mCacheList = new ArrayList<>();

            @Override
            public int getCount() {
                return mUrlList.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                PhotoView view = null;
                // Takes a pooled view when one exists, otherwise creates one, then loads this
                // position's URL into it.
                if(!mCacheList.isEmpty()){
                    view = mCacheList.remove(0);
                }
                if(view == null){
                    view = new PhotoView(container.getContext());
                }
                ImageLoader.displayImage(mUrlList.get(position), view);
                container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                // The view itself is the page key, which isViewFromObject matches by identity.
                return view;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
                // The cast holds because every page this adapter creates is a PhotoView.
                mCacheList.add((PhotoView) object);
            }
        });
        // false jumps straight to the clicked image without a scroll animation.
        mViewPager.setCurrentItem(mCurIndex,false);
    }
}
