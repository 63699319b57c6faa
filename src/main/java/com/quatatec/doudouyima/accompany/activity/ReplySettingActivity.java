/*
 * Lets the user write a custom reply and choose which idols use it, then sends it through the
 * presenter's customReply call. The page starts from the chat entry passed as the "dataBean"
 * extra. loadData asks the presenter for the user's idols, and getSucessUserIdol turns that result
 * into arrayList. A bottom dialog toggles select flags on those entries, and confirming copies the
 * flagged ones into arrayListSelect, which the top strip shows. A scene event changes sceneId and
 * requests that scene's saved reply, which getSucessSetIdolReply loads into the text box and the
 * selection; token and device id are read once from SPUtils and reused for all three requests.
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.itheima.roundedimageview.RoundedImageView;
import com.quatatec.commoncore.event.BindEventBus;
import com.quatatec.commoncore.event.EventMessage;
import com.quatatec.commoncore.utils.SPUtils;
import com.quatatec.commoncore.utils.ToastUtils;
import com.quatatec.commoncore.widget.xrecyclerview.XRecyclerView;
import com.quatatec.commonbase.base.BaseAppActivity;
import com.quatatec.commonbase.event.EventCode;
import com.quatatec.doudouyima.R;
import com.quatatec.doudouyima.accompany.adapter.AddReplyIdouAdapter;
import com.quatatec.doudouyima.accompany.adapter.IdouSelectAdapter;
import com.quatatec.doudouyima.module.chat.bean.ChatMessageBean;
import com.quatatec.doudouyima.module.chat.bean.IconEntity;
import com.quatatec.doudouyima.accompany.bean.SelectedAidou;
import com.quatatec.doudouyima.module.chat.bean.SetIdouReplyBean;
import com.quatatec.doudouyima.accompany.fragment.MoodIconFragment;
import com.quatatec.doudouyima.accompany.presenter.ReplySettingPresenter;
import com.quatatec.doudouyima.utils.StringUtil;

import java.util.ArrayList;

/**
 * @Desc 自定义回复页面
 */
@BindEventBus
public class ReplySettingActivity extends BaseAppActivity<ReplySettingActivity, ReplySettingPresenter> {
    @BindView(R.id.ll_add)
    RelativeLayout llAdd;
    @BindView(R.id.roundImageView_self)
    RoundedImageView roundedImageViewSelf;
    @BindView(R.id.roundImageView_setting)
    RoundedImageView roundImageView_start;
    @BindView(R.id.recycle_select)
    XRecyclerView recyclerViewSelect;
    @BindView(R.id.btn_finish)
    Button btnFinish;

