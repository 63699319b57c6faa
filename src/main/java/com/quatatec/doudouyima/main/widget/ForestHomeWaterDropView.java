/*
 * Manages up to nine water-drop views found by the tags "water_drop_1" to "water_drop_9". It fills
 * them from server beans, floats them with per-type animations and passes taps on as claim
 * requests. setData shows the drops present in the list, hides the rest and keeps the list, so
 * later lookups of names and ids by type read from it. Type 9 is a countdown view: it stays
 * invisible while type 3 is in the list and is revealed and started when the type 3 claim
 * animation ends. getWaterSuccess records the claim time and drops claimed ids; the timer restarts
 * when onGetWaterAnimEnd shows type 9 again.
 */
package com.quatatec.doudouyima.main.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.quatatec.commonbase.utils.DoubleClickUtils;
import com.quatatec.commoncore.utils.NetworkUtils;
import com.quatatec.commoncore.utils.ToastUtils;
import com.quatatec.commonservice.utils.MathUtils;
import com.quatatec.doudouyima.R;
import com.quatatec.doudouyima.main.bean.ForestHomeWaterDropBean;
import com.quatatec.doudouyima.module.main.utils.FontUtils;
import com.quatatec.doudouyima.main.utils.forest.ForestAnimUtils;
import com.quatatec.doudouyima.module.mine.widget.BaseLinearLayoutView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 神奇的森林--水滴布局
 */
