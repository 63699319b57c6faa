/*
 * Shows a caller-supplied list of RankEntity rows in a dialog pinned to the bottom of the screen
 * and spanning its width. The constructor only stores the list and the click listener. initView
 * builds a RankListAdapter, binds the list to it and hands the listener on, so idol clicks go
 * straight back to the caller. The delete image closes the dialog, and since it is cancelable a
 * back press does too.
 */
package com.quatatec.doudouyima.module.task.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.quatatec.commoncore.base.BaseDialog;
import com.quatatec.commoncore.widget.xrecyclerview.XRecyclerView;
import com.quatatec.doudouyima.R;
import com.quatatec.doudouyima.module.task.adapter.RankListAdapter;
import com.quatatec.doudouyima.module.task.entity.RankEntity;

import java.util.List;

public class MyAidouRankDialog extends BaseDialog {

    private Activity mActivity;
    /**
     * Held from construction until initView binds it to the adapter.
     */
    private List<RankEntity> mList;
    private RankListAdapter mRankListAdapter;
    /**
     * Not used here except to be forwarded to the adapter in initView.
     */
    private RankListAdapter.OnIdolClickListener mOnIdolClickListener;

    public MyAidouRankDialog(@NonNull Activity activity,
                             List<RankEntity> list,
                             RankListAdapter.OnIdolClickListener onIdolClickListener) {
        super(activity, R.style.BaseDialogTheme);
        this.mActivity = activity;
        this.mList = list;
        this.mOnIdolClickListener = onIdolClickListener;
    }

    @Override
    public void initView() {
        setCancelable(true);
        final MyAidouRankDialog dialog = this;

        findViewById(R.id.image_delete).setOnClickListener(v -> dialog.dismiss());
        XRecyclerView recyclerView = findViewById(R.id.recyclerView);

        mRankListAdapter = new RankListAdapter(getContext());
        recyclerView.setAdapter(mRankListAdapter);
        mRankListAdapter.setData(mList);
        mRankListAdapter.setOnIdolClickListener(mOnIdolClickListener);
    }

    @Override
    public void setWindowStyle(Window window) {
        final WindowManager.LayoutParams lp = window.getAttributes();
        // Bottom gravity with full width and content height makes the window sit as a sheet along
        // the lower edge.
        lp.gravity = Gravity.BOTTOM;
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.dialog_my_aidou_rank;
    }
}
