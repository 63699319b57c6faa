/*
 * Guide step that asks for the user's sex. It shows a vertical list of two drawable resource IDs,
 * each with a label, and a tap marks that item and sends a matching code to
 * SelectSexPresenter.modifyUserSex. The adapter items are the drawable IDs themselves, so
 * selectSex also holds a drawable ID, and convert compares it with each item to place the check
 * mark. loadData does nothing because the list is built locally in initAdapter. The screen
 * finishes on the add-star-friend success event, and every back press goes through BackUtils.
 */
package com.quatatec.doudouyima.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.quatatec.commoncore.event.BindEventBus;
import com.quatatec.commoncore.event.EventMessage;
import com.quatatec.commoncore.utils.DisplayUtils;
import com.quatatec.commoncore.widget.xrecyclerview.CommonViewHolder;
import com.quatatec.commoncore.widget.xrecyclerview.SingleRecyclerAdapter;
import com.quatatec.commoncore.widget.xrecyclerview.XRecyclerView;
import com.quatatec.commonbase.widget.xrecyclerview.decoration.LinearItemDecoration;
import com.quatatec.commonbase.base.BaseAppActivity;
import com.quatatec.commonbase.event.EventCode;
import com.quatatec.commonservice.utils.BackUtils;
import com.quatatec.doudouyima.R;
import com.quatatec.doudouyima.main.presenter.SelectSexPresenter;
import com.quatatec.doudouyima.main.widget.GuideStepView;

import java.util.ArrayList;
import java.util.List;

/**
 * @description: 引导页选择性别
 */
@BindEventBus
@Route(path = "/main/select_sex")
public class SelectSexActivity extends BaseAppActivity<SelectSexActivity, SelectSexPresenter> {

    @BindView(R.id.recycler_view)
    XRecyclerView recyclerView;
    @BindView(R.id.gsv_step)
    GuideStepView gsvStep;

    private SingleRecyclerAdapter<Integer> roleAdapter;
    /**
     * Drawable ID of the chosen item, not a sex code. 0 is never a valid resource ID, so no item
     * shows the mark at first.
     */
    private int selectSex = 0;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_select_guide_sex;
    }

    @Override
    protected void initVariable(Intent intent) {

    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setStatusBarTranslucent();
        setTitleBarBackground(R.color.transparent);
        setTitleBarCover(true);
        setLeftButton(R.drawable.common_icon_back_black, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        initAdapter();
    }

    private void initAdapter() {
        List<Integer> resList = new ArrayList<>();
        resList.add(R.mipmap.icon_guide_female);
        resList.add(R.mipmap.icon_guide_female_man);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.addItemDecoration(new LinearItemDecoration(DisplayUtils.dp2px(40), 0));
        roleAdapter = new SingleRecyclerAdapter<Integer>(this, R.layout.layout_item_role, resList) {
            @Override
            public void convert(CommonViewHolder holder, Integer item, int position) {

                holder.getImageView(R.id.image_icon).setImageResource(item);
                // Labels are chosen by comparing with the female icon; any other ID, here only
                // icon_guide_female_man, gets the male label.
                if (item == R.mipmap.icon_guide_female) {
                    holder.setText(R.id.text_name, "我是女生");
                } else {
                    holder.setText(R.id.text_name, "我是男生");
                }
                // The Integer item is unboxed for this comparison, so it compares values rather
                // than object identity.
                if (selectSex == item) {
                    holder.getView(R.id.image_select).setVisibility(View.VISIBLE);
                } else {
                    holder.getView(R.id.image_select).setVisibility(View.GONE);
                }
            }
        };
        recyclerView.setAdapter(roleAdapter);
        recyclerView.setOnItemClickListener(new XRecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                int sex = roleAdapter.getData().get(position);
                selectSex = sex;
                roleAdapter.notifyDataSetChanged();
                // Code sent to the presenter: 2 for the female icon and 1 for anything else, so
                // tapping the second item sends 1.
                int sexType = 1;
                if (sex == R.mipmap.icon_guide_female) {
                    sexType = 2;
                }
                mPresenter.modifyUserSex(sexType);
            }

            @Override
            public boolean onItemLongClick(View view, int position) {
                return false;
            }
        });
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void loadData() {

    }


    @Override
    public void onReceiveEvent(EventMessage event) {
        if (EventCode.EVENT_CODE_ADD_STAR_FRIEND_SUCCESS == event.getCode()) {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Always delegates to BackUtils, which receives the normal back action as a callback.
        BackUtils.getInstance().onBackPress(super::onBackPressed);
    }
}
