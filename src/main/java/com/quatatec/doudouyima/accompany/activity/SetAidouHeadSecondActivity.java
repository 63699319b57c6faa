/*
 * Collects how the user wants a chosen idol to relate to them. The idol record arrives as a
 * serializable intent extra; its picture and name fill the header and the first field, and a
 * bottom dialog offers a grid of relation labels. initVariable has to run before initViews and
 * show, because it loads the stored token and device id into the IdoInfo holder, sets selectIdou
 * and builds the label list the dialog's adapter shows. Tapping a grid entry writes its label into
 * IdoInfo and onto the "Ta是我的" row. The finish button reads the three edit fields and that row,
 * and only when all are filled does it pass them to the presenter and close the screen.
 */
package com.quatatec.doudouyima.accompany.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.itheima.roundedimageview.RoundedImageView;
import com.quatatec.commoncore.utils.SPUtils;
import com.quatatec.commoncore.utils.ToastUtils;
import com.quatatec.commoncore.widget.xrecyclerview.XRecyclerView;
import com.quatatec.commonbase.base.BaseAppActivity;
import com.quatatec.doudouyima.R;
import com.quatatec.doudouyima.accompany.adapter.DiminutiveAdapter;
import com.quatatec.doudouyima.module.chat.bean.DiminutiveEntity;
import com.quatatec.doudouyima.module.chat.bean.IdoInfo;
import com.quatatec.doudouyima.module.chat.bean.IdolBean;
import com.quatatec.doudouyima.accompany.presenter.SetAidouHeadSecondPresenter;
import com.quatatec.doudouyima.widget.ItemInfoView;

import java.util.ArrayList;

public class SetAidouHeadSecondActivity extends BaseAppActivity<SetAidouHeadSecondActivity, SetAidouHeadSecondPresenter> {


    @BindView(R.id.roundImageView_idou)
    RoundedImageView roundedImageView;
    @BindView(R.id.item_what)
    ItemInfoView item_what;

    @BindView(R.id.item_who)
    ItemInfoView item_who;

    @BindView(R.id.item_call)
    ItemInfoView item_call;

    @BindView(R.id.item_cal_me)
    ItemInfoView item_cal_me;

    @BindView(R.id.btn_finish)
    TextView btnFinish;

    /**
     * Set from the "selectIdou" extra and dereferenced later without a null check, so the extra
     * must be present.
     */
    private IdolBean.DataBean.ListBean selectIdou;

    /**
     * Reassigned each time show() inflates a new dialog, so it refers only to the latest dialog's
     * list.
     */
    private XRecyclerView xRecyclerView;
    private DiminutiveAdapter diminutiveAdapter;
    /**
     * The same list instance is handed to the adapter, so selection flags changed here are what
     * the grid draws after notifyDataSetChanged.
     */
    private ArrayList<DiminutiveEntity> diminutiveEntityArrayList;
    /**
     * The relation stays unset until a grid entry is tapped.
     */
    private IdoInfo idoInfo;

    private String token;
    private String deviceld ;


    @Override
    protected int getLayoutResId() {
        return R.layout.set_aidou_head_second;
    }

    @SuppressLint("MissingPermission")
    @Override
    protected void initVariable(Intent intent) {

        // The token falls back to null when nothing is stored; the device id is read through the
        // one-argument get and cast to String.
        token = SPUtils.get("token", null);
        deviceld = (String) SPUtils.get("deviceld");

        idoInfo = new IdoInfo();
        idoInfo.setToken(token);
        idoInfo.setDeviceld(deviceld);



        selectIdou = (IdolBean.DataBean.ListBean) intent.getSerializableExtra("selectIdou");


        diminutiveAdapter = new DiminutiveAdapter(getContext());
        diminutiveEntityArrayList = new ArrayList<>();
        // Only the first label depends on gender: 1 gives 男朋友 and any other value gives 女朋友. The
        // five fixed labels follow, so the list has six entries.
        if (selectIdou.getGender() == 1) {  // 1 男
            diminutiveEntityArrayList.add(new DiminutiveEntity("男朋友"));
        } else {
            diminutiveEntityArrayList.add(new DiminutiveEntity("女朋友"));
        }

        diminutiveEntityArrayList.add(new DiminutiveEntity("好闺蜜"));
        diminutiveEntityArrayList.add(new DiminutiveEntity("妈妈"));
        diminutiveEntityArrayList.add(new DiminutiveEntity("姐姐"));
        diminutiveEntityArrayList.add(new DiminutiveEntity("妹妹"));
        diminutiveEntityArrayList.add(new DiminutiveEntity("女儿"));

        diminutiveAdapter.setData(diminutiveEntityArrayList);

    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setLeftButton(R.mipmap.icon_arrow_left_gray, v -> finish());

        // Glide loads the head image asynchronously into the round view.
        Glide.with(getContext()).load(selectIdou.getHead()).into(roundedImageView);
        item_what.setTextOfTvLeft("陪我的是");
        item_what.setEditTextVisible(true);
        // Prefilled with the idol's name but still editable, so the nick that is sent may differ
        // from the record.
        item_what.getEditText().setText(selectIdou.getName());
        item_what.setTvRightVisble(false);
        item_what.setImageRightVisible(false);
        item_what.setViewLineVisible(false);


        item_who.setTextOfTvLeft("Ta是我的");
        // This placeholder is the exact text the finish check compares against.
        item_who.setTextRight("请选择");
        item_who.setViewLineVisible(false);
        item_who.setOnClickListener(new View.OnClickListener() {  // 点击了   选择弹窗
            @Override
            public void onClick(View v) {
                show("TA是我的");
            }
        });

        item_call.setTextOfTvLeft("我叫TA什么");
        item_call.setEditTextVisible(true);
        item_call.getEditText().setHint("请填写");

        item_call.setTvRightVisble(false);
        item_call.setImageRightVisible(false);
        item_call.setViewLineVisible(false);


        item_cal_me.setTextOfTvLeft("TA叫我什么");
        item_cal_me.setEditTextVisible(true);
        item_cal_me.getEditText().setHint("请填写");
        item_cal_me.setTvRightVisble(false);
        item_cal_me.setImageRightVisible(false);
        item_cal_me.setViewLineVisible(false);

    }

