/*
 * Shows one expression or album item in a dialog fragment: its image, its review state and a
 * state-specific text, with the delete button hidden for approved items. A getInstance overload
 * stores the item under KEY_DATA and shows the dialog. init reads the item back, fills the views
 * through showData and keeps the item's id. Delete opens a confirmation whose confirm button
 * passes that id to the listener set with setListener.
 */
package com.quatatec.doudouyima.mine.dialog;

import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.quatatec.commonbase.base.BaseDialogFragment;
import com.quatatec.commoncore.imageloader.ImageLoader;
import com.quatatec.doudouyima.R;
import com.quatatec.doudouyima.mine.bean.CorpusItemBean;
import com.quatatec.doudouyima.mine.utils.LanguageStatusUtils;

import java.io.Serializable;

public class LanguageEmotionDetailDialog extends BaseDialogFragment {
    private static final String KEY_DATA = "key_data";
    @BindView(R.id.iv_emotion_detail_icon)
    ImageView mIvIcon;
    @BindView(R.id.iv_emotion_detail_state)
    TextView mTvState;
    @BindView(R.id.iv_emotion_detail_des)
    TextView mTvDescribe;
    @BindView(R.id.iv_emotion_detail_delete)
    TextView mTvDelete;

    private LanguageEmotionListener mListener;
    private String mId;

    /**
     * The dialog is shown before it is returned, so setListener is called on an already-shown
     * dialog. This works because the listener is read only when delete is confirmed.
     */
    public static LanguageEmotionDetailDialog getInstance(FragmentManager manager, CorpusItemBean.YcExpStatisticsRspList info) {
        LanguageEmotionDetailDialog dialog = new LanguageEmotionDetailDialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable(KEY_DATA, info);
        dialog.setArguments(bundle);
        dialog.show(manager, null);
        return dialog;
    }

    /**
     * Same as the expression overload; init tells the two apart by runtime type.
     */
    public static LanguageEmotionDetailDialog getInstance(FragmentManager manager, CorpusItemBean.YcAlbumStatisticsRspList info) {
        LanguageEmotionDetailDialog dialog = new LanguageEmotionDetailDialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable(KEY_DATA, info);
        dialog.setArguments(bundle);
        dialog.show(manager, null);
        return dialog;
    }

    @Override
    protected void init(View rootView) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            Serializable object = bundle.getSerializable(KEY_DATA);
            // Expression items use getUserCount as the count and albums use getSendCount. Any
            // other argument leaves the views unset and mId null.
            if (object instanceof CorpusItemBean.YcExpStatisticsRspList) {
                CorpusItemBean.YcExpStatisticsRspList info = (CorpusItemBean.YcExpStatisticsRspList) object;
                showData(info.getExpressionUrl(), info.getExpStatus(), info.getExpStatusDesc(), info.getUserCount());
                mId = info.getId();
            } else if (object instanceof CorpusItemBean.YcAlbumStatisticsRspList) {
                CorpusItemBean.YcAlbumStatisticsRspList info = (CorpusItemBean.YcAlbumStatisticsRspList) object;
                showData(info.getAlbumUrl(), info.getAlbumStatus(), info.getAlbumStatusDesc(), info.getSendCount());
                mId = info.getId();
            }
        }
    }

    private void showData(String url, String state, String stateDes, int count) {
        ImageLoader.displayRoundImage(url, mIvIcon, 10);
        // The badge background follows the status. The label and text are chosen by isPass, then
        // by isReject, and every other status is treated as pending.
        Drawable drawable = LanguageStatusUtils.getDrawableByStatus(state);
        mTvState.setBackground(drawable);
        if (LanguageStatusUtils.isPass(state)) {
            mTvState.setText("通过");
            // Approved items show the usage count and cannot be deleted; for example, count 3
            // gives 创作使用3次.
            mTvDescribe.setText(String.format("创作使用%d次", count));
            mTvDelete.setVisibility(View.GONE);
        } else if (LanguageStatusUtils.isReject(state)) {
            mTvState.setText("拒绝");
            // Rejected items show the status description that was passed in.
            mTvDescribe.setText(stateDes);
            mTvDelete.setVisibility(View.VISIBLE);
        } else {
            mTvState.setText("待审");
            mTvDescribe.setText("请耐心等待审核");
            mTvDelete.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Set after super.onStart, when the fragment's dialog window exists, so the window
        // background is transparent and only the layout's own shapes show.
        getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    @Override
    protected int layoutId() {
        return R.layout.dialog_language_emotion_detail;
    }

    @OnClick({R.id.iv_emotion_detail_close, R.id.iv_emotion_detail_delete})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_emotion_detail_close:
                // Allowing state loss avoids an IllegalStateException if the host's state has
                // already been saved.
                dismissAllowingStateLoss();
                break;
            case R.id.iv_emotion_detail_delete:
                showDeleteDialog();
                break;
            default:
                break;
        }
    }

    private void showDeleteDialog() {
        // A plain Dialog, not a fragment, so it is not restored after a configuration change.
        final Dialog dialog = new Dialog(getContext(), R.style.BaseDialogTheme);
        View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_lanuage_delete, null);
        View sure = dialogView.findViewById(R.id.tv_dialog_sure);
        sure.setOnClickListener(v -> {
            if (mListener != null) {
                // mId is null if init found no supported item.
                mListener.onDelete(mId);
            }
            // Only the confirmation closes; the detail dialog itself stays open.
            dialog.dismiss();
        });
        View cancel = dialogView.findViewById(R.id.tv_dialog_cancel);
        cancel.setOnClickListener(v -> dialog.dismiss());
        dialog.setContentView(dialogView);
        dialog.setCancelable(true); //用户可以点击后退键关闭Dialog
        dialog.setCanceledOnTouchOutside(false);//用户不能通过点击Dialog之外的地方取消Dialog的显示
        dialog.show();
    }

    public void setListener(LanguageEmotionListener listener) {
        this.mListener = listener;
    }

    public interface LanguageEmotionListener {
        void onDelete(String id);
    }
}
