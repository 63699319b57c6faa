/*
 * Shows a bottom sheet of share targets and sends a web share of server-provided content to the
 * platform the user taps. mType selects one of three statically cached ShareConfigInfo slots in
 * GlobalInfoHeleper. initView starts getShareConfig when that slot is empty, builds the grid, and
 * the item click reads the same slot, so the data must arrive before a tap or the user only gets a
 * toast. A successful share is reported through OnShareResult; errors are toasted and cancels are
 * ignored.
 */
package com.quatatec.doudouyima.module.main.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;

import com.quatatec.commoncore.base.BaseDialog;
import com.quatatec.commoncore.http.callback.ApiCallback;
import com.quatatec.commoncore.http.exception.ApiException;
import com.quatatec.commoncore.utils.DisplayUtils;
import com.quatatec.commoncore.utils.ToastUtils;
import com.quatatec.commoncore.widget.xrecyclerview.CommonViewHolder;
import com.quatatec.commoncore.widget.xrecyclerview.SingleRecyclerAdapter;
import com.quatatec.commoncore.widget.xrecyclerview.XRecyclerView;
import com.quatatec.doudouyima.R;
import com.quatatec.doudouyima.api.HttpApi;
import com.quatatec.doudouyima.module.chat.bean.ShareConfigInfo;
import com.quatatec.doudouyima.module.mine.bean.ShareBean;
import com.quatatec.doudouyima.utils.GlobalInfoHeleper;
import com.quatatec.library.MobShareSDK;
import com.quatatec.library.listener.OnMobShareListener;
import com.quatatec.library.model.PlatformType;
import com.quatatec.library.model.ShareParams;
import com.quatatec.library.model.ShareType;

import java.util.ArrayList;
import java.util.List;

/**              
 * <p> 公共分享弹窗
 * <p> mType: 1 应用分享, 2 红包分享, 3 记录分享
 **/
public class CommonShareDialog extends BaseDialog {
    private XRecyclerView xRecyclerView;
    /**
     * Told only when the share SDK reports a result; may be null, and every call site checks for
     * that.
     */
    private OnShareResult onShareResult;
    /**
     * Selects both the config slot and the grid layout; a value other than 1, 2 or 3 never fetches
     * a config, so every tap on such a dialog ends in the empty-data toast.
     */
    private int mType;

    public CommonShareDialog(@NonNull Activity mActivity, int type, OnShareResult onShareResult) {
        super(mActivity,  R.style.BottomDialog);
        this.mActivity = mActivity;
        this.mType = type;
        this.onShareResult = onShareResult;
    }

