/*
 * Shows the user's certificates as pager tabs, one CertificateListFragment per category, with a
 * MagicIndicator tab bar kept in step with the ViewPager. initVariable creates the pager adapter
 * and asks the presenter for the category list. setStartCategoryToView later builds the pages from
 * that list, and each fragment is given the same mCertificateBaseList object. The screen closes
 * itself when it receives the add-star-friend-success event.
 */
package com.quatatec.doudouyima.main.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.quatatec.commoncore.event.BindEventBus;
import com.quatatec.commoncore.event.EventMessage;
import com.quatatec.commonbase.base.BaseAppActivity;
import com.quatatec.commonbase.event.EventCode;
import com.quatatec.doudouyima.R;
import com.quatatec.doudouyima.main.adapter.CertificateAdapter;
import com.quatatec.doudouyima.main.adapter.CommonPagerAdapter;
import com.quatatec.doudouyima.main.bean.CertificateBaseList;
import com.quatatec.doudouyima.main.fragment.CertificateListFragment;
import com.quatatec.doudouyima.main.presenter.MyCertificatePresenter;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

@BindEventBus
@Route(path = "/main/my_certificate_activity")
public class MyCertificateActivity extends BaseAppActivity<MyCertificateActivity, MyCertificatePresenter> {

    public static final String KEY_HEAD_DATA_LIST = "key_head_data_list";
    public static final String KEY_CERTIFICATE_BASE_LIST = "key_certificate_base_list";
    @BindView(R.id.view_pager_search)
    ViewPager mViewPager;
    @BindView(R.id.pager_indicator_search)
    MagicIndicator mMagicIndicator;
    private String mExtraIdentity;
    private CommonPagerAdapter mPagerAdapter;
    private ArrayList<CertificateBaseList.ListBean> mHeadDataList = new ArrayList<>();

    public ArrayList<CertificateBaseList.ListBean> getmHeadDataList() {
        return mHeadDataList;
    }

    /**
     * Replaces the contents but keeps the same list object, so a reference from getmHeadDataList
     * sees the new data.
     */
    public void setHeadDataList(List<CertificateBaseList.ListBean> headDataList) {
        mHeadDataList.clear();
        mHeadDataList.addAll(headDataList);
    }


    private ArrayList<CertificateBaseList.ListBean> mCertificateBaseList = new ArrayList<>();

    public ArrayList<CertificateBaseList.ListBean> getCertificateBaseList() {
        return mCertificateBaseList;
    }

    /**
     * Replaces the contents in place; the fragments built later receive this same list object.
     */
    public void setCertificateBaseList(List<CertificateBaseList.ListBean> certificateBaseList) {
        mCertificateBaseList.clear();
        mCertificateBaseList.addAll(certificateBaseList);
    }


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_my_certificate;
    }

    @Override
    protected void initVariable(Intent intent) {
        mPagerAdapter = new CommonPagerAdapter(getSupportFragmentManager());
        // The adapter is created before the query because setStartCategoryToView reads
        // mPagerAdapter.
        mPresenter.queryStarHeadListByUserId();
    }

    @Override
    protected boolean isWhiteBackIcon() {
        return false;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setCenterTitle(getResources().getString(R.string.my_certificate), R.color.color_03081A);
    }

    @Override
    protected void setListener() {
    }

    @Override
    protected void loadData() {

    }

    public void setStartCategoryToView(List<CertificateBaseList.ListBean> headDataList) {
        // A null or empty list returns early, leaving the pager with no adapter and the indicator
        // unset.
        if (headDataList == null || headDataList.size() == 0) {
            return;
        }

        ArrayList<Fragment> fragments = new ArrayList<>();
        for (int i = 0; i < headDataList.size(); i++) {
            fragments.add(CertificateListFragment.getInstance(headDataList.get(i), mCertificateBaseList));
        }
        mPagerAdapter.setData(fragments);
        mViewPager.setAdapter(mPagerAdapter);
        // Keeps up to two pages on each side of the current one alive.
        mViewPager.setOffscreenPageLimit(2);

        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdapter(new CertificateAdapter(mViewPager, headDataList));
        mMagicIndicator.setNavigator(commonNavigator);
        // Links the indicator to the pager so tab taps and page swipes stay in step.
        ViewPagerHelper.bind(mMagicIndicator, mViewPager);
    }

    /**
     * 接收事件的方法，事件码 10004 时关闭页面
     */
    @Override
    public void onReceiveEvent(EventMessage event) {
        // Any other event code is ignored.
        if (event.getCode() == EventCode.EVENT_CODE_ADD_STAR_FRIEND_SUCCESS) {
            finish();
        }
    }


}
