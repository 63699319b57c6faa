/*
 * Binds the home screen's strip of seven day cells. Each DateEntity becomes a fixed-width cell
 * whose stroke, background and text colours follow the entity's recordType, isSelected and isToday
 * flags. The filled today highlight appears only after setSetting(true) has been called.
 */
package com.quatatec.doudouyima.module.home.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.quatatec.commoncore.widget.xrecyclerview.CommonViewHolder;
import com.quatatec.commoncore.widget.xrecyclerview.SingleRecyclerAdapter;
import com.quatatec.doudouyima.R;
import com.quatatec.doudouyima.module.home.bean.DateEntity;
import com.quatatec.doudouyima.utils.Utils;
import com.quatatec.unitionadbase.widget.corners.widget.RadiusLinearLayout;

public class DateAdapter extends SingleRecyclerAdapter<DateEntity> {
    private Context context;
    private int wight;
    private boolean isSetting;

    public DateAdapter(Context context) {
        super(context, R.layout.item_home_date_layout);
        this.context = context;
        // Leaves 94dp of horizontal room and splits the rest into seven equal cells; for a 1080px
        // screen at density 3, (1080 - 282) / 7 = 114px, with the remainder dropped by integer
        // division.
        wight = (Utils.getScreenWidth(context) - Utils.dp2px(context,94)) / 7;
    }

    /**
     * Only affects cells bound after the call, since nothing here refreshes the list.
     */
    public void setSetting(boolean setting) {
        isSetting = setting;
    }

    @Override
    public void convert(CommonViewHolder holder, DateEntity dateEntity, int posion) {
        RadiusLinearLayout rootLayout = holder.getView(R.id.rootLayout);
        ViewGroup.LayoutParams layoutParams = rootLayout.getLayoutParams();
        layoutParams.width = wight;
        rootLayout.setLayoutParams(layoutParams);

        RadiusLinearLayout secondLayout = holder.getView(R.id.secondLayout);
        TextView tv_week = holder.getView(R.id.tv_week);
        TextView tv_date = holder.getView(R.id.tv_date_item);
        tv_week.setText(dateEntity.getWeek());
        // The int is turned into a String because setText(int) would treat it as a resource id.
        tv_date.setText(""+dateEntity.date);

        int color = R.color.color_262A33;
        int stroke = R.color.color_D3D9E6;
        int backColor = R.color.color_979FBD;
        // recordType 1 and 2 each pick one accent colour for both the date text and today's fill;
        // any other value keeps the default dark text and grey fill.
        if (dateEntity.recordType == 1){
            color = R.color.color_FF898A;
            backColor = R.color.color_FF898A;
        } else if (dateEntity.recordType == 2){
            color = R.color.color_FFAD72;
            backColor = R.color.color_FFAD72;
        }
        if (dateEntity.isSelected){
            stroke = R.color.color_FF898A;
        }
        rootLayout.getDelegate().setStrokeColor(ContextCompat.getColor(context,stroke));

        if (dateEntity.isToday && isSetting){
            secondLayout.getDelegate().setBackgroundColor(ContextCompat.getColor(context,backColor));
            tv_date.setTextColor(ContextCompat.getColor(context, R.color.white));
            tv_week.setTextColor(ContextCompat.getColor(context, R.color.white));
        } else {
            secondLayout.getDelegate().setBackgroundColor(ContextCompat.getColor(context,R.color.white));
            tv_date.setTextColor(ContextCompat.getColor(context, color));
            tv_week.setTextColor(ContextCompat.getColor(context, R.color.color_9DA3B8));
        }
    }
}
