/*
 * Drives the star-forest ranking screen: it loads the current user's own rank entry and the paged
 * rank list, and runs a watering flow from two bottom dialogs. The picker dialog offers preset
 * amounts, "all my water" or a custom amount; the custom option opens the input dialog, and that
 * dialog's back button reopens the picker. Any chosen amount is capped at the tree's remaining
 * need and sent to the server, and on success the clicked rank item is changed locally before the
 * fragment is told to refresh it. Requests are tagged with the view, so cancelHttp drops whatever
 * is still pending.
 */
package com.quatatec.doudouyima.main.presenter;

import android.app.Dialog;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import com.quatatec.commoncore.base.BasePresenter;
import com.quatatec.commoncore.http.EHttp;
import com.quatatec.commoncore.http.callback.ApiCallback;
import com.quatatec.commoncore.http.exception.ApiException;
import com.quatatec.commonbase.scheme.SchemeProxy;
import com.quatatec.commoncore.utils.KeyboardUtils;
import com.quatatec.commoncore.utils.ToastUtils;
import com.quatatec.commoncore.widget.xrecyclerview.XRecyclerView;
import com.quatatec.commonbase.http.HttpHelper;
import com.quatatec.commonservice.utils.DialogUtils;
import com.quatatec.commonservice.utils.statistics.NormalStatisticsEvent;
import com.quatatec.commonservice.utils.statistics.StatisticsUtils;
import com.quatatec.commonbase.widget.dialog.BaseBottomDialog;
import com.quatatec.doudouyima.R;
import com.quatatec.doudouyima.api.ForestApi;
import com.quatatec.doudouyima.api.H5Api;
import com.quatatec.doudouyima.main.adapter.StarForestRankAdapter;
import com.quatatec.doudouyima.main.adapter.WaterDialogAdapter;
import com.quatatec.doudouyima.main.bean.ForestWateringSuccessBean;
import com.quatatec.doudouyima.main.bean.StarForestRankEntity;
import com.quatatec.doudouyima.main.bean.StarForestUserEntity;
import com.quatatec.doudouyima.main.fragment.StarForestRankFragment;
import com.quatatec.doudouyima.main.utils.NumberUtils;
import com.quatatec.doudouyima.module.mine.utils.UserManager;

public class StarForestRankPresenter extends BasePresenter<StarForestRankFragment> {
    /**
     * Page size sent as the limit of each rank-list query.
     */
    public static final int MAX_SIZE = 20;

    /**
     * Failures are ignored, so the view keeps its current list; isLoadMore is handed to the view
     * so it can tell an appended page from a fresh first page.
     */
    public void requestRankList(String mExtraStarId, String searchType, int mPageNo, boolean isLoadMore) {
        HttpHelper.execute(mView, EHttp.create(ForestApi.class).queryRankList(mExtraStarId, searchType, mPageNo, MAX_SIZE),
                new ApiCallback<StarForestRankEntity>() {
                    @Override
                    public void onFailure(ApiException e, String errCode, String errorMsg) {
                    }

                    @Override
                    public void onSuccess(StarForestRankEntity result) {
                        mView.showRankList(result,isLoadMore);
                    }
                });
    }

    public void cancelHttp() {
        HttpHelper.cancelTag(mView);
    }

    /**
     * Queries only the current user's own rank entry and then chains into requestRankList. On
     * failure the list is always loaded, so the ranking still appears without the user's entry; on
     * success it is loaded only when isRefreshList is set. mPageNo and isLoadMore are passed
     * through to that list request.
     */
    public void requestUserRank(String mExtraStarId, String searchType, int mPageNo, boolean isLoadMore,boolean isRefreshList) {
        HttpHelper.execute(mView, EHttp.create(ForestApi.class).queryRankList(mExtraStarId, searchType, UserManager.getInstance().getCustomerId()),
                new ApiCallback<StarForestUserEntity>() {
                    @Override
                    public void onFailure(ApiException e, String errCode, String errorMsg) {
                        requestRankList(mExtraStarId, searchType, mPageNo, isLoadMore);
                    }

                    @Override
                    public void onSuccess(StarForestUserEntity result) {
                        mView.showUserInfo(result);
                        if (isRefreshList) {
                            requestRankList(mExtraStarId, searchType, mPageNo, isLoadMore);
                        }
                    }
                });
    }


