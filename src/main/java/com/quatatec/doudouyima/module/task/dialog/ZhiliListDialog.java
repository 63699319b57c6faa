/*
 * Lets the user give sunshine to the idol whose id is passed in, either by choosing a preset
 * amount from a four-column grid or by typing a custom one. initView wires up the grid and the
 * give and get-sunshine buttons, then calls loadData. loadData fetches the balance and the
 * presets, selects the first preset and appends a blank entry that becomes the custom tile. Both
 * paths end in giveSunshine, whose result picks ZhuliSuccessDialog or ZhuliFailedDialog and, on
 * success, posts EVENT_CODE_ZHULI_SUCCESS.
 */
package com.quatatec.doudouyima.module.task.dialog;

import android.app.Activity;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;

import com.quatatec.commonbase.utils.statistics.NormalStatisticsEvent;
import com.quatatec.commonbase.utils.statistics.TalkingDataUtils;
import com.quatatec.commonbase.event.EventCode;
import com.quatatec.commoncore.base.BaseDialog;
import com.quatatec.commoncore.event.EventBusUtils;
import com.quatatec.commoncore.event.EventMessage;
import com.quatatec.commoncore.http.callback.ApiCallback;
import com.quatatec.commoncore.http.exception.ApiException;
import com.quatatec.commoncore.widget.xrecyclerview.XRecyclerView;
import com.quatatec.doudouyima.R;
import com.quatatec.doudouyima.api.HttpApi;
import com.quatatec.doudouyima.module.task.activity.TaskCenterActivity;
import com.quatatec.doudouyima.module.task.adapter.ZhuliListAdapter;
import com.quatatec.doudouyima.module.task.entity.SunshineEntity;
import com.quatatec.doudouyima.module.task.entity.ZhuliEntity;
import com.quatatec.doudouyima.module.task.entity.ZhuliWrapEntity;

import java.util.List;

public class ZhiliListDialog extends BaseDialog {

    private ZhuliListAdapter mZhuliListAdapter;
    /**
     * Presets from the server followed by the blank custom entry; set only when loadData succeeds.
     */
    public List<ZhuliEntity> taskList;
    private TextView mTvSunshine;
    private Activity mActivity;
    /**
     * The preset whose isSelected flag is set; it stays null until loadData succeeds.
     */
    private ZhuliEntity mCurZhuliEntity;
    private String mIdolId;
    public int accountSunshine;

    public ZhiliListDialog(@NonNull Activity activity, String idolId) {
        super(activity, R.style.BaseDialogTheme);
        this.mActivity = activity;
        this.mIdolId = idolId;
    }

