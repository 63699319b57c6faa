/*
 * Backs the certificate list fragment: it loads the user's certificates for a star, shows a dialog
 * for copying the official WeChat id, and lets the user enter a tree count to generate a
 * certificate. showEditDialog checks the count against the head item's getGrowIntoCount value and
 * then calls requestCreateCertificate. That method posts a JSON body, keeps a loading dialog up
 * during the call, and on success opens DialogCertificate with a list item built from the response
 * and the head item. mLoadingDialog is the only state kept between calls.
 */
package com.quatatec.doudouyima.main.presenter;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.quatatec.commoncore.base.BasePresenter;
import com.quatatec.commoncore.http.EHttp;
import com.quatatec.commoncore.http.callback.ApiCallback;
import com.quatatec.commoncore.http.exception.ApiException;
import com.quatatec.commoncore.utils.ContextUtils;
import com.quatatec.commonbase.utils.DoubleClickUtils;
import com.quatatec.commoncore.utils.ToastUtils;
import com.quatatec.commonbase.http.HttpHelper;
import com.quatatec.commonservice.utils.DialogUtils;
import com.quatatec.doudouyima.R;
import com.quatatec.doudouyima.api.HttpApi;
import com.quatatec.doudouyima.main.bean.CertificateBaseList;
import com.quatatec.doudouyima.main.bean.CreateCertificateBean;
import com.quatatec.doudouyima.main.bean.UserCertificateList;
import com.quatatec.doudouyima.main.dialog.DialogCertificate;
import com.quatatec.doudouyima.main.fragment.CertificateListFragment;
import com.quatatec.doudouyima.module.main.utils.UtilsEditView;
import com.quatatec.doudouyima.module.main.utils.UtilsNumber;
import com.quatatec.doudouyima.module.mine.utils.UserManager;

import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Description : 证书列表Presenter
 */
public class CertificateListPresenter extends BasePresenter<CertificateListFragment> {

    /**
     * Created on first use by showLoading and set back to null when dismissed, so the next request
     * builds a fresh dialog from the fragment's current activity.
     */
    private Dialog mLoadingDialog;

    /**
     * 获取用户证书列表
     * @param starId
     */
    public void queryUserCertificateList(String starId){
        // The customer id is sent together with starId, so the list is scoped to one user and one
        // star.
        String userId = UserManager.getInstance().getCustomerId();

        HttpHelper.execute(mView, EHttp.create(HttpApi.class).queryUserCertificateList(userId, starId), new ApiCallback<UserCertificateList>() {
            @Override
            public void onFailure(ApiException ex, String code, String message) {
                // 清空列表数据
                mView.setUserCertificateList(null);
            }

            @Override
            public void onSuccess(UserCertificateList userCertificateList) {
                // A null response, a null list and an empty list all end in the same call as a
                // failure, so the view only ever gets a non-empty list or null.
                if (userCertificateList != null && userCertificateList.getList() != null  && userCertificateList.getList().size() > 0){
                    // 初始化数据成功
                    mView.setUserCertificateList(userCertificateList.getList());
                }else{
                    // 清空列表数据
                    mView.setUserCertificateList(null);
                }
            }
        });
    }

