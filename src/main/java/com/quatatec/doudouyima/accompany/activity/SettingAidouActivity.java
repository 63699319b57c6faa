/*
 * Lists the user's idols and opens SetAppointAidouActivity for the one tapped. The list is
 * requested through mPresenter.getUserIdol with the stored token and device id on every onResume,
 * so it is fetched again after returning from the detail screen. getSucessUserIdol replaces the
 * contents of roleItemEntities with the reply and hands that list to the adapter, which the item
 * click handler then indexes by position.
 */
package com.quatatec.doudouyima.accompany.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.quatatec.commoncore.utils.SPUtils;
import com.quatatec.commoncore.widget.xrecyclerview.XRecyclerView;
import com.quatatec.commonbase.base.BaseAppActivity;
import com.quatatec.doudouyima.R;
import com.quatatec.doudouyima.accompany.adapter.AidoSettingAdapter;
import com.quatatec.doudouyima.accompany.bean.SelectedAidou;
import com.quatatec.doudouyima.accompany.presenter.SettingAidouPresenter;

import java.util.ArrayList;

public class SettingAidouActivity extends BaseAppActivity<SettingAidouActivity, SettingAidouPresenter> {


    private final String TAG = this.getClass().getSimpleName();

    @BindView(R.id.x_recycle_view)
    XRecyclerView recyclerView;
    @BindView(R.id.image_delete)
    ImageView imageDelete;
    @BindView(R.id.rl_head)
    RelativeLayout rl_head;

    private AidoSettingAdapter settingAdapter;

    /**
     * Backing list for tap lookups; the adapter is given this same list, so a tapped position
     * indexes the row that was shown.
     */
    private ArrayList<SelectedAidou.DataBean> roleItemEntities;

    private String token;
    private String deviceld;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_aidou_setting;
    }

    @SuppressLint("MissingPermission")
    @Override
    protected void initVariable(Intent intent) {
        roleItemEntities = new ArrayList<>();
        settingAdapter = new AidoSettingAdapter(getContext());
        token = (String) SPUtils.get("token");
        deviceld = (String) SPUtils.get("deviceld", "");
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setCenterTitle(getResources().getString(R.string.set_aidou), R.color.black);
        setLeftButton(R.mipmap.icon_arrow_left_gray, v -> SettingAidouActivity.this.finish());
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadData();
    }

    @Override
    protected void setListener() {

        recyclerView.setAdapter(settingAdapter);

        //点击进入单个爱豆设置
        recyclerView.setOnItemClickListener(new XRecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                // The size check keeps a tap before the first reply from reading an empty list;
                // the bean travels as the "dataBean" extra that SetAppointAidouActivity needs.
                if (roleItemEntities.size() > 0) {
                    Intent intent = new Intent(SettingAidouActivity.this, SetAppointAidouActivity.class);
                    SelectedAidou.DataBean dataBean = roleItemEntities.get(position);
                    intent.putExtra("dataBean", dataBean);
                    SettingAidouActivity.this.startActivity(intent);
                }
            }

            @Override
            public boolean onItemLongClick(View itemView, int position) {
                return false;
            }
        });


        imageDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The delete icon only hides the header row; nothing on this screen shows it
                // again.
                if (rl_head.getVisibility() == View.VISIBLE) {
                    rl_head.setVisibility(View.GONE);
                }
            }
        });


    }

    @Override
    protected void loadData() {
        mPresenter.getUserIdol(token, deviceld);
    }


    /**
     * A null reply empties the list rather than keeping the old rows on screen.
     */
    public void getSucessUserIdol(ArrayList<SelectedAidou.DataBean> dataBeans) {

        if (dataBeans != null) {
            roleItemEntities.clear();
            roleItemEntities.addAll(dataBeans);
            settingAdapter.setData(roleItemEntities);
        } else {
            roleItemEntities.clear();
            settingAdapter.setData(roleItemEntities);
        }
    }
}
