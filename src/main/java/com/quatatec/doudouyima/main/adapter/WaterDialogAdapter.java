/*
 * Supplies a fixed list of eight choices to a dialog: six numeric amounts and two named options.
 * The entity type selects the binding branch, though both types inflate the same layout. Choices
 * not allowed by the maximum given at construction are faded and lose their click listener, while
 * the rest pass the tapped entity to the select listener. Named options hide the number and
 * restyle the description view.
 */
package com.quatatec.doudouyima.main.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quatatec.commoncore.widget.xrecyclerview.CommonViewHolder;
import com.quatatec.commoncore.widget.xrecyclerview.MultiRecyclerAdapter;
import com.quatatec.doudouyima.R;
import com.quatatec.doudouyima.main.bean.WaterDialogEntity;
import com.quatatec.doudouyima.module.main.utils.FontUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 蓄水弹窗适配器
 */
public class WaterDialogAdapter extends MultiRecyclerAdapter<WaterDialogEntity> {

    /**
     * Filled once in the constructor, in display order, and handed to setData; nothing shown
     * changes it afterwards.
     */
    private List<WaterDialogEntity> list = new ArrayList<>();
    /**
     * Largest amount that can be chosen; numeric items above it are disabled, and zero or less
     * also disables the named items.
     */
    private final int maxNumber;
    private OnItemSelectListener onItemSelectListener;

    public WaterDialogAdapter(Context context, int maxNumber) {
        super(context);
        this.maxNumber = maxNumber;
        list.add(new WaterDialogEntity(5));
        list.add(new WaterDialogEntity(10));
        list.add(new WaterDialogEntity(50));
        list.add(new WaterDialogEntity(100));
        list.add(new WaterDialogEntity(666));
        list.add(new WaterDialogEntity(999));
        list.add(new WaterDialogEntity("全部", 1));
        list.add(new WaterDialogEntity("自定义", 2));
        setData(list);
    }

    public void setOnItemSelectListener(OnItemSelectListener onItemSelectListener) {
        this.onItemSelectListener = onItemSelectListener;
    }

    @Override
    public int getLayoutResId(int viewType) {
        // Every view type shares this layout, so the type only steers which branch of convert
        // runs.
        return R.layout.item_dialog_water_list;
    }

    @Override
    public int getItemViewType(int position, WaterDialogEntity itemData) {
        return itemData.getType();
    }

    @Override
    public void convert(CommonViewHolder holder, WaterDialogEntity itemData, int position) {
        View viewRoot = holder.getView(R.id.layout_root);
        if (itemData.getType() == 0) {
            // For example with maxNumber 60, the amounts 5, 10 and 50 stay enabled while 100, 666
            // and 999 fade to 0.2.
            if(itemData.getNumber() > maxNumber){
                viewRoot.setAlpha(0.2f);
                // The listener is cleared, not just left alone, because a recycled view may still
                // carry one from an enabled row.
                viewRoot.setOnClickListener(null);
            }else {
                viewRoot.setAlpha(1.0f);
                viewRoot.setOnClickListener(v -> {
                    if(onItemSelectListener != null){
                        onItemSelectListener.onItemSelect(itemData);
                    }
                });
            }
            FontUtils.setFontStyle(holder.getTextView(R.id.text_water_number),"fonts/DIN-Regular.otf");
            holder.setText(R.id.text_water_number, String.valueOf(itemData.getNumber()));

        } else {
            // Named options do not compare amounts; they are enabled whenever maxNumber is above
            // zero.
            if(maxNumber <= 0){
                viewRoot.setAlpha(0.2f);
                viewRoot.setOnClickListener(null);
            }else {
                viewRoot.setAlpha(1.0f);
                viewRoot.setOnClickListener(v -> {
                    if(onItemSelectListener != null){
                        onItemSelectListener.onItemSelect(itemData);
                    }
                });
            }
            // Named rows show their name in the description view in place of a number, with the
            // top margin removed and fake bold text.
            holder.getTextView(R.id.text_water_number).setVisibility(View.GONE);
            holder.setText(R.id.text_desc, itemData.getName());
            TextView textDesc = holder.getTextView(R.id.text_desc);
            ((LinearLayout.LayoutParams)textDesc.getLayoutParams()).topMargin = 0;
            textDesc.getPaint().setFakeBoldText(true);
        }
    }

    /**
     * 点击选择接口
     */
    public interface OnItemSelectListener {
        void onItemSelect(WaterDialogEntity itemData);
    }
}
