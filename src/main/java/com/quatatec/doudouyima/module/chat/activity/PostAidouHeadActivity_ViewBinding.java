/*
 * Connects PostAidouHeadActivity's view fields to the views in its layout, and later clears them.
 * The one-argument constructor searches from the activity window's decor view. The two-argument
 * constructor looks up each id under the given root and casts it with findRequiredViewAsType,
 * which fails when a view is missing or has the wrong type. unbind can succeed only once per
 * binding.
 */
package com.quatatec.doudouyima.module.chat.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.itheima.roundedimageview.RoundedImageView;
import com.quatatec.commoncore.widget.xrecyclerview.XRecyclerView;
import com.quatatec.doudouyima.R;

public class PostAidouHeadActivity_ViewBinding implements Unbinder {
    private PostAidouHeadActivity target;

    @UiThread
    public PostAidouHeadActivity_ViewBinding(PostAidouHeadActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PostAidouHeadActivity_ViewBinding(PostAidouHeadActivity target, View source) {
        this.target = target;

        target.xRecyclerView = Utils.findRequiredViewAsType(source, R.id.x_recycle_view, "field 'xRecyclerView'", XRecyclerView.class);
        target.imageCamera = Utils.findRequiredViewAsType(source, R.id.image_camera, "field 'imageCamera'", ImageView.class);
        target.tvHead = Utils.findRequiredViewAsType(source, R.id.tv_head, "field 'tvHead'", TextView.class);
        target.ll_image = Utils.findRequiredViewAsType(source, R.id.ll_image, "field 'll_image'", RelativeLayout.class);
        target.roundedImageView = Utils.findRequiredViewAsType(source, R.id.roundImageView_head, "field 'roundedImageView'", RoundedImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PostAidouHeadActivity target = this.target;
        // A second call throws, because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the activity's references to the views so they are not touched
        // after unbinding.
        target.xRecyclerView = null;
        target.imageCamera = null;
        target.tvHead = null;
        target.ll_image = null;
        target.roundedImageView = null;
    }
}
