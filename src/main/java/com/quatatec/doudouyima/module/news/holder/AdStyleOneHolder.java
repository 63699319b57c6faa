/*
 * Ad holder that renders into the single-ad item layout supplied to the base holder.
 */
package com.quatatec.doudouyima.module.news.holder;

import android.content.Context;
import android.view.View;

import com.quatatec.doudouyima.R;

public class AdStyleOneHolder extends AdStyleBaseHolder{


    public AdStyleOneHolder(View itemView, Context context) {
        super(itemView, context, R.layout.layout_item_ad_single);
    }

}
