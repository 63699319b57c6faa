/* 替身：代替未能获得的 EasyFloat，按应用的调用需要自写的小实现。 */
package com.lzf.easyfloat;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lzf.easyfloat.enums.SidePattern;
import com.lzf.easyfloat.interfaces.OnFloatCallbacks;

/**
 * 替身（EasyFloat）的内部类：一个页面内浮窗。根视图是可拖动的 FrameLayout，加在 DecorView 上，
 * 用 setX/setY 定位；拖动范围为页面内、去掉顶部/底部禁入高度的区域。
 */
class FloatWindow {

    private final Activity activity;
    private final EasyFloat.Builder config;
    private final OnFloatCallbacks callbacks;
    private DragFrame frame;
    private boolean shown = true;
    private boolean positioned;
    private Application.ActivityLifecycleCallbacks lifecycleCallbacks;

    FloatWindow(Activity activity, EasyFloat.Builder config) {
        this.activity = activity;
        this.config = config;
        this.callbacks = config.callbacks;
    }

    Activity getActivity() {
        return activity;
    }

    void create() {
        final ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        frame = new DragFrame(activity);
        View content = LayoutInflater.from(activity).inflate(config.layoutId, frame, false);
        frame.addView(content);
        frame.setVisibility(View.INVISIBLE);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.TOP | Gravity.START;
        decor.addView(frame, lp);
        if (config.invokeView != null) {
            config.invokeView.invoke(frame);
        }
        frame.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                       int oldLeft, int oldTop, int oldRight, int oldBottom) {
                if (!positioned && decor.getWidth() > 0 && frame.getWidth() > 0) {
                    positioned = true;
                    frame.removeOnLayoutChangeListener(this);
                    placeInitially(decor);
                }
            }
        });
        lifecycleCallbacks = new SimpleLifecycle() {
            @Override
            public void onActivityDestroyed(Activity a) {
                if (a == activity) {
                    dismiss();
                }
            }
        };
        activity.getApplication().registerActivityLifecycleCallbacks(lifecycleCallbacks);
        if (callbacks != null) {
            callbacks.createdResult(true, null, frame);
        }
    }

    private void placeInitially(ViewGroup decor) {
        int parentWidth = decor.getWidth();
        int parentHeight = decor.getHeight();
        int w = frame.getWidth();
        int h = frame.getHeight();
        int absolute = Gravity.getAbsoluteGravity(config.gravity, decor.getLayoutDirection());
        float x;
        switch (absolute & Gravity.HORIZONTAL_GRAVITY_MASK) {
            case Gravity.RIGHT:
                x = parentWidth - w;
                break;
            case Gravity.CENTER_HORIZONTAL:
                x = (parentWidth - w) / 2f;
                break;
            default:
                x = 0;
                break;
        }
        float y;
        switch (absolute & Gravity.VERTICAL_GRAVITY_MASK) {
            case Gravity.BOTTOM:
                y = parentHeight - h;
                break;
            case Gravity.CENTER_VERTICAL:
                y = (parentHeight - h) / 2f;
                break;
            default:
                y = 0;
                break;
        }
        moveTo(x + config.offsetX, y + config.offsetY);
        frame.setVisibility(shown ? View.VISIBLE : View.GONE);
        if (shown && callbacks != null) {
            callbacks.show(frame);
        }
    }

    void setShown(boolean show) {
        if (frame == null) {
            return;
        }
        shown = show;
        if (!positioned) {
            return;
        }
        boolean visible = frame.getVisibility() == View.VISIBLE;
        if (visible == show) {
            return;
        }
        frame.setVisibility(show ? View.VISIBLE : View.GONE);
        if (callbacks != null) {
            if (show) {
                callbacks.show(frame);
            } else {
                callbacks.hide(frame);
            }
        }
    }

    void dismiss() {
        EasyFloat.remove(config.tag, this);
        if (lifecycleCallbacks != null) {
            activity.getApplication().unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
            lifecycleCallbacks = null;
        }
        if (frame != null) {
            frame.cancelAnimation();
            ViewGroup parent = (ViewGroup) frame.getParent();
            if (parent != null) {
                parent.removeView(frame);
            }
            frame = null;
            if (callbacks != null) {
                callbacks.dismiss();
            }
        }
    }

    // ---------------------------------------------------------------- 位置

    private ViewGroup parent() {
        return (ViewGroup) frame.getParent();
    }

    private float minX() {
        return 0;
    }

    private float maxX() {
        return Math.max(0, parent().getWidth() - frame.getWidth());
    }

    private float minY() {
        return config.disableTopHeight;
    }

    private float maxY() {
        return Math.max(minY(), parent().getHeight() - config.disableBottomHeight - frame.getHeight());
    }

    private void moveTo(float x, float y) {
        if (frame == null || frame.getParent() == null) {
            return;
        }
        frame.setX(Math.max(minX(), Math.min(maxX(), x)));
        frame.setY(Math.max(minY(), Math.min(maxY(), y)));
    }

    /**
     * 按贴边方式计算松手后的目标位置
     */
    private float[] sideTarget() {
        float x = frame.getX();
        float y = frame.getY();
        float toLeft = x - minX();
        float toRight = maxX() - x;
        float toTop = y - minY();
        float toBottom = maxY() - y;
        SidePattern pattern = config.sidePattern;
        switch (pattern) {
            case RESULT_LEFT:
                x = minX();
                break;
            case RESULT_RIGHT:
                x = maxX();
                break;
            case RESULT_TOP:
                y = minY();
                break;
            case RESULT_BOTTOM:
                y = maxY();
                break;
            case RESULT_HORIZONTAL:
                x = toLeft <= toRight ? minX() : maxX();
                break;
            case RESULT_VERTICAL:
                y = toTop <= toBottom ? minY() : maxY();
                break;
            case RESULT_SIDE:
                float min = Math.min(Math.min(toLeft, toRight), Math.min(toTop, toBottom));
                if (min == toLeft) {
                    x = minX();
                } else if (min == toRight) {
                    x = maxX();
                } else if (min == toTop) {
                    y = minY();
                } else {
                    y = maxY();
                }
                break;
            // Only the RESULT_ patterns move the float after release; any other pattern leaves it
            // where it was dropped and follows the finger freely during the drag, whereas the
            // library keeps its plain side patterns pinned to an edge even while dragging.
            default:
                break;
        }
        return new float[]{x, y};
    }

    /**
     * 可拖动的根视图。拖动超过 touchSlop 后给子视图发 CANCEL（不再触发点击），之后自己移动。
     */
    @SuppressLint("ViewConstructor")
    private class DragFrame extends FrameLayout {

        private final int touchSlop;
        private float downRawX;
        private float downRawY;
        private float startX;
        private float startY;
        private boolean dragging;
        private ValueAnimator animator;

        DragFrame(Activity activity) {
            super(activity);
            touchSlop = ViewConfiguration.get(activity).getScaledTouchSlop();
        }

        void cancelAnimation() {
            if (animator != null) {
                animator.cancel();
                animator = null;
            }
        }

        @Override
        public boolean dispatchTouchEvent(MotionEvent ev) {
            if (callbacks != null) {
                callbacks.touchEvent(this, ev);
            }
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    cancelAnimation();
                    downRawX = ev.getRawX();
                    downRawY = ev.getRawY();
                    startX = getX();
                    startY = getY();
                    dragging = false;
                    super.dispatchTouchEvent(ev);
                    return true;
                case MotionEvent.ACTION_MOVE:
                    float dx = ev.getRawX() - downRawX;
                    float dy = ev.getRawY() - downRawY;
                    if (!dragging && Math.hypot(dx, dy) > touchSlop) {
                        dragging = true;
                        MotionEvent cancel = MotionEvent.obtain(ev);
                        cancel.setAction(MotionEvent.ACTION_CANCEL);
                        super.dispatchTouchEvent(cancel);
                        cancel.recycle();
                    }
                    if (dragging) {
                        moveTo(startX + dx, startY + dy);
                        if (callbacks != null) {
                            callbacks.drag(this, ev);
                        }
                        return true;
                    }
                    return super.dispatchTouchEvent(ev);
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    boolean wasDragging = dragging;
                    dragging = false;
                    if (!wasDragging) {
                        super.dispatchTouchEvent(ev);
                    }
                    settleToSide();
                    return true;
                default:
                    return dragging || super.dispatchTouchEvent(ev);
            }
        }

        /**
         * 贴边动画；结束后回调 dragEnd
         */
        private void settleToSide() {
            if (getParent() == null) {
                return;
            }
            final float fromX = getX();
            final float fromY = getY();
            float[] target = sideTarget();
            final float toX = target[0];
            final float toY = target[1];
            if (fromX == toX && fromY == toY) {
                if (callbacks != null) {
                    callbacks.dragEnd(this);
                }
                return;
            }
            animator = ValueAnimator.ofFloat(0f, 1f);
            animator.setDuration(200);
            animator.addUpdateListener(a -> {
                float f = (float) a.getAnimatedValue();
                setX(fromX + (toX - fromX) * f);
                setY(fromY + (toY - fromY) * f);
            });
            animator.addListener(new AnimatorListenerAdapter() {
                private boolean canceled;

                @Override
                public void onAnimationCancel(Animator animation) {
                    canceled = true;
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    animator = null;
                    if (!canceled && callbacks != null) {
                        callbacks.dragEnd(DragFrame.this);
                    }
                }
            });
            animator.start();
        }
    }

    /**
     * 只关心 onActivityDestroyed 的生命周期回调
     */
    private abstract static class SimpleLifecycle implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }
    }
}
