/*
 * Shows the user's idols, fetched through the presenter with the stored token and deviceld, and
 * opens SetAppointAidouActivity for the tapped one. loadData runs on every onResume, so the list
 * is refetched each time the screen comes back. The presenter answers through getSucessUserIdol,
 * which refills the list that the click handler reads. The delete icon only hides the header row.
 */
package com.quatatec.doudouyima.module.chat.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.quatatec.commonbase.base.BaseAppActivity;
import com.quatatec.commoncore.utils.SPUtils;
import com.quatatec.commoncore.widget.xrecyclerview.XRecyclerView;
import com.quatatec.doudouyima.R;
import com.quatatec.doudouyima.module.chat.adapter.AidoSettingAdapter;
import com.quatatec.doudouyima.module.chat.bean.SelectedAidou;
import com.quatatec.doudouyima.module.chat.presenter.SettingAidouPresenter;

import java.util.ArrayList;

public class SettingAidouActivity extends BaseAppActivity<SettingAidouActivity, SettingAidouPresenter> {
    private final String TAG = getClass().getSimpleName();
    @BindView(R.id.x_recycle_view)
    XRecyclerView recyclerView;
    @BindView(R.id.rl_head)
    RelativeLayout rl_head;
    @BindView(R.id.image_delete)
    ImageView imageDelete;
    /**
     * Items last handed to the adapter; click positions index into this list, so its order must
     * match what is shown.
     */
    private ArrayList<SelectedAidou.DataBean> roleItemEntities;
    private AidoSettingAdapter settingAdapter;
    private String deviceld;
    private String token;

    @SuppressLint("MissingPermission")
    @Override
    protected void initVariable(Intent intent) {
        roleItemEntities = new ArrayList<>();
        settingAdapter = new AidoSettingAdapter(getContext());
        // Token and deviceld are read from shared preferences once here; deviceld falls back to an
        // empty string when nothing is saved.
        token = (String) SPUtils.get("token");
        deviceld = SPUtils.get("deviceld", "");
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setCenterTitle(getResources().getString(R.string.set_aidou), R.color.black);
        setLeftButton(R.mipmap.icon_arrow_left_gray, view -> SettingAidouActivity.this.finish());
    }


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_aidou_setting;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetching on every resume shows changes made in SetAppointAidouActivity once the user
        // comes back.
        loadData();
    }

    @Override
    protected void setListener() {
        recyclerView.setAdapter(settingAdapter);
        recyclerView.setOnItemClickListener(new XRecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Ignores taps until data has arrived; otherwise the tapped item is sent as the
                // "dataBean" extra.
                if (roleItemEntities.size() > 0) {
                    Intent intent = new Intent(SettingAidouActivity.this, SetAppointAidouActivity.class);
                    intent.putExtra("dataBean", roleItemEntities.get(position));
                    startActivity(intent);
                }
            }

            @Override
            public boolean onItemLongClick(View view, int position) {
                return false;
            }
        });

        imageDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hiding is one-way; nothing shown here makes the header visible again.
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

    public void getSucessUserIdol(ArrayList<SelectedAidou.DataBean> dataBeanList) {
        // An empty result only clears the adapter. A non-empty one replaces the list's contents in
        // place, keeping the same list object the click handler uses, and passes it to the
        // adapter.
        if (dataBeanList.size() == 0) {
            settingAdapter.clear();
        } else {
            roleItemEntities.clear();
            roleItemEntities.addAll(dataBeanList);
            settingAdapter.setData(roleItemEntities);
        }
    }
}
