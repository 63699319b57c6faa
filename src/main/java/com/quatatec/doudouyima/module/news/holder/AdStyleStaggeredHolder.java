/*
 * Ad holder that renders into the staggered-ad item layout supplied to the base holder.
 */
package com.quatatec.doudouyima.module.news.holder;

import android.content.Context;
import android.view.View;

import com.quatatec.doudouyima.R;

public class AdStyleStaggeredHolder extends AdStyleBaseHolder{

    public AdStyleStaggeredHolder(View itemView, Context context) {
        super(itemView, context, R.layout.layout_item_ad_staggered);
    }

}