    @BindView(R.id.et_content)
    EditText etContent;
    private XRecyclerView xRecyclerView;
    private AddReplyIdouAdapter roleAdapter;
    private MoodIconFragment moodIconFragment;
    private IdouSelectAdapter idouSelectAdapter;
    /**
     * Every idol offered in the picker dialog; each entry's select flag holds its toggled state
     * and stays set across later openings of the dialog.
     */
    private ArrayList<SetIdouReplyBean.DataBean.IdolListBean> arrayList;
    /**
     * Confirmed idols shown in recycle_select and sent with the reply; when empty, the reply falls
     * back to the chat entry's idol.
     */
    private ArrayList<SetIdouReplyBean.DataBean.IdolListBean> arrayListSelect;
    private ArrayList<SetIdouReplyBean.DataBean.IdolListBean> temp;
    private String deviceld;
    /**
     * Scene id sent with customReply; it starts at 118 and is replaced by the id carried by each
     * scene event received.
     */
    private Integer sceneId = 118;
    private String token;
    /**
     * Chat entry from the "dataBean" extra; when it is null, no partner avatar is loaded and
     * sending needs a confirmed selection.
     */
    private ChatMessageBean.DataBean.Data dataBean;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_reply_setting;
    }


    @SuppressLint("MissingPermission")
    @Override
    protected void initVariable(Intent intent) {
        arrayList = new ArrayList();
        arrayListSelect = new ArrayList();
        temp = new ArrayList();
        roleAdapter = new AddReplyIdouAdapter(getContext());
        moodIconFragment = MoodIconFragment.newInstance("消息");
        idouSelectAdapter = new IdouSelectAdapter(getContext());
        // getSerializableExtra gives null when the extra is absent, which the null checks on
        // dataBean below rely on.
        dataBean = (ChatMessageBean.DataBean.Data) intent.getSerializableExtra("dataBean");
        deviceld = (String) SPUtils.get("deviceld");
        token = SPUtils.get("token", "");
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setCenterTitle(getResources().getString(R.string.reply_of_set), R.color.black);
        setLeftButton(R.mipmap.icon_arrow_left_gray, target -> finish());
        // Shows the stored "head" avatar URL, or the app icon when none is stored.
        if (!StringUtil.isEmpty(SPUtils.get("head", ""))) {
            Glide.with(getContext()).load((String) SPUtils.get("head", "")).into(roundedImageViewSelf);
        } else {
            roundedImageViewSelf.setImageResource(R.mipmap.icon_app);
        }
        if (dataBean != null) {
            Glide.with(mContext).load(dataBean.getHead()).into(roundImageView_start);
        }
        // Returning false from canScrollHorizontally keeps the selected-idol strip fixed, so
        // entries past the screen width cannot be swiped into view.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false) {
            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        };
        recyclerViewSelect.setLayoutManager(linearLayoutManager);
        recyclerViewSelect.setAdapter(idouSelectAdapter);
        // Puts the fragment built in initVariable into ll_container; commit only schedules the
        // transaction, so the fragment attaches after this method returns.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.ll_container, moodIconFragment);
        transaction.show(moodIconFragment);
        transaction.commit();
    }

    @Override
    protected void setListener() {
        llAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                show();
            }
        });
        btnFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = etContent.getText().toString();
                // Empty text stops sending with a toast; text made only of spaces still passes.
                if (content.length() == 0) {
                    ToastUtils.showShort("请设置回复内容");
                    return;
                }
                StringBuffer stringBuffer = new StringBuffer();
                // With no confirmed selection the reply goes to the chat entry's idol, and without
                // a chat entry the user is asked to pick one.
                if (arrayListSelect.size() == 0) {
                    if (dataBean == null) {
                        ToastUtils.showShort("请选择爱豆");
                        return;
                    }
                    mPresenter.customReply(token, sceneId, dataBean.getAidold().toString(), deviceld, content);
                } else {
                    // Joins the selected ids with commas in list order, e.g. selected idols 5 and
                    // 9 give "5,9".
                    for (int i = 0; i < arrayListSelect.size(); i++) {
                        if (i == 0) {
                            stringBuffer.append(arrayListSelect.get(i).getIdolId());
                        } else {
                            stringBuffer.append(",");
                            stringBuffer.append(arrayListSelect.get(i).getIdolId());
                        }
                    }
                    mPresenter.customReply(token, sceneId, stringBuffer.toString(), deviceld, content);
                }
            }
        });
    }

    @Override
    protected void loadData() {
        mPresenter.getUserIdol(token, deviceld);
    }

    /**
     * 选择角色
     */
    private void show() {
        // Nothing can be picked until getSucessUserIdol has filled arrayList, so the dialog is not
        // opened while it is empty.
        if (arrayList.size() == 0) {
            return;
        }
        temp.clear();
        // A new dialog and view are inflated on every call, but the same roleAdapter and arrayList
        // back each one, so flags from earlier openings show again.
        final Dialog bottomDialog = new Dialog(this, R.style.BottomDialog);
        View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_add_aidou, null);
        xRecyclerView = contentView.findViewById(R.id.roundImageView);
        TextView tv_cancel = contentView.findViewById(R.id.tv_cancel);
        TextView tvConfirm = contentView.findViewById(R.id.tv_confirm);
        xRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 5));
        xRecyclerView.setAdapter(roleAdapter);
        bottomDialog.setContentView(contentView);
        ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
        // Forces the content to the full display width so the bottom-anchored dialog spans the
        // screen.
        layoutParams.width = getResources().getDisplayMetrics().widthPixels;
        contentView.setLayoutParams(layoutParams);
        bottomDialog.getWindow().setGravity(Gravity.BOTTOM);
        bottomDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        bottomDialog.show();
        xRecyclerView.setOnItemClickListener(new XRecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Flips the tapped entry's flag, then resets the adapter data to redraw it.
                if (arrayList.get(position).isSelect()) {
                    arrayList.get(position).setSelect(false);
                } else {
                    arrayList.get(position).setSelect(true);
                }
                roleAdapter.setData(arrayList);
            }

            @Override
            public boolean onItemLongClick(View view, int position) {
                return false;
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only dismisses; flags toggled before it are not reverted, so a later
                // confirm picks them up.
                bottomDialog.dismiss();
            }
        });
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rebuilds the selection from the flags in list order, replacing whatever
                // getSucessSetIdolReply had put there.
                arrayListSelect.clear();
                for (int i = 0; i < arrayList.size(); i++) {
                    if (arrayList.get(i).isSelect()) {
                        arrayListSelect.add(arrayList.get(i));
                    }
                }
                idouSelectAdapter.setData(arrayListSelect);
                bottomDialog.dismiss();
            }
        });
    }

    /**
     * A null result leaves arrayList and the picker unchanged.
     */
    public void getSucessUserIdol(ArrayList<SelectedAidou.DataBean> data) {
        if (data != null) {
            // Each result entry becomes a picker bean with its nick as name and the flag cleared,
            // so earlier toggles are lost on reload.
            arrayList.clear();
            for (int i = 0; i < data.size(); i++) {
                SetIdouReplyBean.DataBean.IdolListBean idolListBean = new SetIdouReplyBean.DataBean.IdolListBean();
                idolListBean.setHead(data.get(i).getHead());
                idolListBean.setName(data.get(i).getNick());
                idolListBean.setIdolId(data.get(i).getIdolId());
                idolListBean.setSelect(false);
                arrayList.add(idolListBean);
            }
            // Drops an entry whose idol id equals the chat entry's idol, so that idol, already the
            // default target, is not offered again.
            for (int i = 0; i < arrayList.size(); i++) {
                if (dataBean != null && arrayList.get(i).getIdolId().equals(dataBean.getAidold())) {
                    arrayList.remove(i);
                }
            }
            roleAdapter.setData(arrayList);
        }
    }

    @Override
    public void onReceiveEvent(EventMessage message) {
        // Only the scene reply event is handled; its data is cast to IconEntity, and any other
        // code is ignored.
        if (message.getCode() == EventCode.EVENT_CODE_SCENCE_SET_REPLY) {
            IconEntity iconEntity = (IconEntity) message.getData();
            sceneId = iconEntity.getId();
            //请求剧本数据
            mPresenter.getCustomSceneIdol(token, deviceld, sceneId);
        }
    }

    public void getSucessSetIdolReply(SetIdouReplyBean.DataBean data) {
        // A null result leaves the text and selection as they are.
        if (data != null) {
            // A null content keeps whatever text is already typed.
            if (data.getContent() != null) {
                etContent.setText(data.getContent());
            }
            // A present idol list replaces the selection outright; these are the server's beans,
            // not picker entries, so picker flags are not updated.
            if (data != null && data.getIdolList() != null) {
                arrayListSelect.clear();
                arrayListSelect.addAll(data.getIdolList());
            } else {
                etContent.setText("");
                idouSelectAdapter.getData().clear();
                idouSelectAdapter.notifyDataSetChanged();
            }
            idouSelectAdapter.setData(arrayListSelect);
        }
    }

    public void setSucessReply(String data) {
        // A null result keeps the page open with no message.
        if (data != null) {
            ToastUtils.showShort("设置成功");
            this.finish();
        }
    }
}
