/*
 * Applies a Typeface loaded from the app's assets to one TextView or to a list of them, defaulting
 * to fonts/DIN-Regular.otf. If the font cannot be loaded, the exception is swallowed and the views
 * keep their current typeface.
 */
package com.quatatec.doudouyima.main.utils;

import android.graphics.Typeface;
import android.widget.TextView;

import com.quatatec.commoncore.utils.ContextUtils;

import java.util.List;

public class FontUtils {


    /**
     * 设置字体，并可设置 paint 的 FakeBold
     *
     * @param textView
     * @param needBold
     */
    public static void setFontStyle(TextView textView, boolean needBold) {
        // The typeface is applied first. Fake bold is then turned on for the view's Paint, which
        // thickens the strokes of whatever font is set rather than loading a bold font file.
        FontUtils.setFontStyle(textView, "fonts/DIN-Regular.otf");
        if (needBold && textView.getPaint() != null) {
            textView.getPaint().setFakeBoldText(true);
        }
    }

    /**
     * 设置字体
     *
     * @param textView
     */
    public static void setFontStyle(TextView textView) {
        FontUtils.setFontStyle(textView, "fonts/DIN-Regular.otf");
    }

    /**
     * 设置字体
     *
     * @param textView
     * @param fontName
     */
    public static void setFontStyle(TextView textView, String fontName) {
        // Creates a new Typeface from assets on every call; a missing file leaves typeface null
        // and the view unchanged.
        Typeface typeface = null;
        try {
            typeface = Typeface.createFromAsset(textView.getContext().getAssets(), fontName);
        } catch (Exception e) {

        }
        if (typeface != null) {
            textView.setTypeface(typeface);
        }
    }

    /**
     * 批量设置字体
     *
     * @param textView
     * @param fontName fonts/DIN-Bold.otf
     */
    public static void setFontStyleBatch(List<TextView> textView, String fontName) {
        // Loads the font once through the application context and shares that Typeface across all
        // views, skipping null entries.
        Typeface typeface = null;
        try {
            typeface = Typeface.createFromAsset(ContextUtils.getContext().getAssets(), fontName);
        } catch (Exception e) {

        }
        if (typeface != null) {
            for (TextView targetView : textView) {
                if (targetView != null) {
                    targetView.setTypeface(typeface);
                }
            }
        }

    }
}