    @Override
    public void initView() {
        setCancelable(true);
        final ZhiliListDialog dialog = this;
        findViewById(R.id.image_delete).setOnClickListener(v -> dialog.dismiss());

        XRecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(mActivity, 4));
        mZhuliListAdapter = new ZhuliListAdapter(getContext());
        recyclerView.setAdapter(mZhuliListAdapter);
        recyclerView.setOnItemClickListener(new XRecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(View item, int position) {
                ZhuliEntity item1 = (ZhuliEntity) mZhuliListAdapter.getItemData(position);
                // The last position holds the blank entry that loadData appends, so tapping it
                // opens the custom-amount input instead of selecting it; that entry must stay last
                // for this test to hold.
                if (position == mZhuliListAdapter.getItemCount() - 1) {
                    // 自定义
                    showCustomDialog();
                } else {
                    // 类别
                    if (mCurZhuliEntity != item1) {
                        // Clears the old flag, sets the new one and refreshes the whole adapter,
                        // so only one preset shows as selected; tapping the preset that is already
                        // selected changes nothing.
                        mCurZhuliEntity.isSelected = false;
                        item1.isSelected = true;
                        mCurZhuliEntity = item1;
                        mZhuliListAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public boolean onItemLongClick(View item, int position) {
                return false;
            }
        });

        mTvSunshine = findViewById(R.id.tvSunshine);
        findViewById(R.id.tvGiveGift).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // No preset is selected before loadData succeeds, so a tap does nothing until
                // then.
                if (mCurZhuliEntity == null) {
                    return;
                }
                TalkingDataUtils.onEvent(NormalStatisticsEvent.mingxingbangdan_zhulizengsong_click);
                // The preset's amount is sent as text, and its icon URL is passed along so the
                // success dialog uses the preset layout.
                giveSunshine(mCurZhuliEntity.sunshineNum + "", mCurZhuliEntity.sunshineIcon);
            }
        });

        findViewById(R.id.tvGetSunshine).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TalkingDataUtils.onEvent(NormalStatisticsEvent.mingxingbangdan_yehuoquyangguang_click);
                Intent intent = new Intent(mActivity, TaskCenterActivity.class);
                mActivity.startActivity(intent);
                ZhiliListDialog.this.dismiss();
            }
        });

        loadData();
    }

    private void loadData() {
        HttpApi.selectSunshineList(new ApiCallback<ZhuliWrapEntity>() {
            @Override
            public void onSuccess(ZhuliWrapEntity data) {
                ZhiliListDialog.this.accountSunshine = data.accountSunshine;
                mTvSunshine.setText(accountSunshine + "");
                taskList = data.list;
                // The first preset starts out selected, which gives the grid click handler and the
                // give button a current entry.
                mCurZhuliEntity = taskList.get(0);
                mCurZhuliEntity.isSelected = true;

                ZhuliEntity zhuliEntity = new ZhuliEntity();
                // The blank ZhuliEntity appended as the final item is the custom-amount tile; the
                // click handler finds it by position.
                taskList.add(zhuliEntity);

                mZhuliListAdapter.setData(taskList);
            }

            @Override
            public void onFailure(ApiException ex, String httpCode, String message) {

            }
        });
    }

    /**
     * Sends the amount for mIdolId, either a preset's number or the typed text. selectedUrlString
     * is the preset's icon URL, or empty for a custom amount, and it goes unchanged to
     * ZhuliSuccessDialog, where it picks the layout.
     */
    private void giveSunshine(String num, String selectedUrlString) {
        HttpApi.giveSunshine(num, mIdolId, new ApiCallback<SunshineEntity>() {

            @Override
            public void onSuccess(SunshineEntity sunshineEntity) {
                // A response that gives zero or less is treated as a failure and shows the same
                // dialog as a failed request.
                if (sunshineEntity.sunshineNum <= 0) {
                    ZhuliFailedDialog zhuliSuccessDialog = new ZhuliFailedDialog(mActivity);
                    zhuliSuccessDialog.show();
                } else {
                    // 更新UI 发送成功通知更新
                    EventBusUtils.post(new EventMessage<>(EventCode.EVENT_CODE_ZHULI_SUCCESS));
                    // The label takes the new balance from the response instead of subtracting
                    // locally.
                    mTvSunshine.setText(sunshineEntity.accountSunshine + "");
                    // Shows the amount the server reports, not the amount requested.
                    ZhuliSuccessDialog zhuliSuccessDialog = new ZhuliSuccessDialog(mActivity, sunshineEntity.sunshineNum + "", selectedUrlString);
                    zhuliSuccessDialog.show();
                }
            }

            @Override
            public void onFailure(ApiException ex, String httpCode, String message) {
                ZhuliFailedDialog zhuliSuccessDialog = new ZhuliFailedDialog(mActivity);
                zhuliSuccessDialog.show();
            }
        });
    }

    private void showCustomDialog() {
        // The input dialog only calls onConfirm with text that parses to a positive int, so
        // giveSunshine gets such text here, paired with an empty icon URL.
        new ZhuliInputDialog(mActivity, new ZhuliInputDialog.OnInputListener() {
            @Override
            public void onConfirm(String text) {
                TalkingDataUtils.onEvent(NormalStatisticsEvent.mingxingbangdan_zdyzhulizengsong_click);
                giveSunshine(text, "");
            }
        }).show();
    }


    @Override
    public void setWindowStyle(Window window) {
        final WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.dialog_zhuli_list;
    }
}