    /**
     * @param itemData 被浇水用户的信息
     */
    public void showBottomInputDialog(StarForestRankEntity.ListBean itemData, StarForestUserEntity rankUserEntity) {
        // The dialog needs a live activity both for its window and for inflating the layout.
        if (mView == null || mView.getActivity() == null) {
            return;
        }
        BaseBottomDialog dialog = new BaseBottomDialog(mView.getActivity());
        View view = LayoutInflater.from(mView.getActivity()).inflate(R.layout.dialog_star_forest_water_input, null);
        EditText editInput = view.findViewById(R.id.edit_chat_bottom);
        ImageView imageClose = view.findViewById(R.id.button_close);
        TextView textSend = view.findViewById(R.id.text_send);
        TextView textBack = view.findViewById(R.id.text_back);
        // The typed amount is clamped to the user's current water balance, not to the tree's need;
        // that second cap is applied on send.
        initEditListener(editInput, rankUserEntity.getAccountWaterCount());
        textBack.setOnClickListener(v ->
                {
                    dialog.dismiss();
                    // Back closes this dialog and reopens the preset picker for the same item.
                    showWateringDialog(itemData, rankUserEntity);
                }
        );
        textSend.setOnClickListener(v -> {
            // A parsed value of 0 shows a toast and keeps the dialog open.
            int i = NumberUtils.getInteger(editInput.getText().toString());
            if (i == 0) {
                ToastUtils.showShort("请输入浇水滴数");
                return;
            }
            // The amount is capped at the tree's remaining need, e.g. 50 typed for a tree needing
            // 30 sends 30 with isMax true.
            int realWateringNumber = getRealWateringNumber(i, itemData.getNeedWater());
            requestWatering(itemData, realWateringNumber, realWateringNumber == itemData.getNeedWater(),
                    TextUtils.equals(itemData.getTreeNowId(), rankUserEntity.getTreeNowId()), rankUserEntity, dialog);
            // The input dialog closes as soon as the request starts; the dialog passed to
            // requestWatering is this same one.
            dialog.dismiss();
        });
        imageClose.setOnClickListener(v -> dialog.dismiss());
        dialog.setContentView(view);
        dialog.setShowAnimation(false);
        dialog.show();
        // Posted with a 10 ms delay so the keyboard is requested after the dialog has been shown.
        new Handler().postDelayed(() -> KeyboardUtils.showSoftInput(editInput), 10);
    }

