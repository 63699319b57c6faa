/*
 * Shows caller-supplied content in a dialog anchored to the bottom of the screen. setContentView
 * places the given view inside a wrapper layout, and show() then makes the window full width, sets
 * its height and sets the slide animation before displaying it. Both settings are read only inside
 * show(), so their setters must be called before it.
 */
package com.quatatec.commonbase.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.quatatec.commonbase.R;

public class BaseBottomDialog extends Dialog {

    private View dialogView;
    private boolean isShowAnimation = true;
    /**
     * Applied as the window height in show(). The default WRAP_CONTENT sizes the dialog to its
     * content, and a pixel value or MATCH_PARENT can be passed through setShowHeight.
     */
    private int mHeight = WindowManager.LayoutParams.WRAP_CONTENT;

    public BaseBottomDialog(@NonNull Context context) {
        super(context, R.style.BaseDialogTheme);
    }

    public void setShowAnimation(boolean isShowAnimation){

        this.isShowAnimation = isShowAnimation;

    }

    public void setShowHeight(int height){

        mHeight = height;

    }


    @Override
    public void setContentView(@NonNull View view) {

        // Each call inflates a new wrapper and replaces dialogView. The passed view becomes a
        // child of the wrapper's container, so it must not already have a parent, or addView
        // throws.
        dialogView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_base_bottom, null);
        LinearLayout mLyContainer = dialogView.findViewById(R.id.base_dialog_bottom_container);
        mLyContainer.addView(view);
        super.setContentView(dialogView);

    }

    @Override
    public void show() {

        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);

        if (isShowAnimation){
            // The slide animation is only set when enabled. Disabling it after a show has already
            // set it does not clear it.
            window.setWindowAnimations(com.bigkoo.pickerview.R.style.picker_view_slide_anim);
        }

        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = mHeight;
        window.setAttributes(wl);

        // Lets a tap outside the window or the back key close the dialog.
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        super.show();

    }

}
