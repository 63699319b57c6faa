/*
 * Collects ObjectAnimators for one view in AnimationBuilder. start then gives each one the shared
 * duration, repeat mode and repeat count and plays them together in a single AnimatorSet. The
 * returned ViewAnimator holds only that set, so the caller can cancel it.
 */
package com.quatatec.commoncore.anim;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 链式属性动画
 * <pre>
 * ViewAnimator.animate(view)
 *         .scale(1f, 1.2f)
 *         .duration(350)
 *         .repeatMode(ObjectAnimator.REVERSE)
 *         .repeatCount(1)
 *         .start();
 * </pre>
 * 同一 builder 中的各个属性动画同时播放，时长与重复设置作用于其中每一个。
 */
public final class ViewAnimator {

    /**
     * Used when duration is never called.
     */
    private static final long DEFAULT_DURATION = 300;

    private final AnimatorSet mAnimatorSet;

    private ViewAnimator(AnimatorSet animatorSet) {
        mAnimatorSet = animatorSet;
    }

    /**
     * 开始为 view 构建动画
     */
    public static AnimationBuilder animate(View view) {
        return new AnimationBuilder(view);
    }

    /**
     * 取消动画
     */
    public void cancel() {
        mAnimatorSet.cancel();
    }

    /**
     * 动画构建器
     */
    public static final class AnimationBuilder {

        private final View mView;
        private final List<ObjectAnimator> mAnimators = new ArrayList<>();
        private long mDuration = DEFAULT_DURATION;
        private int mRepeatMode = ValueAnimator.RESTART;
        /**
         * 0 plays once; REVERSE with count 1, as in the class example, grows and then shrinks
         * back.
         */
        private int mRepeatCount = 0;

        private AnimationBuilder(View view) {
            mView = view;
        }

        /**
         * X、Y 方向同时缩放
         */
        public AnimationBuilder scale(float... values) {
            // One call adds two animators with the same values, keeping X and Y scale in step.
            mAnimators.add(ObjectAnimator.ofFloat(mView, View.SCALE_X, values));
            mAnimators.add(ObjectAnimator.ofFloat(mView, View.SCALE_Y, values));
            return this;
        }

        /**
         * 时长（毫秒）
         */
        public AnimationBuilder duration(long duration) {
            mDuration = duration;
            return this;
        }

        /**
         * 重复模式：{@link ValueAnimator#RESTART} 或 {@link ValueAnimator#REVERSE}
         */
        public AnimationBuilder repeatMode(int repeatMode) {
            mRepeatMode = repeatMode;
            return this;
        }

        /**
         * 重复次数，{@link ValueAnimator#INFINITE} 为无限
         */
        public AnimationBuilder repeatCount(int repeatCount) {
            mRepeatCount = repeatCount;
            return this;
        }

        /**
         * 开始播放
         */
        public ViewAnimator start() {
            AnimatorSet set = new AnimatorSet();
            List<Animator> animators = new ArrayList<>();
            for (ObjectAnimator animator : mAnimators) {
                // Settings apply at start time, so the order of builder calls doesn't matter.
                animator.setDuration(mDuration);
                animator.setRepeatMode(mRepeatMode);
                animator.setRepeatCount(mRepeatCount);
                animators.add(animator);
            }
            // playTogether starts every collected animator at the same moment.
            set.playTogether(animators);
            set.start();
            return new ViewAnimator(set);
        }
    }
}
