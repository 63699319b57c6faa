/*
 * Builds and starts property animations for a forest screen: a looping float, a water-drop pulse
 * and fly-away, a rotation wobble, a walk-turn-return, a bubble fade, a guided hand gesture, a
 * slide, and a shrink-and-move close. floatYAnim, clickWaterDrop, movePeopleView and bubbleAnim
 * store their running animator in the view's tag under TAG_KEY. cancelAnim reads that tag to stop
 * it, so the untagged animations cannot be stopped through it. Only bubbleAnim cancels the
 * previous tagged animator first; the others overwrite the tag without ending it.
 */
package com.quatatec.doudouyima.main.utils.forest;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.LinearInterpolator;

import com.quatatec.commoncore.utils.DisplayUtils;
import com.quatatec.doudouyima.R;
import com.quatatec.doudouyima.module.main.widget.SpreadView;

public class ForestAnimUtils {

    /**
     * View.setTag with a key needs an id from resources, which is why a resource id is used here
     * rather than a plain int.
     */
    private static final int TAG_KEY = R.id.tag_key;

    /**
     * 上下浮动效果
     *
     * @param view     view
     * @param duration 一次动画时间
     * @return Animator 对象，用于取消动画
     */
    public static ObjectAnimator floatYAnim(View view, int duration, int translationY) {
        // A non-positive duration falls back to 1500 ms and a zero distance to 40 px. A negative
        // distance is kept and moves the view up.
        duration = duration <= 0 ? 1500 : duration;
        ObjectAnimator translationYAnim = ObjectAnimator.ofFloat(view,
                "translationY", 0f, translationY == 0 ? 40 : translationY);
        translationYAnim.setDuration(duration);
        // Infinite reverse repeats run from 0 to the distance and back, each leg taking duration.
        // The animator never ends on its own, so the returned animator or cancelAnim must stop it.
        translationYAnim.setRepeatCount(ObjectAnimator.INFINITE);
        translationYAnim.setRepeatMode(ObjectAnimator.REVERSE);
        translationYAnim.setInterpolator(new LinearInterpolator());
        translationYAnim.start();
        view.setTag(TAG_KEY, translationYAnim);
        return translationYAnim;
    }

    /**
     * 水滴收集效果,收集采用加速度
     *
     * @param view     view
     * @param start    view中心坐标,相对于窗口
     * @param end      view消失的坐标,相对于窗口
     * @param duration 收集动画事件
     * @param l        动画结束监听
     */
    public static void clickWaterDrop(View view, int[] start, int[] end, int duration, AnimatorListenerAdapter l) {
        if (view.getVisibility() != View.VISIBLE) {
            view.setVisibility(View.VISIBLE);
        }
        ObjectAnimator scaleX1 = ObjectAnimator.ofFloat(view, "scaleX", 1f, .5f, 1f);
        ObjectAnimator scaleY1 = ObjectAnimator.ofFloat(view, "scaleY", 1f, 0.5f, 1f);
        scaleX1.setDuration(200);
        scaleX1.setInterpolator(new LinearInterpolator());
        scaleY1.setDuration(200);
        scaleY1.setInterpolator(new LinearInterpolator());

        ObjectAnimator scaleX2 = ObjectAnimator.ofFloat(view, "scaleX", 1.0f, 0.2f);
        scaleX2.setDuration(duration);
        ObjectAnimator scaleY2 = ObjectAnimator.ofFloat(view, "scaleY", 1f, 0.2f);
        scaleY2.setDuration(duration);

        // start and end are window coordinates, so only their difference is used: start {100, 200}
        // and end {300, 50} move the view 200 px right and 150 px up, starting from its current
        // translation.
        int tranX = end[0] - start[0];
        int tranY = end[1] - start[1];
        ObjectAnimator transX = ObjectAnimator.ofFloat(view, "translationX", tranX);
        transX.setDuration(duration);
        ObjectAnimator transY = ObjectAnimator.ofFloat(view, "translationY", tranY);
        transY.setDuration(duration);
        AnimatorSet set2 = new AnimatorSet();
        set2.play(scaleX2).with(scaleY2).with(transX).with(transY);
        set2.setInterpolator(new AccelerateInterpolator());
        AnimatorSet set = new AnimatorSet();
        // The 200 ms pulse to half size and back runs first, and set2 starts when it ends. The
        // whole effect takes 200 ms plus duration, with the set's accelerate interpolator applied
        // to all four shrink and move children.
        set.play(scaleX1).with(scaleY1).before(set2);
        set.start();
        set.addListener(l);
        view.setTag(TAG_KEY, set);
    }