    @Override
    protected void loadData() {


    }

    @Override
    protected void setListener() {
        btnFinish.setOnClickListener(new View.OnClickListener() {  //点击了完成
            @Override
            public void onClick(View v) {

                String nick = item_what.getEditText().getText().toString();
                String callHim = item_call.getEditText().getText().toString();
                String callMe = item_cal_me.getEditText().getText().toString();
                // Read from item_who's right text, which still reads 请选择 until an entry is tapped;
                // the check below covers the three edit fields and the relation.
                String relation = item_who.getTvRight().getText().toString();

                // Example: name and both nicknames are filled but no grid entry was tapped. The
                // relation still reads 请选择, so the toast shows and nothing is sent.
                if (nick.length() == 0 || callHim.length() == 0 || callMe.length() == 0 || "请选择".equals(relation)) {
                    ToastUtils.showShort("请填写信息");
                    return;
                }

                // The idol id is turned into a string by concatenation, and callMe is passed
                // before callHim. The screen closes right after the call, without waiting for any
                // presenter result.
                mPresenter.selectIdol(token,selectIdou.getIdolId()+"", selectIdou.getHead(), nick, callMe, callHim, relation,deviceld);

                finish();
            }
        });
    }

    //弹出选择TA是我的
    private void show(String titleName) {
        // Each call builds a new dialog and a new recycler, but they reuse the shared adapter and
        // list, so earlier selections stay visible.
        final Dialog bottomDialog = new Dialog(getContext(), R.style.BottomDialog);
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_change_aidou, null);
        xRecyclerView = contentView.findViewById(R.id.roundImageView);

        // The title view's id comes from another module's R class.
        TextView tv_title = (TextView) contentView.findViewById(com.quatatec.unitionadproxy.R.id.tv_title);
        TextView btnOK = (TextView) contentView.findViewById(R.id.tv_confirm);
        TextView btnCancel = (TextView) contentView.findViewById(R.id.tv_cancel);
        tv_title.setText(titleName);


        xRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        xRecyclerView.setAdapter(diminutiveAdapter);
        bottomDialog.setContentView(contentView);
        // An inflated view with a null parent has no layout params until setContentView attaches
        // it, so this must come after that call. Widening it to the screen width makes the sheet
        // span the bottom edge.
        ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
        layoutParams.width = getResources().getDisplayMetrics().widthPixels;
        contentView.setLayoutParams(layoutParams);
        bottomDialog.getWindow().setGravity(Gravity.BOTTOM);
        bottomDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        // Touches outside do not close the sheet; only the two buttons and the back key do.
        bottomDialog.setCanceledOnTouchOutside(false);
        bottomDialog.show();


        xRecyclerView.setOnItemClickListener(new XRecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Every flag is cleared, then only the tapped index is set, so at most one label
                // is selected. For example, tapping position 2 selects only 妈妈 and makes it the
                // relation.
                for (int i = 0; i < diminutiveEntityArrayList.size(); i++) {
                    diminutiveEntityArrayList.get(i).setSelect(false);

                    if (position == i) {
                        if (diminutiveEntityArrayList.get(position).isSelect()) {
                            diminutiveEntityArrayList.get(position).setSelect(true);
                        } else {
                            diminutiveEntityArrayList.get(position).setSelect(true);
                        }
                        idoInfo.setRelation(diminutiveEntityArrayList.get(position).getName());
                    }
                }
                // The row is updated on each tap rather than on OK, so Cancel does not undo a
                // choice already tapped.
                item_who.setTextRight(idoInfo.getRelation());
                diminutiveAdapter.notifyDataSetChanged();

            }

            @Override
            public boolean onItemLongClick(View view, int position) {
                // Returning false leaves long presses unhandled.
                return false;
            }
        });

        // Copies the current relation onto item_what's right text, then closes the sheet.
        btnOK.setOnClickListener(v -> {//点击了确定
            item_what.setTextRight(idoInfo.getRelation());
            bottomDialog.dismiss();
        });

        btnCancel.setOnClickListener(v -> {
            bottomDialog.dismiss();
        });


    }

    /**
     * The body is empty, so a call has no effect.
     */
    public void customIdol(String msg){
    }
}
