/*
 * Binds the period settings screen's views to fields of PeriodSettingActivity and releases them
 * again. The two-argument constructor finds each view by id under a source view and checks it
 * against the field's type. The one-argument form uses the window's decor view, so it needs the
 * content view to be set already. unbind nulls the same eight fields and throws if called a second
 * time.
 */
package com.quatatec.doudouyima.module.mine.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quatatec.doudouyima.R;
import com.quatatec.doudouyima.widget.SlideButton;

@SuppressWarnings("UnusedDeclaration")
public class PeriodSettingActivity_ViewBinding implements Unbinder {
    private PeriodSettingActivity target;

    @UiThread
    public PeriodSettingActivity_ViewBinding(PeriodSettingActivity target) {
        // Passes the root of the window so that every id in the layout can be found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PeriodSettingActivity_ViewBinding(PeriodSettingActivity target, View source) {
        this.target = target;

        target.btnNext = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'btnNext'", Button.class);
        // The slide toggle is bound as the app's SlideButton class, so the layout view with this
        // id must be that widget or a subclass.
        target.slide_notify = Utils.findRequiredViewAsType(source, R.id.slide_notify, "field 'slide_notify'", SlideButton.class);
        target.layPeriodStart = Utils.findRequiredViewAsType(source, R.id.layPeriodStart, "field 'layPeriodStart'", LinearLayout.class);
        target.layPeriodDays = Utils.findRequiredViewAsType(source, R.id.layPeriodDays, "field 'layPeriodDays'", LinearLayout.class);
        target.layPeriodCycle = Utils.findRequiredViewAsType(source, R.id.layPeriodCycle, "field 'layPeriodCycle'", LinearLayout.class);
        target.tvPeriodCycle = Utils.findRequiredViewAsType(source, R.id.tvPeriodCycle, "field 'tvPeriodCycle'", TextView.class);
        target.tvPeriodDays = Utils.findRequiredViewAsType(source, R.id.tvPeriodDays, "field 'tvPeriodDays'", TextView.class);
        target.tvStartDate = Utils.findRequiredViewAsType(source, R.id.tvStartDate, "field 'tvStartDate'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PeriodSettingActivity target = this.target;
        // A null target means unbind already ran, and a second call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // These nulls mirror the constructor's assignments one for one; a field added there must
        // also be cleared here.
        target.btnNext = null;
        target.slide_notify = null;
        target.layPeriodStart = null;
        target.layPeriodDays = null;
        target.layPeriodCycle = null;
        target.tvPeriodCycle = null;
        target.tvPeriodDays = null;
        target.tvStartDate = null;
    }
}
