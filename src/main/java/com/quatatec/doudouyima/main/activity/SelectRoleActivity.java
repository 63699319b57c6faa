/*
 * Shows a two-column grid of roles loaded by SelectRolePresenter. Tapping a role marks it as
 * selected and routes to /main/select_star with the chosen identity, the incoming sex extra and
 * is_from_guide set to true. loadData asks the presenter for the list, which comes back through
 * showRoleList into the adapter, and the retry listener repeats that same request. The chosen
 * identity lives in selectIndentity, which convert reads on every rebind to decide the
 * highlighting. The screen finishes when the add-star-friend success event arrives, and back
 * presses either close it directly or pass through BackUtils, depending on the
 * role_select_can_back extra.
 */
package com.quatatec.doudouyima.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.quatatec.commoncore.event.BindEventBus;
import com.quatatec.commoncore.event.EventMessage;
import com.quatatec.commoncore.imageloader.ImageLoader;
import com.quatatec.commoncore.utils.DisplayUtils;
import com.quatatec.commoncore.widget.xrecyclerview.CommonViewHolder;
import com.quatatec.commoncore.widget.xrecyclerview.SingleRecyclerAdapter;
import com.quatatec.commoncore.widget.xrecyclerview.XRecyclerView;
import com.quatatec.commonbase.widget.xrecyclerview.decoration.LinearItemDecoration;
import com.quatatec.commonbase.base.BaseAppActivity;
import com.quatatec.commonbase.event.EventCode;
import com.quatatec.commonservice.utils.BackUtils;
import com.quatatec.doudouyima.R;
import com.quatatec.doudouyima.main.bean.RoleSelectEntity;
import com.quatatec.doudouyima.main.presenter.SelectRolePresenter;
import com.quatatec.doudouyima.main.widget.GuideStepView;

import java.util.List;

@BindEventBus
@Route(path = "/main/select_role")
public class SelectRoleActivity extends BaseAppActivity<SelectRoleActivity, SelectRolePresenter> {

    @BindView(R.id.recycler_view)
    XRecyclerView recyclerView;
    @BindView(R.id.gsv_step)
    GuideStepView gsvStep;

    private SingleRecyclerAdapter<RoleSelectEntity> roleAdapter;
    /**
     * Identity of the tapped role. While it is empty, convert leaves each item's select mark and
     * alpha exactly as inflated from the layout.
     */
    private String selectIndentity = "";
    /**
     * Read from the role_select_can_back extra in initViews. When it is false, back presses are
     * routed through BackUtils instead of closing directly.
     */
    private boolean canGoBack = true;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_select_role;
    }

    @Override
    protected void initVariable(Intent intent) {

    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setRetryListener(v -> mPresenter.requestRoleList());
        setStatusBarTranslucent();
        setTitleBarBackground(R.color.transparent);
        setTitleBarCover(true);
        setLeftButton(R.drawable.common_icon_back_black, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        int sex = getIntent().getIntExtra("sex", -1);
        canGoBack = getIntent().getBooleanExtra("role_select_can_back", true);
        // The sex extra is -1 when the caller passed none, and then this screen is step 1 of a
        // 2-step guide; otherwise it is step 2 of 3, so sex 2 gives setStep(2, 3).
        if(sex < 0) {
            gsvStep.setStep(1, 2);
        } else {
            gsvStep.setStep(2, 3);
        }
        initAdapter();
    }

    private void initAdapter() {
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(layoutManager);
        roleAdapter = new SingleRecyclerAdapter<RoleSelectEntity>(this, R.layout.layout_item_role) {

            @Override
            public void convert(CommonViewHolder holder, final RoleSelectEntity itemData, int position) {
                ImageLoader.displayImage(itemData.getIdentityUrl(), holder.getImageView(R.id.image_icon));
                holder.setText(R.id.text_name, itemData.getIdentityDesc());
                // Highlighting only applies after a selection: the chosen item shows its select
                // mark at full opacity and every other item is dimmed to 0.6.
                if(!TextUtils.isEmpty(selectIndentity)) {
                    if (TextUtils.equals(selectIndentity, itemData.getIdentity())) {
                        holder.getView(R.id.image_select).setVisibility(View.VISIBLE);
                        holder.getView(R.id.image_icon).setAlpha(1.0F);
                        holder.getView(R.id.text_name).setAlpha(1.0F);
                    } else {
                        holder.getView(R.id.image_select).setVisibility(View.GONE);
                        holder.getView(R.id.image_icon).setAlpha(0.6F);
                        holder.getView(R.id.text_name).setAlpha(0.6F);
                    }
                }
            }
        };
        recyclerView.addItemDecoration(new LinearItemDecoration(DisplayUtils.dp2px(40),0));
        recyclerView.setAdapter(roleAdapter);
        recyclerView.setOnItemClickListener(new XRecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // The whole list is rebound so the previously chosen item loses its mark. The sex
                // extra is forwarded unchanged, -1 if absent, so the star screen can pick its step
                // count.
                RoleSelectEntity dataBean = roleAdapter.getData().get(position);
                selectIndentity = dataBean.getIdentity();
                roleAdapter.notifyDataSetChanged();

                Bundle bundle = new Bundle();
                bundle.putString("identity", dataBean.getIdentity());
                bundle.putInt("sex", getIntent().getIntExtra("sex", -1));
                bundle.putBoolean("is_from_guide", true);
                startActivity("/main/select_star", bundle);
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
        mPresenter.requestRoleList();
    }

    /**
     * Receives the role list from the presenter and hands it to the adapter built in initAdapter,
     * which must already exist.
     */
    public void showRoleList(List<RoleSelectEntity> categoryBeanList) {
        roleAdapter.setData(categoryBeanList);
    }

    @Override
    public void onReceiveEvent(EventMessage event) {
        // Closes this guide screen once a star friend has been added further along the flow.
        if(EventCode.EVENT_CODE_ADD_STAR_FRIEND_SUCCESS == event.getCode()) {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        if(canGoBack) {
            super.onBackPressed();
        } else {
            BackUtils.getInstance().onBackPress(super::onBackPressed);
        }
    }
}