    /**
     * 花盆/喷壶倾斜效果 0-40,40-0,0--40,-40-0,0-20,20-0
     *
     * @param view view
     */
    public static void kettleAnim(View view, int duration, int startDelay) {
        // The seven keyframes are spread evenly, so with duration 1200 each of the six swings
        // takes 200 ms. The animator is not tagged, so cancelAnim cannot stop it.
        ObjectAnimator rotation = ObjectAnimator.ofFloat(view, "rotation", 0f, 40f, 0f, -40f, 0f, 20f, 0f);
        rotation.setDuration(duration);
        rotation.setStartDelay(startDelay);
        rotation.start();
    }

    /**
     * 移动人物view,y轴旋转180,再移动回来
     *
     * @param view view
     * @param endX 移动的x坐标
     */
    public static void movePeopleView(View view, int endX, int duration, AnimatorListenerAdapter listener) {
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(view, "translationX", endX);
        animator1.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Adding 180 instead of setting a fixed value flips the facing relative to the
                // current one. After one call the view ends facing the other way, and a second
                // call turns it back.
                float rotationY = view.getRotationY();
                view.setRotationY(rotationY + 180);
            }
        });
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(view, "translationX", 0);
        AnimatorSet set = new AnimatorSet();
        set.play(animator1).before(animator2);
        set.setInterpolator(new LinearInterpolator());
        // An AnimatorSet duration is given to each child, so the walk out and the walk back each
        // take duration, 2 × duration in total.
        set.setDuration(duration);
        // The wrapper lets the caller pass a null listener. cancelAnim removes this wrapper, so a
        // cancelled walk never notifies the caller.
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (listener != null){
                    listener.onAnimationEnd(animation);
                }
            }
        });
        set.start();
        view.setTag(TAG_KEY, set);
    }

    /**
     * 取消动画
     *
     * @param v         view
     * @param tranToZero 恢复原本位置
     */
    public static void cancelAnim(View v, boolean tranToZero) {
        if (v != null) {
            Object object = v.getTag(TAG_KEY);
            if (object != null) {
                // Listeners are removed before end(), so completion callbacks such as those given
                // to clickWaterDrop or movePeopleView do not fire on cancel. end() then jumps
                // every property to its final value.
                if (object instanceof ObjectAnimator) {
                    ((ObjectAnimator) object).removeAllListeners();
                    ((ObjectAnimator) object).end();
                } else if (object instanceof AnimatorSet) {
                    ((AnimatorSet) object).removeAllListeners();
                    ((AnimatorSet) object).end();
                }
                v.setTag(TAG_KEY, null);
            }
            // clearAnimation only affects a view Animation, which these Animator objects are not;
            // the tag handling above is what stops them.
            v.clearAnimation();
            // Only translation and scale are reset. Rotation and alpha keep what end() left, so a
            // cancelled bubbleAnim leaves alpha at 0.
            if (tranToZero){
                v.setTranslationX(0);
                v.setTranslationY(0);
                v.setScaleX(1);
                v.setScaleY(1);
            }
        }
    }

    /**
     * 气泡动画
     *
     * @param view       view
     * @param startDelay 延迟
     */
    public static void bubbleAnim(View view, int startDelay) {
        // Cancelling first ends any previous tagged animation and resets the view. A negative
        // delay becomes 1500 ms while 0 is kept. With delay 0 the view fades in over 500 ms, stays
        // about 4000 ms and fades out over 500 ms, 5000 ms in all, starting from alpha 0.
        cancelAnim(view, true);
        startDelay = startDelay < 0 ? 1500 : startDelay;
        view.setAlpha(0);
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(view, "alpha", 1f);
        animator1.setDuration(500);
        animator1.setStartDelay(startDelay);
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(view, "alpha", 0f);
        animator2.setDuration(500);
        animator2.setStartDelay(4000);
        AnimatorSet set = new AnimatorSet();
        set.play(animator1).before(animator2);
        set.start();
        view.setTag(TAG_KEY, set);
    }

    /**
     * 引导动画
     * @param handView 手指view
     * @param location 水滴按钮位置
     * @param spreadCircle 波纹view
     */
    public static void showGuideAnim(View handView, int[] location, SpreadView spreadCircle) {
        // View.X and View.Y move to absolute positions inside the parent rather than offsets. The
        // targets convert dp and sp to px, so they scale with density and font settings.
        int offset = DisplayUtils.dp2px(20);
        int moveX = DisplayUtils.getScreenWidth() - DisplayUtils.dp2px(65);
        int moveY = location[1] + offset;
        ObjectAnimator translationX = ObjectAnimator.ofFloat(handView, View.X, moveX);
        ObjectAnimator translationY = ObjectAnimator.ofFloat(handView, View.Y, moveY);
        AnimatorSet set1 = new AnimatorSet();
        set1.playTogether(translationX, translationY);
        set1.setDuration(800);
        set1.setInterpolator(new LinearInterpolator());
        set1.setStartDelay(1000);

        int moveX1 = DisplayUtils.getScreenWidth() - DisplayUtils.dp2px(62);
        int moveY1 = location[1] + offset;
        ObjectAnimator translationX1 = ObjectAnimator.ofFloat(handView, View.X, moveX1);
        ObjectAnimator translationY1 = ObjectAnimator.ofFloat(handView, View.Y, moveY1);
        AnimatorSet set2 = new AnimatorSet();
        set2.playTogether(translationX1, translationY1);
        set2.setDuration(200);
        set2.setInterpolator(new LinearInterpolator());
        set2.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                spreadCircle.setVisibility(View.VISIBLE);
                spreadCircle.shouldAnim(true);
            }
        });

        int moveY2 = location[1]-DisplayUtils.sp2px(15);
        ObjectAnimator translationY2 = ObjectAnimator.ofFloat(handView, View.Y, moveY2);
        translationY2.setDuration(3000);
        translationY2.setStartDelay(1000);
        translationY2.setInterpolator(new LinearInterpolator());
        translationY2.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                spreadCircle.shouldAnim(false);
                spreadCircle.setVisibility(View.GONE);
            }
        });

        AnimatorSet allSet = new AnimatorSet();
        // Both before() calls attach to set1, so set2 and translationY2 both start when set1 ends,
        // not one after the other. Traced: set1 runs from 1000 to 1800 ms; set2 runs from 1800 to
        // 2000 ms and then shows the ripple. translationY2's own 1000 ms delay puts the slide up
        // at 2800 to 5800 ms, after which the ripple is hidden.
        allSet.play(set1).before(set2).before(translationY2);
        allSet.start();
    }

    /**
     * x轴移动动画
     * @param view view
     * @param duration 动画时长
     * @param left 移动位置
     * @param startDelay 延迟执行
     * @param listener 动画事件监听
     */
    public static void translationRelationX(View view, int duration, int left,int startDelay,AnimatorListenerAdapter listener){
        // TRANSLATION_X makes left an offset from the laid-out position, animated from the current
        // translation. A null listener is skipped.
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, View.TRANSLATION_X, left);
        animator.setDuration(duration);
        animator.setStartDelay(startDelay);
        if (listener != null){
            animator.addListener(listener);
        }
        animator.start();
    }

    /**
     * 通知弹窗关闭动画
     * @param target view
     * @param start 起始位置
     * @param end 结束位置
     * @param l 动画监听
     */
    public static void noticeDialogCloseAnim(View target, int[] start, int[] end, AnimatorListenerAdapter l){
        // Shrinks to scale 0 while moving by end minus start, like the second half of
        // clickWaterDrop but with the default interpolator and a fixed 850 ms. The view keeps
        // scale 0 afterwards, and the set is not tagged for cancelAnim.
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(target, "scaleX", 1,0);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(target, "scaleY", 1,0);

        int tranX = end[0] - start[0];
        int tranY = end[1] - start[1];
        ObjectAnimator transX = ObjectAnimator.ofFloat(target, "translationX", tranX);
        ObjectAnimator transY = ObjectAnimator.ofFloat(target, "translationY", tranY);

        AnimatorSet set = new AnimatorSet();
        set.playTogether(scaleX,scaleY,transX,transY);
        set.setDuration(850);
        set.addListener(l);
        set.start();
    }
}
