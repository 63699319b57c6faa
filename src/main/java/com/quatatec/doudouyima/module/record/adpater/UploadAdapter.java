/*
 * Lays out entities named "1" with the item_upload layout and loads no image into them. Every
 * other name is treated as a local file path. Those items use the item_add layout, with the file
 * shown in the image view with all four corners rounded by 6.
 */
package com.quatatec.doudouyima.module.record.adpater;

import android.content.Context;
import android.widget.ImageView;

import com.quatatec.commoncore.imageloader.ImageLoader;
import com.quatatec.commoncore.imageloader.core.ImageLoaderOptions;
import com.quatatec.commoncore.widget.xrecyclerview.CommonViewHolder;
import com.quatatec.commoncore.widget.xrecyclerview.MultiRecyclerAdapter;
import com.quatatec.doudouyima.R;
import com.quatatec.doudouyima.module.record.bean.SymptomEntity;

import java.io.File;

public class UploadAdapter extends MultiRecyclerAdapter<SymptomEntity> {

    public UploadAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemViewType(int position, SymptomEntity itemModel) {
        // equals is called on getName, so each entity must have a non-null name.
        if(itemModel.getName().equals("1")){
            return 0;
        }
        return 1;
    }

    @Override
    public void convert(CommonViewHolder holder, SymptomEntity etModel, int position) {
        ImageView image = holder.getImageView(R.id.image_up);
        // The "1" check repeats the view-type rule so that no file load is attempted for those
        // rows.
        if (!etModel.getName().equals("1")) {
            ImageLoader.displayImage(image, ImageLoaderOptions.create(mContext).imageUrl(new File(etModel.getName())).roundImage(6).cornerPosition(true, true, true, true));
        }
    }

    @Override
    public int getLayoutResId(int viewType) {
        if(viewType == 0){
            return R.layout.item_upload;
        }

        return R.layout.item_add;
    }
}
