/*
 * Base DialogFragment that drops the dialog's title, inflates the subclass layout, binds
 * ButterKnife to the fragment and then hands the root view to init. The framework calls
 * onCreateDialog before onCreateView, so the no-title request is made before any content is set.
 * The window animation is applied in onStart, once the dialog's window exists. mCancelListener is
 * only stored here, and subclasses decide when to invoke it.
 */
package com.quatatec.commonbase.base;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.ButterKnife;

/**
 * DialogFragment 基类：填充 {@link #layoutId()}，ButterKnife 绑定后交给 {@link #init(View)}。
 * 窗口无标题，进出动画取 {@link #getAnimationStyle()}；{@link #setCancelListener(OnCancelListener)} 设置的关闭监听由子类在关闭时回调。
 */
public abstract class BaseDialogFragment extends DialogFragment {

    /**
     * 关闭监听
     */
    public interface OnCancelListener {
        void onCancel();
    }

    /**
     * 关闭监听，子类在关闭时回调（可为 null）
     */
    protected OnCancelListener mCancelListener;

    /**
     * 对话框布局
     */
    protected abstract int layoutId();

    /**
     * 初始化视图，已完成 ButterKnife 绑定
     */
    protected abstract void init(View rootView);

    /**
     * 窗口进出动画样式，返回小于等于 0 时不设置动画
     */
    protected int getAnimationStyle() {
        return android.R.style.Animation_Dialog;
    }

    public void setCancelListener(OnCancelListener listener) {
        mCancelListener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // requestWindowFeature must run before the dialog receives content, which is why it sits
        // here rather than in onCreateView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the DialogFragment attaches the returned view to the
        // dialog itself.
        View rootView = inflater.inflate(layoutId(), container, false);
        // Binding comes before init so that views bound through ButterKnife are already assigned
        // when init runs.
        ButterKnife.bind(this, rootView);
        init(rootView);
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        Window window = dialog == null ? null : dialog.getWindow();
        if (window != null) {
            int animationStyle = getAnimationStyle();
            // Zero or a negative value skips setWindowAnimations, so the window keeps whatever
            // animations it already had; the default returns the platform Animation_Dialog style.
            if (animationStyle > 0) {
                window.setWindowAnimations(animationStyle);
            }
        }
    }
}
