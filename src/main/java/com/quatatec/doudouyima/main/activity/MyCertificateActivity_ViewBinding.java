/*
 * Binds MyCertificateActivity's pager and indicator fields to views found by id under a root view,
 * and sets them to null again on unbind.
 */
package com.quatatec.doudouyima.main.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quatatec.doudouyima.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class MyCertificateActivity_ViewBinding implements Unbinder {
    private MyCertificateActivity target;

    @UiThread
    public MyCertificateActivity_ViewBinding(MyCertificateActivity target) {
        // Uses the window's decor view as the root for the id lookup.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyCertificateActivity_ViewBinding(MyCertificateActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails with an exception when the id is missing or the view has
        // another type.
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager_search, "field 'mViewPager'", ViewPager.class);
        target.mMagicIndicator = Utils.findRequiredViewAsType(source, R.id.pager_indicator_search, "field 'mMagicIndicator'", MagicIndicator.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyCertificateActivity target = this.target;
        // A second unbind throws, because target is already null after the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mViewPager = null;
        target.mMagicIndicator = null;
    }
}
