/*
 * Lets the user pick or upload an emoticon for mStarId, whose name and avatar arrive with it as
 * intent extras. Two EmoticonFragment pages, types 0 and 1, share that id, and the header shows
 * the name and avatar. Tapping upload asks the presenter to open the album. The picked or cropped
 * file comes back through onActivityResult, is size-checked and is uploaded as a file.
 * uploadImageSuccess then registers the returned URL as an emoticon, and uploadEmoticonSuccess
 * posts a count-change event and hands the new id back to the caller. initViews reads the three
 * extras fields, so they must be filled before it runs.
 */
package com.quatatec.doudouyima.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.quatatec.commoncore.event.EventBusUtils;
import com.quatatec.commoncore.event.EventMessage;
import com.quatatec.commoncore.imageloader.ImageLoader;
import com.quatatec.commoncore.utils.FileUtils;
import com.quatatec.commoncore.utils.ToastUtils;
import com.quatatec.commonbase.widget.viewpagerindicator.FixPagerIndicator;
import com.quatatec.commonbase.base.BaseAppActivity;
import com.quatatec.commonbase.widget.imageSelector.previewImageActivity.UCropImageActivity;
import com.quatatec.commonbase.event.EventCode;
import com.quatatec.doudouyima.R;
import com.quatatec.doudouyima.main.adapter.CommonPagerAdapter;
import com.quatatec.doudouyima.main.adapter.LineIndicatorAdapter;
import com.quatatec.doudouyima.main.bean.ImageFileEntity;
import com.quatatec.doudouyima.mine.fragment.EmoticonFragment;
import com.quatatec.doudouyima.mine.presenter.EmoticonSelectPresenter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@Route(path = "/mine/language_emoticon")
public class EmoticonActivity extends BaseAppActivity<EmoticonActivity, EmoticonSelectPresenter> {

    /**
     * Tab titles are in page order: index 0 labels the type 0 fragment and index 1 labels the type
     * 1 fragment.
     */
    private static final String[] PAGER_TITLES = new String[]{"在线表情包", "我的表情包"};

    @Autowired(name = "start_id")
    String mStarId;
    @Autowired(name = "start_avatar")
    String mStarAvatar;
    @Autowired(name = "start_name")
    String mStarName;

    @BindView(R.id.emoticon_avatar)
    ImageView mIvAvatar;
    @BindView(R.id.emoticon_tv_name)
    TextView mTvName;
    @BindView(R.id.emoticon_pager_indicator)
    FixPagerIndicator mIndicator;
    @BindView(R.id.emoticon_view_pager)
    ViewPager mViewPager;

    private CommonPagerAdapter mPagerAdapter;
    private LineIndicatorAdapter mIndicatorAdapter;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_emoticon;
    }

    @Override
    protected void initVariable(Intent intent) {

    }


    @Override
    protected void initViews(Bundle savedInstanceState) {
        setCenterTitle("选择表情");
        // With only two pages, a limit of 2 keeps both fragments alive while the user switches
        // tabs.
        mViewPager.setOffscreenPageLimit(2);

        ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(EmoticonFragment.getInstance(0, mStarId));
        fragments.add(EmoticonFragment.getInstance(1, mStarId));

        mPagerAdapter = new CommonPagerAdapter(getSupportFragmentManager());
        mPagerAdapter.setData(fragments);
        mIndicatorAdapter = new LineIndicatorAdapter(this, PAGER_TITLES);
        mViewPager.setAdapter(mPagerAdapter);
        mIndicator.setSmoothScrollEnable(true);
        mIndicator.bindViewPager(mViewPager);
        mIndicator.setIndicatorAdapter(mIndicatorAdapter);

        mTvName.setText(mStarName);
        ImageLoader.displayCircleImage(mStarAvatar, mIvAvatar);
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void loadData() {

    }

    @Override
    protected boolean isWhiteBackIcon() {
        return false;
    }

    @OnClick({R.id.emoticon_lay_upload})
    public void onClicks(View v) {
        if (v.getId() == R.id.emoticon_lay_upload) {
            mPresenter.openAlbum();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            // Stays empty when the result code is neither 777 nor 778, or when no path came back;
            // the empty check below then skips the upload.
            String filePath = "";
            // 777: images picked from the album, 778: cropped image
            if (resultCode == 777) {
                List<String> mSelectPath = data.getStringArrayListExtra("intent_image_list");
                if (mSelectPath != null && mSelectPath.size() > 0) {
                    // Only the first selected path is used; if three images come back, only index
                    // 0 is uploaded.
                    filePath = mSelectPath.get(0);
                }
            } else if (resultCode == 778) {
                filePath = data.getStringExtra(UCropImageActivity.SAVE_URL);
            }
            if (!TextUtils.isEmpty(filePath)) {
                File file = FileUtils.getFile(filePath);
                // The limit is 1024 * 1024 * 5 = 5,242,880 bytes; a file of exactly that size is
                // still uploaded.
                if (FileUtils.getFileSize(file) > 1024 * 1024 * 5) {
                    ToastUtils.showShort(getString(R.string.str_language_max_size));
                } else {
                    mPresenter.uploadImage(filePath);
                }
            }
        }
    }


    public void uploadImageSuccess(ImageFileEntity result, String filePath) {
        if (result != null) {
            // A null result ends the flow here, so no emoticon is created and the activity stays
            // open.
            mPresenter.uploadEmoticon(result.getFileUrl(), mStarId, "");
        }
    }

    public void uploadEmoticonSuccess(String id) {
        // The upload can finish after the screen is gone; this check stops it from posting the
        // event or setting a result in that case.
        if (getContext() == null || isDestroyed()) {
            return;
        }
        // LanguageActivity listens for this code and reloads its counts when it arrives.
        EventBusUtils.post(new EventMessage<>(EventCode.EVENT_CODE_LANGUAGE_COUNT_CHANGE, 1));
        Intent intent = new Intent();
        intent.putExtra("id", id);
        // The caller gets the new emoticon id under the key "id", together with RESULT_OK.
        setResult(RESULT_OK, intent);
        finish();
    }
}
