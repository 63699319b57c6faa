/*
 * Contract for a holder that builds its View from a Context and binds one item of type T at a
 * given position.
 */
package com.quatatec.commonservice.widget.mzbanner.holder;

import android.content.Context;
import android.view.View;

public interface MZViewHolder<T> {
    //создание View
    View createView(Context context);

    //绑定数据
    void onBind(Context context, int position, T data);
}