public class ForestHomeWaterDropView extends BaseLinearLayoutView implements
        View.OnClickListener {
    /**
     * Serves both as the highest tag number and as the type of the countdown drop.
     */
    private static final int MAX_COUNT = 9;
    private static final String WATER_TAG = "water_drop_";
    private static final String WATER_TAG_SPLIT = "_";
    private OnWaterDropClickListener mOnWaterDropClickListener;
    /**
     * Keyed by the type as a string; each type gets one animator, which is restarted later rather
     * than recreated.
     */
    private HashMap<String, ObjectAnimator> mAnimatorMap = new HashMap<>();
    private List<ForestHomeWaterDropBean> mWaterDataList;

    public ForestHomeWaterDropView(Context context) {
        super(context);
    }

    public ForestHomeWaterDropView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_include_forest_water;
    }

    @Override
    protected void initView() {
    }

    private ForestCountDownWaterView getDownView(View view) {
        if (view instanceof ForestCountDownWaterView) {
            return (ForestCountDownWaterView) view;
        }
        return null;
    }

    /**
     * 领取水滴成功了，Type=9 需要 倒计时
     */
    public void getWaterSuccess(String waterType, List<String> waterIds) {
        View view = findViewWithTag(WATER_TAG + waterType);
        ForestCountDownWaterView timeView = getDownView(view);
        // Only the countdown view records the claim and loses claimed ids; for other types this
        // method does nothing.
        if (timeView != null) {
            timeView.onSuccessGetWater();
            removeIds(waterType, waterIds);
        }
    }


    /**
     * 动画结束了,领取水滴动画
     */
    public void onGetWaterAnimEnd(String waterType) {
        View view = findViewWithTag(WATER_TAG + waterType);
        int type = MathUtils.toInt(waterType);
        // For type 9, if ids are left, showWaterDrop runs again and restarts the countdown from
        // the new claim time; with none left, nothing changes.
        if (type == MAX_COUNT) {
            if (view instanceof ForestCountDownWaterView) {
                List<String> ids = getIdsByType(waterType);
                if (ids == null || ids.size() <= 0) {
                    return;
                }
                for (ForestHomeWaterDropBean bean : mWaterDataList) {
                    if (TextUtils.equals(bean.getWaterType() + "", waterType)) {
                        showWaterDrop(bean, true);
                        return;
                    }
                }
            }
        } else if (type == 3) {
            // 如果动画结束了，领取的是水滴类型=3，即:今日登录。则处理type=9
            View downView = findViewWithTag(WATER_TAG + MAX_COUNT);
            if (downView instanceof ForestCountDownWaterView &&
                    downView.getVisibility() == View.INVISIBLE) {
                downView.setVisibility(VISIBLE);
                ((ForestCountDownWaterView) downView).onSuccessGetWater();
                ((ForestCountDownWaterView) downView).start();
            }
        }
    }

    /**
     * 结束倒计时
     */
    public void finish() {
        for (int i = 1; i <= MAX_COUNT; i++) {
            View view = findViewWithTag(WATER_TAG + i);
            ForestAnimUtils.cancelAnim(view, false);
            if (view instanceof ForestCountDownWaterView) {
                ((ForestCountDownWaterView) view).onDestroy();
            }
        }
    }

    /**
     * 提供数据
     */
    public void setData(List<ForestHomeWaterDropBean> list) {
        // Stored before the null check, so a null list also makes name and id lookups return empty
        // results.
        mWaterDataList = list;

        if (list == null) {
            setVisibility(GONE);
            return;
        }

        // Starts with "1" to "9" and removes each type found in the list, so what remains gets
        // hidden. A type outside that range removes nothing here, and showWaterDrop finds no view
        // for it.
        List<String> allWaterType = new ArrayList<>();
        for (int i = 1; i <= MAX_COUNT; i++) {
            allWaterType.add(String.valueOf(i));
        }

        boolean showLogin = false;
        // 如果有类型=3，即:今日登录。则处理type=9
        for (ForestHomeWaterDropBean bean : list) {
            if (bean.getWaterType() == 3) {
                showLogin = true;
                break;
            }
        }

        for (ForestHomeWaterDropBean bean : list) {
            // Type 9 is set up but made INVISIBLE, with its timer not started, while type 3 is
            // present.
            if (showLogin && bean.getWaterType() == MAX_COUNT) {
                showWaterDrop(bean, false);
            } else {
                showWaterDrop(bean, true);
            }

            allWaterType.remove(String.valueOf(bean.getWaterType()));
        }

        // 回收不用的类型
        for (String waterType : allWaterType) {
            removeWaterDrop(waterType);
        }

        setVisibility(VISIBLE);
    }

    /**
     * 控制布局显示
     */
    private void showWaterDrop(ForestHomeWaterDropBean info, boolean visible) {
        int waterType = info.getWaterType();
        View view = findViewWithTag(WATER_TAG + waterType);
        if (view != null) {
            if (view instanceof ForestCountDownWaterView) {
                // 领取的Ids为空时，不显示 type=9类型
                if (info.getWaterIds() == null || info.getWaterIds().size() == 0) {
                    return;
                }
                ForestCountDownWaterView countView = (ForestCountDownWaterView) view;
                int count = info.getWaterIds().size();
                // Value per id uses integer division; e.g. a total of "10" with 3 ids shows 3. The
                // count is positive because of the check above.
                int value = MathUtils.toInt(info.getWaterTotal()) / count;
                countView.setDataInfo(info.getWaterName(), String.valueOf(value));

                if (visible) {
                    countView.start();
                }
            } else {
                // Other drop views must contain child TextViews tagged "water_drop_<type>_value"
                // and "water_drop_<type>_type".
                TextView value = view.findViewWithTag(WATER_TAG + waterType + "_value");
                TextView type = view.findViewWithTag(WATER_TAG + waterType + "_type");
                value.setText(info.getWaterTotal());
                type.setText(info.getWaterName());
                FontUtils.setFontStyle(value, true);
            }

            if (visible) {
                if (view.getVisibility() != VISIBLE) {
                    view.setVisibility(VISIBLE);
                }
            } else {
                // INVISIBLE keeps the layout space, unlike the GONE used for unused types.
                if (view.getVisibility() != INVISIBLE) {
                    view.setVisibility(INVISIBLE);
                }
            }
            view.setOnClickListener(this);

            String key = String.valueOf(waterType);
            if (mAnimatorMap.containsKey(key)) {
                if (!mAnimatorMap.get(key).isRunning()) {
                    mAnimatorMap.get(key).start();
                }
            } else {
                // Even types drift the other way and run slower: type 4 gets distance -25 and 1500
                // + 280 = 1780 ms. Odd types run faster: type 3 gets 30 and 1500 - 210 = 1290 ms,
                // and type 9 gets 870 ms.
                int duration = 1500;
                int interval = 2;
                int distance = 30;
                if (waterType % interval == 0) {
                    distance = -25;
                    duration = duration + (waterType * 70);
                } else {
                    duration = duration - (waterType * 70);
                }
                ObjectAnimator anim = ForestAnimUtils.floatYAnim(view, duration, distance);
                mAnimatorMap.put(key, anim);
            }
        }
    }

    /**
     * end() moves the animator to its final values; the lines below then reset translation and
     * scale so the view sits at rest.
     */
    public void endFloatAnim(String type) {
        if (mAnimatorMap.containsKey(type)) {
            mAnimatorMap.get(type).end();
        }
        View view = findViewWithTag(WATER_TAG + type);
        if (view != null) {
            view.setTranslationX(0);
            view.setTranslationY(0);
            view.setScaleX(1f);
            view.setScaleY(1f);
        }
    }

    /**
     * 回收不用的布局
     */
    private void removeWaterDrop(String waterType) {
        View view = findViewWithTag(WATER_TAG + waterType);
        if (view != null && view.getVisibility() != GONE) {
            view.setVisibility(GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Fast repeat taps are ignored, and with no network only a toast is shown.
        if (!DoubleClickUtils.isFastClick()) {

            if (!NetworkUtils.isConnected()) {
                ToastUtils.showShort(getContext().getString(R.string.str_no_network));
                return;
            }

            if (mOnWaterDropClickListener != null) {

                //tag: water_drop_1
                String type = "";
                String typeName = "";
                try {
                    // E.g. tag "water_drop_9" splits into "water", "drop" and "9", so type is "9".
                    // If this throws, type stays "", no bean matches and no callback is made.
                    String[] tags = v.getTag().toString().split(WATER_TAG_SPLIT);
                    type = tags[tags.length - 1];
                    typeName = getWaterName(type);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                List<String> ids = getIdsByType(type);
                if (ids != null && ids.size() > 0) {
                    if (v instanceof ForestCountDownWaterView) {
                        // 限制type=9，一次只能领取一个ID
                        List<String> id = ids.subList(0, 1);
                        mOnWaterDropClickListener.onWaterDropClick(v, type, typeName, id);
                    } else {
                        mOnWaterDropClickListener.onWaterDropClick(v, type, typeName, ids);
                    }
                }
            }
        }
    }

    /**
     * 根据type 得到 name
     */
    private String getWaterName(String waterType) {
        int type = MathUtils.toInt(waterType);
        if (mWaterDataList != null) {
            for (ForestHomeWaterDropBean item : mWaterDataList) {
                if (item.getWaterType() == type) {
                    return item.getWaterName();
                }
            }
        }
        return "";
    }


    /**
     * 根据type 得到 ids
     */
    private List<String> getIdsByType(String type) {
        if (mWaterDataList != null) {
            for (ForestHomeWaterDropBean item : mWaterDataList) {
                // Matches the decimal string of the int type, so "9" matches and "09" does not.
                if (TextUtils.equals(item.getWaterType() + "", type)) {
                    return item.getWaterIds();
                }
            }
        }
        return null;
    }

    /**
     * 领取成功，对应的type的Ids也需要清空
     */
    private void removeIds(String waterType, List<String> waterIds) {
        if (mWaterDataList == null || waterIds == null || waterIds.size() <= 0) {
            return;
        }

        for (ForestHomeWaterDropBean item : mWaterDataList) {
            if (TextUtils.equals(item.getWaterType() + "", waterType)) {
                if (item.getWaterIds() != null) {
                    // 移除
                    for (String id : waterIds) {
                        // Each claimed id removes one matching entry from the stored bean's own
                        // list; ids that are not present are ignored.
                        item.getWaterIds().remove(id);
                    }
                }
                // Only the first bean of that type is changed.
                break;
            }
        }
    }

    /**
     * 设置监听
     */
    public void setOnWaterDropClickListener(OnWaterDropClickListener l) {
        mOnWaterDropClickListener = l;
    }

    public interface OnWaterDropClickListener {

        /**
         * 领取水滴
         */
        void onWaterDropClick(View view, String waterType, String waterName, List<String> waterIds);
    }
}
