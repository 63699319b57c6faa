/*
 * Binds each certificate row from a CertificateBaseList.ListBean into item_certificate_list, dims
 * unfinished certificates, and reports row taps to an optional OnSelectClickListener. convert runs
 * for each bound position and sets every view state on both the complete and incomplete paths, so
 * recycled rows never keep an earlier item's look.
 */
package com.quatatec.doudouyima.main.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quatatec.commoncore.imageloader.ImageLoader;
import com.quatatec.commonbase.utils.DoubleClickUtils;
import com.quatatec.commoncore.widget.xrecyclerview.CommonViewHolder;
import com.quatatec.commoncore.widget.xrecyclerview.SingleRecyclerAdapter;
import com.quatatec.doudouyima.R;
import com.quatatec.doudouyima.main.bean.CertificateBaseList;

public class CertificateListAdapter extends SingleRecyclerAdapter<CertificateBaseList.ListBean> {

    public void setOnSelectClickListener(OnSelectClickListener onSelectClickListener) {
        mOnSelectClickListener = onSelectClickListener;
    }

    private OnSelectClickListener mOnSelectClickListener;

    public CertificateListAdapter(Context context) {
        super(context, R.layout.item_certificate_list);
    }

    @Override
    public void convert(CommonViewHolder holder, CertificateBaseList.ListBean itemData, int position) {
        ImageView iv_certificate = (ImageView) holder.getView(R.id.iv_certificate);
        TextView tv_certificate_name = (TextView) holder.getView(R.id.tv_certificate_name);
        TextView tv_certificate_msg = (TextView) holder.getView(R.id.tv_certificate_msg);
        View bg_no = holder.getView(R.id.bg_no);
        View divider = holder.getView(R.id.divider);

        // Worked example: with 5 items, positions 0 to 2 get a divider and positions 3 and 4 do
        // not. With a single item, position 0 is the last one and shows no divider.
        int itemCount = getItemCount();
        // The last two items show no divider
        divider.setVisibility(position!=itemCount-1&&position!=itemCount-2?View.VISIBLE:View.GONE);
        // Only state 1 counts as complete. Any other value shows the bg_no overlay and uses the
        // lighter, more transparent text colours.
        boolean isComplete = itemData.getCertificateState() == 1;
        bg_no.setVisibility(isComplete?View.GONE:View.VISIBLE);
        ImageLoader.displayImage(itemData.getCertificateUrl(), iv_certificate, R.mipmap.icon_certicate_item_sun);
        tv_certificate_name.setText(itemData.getCertificateName());
        tv_certificate_name.setTextColor(Color.parseColor(isComplete?"#cc000000":"#52000000"));
        // The tree count is placed inside a fixed Chinese phrase.
        tv_certificate_msg.setText("种成"+itemData.getTreeNum()+"棵");
        tv_certificate_msg.setTextColor(Color.parseColor(isComplete?"#66000000":"#29000000"));

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps that DoubleClickUtils.isFastClick reports as too quick are dropped, and if
                // no listener is set a tap does nothing. The listener receives the position
                // captured when the row was bound.
                if (DoubleClickUtils.isFastClick()) return;
                if (mOnSelectClickListener != null) {
                    mOnSelectClickListener.onSelect(itemData, position);
                }
            }
        });

    }

    public interface OnSelectClickListener {
        void onSelect(CertificateBaseList.ListBean model, int position);
    }
}
