/*
 * Shows the user's language content on three pages, built from LanguageCorpusFragment,
 * LanguageEmoticonFragment and LanguageGuardFragment, under a header with like and comment counts.
 * The presenter fetches the counts in loadData. It fetches them again whenever an event with
 * EVENT_CODE_LANGUAGE_COUNT_CHANGE arrives, such as the one EmoticonActivity posts after an
 * upload. getLanguageCountInfoSuccess writes the like and comment totals into the header and
 * appends each page's count to its tab title.
 */
package com.quatatec.doudouyima.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.quatatec.commoncore.event.BindEventBus;
import com.quatatec.commoncore.event.EventMessage;
import com.quatatec.commonbase.widget.viewpagerindicator.FixPagerIndicator;
import com.quatatec.commonbase.base.BaseAppActivity;
import com.quatatec.commonbase.event.EventCode;
import com.quatatec.doudouyima.R;
import com.quatatec.doudouyima.main.adapter.CommonPagerAdapter;
import com.quatatec.doudouyima.main.adapter.LineIndicatorAdapter;
import com.quatatec.doudouyima.mine.bean.LanguageCountBean;
import com.quatatec.doudouyima.mine.fragment.LanguageCorpusFragment;
import com.quatatec.doudouyima.mine.fragment.LanguageEmoticonFragment;
import com.quatatec.doudouyima.mine.fragment.LanguageGuardFragment;
import com.quatatec.doudouyima.mine.presenter.LanguagePresenter;

import java.util.ArrayList;

@BindEventBus
@Route(path = "/mine/language")
public class LanguageActivity extends BaseAppActivity<LanguageActivity, LanguagePresenter> {

    /**
     * The base titles never change, so each count update rebuilds a title from them. For example,
     * an emoticon count of 12 gives "表情包 12" rather than adding to an earlier count.
     */
    private static final String[] PAGER_TITLES = {"聊天语料", "表情包", "查岗照片"};

    @BindView(R.id.pager_indicator_language)
    FixPagerIndicator mIndicator;
    @BindView(R.id.view_pager_language)
    ViewPager mViewPager;
    @BindView(R.id.tv_language_fabulous)
    TextView mTvFabulous;
    @BindView(R.id.tv_language_comment)
    TextView mTvComment;

    private CommonPagerAdapter mPagerAdapter;
    private LineIndicatorAdapter mPagerIndicator;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_language_c;
    }

    @Override
    protected void initVariable(Intent intent) {

    }


    @Override
    protected void initViews(Bundle savedInstanceState) {
        setCenterTitle("我的语C", R.color.white);
        setStatusBarTranslucent();
        setTitleBarBackground(R.drawable.common_gradient_title_bg);

        // With three pages, a limit of 3 keeps all of them alive.
        mViewPager.setOffscreenPageLimit(3);

        ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(LanguageCorpusFragment.getInstance());
        fragments.add(LanguageEmoticonFragment.getInstance());
        fragments.add(LanguageGuardFragment.getInstance());

        mPagerAdapter = new CommonPagerAdapter(getSupportFragmentManager());
        mPagerAdapter.setData(fragments);
        mPagerIndicator = new LineIndicatorAdapter(this, PAGER_TITLES);
        mViewPager.setAdapter(mPagerAdapter);
        mIndicator.setSmoothScrollEnable(true);
        mIndicator.bindViewPager(mViewPager);
        mIndicator.setIndicatorAdapter(mPagerIndicator);
    }


    @Override
    public void onReceiveEvent(EventMessage event) {
        int code = event.getCode();
        // 10009: language content changed, reload the counts
        if (code == EventCode.EVENT_CODE_LANGUAGE_COUNT_CHANGE) {
            // Events can arrive after the screen is destroyed; the reload is skipped in that case.
            if (isDestroyed()) {
                return;
            }
            mPresenter.getLanguageCountInfo();
        }
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void loadData() {
        // This is the first load of the counts; onReceiveEvent reloads them later.
        mPresenter.getLanguageCountInfo();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected boolean isWhiteBackIcon() {
        return super.isWhiteBackIcon();
    }

    public void getLanguageCountInfoSuccess(LanguageCountBean result){
        // A null result leaves the counts from the previous load on screen.
        if (result == null) {
            return;
        }
        mTvFabulous.setText(String.valueOf(result.getZanCount()));
        mTvComment.setText(String.valueOf(result.getCommentCount()));
        // Indices 0 to 2 follow the order of PAGER_TITLES and of the fragments added in initViews.
        mPagerIndicator.updateTitles(0, PAGER_TITLES[0] + " " + result.getCorCount());
        mPagerIndicator.updateTitles(1, PAGER_TITLES[1] + " " + result.getExpCount());
        mPagerIndicator.updateTitles(2, PAGER_TITLES[2] + " " + result.getAbuCount());
        // Called after all three titles are updated, so the indicator is refreshed only once.
        mIndicator.refreshIndicatorView();
    }

}
