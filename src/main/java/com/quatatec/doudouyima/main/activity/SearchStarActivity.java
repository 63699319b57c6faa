package com.quatatec.doudouyima.main.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.quatatec.commoncore.event.BindEventBus;
import com.quatatec.commoncore.event.EventMessage;
import com.quatatec.commonbase.base.BaseAppActivity;
import com.quatatec.commonbase.utils.DeviceUtils;
import com.quatatec.commonbase.event.EventCode;
import com.quatatec.doudouyima.R;
import com.quatatec.doudouyima.main.adapter.StarListAdapter;
import com.quatatec.doudouyima.main.bean.StarBean;
import com.quatatec.doudouyima.main.presenter.SearchStarPresenter;
import com.quatatec.doudouyima.module.main.widget.SearchEditText;

import java.util.List;

/**
 * Star search screen. Each text change is stripped of spaces and newlines and, if anything
 * remains, sent to the presenter, which reports back through setStartListToView. An empty query
 * restores the placeholder and clears the list. Tapping a result either selects a plant or adds a
 * star friend, depending on the is_from_plant extra. An add-success event from the event bus
 * closes the screen. A touch-down outside the focused input hides the keyboard.
 */
@Route(path = "/main/search_star")
@BindEventBus
public class SearchStarActivity extends BaseAppActivity<SearchStarActivity, SearchStarPresenter> {

    @BindView(R.id.recycle_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.search_edit)
    SearchEditText mSearchEditText;
    @BindView(R.id.empty_layout)
    LinearLayout mEmptyLayout;
    @BindView(R.id.ivImg)
    ImageView mEmptyIv;
    @BindView(R.id.tvDesc)
    TextView mEmptyTv;

    private StarListAdapter mAdapter;
    private String mExtraIdentity;
    private boolean isFromGuide;
    private boolean isFromPlant;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_search_star;
    }

    @Override
    protected void initVariable(Intent intent) {
        // identity is passed on to addStarFriend; the two flags pick the title and the click
        // action.
        mExtraIdentity = intent.getStringExtra("identity");
        isFromGuide = intent.getBooleanExtra("is_from_guide", false);
        isFromPlant = intent.getBooleanExtra("is_from_plant", false);
        // The adapter is created here, so it exists before setListener registers its click
        // handler. mRecyclerView must already be bound at this point.
        mAdapter = new StarListAdapter(getContext());
        mAdapter.setPlant(isFromPlant);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // When opened from the guide, no center title is set.
        if(!isFromGuide) {
            setCenterTitle(getResources().getString(R.string.search_star));
        }
        // The empty layout starts visible with the search prompt, because no query exists yet.
        mEmptyTv.setTextColor(Color.parseColor("#61000000"));
        mEmptyLayout.setVisibility(View.VISIBLE);
        mEmptyIv.setImageResource(R.mipmap.search_empty_iv);
        mEmptyTv.setText(getString(R.string.go_search_ai_dou));
    }

    @Override
    protected boolean isWhiteBackIcon() {
        return false;
    }

    @Override
    protected void setListener() {
        mSearchEditText.setTextChangedListener(text -> {
            if (text != null) {
                // Example: "a b\n" becomes "ab". Because the lengths differ, the field is
                // rewritten and the cursor is moved to the end.
                String processText = text.replaceAll(" ", "").replaceAll("\n", "");
                if (text.length() != processText.length()) {
                    mSearchEditText.setText(processText);
                    mSearchEditText.setSelection(processText.length());
                }

                text = processText;
            }

            // A non-empty query goes to the presenter. An empty one resets the prompt and clears
            // old results.
            if (!TextUtils.isEmpty(text)) {
                mPresenter.queryStarList(text);
            } else {
                mEmptyLayout.setVisibility(View.VISIBLE);
                mEmptyIv.setImageResource(R.mipmap.search_empty_iv);
                mEmptyTv.setText( getString(R.string.go_search_ai_dou));
                mAdapter.clear();
            }
        });

        mPresenter.softInputFromWindow();

        mAdapter.setOnSelectClickListener(itemData->{
            // Plant mode sends only the star id; otherwise the whole item and the identity extra
            // are sent.
            if(isFromPlant) {
                mPresenter.selectPlant(itemData.getStarId());
            }else {
                mPresenter.addStarFriend(itemData,mExtraIdentity);
            }
        });
    }

    @Override
    protected void loadData() {

    }

    public void setStartListToView(String keyText, List<StarBean> starBeanList) {
        // For a non-empty result, keyText is passed to the adapter as the special text before the
        // data.
        if (starBeanList != null && starBeanList.size() > 0) {
            mEmptyLayout.setVisibility(View.GONE);
            mAdapter.setSpecialText(keyText);
            mAdapter.setData(starBeanList);
        } else {
            // The special text is reset so that later results carry no stale key.
            mAdapter.clear();
            mAdapter.setSpecialText("");
            mEmptyLayout.setVisibility(View.VISIBLE);
            mEmptyIv.setImageResource(R.mipmap.search_empty_iv);
            // Example: keyText "ab" gives content "‘ab’" of length 4. Spans then cover 0–3 (the
            // prefix, dim), 3–7 (the quoted key, darker) and 7 to the end (dim). The prefix "暂无叫"
            // is assumed to be exactly 3 characters.
            String content = "‘"+keyText+"’";
            String emptyStr = "暂无叫"+content+"的爱豆哦";
            SpannableStringBuilder spannable = new SpannableStringBuilder(emptyStr);
            spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#61000000")),0,3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#CC000000")),3,3 + content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#61000000")),3 + content.length(), emptyStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mEmptyTv.setText( spannable);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // A touch-down outside the focused input hides the keyboard before normal dispatch.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            // DeviceUtils decides whether the touch falls outside the focused view; normal
            // dispatch continues in either case.
            if (DeviceUtils.isShouldHideKeyboard(v, ev)) {
                DeviceUtils.hideKeyboard(v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onReceiveEvent(EventMessage event) {
        // Only the add-star-friend success event is handled; it closes the search.
        if(event.getCode() == EventCode.EVENT_CODE_ADD_STAR_FRIEND_SUCCESS) {
            finish();
        }
    }
}
