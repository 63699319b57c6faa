/*
 * A dialog pinned to the bottom of the screen at full screen width, with its height set as a
 * fraction of the screen height chosen at construction.
 */
package com.quatatec.doudouyima.widget.pickerView;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.quatatec.doudouyima.R;

public class BottomFullWidthDialog extends Dialog {

    /**
     * A fraction of the screen height; for example, 0.5 on a 1920px-tall display gives a 960px
     * window.
     */
    private float   heightPercentage;
    private Context context;

    public BottomFullWidthDialog(Context context, float heightPercentage) {
        this(context, heightPercentage, R.style.BottomFullWidthDialog);
    }

    private BottomFullWidthDialog(Context context, float heightPercentage, int themeId) {
        super(context, themeId);
        this.context = context;
        this.heightPercentage = heightPercentage;

    }

    /**
     * Sizing happens only in this int overload, after the layout is inflated; content set through
     * the other setContentView overloads keeps the theme's window size.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);

        Window window = this.getWindow();
        if (window != null) {
            WindowManager.LayoutParams windowLayoutParams = window.getAttributes();
            DisplayMetrics d = context.getResources().getDisplayMetrics(); // 获取屏幕尺寸
            windowLayoutParams.width = d.widthPixels;
            int height = (int) (d.heightPixels * heightPercentage);
            // A product that truncates to zero or less falls back to wrap content, for example 0f,
            // or 0.0004 × 1920 = 0.77, which becomes 0.
            windowLayoutParams.height = (height > 0 ? height : ViewGroup.LayoutParams.WRAP_CONTENT);
            windowLayoutParams.gravity = Gravity.BOTTOM;
            window.setAttributes(windowLayoutParams);
        }
    }
}