    /**
     * 弹出微信公众号弹框
     */
    public void showFeedBackDialog(){
        Dialog dialog = new Dialog(mView.getActivity(), R.style.BaseDialogTheme);
        // The copy button's listener closes over the dialog created above, so it dismisses the
        // same dialog it lives in after copying.
        View view = LayoutInflater.from(mView.getActivity()).inflate(R.layout.dialog_feed_back_wx, null);
        view.findViewById(R.id.copy_tv).setOnClickListener(v -> {
            ClipboardManager clipboardManager = (ClipboardManager) mView.getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
            // The copied text comes from a string resource, not from the layout, so the shown text
            // and the copied text can differ if only one is changed.
            clipboardManager.setPrimaryClip(ClipData.newPlainText("content", ContextUtils.getContext().getString(R.string.str_official_wechat)));
            ToastUtils.showShort("复制成功");
            if (dialog != null && dialog.isShowing()){
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * 弹出自定义证书弹框
     */
    public void showEditDialog(CertificateBaseList.ListBean mHeadData){
        // Without a head item there is no maximum and no starId for the request, so no dialog is
        // shown.
        if (mHeadData == null){
            return;
        }
        // 获取生长总值
        int maxValue = UtilsNumber.String2Int(mHeadData.getGrowIntoCount(),0);
        Dialog dialog = new Dialog(mView.getActivity(), R.style.edit_text_dialog);
        View view = LayoutInflater.from(mView.getActivity()).inflate(R.layout.dialog_edit_nick_name, null);
        EditText editText = (EditText) view.findViewById(R.id.nick_name_et);
        TextView titleTv = (TextView) view.findViewById(com.quatatec.unitionadproxy.R.id.tv_title);
        String title = "请输入证书上显示的棵数";
        titleTv.setText(title);
        editText.setHint("输入数字不能超过" + maxValue);
        // The second argument is maxValue / 10 + 1 with integer division, for example 250 gives 26
        // and 5 gives 1.
        UtilsEditView.dealEditViewInputForNumber(editText, (maxValue/10 +1), 0, 2 ,null);
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        // getColor(int) on Resources is deprecated from API 23 but still resolves the color.
        editText.setHintTextColor(mView.getResources().getColor(R.color.color_AFB3C0));
        // 取消按钮
        view.findViewById(R.id.btn_neutral).setOnClickListener(v -> {
            dialog.dismiss();
        });
        // 确定按钮的功能
        view.findViewById(R.id.btn_positive).setOnClickListener(v -> {
            // 防止多次点击
            if (DoubleClickUtils.isFastClick()){
                return;
            }
            if (dialog != null && dialog.isShowing()){
                // 获取输入的数字
                String strContent = editText.getText().toString();
                if (TextUtils.isEmpty(strContent)){
                    return;
                }
                // Only values from 1 to maxValue get past the two checks below. With maxValue 50,
                // an input of 0 or 51 is rejected and 50 is sent. If maxValue is 0, every positive
                // input exceeds it and nothing can be submitted.
                int inputCount = UtilsNumber.String2Int(strContent, 0);
                if (inputCount <= 0){
                    // 数字小于等于0  不能保存
                    ToastUtils.showShort("请输入正整数");
                    return;
                }
                if (inputCount > maxValue){
                    // 数字大于最大值
                    ToastUtils.showShort("输入的数字不能大于" + maxValue);
                    return;
                }
                // The input dialog closes before the request, so the loading dialog and then the
                // certificate dialog show without it behind them.
                dialog.dismiss();
                // 生长到目标数目  请求后台生成证书
                requestCreateCertificate(inputCount, mHeadData);
            }

        });
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        dialog.setContentView(view);
        dialog.setCancelable(true);
        // Outside touches do not close the dialog, but the back key still can because it is
        // cancelable.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * 生长到目标数目  请求后台生成证书
     */
    public void requestCreateCertificate(int targetCount, CertificateBaseList.ListBean mHeadData){
        if (mHeadData == null) return;
        // Each path of the callback below hides the loading dialog again: failure after the toast,
        // success after opening the certificate dialog.
        showLoading(true);
        HashMap<Object, Object> map = new HashMap<>();
        map.put("userId",UserManager.getInstance().getCustomerId());
        map.put("treeNum",targetCount);
        map.put("starId", mHeadData.getStarId());
        map.put("certificateType", 1);
        // The map becomes a JSON object with userId, treeNum, starId and certificateType fixed at
        // 1, sent as an application/json body.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(map));
        HttpHelper.execute(mView, EHttp.create(HttpApi.class).requestCreateCertificate(requestBody), new ApiCallback<CreateCertificateBean>() {
            @Override
            public void onFailure(ApiException ex, String code, String message) {
                ToastUtils.showShort(message);
                showLoading(false);
            }

            @Override
            public void onSuccess(CreateCertificateBean bean) {
                // 生成证书成功
                CertificateBaseList.ListBean dataBean = new CertificateBaseList.ListBean();
                // The custom flag is true only when the returned name equals that exact literal.
                // Any other name, or a null one, gives false.
                dataBean.setCustomCertificate("自定义证书".equals(bean.getCertificateName()));
                dataBean.setCertificateState(1);
                dataBean.setCertificateName(bean.getCertificateName());
                dataBean.setCertificateUrl(bean.getCertificateUrl());
                dataBean.setId(bean.getId());
                // The item is built locally from the response rather than reloaded from the list
                // endpoint. treeNum is stored as a string, so 30 becomes "30".
                dataBean.setTreeNum(targetCount + "");
                dataBean.setCertificateTimeStamp(bean.getCertificateTimeStamp());
                dataBean.setGender(mHeadData.getGender());
                dataBean.setStarName(mHeadData.getStarName());
                // 弹出证书 功能
                DialogCertificate.getInstance(mView.getChildFragmentManager(), dataBean);
                // 关闭Dialog
                showLoading(false);
            }
        });
    }

    /**
     * Any exception from building, showing or dismissing the dialog is printed and swallowed, so a
     * loading-dialog problem never interrupts the request callbacks.
     */
    private void showLoading(boolean show){
        try {
            if (show) {
                if (mLoadingDialog == null) {
                    mLoadingDialog = DialogUtils.buildSystemLoadingDialog(mView.getActivity());
                }
                if (!mLoadingDialog.isShowing()) {
                    mLoadingDialog.show();
                }
            } else if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                mLoadingDialog.dismiss();
                // Dropping the reference forces showLoading(true) to build a new dialog next time
                // instead of reusing one tied to an older activity.
                mLoadingDialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
