/*
 * Applies typefaces loaded from asset files to TextViews, either one view at a time or as one
 * shared Typeface for a list. A failed load leaves the views' current font as it is.
 */
package com.quatatec.doudouyima.module.main.utils;

import android.graphics.Typeface;
import android.widget.TextView;

import com.quatatec.commoncore.utils.ContextUtils;

import java.util.List;

public class FontUtils {

    /**
     * 设置指定TextView的字体为DIN-Regular。
     */
    public static void setFontStyle(TextView tv,boolean isTypeface) {
        // Applies the default DIN asset first; bold is then faked by the paint rather than taken
        // from a bold font file.
        setFontStyle(tv,"fonts/DIN-Regular.otf");
        if (isTypeface&&tv.getPaint()!=null) {
            tv.getPaint().setFakeBoldText(true);
        }
    }

    public static void setFontStyle(TextView tv) {
        setFontStyle(tv,"fonts/DIN-Regular.otf");

    }

    /**
     * 设置指定TextView的字体。
     *
     * @param tv            待修改的TextView。
     * @param typefaceAsset 字体资源路径。
     */
    public static void setFontStyle(TextView tv, String typefaceAsset) {
        Typeface face = null;
        try {
            // createFromAsset throws when the asset is missing or unreadable; the catch turns that
            // into a null face so the view is left untouched.
            face = Typeface.createFromAsset(tv.getContext().getAssets(), typefaceAsset);
        } catch (Exception e) {
        }
        if (face != null) {
            tv.setTypeface(face);
        }
    }



    public static void setFontStyleBatch(List<TextView> list,String typefaceAsset){
        Typeface face = null;
        try {
            // Loads the font once from the application context and reuses that one Typeface for
            // every view; null entries in the list are skipped.
            face = Typeface.createFromAsset(ContextUtils.getContext().getAssets(), typefaceAsset);
        } catch (Exception e) {
        }
        if (face != null) {
            for (TextView myFont : list) {
                if (myFont != null) {
                    myFont.setTypeface(face);
                }
            }
        }
    }

}
