/*
 * Renders period record entries as single images. "mood" entries use the item_period_info layout,
 * and all other types use item_temper. A selected mood shows the face picked by its selected
 * index, while an unselected mood shows a default face chosen by list position. "pain" switches
 * between lightning icons, and any other type switches between flow icons.
 */
package com.quatatec.doudouyima.module.record.adpater;

import android.content.Context;
import android.widget.ImageView;

import com.quatatec.commoncore.widget.xrecyclerview.CommonViewHolder;
import com.quatatec.commoncore.widget.xrecyclerview.MultiRecyclerAdapter;
import com.quatatec.doudouyima.R;
import com.quatatec.doudouyima.module.record.bean.PeriodInfoEntity;

/**
 * 描述: 经期信息录入
 **/

public class PeriodInfoAdapter extends MultiRecyclerAdapter<PeriodInfoEntity> {
    /**
     * Unselected mood faces are indexed by adapter position, so an unselected mood entry must sit
     * at positions 0 to 4.
     */
    int[] defaultImg = new int[]{R.drawable.ic_phiz_1, R.drawable.ic_phiz_2, R.drawable.ic_phiz_3, R.drawable.ic_phiz_4, R.drawable.ic_phiz_5};


    public PeriodInfoAdapter(Context mContext) {
        super(mContext);
        this.mContext = mContext;
    }

    @Override
    public int getItemViewType(int position, PeriodInfoEntity itemModel) {
        // The type is compared with equals on getType, so every entry needs a non-null type.
        if(itemModel.getType().equals("mood")){
            return 1;
        }
        return 2;
    }

    @Override
    public void convert(CommonViewHolder holder, PeriodInfoEntity data, int position) {
        ImageView image = (ImageView) holder.getView(R.id.image);
        if(data.getType().equals("mood")){
            int imgId = getDrawableId(data.getSelectedIndex());
            image.setBackgroundResource(data.isSelect() ? imgId : defaultImg[position]);
        }else if(data.getType().equals("pain")){
            image.setBackgroundResource(data.isSelect() ? R.mipmap.icon_lightning : R.mipmap.icon_unlightning);
        }else{
            image.setBackgroundResource(data.isSelect() ? R.mipmap.icon_flow : R.mipmap.icon_unflow);
        }
    }


    /**
     * Maps index 1 to 5 onto the matching mood drawable. Any other value, including 0, keeps the
     * first one: getDrawableId(3) gives ic_mood_3, and getDrawableId(7) gives ic_mood_1.
     */
    private int getDrawableId(int type){
        int resourceId = R.drawable.ic_mood_1;
        switch (type){
            case 1:
                resourceId = R.drawable.ic_mood_1;
                break;
            case 2:
                resourceId = R.drawable.ic_mood_2;
                break;
            case 3:
                resourceId = R.drawable.ic_mood_3;
                break;
            case 4:
                resourceId = R.drawable.ic_mood_4;
                break;
            case 5:
                resourceId = R.drawable.ic_mood_5;
                break;
        }
        return resourceId;

    }

    @Override
    public int getLayoutResId(int viewType) {
        // View type 1 is what getItemViewType returns for "mood" entries.
        if (viewType == 1) {
            return R.layout.item_period_info;
        }
        return R.layout.item_temper;
    }
}
