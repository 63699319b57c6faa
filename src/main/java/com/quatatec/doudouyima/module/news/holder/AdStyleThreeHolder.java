/*
 * Ad holder that renders into the three-image ad item layout supplied to the base holder.
 */
package com.quatatec.doudouyima.module.news.holder;

import android.content.Context;
import android.view.View;

import com.quatatec.doudouyima.R;

public class AdStyleThreeHolder extends AdStyleBaseHolder{

    public AdStyleThreeHolder(View itemView, Context context) {
        super(itemView, context, R.layout.layout_item_ad_three);
    }

}