    private void initEditListener(EditText editText, int maxNumber) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The text is compared as a float, so any value above the balance is replaced by
                // the balance, with the cursor moved to the end. The setText call fires this
                // watcher again, but the new text equals maxNumber, so it does not loop.
                if (NumberUtils.getFloat(editable.toString()) > maxNumber) {
                    editText.setText(String.valueOf(maxNumber));
                    editText.setSelection(editText.length());
                }
            }
        });
    }

    public void showWateringDialog(StarForestRankEntity.ListBean itemData, StarForestUserEntity rankUserEntity) {
        if (mView == null || mView.getActivity() == null) {
            return;
        }
        // The balance and the user's own tree id both come from this entity, so the picker cannot
        // be built without it.
        if (rankUserEntity == null) {
            ToastUtils.showShort("获取用户排行失败");
            return;
        }
        BaseBottomDialog dialog = new BaseBottomDialog(mView.getActivity());
        View view = LayoutInflater.from(mView.getActivity()).inflate(R.layout.dialog_star_forest_help_watering, null);
        XRecyclerView recyclerView = view.findViewById(R.id.recycler_view_water);
        TextView textNumberWater = view.findViewById(R.id.text_number_water);
        TextView textGetMore = view.findViewById(R.id.text_get_more);
        ImageView imageClose = view.findViewById(R.id.button_close);
        textNumberWater.setText(rankUserEntity.getAccountWaterCount() + "滴");
        textGetMore.setOnClickListener(v -> {
            // Opens an in-app browser page for getting more water, carrying the clicked tree's id.
            String schemeFix = "aidou://com.quatatec.aidou/main/browser?h5_url=";
            String h5Url = H5Api.FOREST_WALTER_URL + "?treeId=" + itemData.getTreeNowId() + "&source=forest_star";
            String scheme = schemeFix + h5Url + "&no_title=true";
            SchemeProxy.openScheme(mView.getActivity(), scheme);
        });
        recyclerView.setLayoutManager(new GridLayoutManager(mView.getActivity(), 4));
        WaterDialogAdapter waterDialogAdapter = new WaterDialogAdapter(mView.getActivity(), rankUserEntity.getAccountWaterCount());
        waterDialogAdapter.setOnItemSelectListener(waterDialogEntity -> {
            // Type 0 waters a preset amount, type 1 uses the whole balance and type 2 switches to
            // the custom input dialog. For example, with a balance of 12 on a tree needing 8, type
            // 1 sends 8.
            if (waterDialogEntity.getType() == 0) {
                int realWateringNumber = getRealWateringNumber(waterDialogEntity.getNumber(), itemData.getNeedWater());
                // The picker stays open while the request runs; it is dismissed on success or on
                // either of the two refresh error codes.
                requestWatering(itemData, realWateringNumber, realWateringNumber == itemData.getNeedWater(),
                        TextUtils.equals(itemData.getTreeNowId(), rankUserEntity.getTreeNowId()), rankUserEntity, dialog);
            } else if (waterDialogEntity.getType() == 1) {
                int realWateringNumber = getRealWateringNumber(rankUserEntity.getAccountWaterCount(), itemData.getNeedWater());
                requestWatering(itemData, realWateringNumber, realWateringNumber == itemData.getNeedWater(),
                        TextUtils.equals(itemData.getTreeNowId(), rankUserEntity.getTreeNowId()), rankUserEntity, dialog);
            } else if (waterDialogEntity.getType() == 2) {
                showBottomInputDialog(itemData, rankUserEntity);
                dialog.dismiss();
            }
        });
        recyclerView.setAdapter(waterDialogAdapter);
        imageClose.setOnClickListener(v -> dialog.dismiss());
        dialog.setContentView(view);
        dialog.show();
    }

    /**
     * Returns the smaller of the two numbers, e.g. (15, 10) gives 10 and (5, 10) gives 5.
     */
    private int getRealWateringNumber(int number,int needWater) {
        if (number > needWater) {
            return needWater;
        }
        return number;
    }

    private void requestWatering(StarForestRankEntity.ListBean itemData, int number, boolean isMax, boolean isSelfTree,
                                 StarForestUserEntity rankUserEntity, BaseBottomDialog dialog) {
        // A loading dialog covers the whole request and is closed in onComplete.
        Dialog loadingDialog = DialogUtils.buildSystemLoadingDialog(mView.getActivity());
        loadingDialog.show();
        // The tree type is sent as "OWEN" when the rank item's tree is the user's own and as
        // "OTHER" otherwise. The amount and the isMax flag ("1" or "0") are sent as strings.
        HttpHelper.execute(mView, EHttp.create(ForestApi.class).wateringForTree
                        (UserManager.getInstance().getCustomerId(),
                                UserManager.getInstance().getNickName(),
                                isSelfTree ? "OWEN" : "OTHER",
                                itemData.getStarId(),
                                itemData.getTreeNowId(),
                                String.valueOf(number),
                                UserManager.getInstance().getAvatar(),
                                isMax ? "1" : "0"),
                new ApiCallback<ForestWateringSuccessBean>() {
                    @Override
                    public void onFailure(ApiException e, String errCode, String errorMsg) {
                        // For either of these two error codes the list is reloaded and the open
                        // dialog closed; the server message is shown as a toast for every failure.
                        if ("3001008".equals(errCode) || "3001009".equals(errCode)) {
                            mView.refreshCurrentList();
                            if (dialog != null && dialog.isShowing()) {
                                dialog.dismiss();
                            }
                        }
                        ToastUtils.showShort(errorMsg);
                    }

                    @Override
                    public void onSuccess(ForestWateringSuccessBean result) {
                        // The item is updated locally without a reload. When isMax is set the need
                        // is set to 0; otherwise the amount is subtracted, e.g. 30 minus 10 leaves
                        // 20. waterReduce grows by the amount only when the tree is the user's
                        // own.
                        if (isMax){
                            itemData.setNeedWater(0);
                            if (isSelfTree) {
                                itemData.setWaterReduce(itemData.getWaterReduce() + number);
                            }
                        }else {
                            if (isSelfTree) {
                                itemData.setWaterReduce(itemData.getWaterReduce() + number);
                            }
                            itemData.setNeedWater(itemData.getNeedWater()-number);
                        }
                        // Records the amount and the watered user's id in a click statistic.
                        StatisticsUtils.click(mView.addStatisticParam(NormalStatisticsEvent.HELP_WATERING_CLICK, "help_water_number", String.valueOf(number), "others_user_id", itemData.getUserId()));
                        ToastUtils.showShort("浇水成功");
                        dialog.dismiss();
                        // The fragment refreshes the changed item and updates the user's own
                        // entry.
                        mView.refreshCurrentItem(number, rankUserEntity, isSelfTree);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        loadingDialog.dismiss();
                    }
                });
    }

    /**
     * Adds the amount to waterReduce of the first adapter item whose tree id matches the user's
     * own tree, then stops. Nothing changes when there is no adapter, no data or no matching item.
     */
    public void updateSelfWaterNumber(StarForestUserEntity starForestUserEntity, StarForestRankAdapter mRankAdapter,int number) {
        String treeNowId = starForestUserEntity.getTreeNowId();
        if (mRankAdapter==null||mRankAdapter.getData()==null){
            return;
        }
        for (StarForestRankEntity.ListBean listBean:mRankAdapter.getData()
             ) {
            if (TextUtils.equals(treeNowId,listBean.getTreeNowId())){
                listBean.setWaterReduce(listBean.getWaterReduce()+number);
                return;
            }
        }
    }
}