    @Override
    public void initView() {

        // The fetch runs only when the slot for this type is still null, so a config loaded once
        // is reused by later dialogs of that type. The request is not awaited, and the grid is
        // built straight away.
        if (mType==1&&GlobalInfoHeleper.sAppShareConfigInfo==null
                ||mType==2&&GlobalInfoHeleper.sRedShareConfigInfo==null
                ||mType==3&&GlobalInfoHeleper.sRecordShareConfigInfo==null){
            getShareConfig();
        }

        xRecyclerView = findViewById(R.id.roundImageView);
        TextView tvClose = findViewById(R.id.tv_close);
        // Binds each ShareBean's icon and label into one item_share_three cell.
        SingleRecyclerAdapter mAdapter = new SingleRecyclerAdapter<ShareBean>(mActivity, R.layout.item_share_three) {
            @Override
            public void convert(CommonViewHolder commonViewHolder, ShareBean shareBean, int positon) {
                ImageView imageIcon = commonViewHolder.getImageView(R.id.image_icon);
                TextView tvLable = commonViewHolder.getTextView(R.id.tv_label);
                imageIcon.setImageResource(shareBean.getResId());
                tvLable.setText(shareBean.getLabelName());
            }
        };
        // Final because the click listener looks up the tapped platform in it by position, so its
        // order must match the adapter's data, which is this same list.
        final List<ShareBean> shareBeans = new ArrayList<>();
        // Type 2 offers only the two WeChat targets in a 2-column grid; every other type gets four
        // targets in 4 columns, so each case fills exactly one row.
        if (mType==2){
            xRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
            String[] labels = {"微信好友", "朋友圈"};
            int[] resIds = {R.mipmap.icon_share_weixin, R.mipmap.icon_share_friend};
            PlatformType[] platformTypes = {PlatformType.WEIXIN, PlatformType.WEIXIN_CIRCLE};
            // labels, resIds and platformTypes are parallel arrays whose index i together forms
            // one entry, so they must keep the same length and order.
            for (int i = 0; i < labels.length; i++) {
                shareBeans.add(new ShareBean(resIds[i], labels[i], platformTypes[i]));
            }
            mAdapter.setData(shareBeans);
        }else {
            xRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
            String[] labels = {"微信好友", "朋友圈", "QQ", "微博"};
            int[] resIds = {R.mipmap.icon_share_weixin, R.mipmap.icon_share_friend, R.mipmap.icon_share_qq, R.mipmap.icon_share_weibo};
            PlatformType[] platformTypes = {PlatformType.WEIXIN, PlatformType.WEIXIN_CIRCLE, PlatformType.QQ, PlatformType.WEIBO};
            for (int i = 0; i < labels.length; i++) {
                shareBeans.add(new ShareBean(resIds[i], labels[i], platformTypes[i]));
            }
            mAdapter.setData(shareBeans);
        }
        xRecyclerView.setAdapter(mAdapter);
        setCanceledOnTouchOutside(true);

        tvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        xRecyclerView.setOnItemClickListener(new XRecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Dismissed first, so the sheet closes even when the config turns out to be
                // missing.
                dismiss();
                ShareConfigInfo shareConfigInfo=null;
                if (mType==1){
                    shareConfigInfo=GlobalInfoHeleper.sAppShareConfigInfo;
                }else if (mType==2){
                    shareConfigInfo=GlobalInfoHeleper.sRedShareConfigInfo;
                }else if (mType==3){
                    shareConfigInfo=GlobalInfoHeleper.sRecordShareConfigInfo;
                }
                // Still null when getShareConfig has not answered yet, has failed, or mType is
                // outside 1 to 3.
                if (shareConfigInfo==null){
                    ToastUtils.showShort("分享数据为空");
                    return;
                }
                ShareParams shareParams = new ShareParams(mActivity, ShareType.WEB_MIX);
                shareParams.setImage(shareConfigInfo.imageUrl);
                shareParams.setDesc(shareConfigInfo.shareDesc);
                shareParams.setTitle(shareConfigInfo.shareTitle);
                // Appends the config id as a query string; for example, a shareLink L with
                // shareConfigId 7 becomes L?shareConfigId=7.
                shareParams.setUrl(shareConfigInfo.shareLink+"?shareConfigId="+shareConfigInfo.shareConfigId);
                // position indexes shareBeans, the same list handed to the adapter, which yields
                // the PlatformType for the tapped cell.
                MobShareSDK.shareDirect(shareBeans.get(position).getPlatformType(), shareParams, new OnMobShareListener() {
                    @Override
                    public void onResult(PlatformType platformType) {
                        if (onShareResult != null) {
                            onShareResult.onSuccess();
                        }
                    }
                    @Override
                    public void onError(PlatformType platformType, Throwable throwable) {
                        // Failures only show the throwable's message; OnShareResult fires from
                        // onResult alone.
                        ToastUtils.showShort(throwable.getMessage());
                    }
                    @Override
                    public void onCancel(PlatformType platformType) {
                    }
                    @Override
                    public void onStart(PlatformType platformType) {
                    }
                });
            }

            @Override
            public boolean onItemLongClick(View view, int position) {
                return false;
            }
        });
    }

    /**
     * Requests the config for mType and stores the result in the matching static slot. A failure
     * leaves the slot null, so the next dialog of that type requests again. A response for an
     * mType outside 1 to 3 is dropped.
     */
    public void getShareConfig(){
        HttpApi.getShareConfig(mType, new ApiCallback<ShareConfigInfo>() {
            @Override
            public void onSuccess(ShareConfigInfo shareConfigInfo) {
                if (mType==1){
                    GlobalInfoHeleper.sAppShareConfigInfo=shareConfigInfo;
                }else if (mType==2){
                    GlobalInfoHeleper.sRedShareConfigInfo=shareConfigInfo;
                }else if (mType==3){
                    GlobalInfoHeleper.sRecordShareConfigInfo=shareConfigInfo;
                }
            }
            @Override
            public void onFailure(ApiException e, String errCode, String errMsg) {
            }
        });
    }

    @Override
    public void setWindowStyle(Window window) {
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = DisplayUtils.getScreenWidth();
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setWindowAnimations(R.style.BottomDialog_Animation);
        window.setAttributes(params);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.dialog_share;
    }

    /**
     * Single callback, invoked after the share SDK reports a successful result.
     */
    public interface OnShareResult {
        void onSuccess();

    }
}
