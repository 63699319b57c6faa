/*
 * Hosts a three-tab picker whose pages are HotRecommendFragment instances, each built with its own
 * category argument, with tab labels kept in a parallel list. The overridden BaseAppActivity hooks
 * fill these lists and read stored values, then wire the pager, tabs and buttons. Every edit of
 * the search box is turned into an event-bus message carrying the current text. One button opens
 * PostAidouHeadActivity and another closes the screen.
 */
package com.quatatec.doudouyima.accompany.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.quatatec.commoncore.event.BindEventBus;
import com.quatatec.commoncore.event.EventBusUtils;
import com.quatatec.commoncore.event.EventMessage;
import com.quatatec.commoncore.utils.SPUtils;
import com.quatatec.commonbase.base.BaseAppActivity;
import com.quatatec.commonbase.event.EventCode;
import com.quatatec.doudouyima.R;
import com.quatatec.doudouyima.accompany.bean.EBMessage;
import com.quatatec.doudouyima.accompany.fragment.HotRecommendFragment;
import com.quatatec.doudouyima.accompany.presenter.SelectAidouPresenter;

import java.util.ArrayList;

@BindEventBus
public class SelectAidouActivity extends BaseAppActivity<SelectAidouActivity, SelectAidouPresenter> {

    private String mToken;
    /**
     * Pages and their tab labels are matched by index, so both lists must keep the same length and
     * order; the adapter counts pages from fragments but reads labels from titles.
     */
    private ArrayList<Fragment> fragments;
    private ArrayList<String> titles;
    /**
     * Static, so it is shared by every instance and replaced with a fresh empty list each time
     * initVariable runs.
     */
    public static ArrayList<String> idollds;
    @BindView(R.id.table_title)
    TabLayout tableLayout;
    @BindView(R.id.viewpager)
    ViewPager viewPager;

    @BindView(R.id.tv_customer)
    TextView tvCustomer;

    private String deviceld;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_select_aidou;
    }

    @Override
    @SuppressLint("MissingPermission")
    protected void initVariable(Intent intent) {
        fragments = new ArrayList<>();
        titles = new ArrayList<>();
        titles.add("热门推荐");
        titles.add("国内");
        titles.add("日韩");
        fragments.add(HotRecommendFragment.newInstance("热门"));
        fragments.add(HotRecommendFragment.newInstance("国内"));
        fragments.add(HotRecommendFragment.newInstance("日韩"));

        idollds = new ArrayList<>();
        // The token is read without a default, while the device value falls back to an empty
        // string when nothing is stored.
        mToken = (String) SPUtils.get("token");
        deviceld = (String) SPUtils.get("deviceld", "");

    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setLeftButton(R.mipmap.icon_arrow_left_gray, view -> finish());
    }

    @SuppressWarnings("deprecation")
    @Override
    protected void setListener() {
        // Scrollable mode lets tabs keep their natural width instead of being squeezed to fit the
        // screen.
        tableLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        tableLayout.setupWithViewPager(viewPager);
        // Pages come straight from the prebuilt list by position; the tabs linked above take their
        // labels from getPageTitle.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles.get(position);
            }
        });

        editTextSearchName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Runs after every change, including clearing the box, so an empty string is
                // posted too; the text is wrapped in an EventMessage tagged with the search event
                // code for whichever subscribers listen for it.
                EBMessage ebMessage = new EBMessage();
                ebMessage.setMessage(editable.toString());
                Log.e("sampleuser", "editable.toString()" + editable.toString());
                EventBusUtils.post(new EventMessage<>(EventCode.EVENT_CODE_SEARCH_CODE, ebMessage));
            }
        });
        tvCustomer.setOnClickListener(view -> {
            startActivity(new Intent(SelectAidouActivity.this, PostAidouHeadActivity.class));
        });
        tvFinishAdd.setOnClickListener(view -> {
            finish();
        });
    }

    @Override
    protected void loadData() {

    }

    /**
     * Package-private so the binding class can assign it directly.
     */
    @BindView(R.id.tv_finish_add)
    TextView tvFinishAdd;
    @BindView(R.id.et_search_name)
    EditText editTextSearchName;
}
