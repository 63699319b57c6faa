/*
 * Binds the nine info rows and the finish button of the personal info screen to fields of
 * PersionInfoSettingActivity, and later clears them. The two-argument constructor looks up each
 * view by id under the given source view and requires it to be of the field's type, either
 * ItemInfoView or Button. A missing or mismatched view makes construction throw. The one-argument
 * form uses the window's decor view, so the content view must be set first. unbind clears the
 * fields and may run only once.
 */
package com.quatatec.doudouyima.module.mine.activity;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quatatec.doudouyima.R;
import com.quatatec.doudouyima.widget.ItemInfoView;

@SuppressWarnings("UnusedDeclaration")
public class PersionInfoSettingActivity_ViewBinding implements Unbinder {
    private PersionInfoSettingActivity target;

    @UiThread
    public PersionInfoSettingActivity_ViewBinding(PersionInfoSettingActivity target) {
        // The decor view covers the whole window, so the lookup finds views anywhere in the
        // content layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PersionInfoSettingActivity_ViewBinding(PersionInfoSettingActivity target, View source) {
        this.target = target;

        target.itemHead = Utils.findRequiredViewAsType(source, R.id.item_head, "field 'itemHead'", ItemInfoView.class);
        target.itemName = Utils.findRequiredViewAsType(source, R.id.item_name, "field 'itemName'", ItemInfoView.class);
        target.itemGender = Utils.findRequiredViewAsType(source, R.id.item_gender, "field 'itemGender'", ItemInfoView.class);
        target.itemCity = Utils.findRequiredViewAsType(source, R.id.item_city, "field 'itemCity'", ItemInfoView.class);
        target.itemBirth = Utils.findRequiredViewAsType(source, R.id.item_birth, "field 'itemBirth'", ItemInfoView.class);
        target.itemIdentity = Utils.findRequiredViewAsType(source, R.id.item_identity, "field 'itemIdentity'", ItemInfoView.class);
        target.itemMood = Utils.findRequiredViewAsType(source, R.id.item_mood, "field 'itemMood'", ItemInfoView.class);
        target.itemInterest = Utils.findRequiredViewAsType(source, R.id.item_interest, "field 'itemInterest'", ItemInfoView.class);
        // The field name differs from the id name; the binding pairs them explicitly, so renaming
        // either side means editing this line.
        target.itemCharater = Utils.findRequiredViewAsType(source, R.id.item_character, "field 'itemCharater'", ItemInfoView.class);
        target.btnFinish = Utils.findRequiredViewAsType(source, R.id.btn_finish, "field 'btnFinish'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PersionInfoSettingActivity target = this.target;
        // A cleared target marks the binding as spent, and calling unbind again throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Each field set in the constructor is reset to null here so the activity stops
        // referencing its views.
        target.itemHead = null;
        target.itemName = null;
        target.itemGender = null;
        target.itemCity = null;
        target.itemBirth = null;
        target.itemIdentity = null;
        target.itemMood = null;
        target.itemInterest = null;
        target.itemCharater = null;
        target.btnFinish = null;
    }
}
