/*
 * Lets the user pick a mood icon, write a reply text and choose idols, then submits a custom reply
 * through ReplySettingPresenter. loadData asks the presenter for the user's idols, and
 * getSucessUserIdol turns them into selectable entries, leaving out the idol of the conversation
 * passed in as dataBean. An EVENT_CODE_SCENCE_SET_REPLY event carrying an IconEntity sets sceneId
 * and asks the presenter for the reply already stored for that scene, which getSucessSetIdolReply
 * writes back into the form. The bottom dialog from show() toggles flags on arrayList and copies
 * the flagged entries into arrayListSelect, which the finish button turns into a comma-separated
 * id list.
 */
package com.quatatec.doudouyima.module.chat.activity;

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
import com.quatatec.commonbase.base.BaseAppActivity;
import com.quatatec.commonbase.event.EventCode;
import com.quatatec.commoncore.event.BindEventBus;
import com.quatatec.commoncore.event.EventMessage;
import com.quatatec.commoncore.utils.SPUtils;
import com.quatatec.commoncore.utils.ToastUtils;
import com.quatatec.commoncore.widget.xrecyclerview.XRecyclerView;
import com.quatatec.doudouyima.R;
import com.quatatec.doudouyima.module.chat.adapter.AddReplyIdouAdapter;
import com.quatatec.doudouyima.module.chat.adapter.IdouSelectAdapter;
import com.quatatec.doudouyima.module.chat.bean.ChatMessageBean;
import com.quatatec.doudouyima.module.chat.bean.IconEntity;
import com.quatatec.doudouyima.module.chat.bean.SelectedAidou;
import com.quatatec.doudouyima.module.chat.bean.SetIdouReplyBean;
import com.quatatec.doudouyima.module.chat.fragment.MoodIconFragment;
import com.quatatec.doudouyima.module.chat.presenter.ReplySettingPresenter;
import com.quatatec.doudouyima.utils.StringUtil;

import java.util.ArrayList;

/**
 * 回复设置
 *
 */
@BindEventBus
public class ReplySettingActivity extends BaseAppActivity<ReplySettingActivity,ReplySettingPresenter> {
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
    /**
     * Grid adapter for the dialog; it is fed arrayList, so it shows each entry's selection flag.
     */
    private AddReplyIdouAdapter roleAdapter;
    private XRecyclerView xRecyclerView;
    private IdouSelectAdapter idouSelectAdapter;
    /**
     * Idols the user can pick from; the isSelect flags are the dialog's working state and are not
     * reset when show() opens the dialog again.
     */
    private ArrayList<SetIdouReplyBean.DataBean.IdolListBean> arrayList;
    /**
     * Idols the reply is sent to; filled by the dialog's confirm button or by
     * getSucessSetIdolReply and read by the finish button, where empty means fall back to
     * dataBean's idol.
     */
    private ArrayList<SetIdouReplyBean.DataBean.IdolListBean> arrayListSelect;
    /**
     * Conversation taken from the launching intent; stays null when the "dataBean" extra is
     * absent, and later code checks for that.
     */
    private ChatMessageBean.DataBean.Data dataBean;
    /**
     * 0 means no icon has been chosen yet; the finish button refuses to submit until
     * onReceiveEvent sets a real id.
     */
    private Integer sceneId = 0;
    private String deviceld;
    private String token;
    private MoodIconFragment moodIconFragment;
    private ArrayList<SetIdouReplyBean.DataBean.IdolListBean> temp;

    @SuppressLint("MissingPermission")
    @Override
    protected void initVariable(Intent intent) {
        arrayList = new ArrayList<>();
        arrayListSelect = new ArrayList<>();
        temp = new ArrayList<>();
        roleAdapter = new AddReplyIdouAdapter(getContext());
        moodIconFragment = MoodIconFragment.newInstance("消息");
        idouSelectAdapter = new IdouSelectAdapter(this.getContext());

        dataBean = (ChatMessageBean.DataBean.Data) intent.getSerializableExtra("dataBean");
        deviceld = (String) SPUtils.get("deviceld");
        // Token falls back to an empty string when nothing is stored.
        token  = SPUtils.get("token","");
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_reply_setting;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setCenterTitle(getResources().getString(R.string.reply_of_set),R.color.black);
        setLeftButton(R.mipmap.icon_arrow_left_gray, view -> {
            finish();
        });
        // Shows the stored avatar if there is one, otherwise the app icon.
        if (!StringUtil.isEmpty((String) SPUtils.get("head",""))){
            Glide.with(getContext()).load((String) SPUtils.get("head","")).into(roundedImageViewSelf);
        }else {
            roundedImageViewSelf.setImageResource(R.mipmap.icon_app);
        }
        if (dataBean!=null){
            Glide.with(mContext).load(dataBean.getHead()).into(roundImageView_start);
        }
        // Horizontal row with scrolling switched off, so the selected idols are only shown, not
        // browsed.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this.getContext(),LinearLayoutManager.HORIZONTAL,false){
            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        };
        recyclerViewSelect.setLayoutManager(linearLayoutManager);
        recyclerViewSelect.setAdapter(idouSelectAdapter);

        // The mood icon fragment is placed into ll_container once, while the views are set up.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.ll_container,moodIconFragment);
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
                // Checks run in order: reply text, then icon, then idol; each failure shows a
                // toast and returns before any request is made.
                String content = etContent.getText().toString();
                if (content.length() == 0) {
                    ToastUtils.showShort("请设置回复内容");
                    return;
                }
                if (sceneId == 0) {
                    ToastUtils.showShort("未选中表情");
                    return;
                }
                //添加了爱豆
                StringBuffer stringBuffer = new StringBuffer();
                // With no idol picked in the dialog, the reply goes to the conversation's own
                // idol; with no conversation either, there is nothing to send to.
                if (arrayListSelect.size() == 0) {
                    if (dataBean == null) {
                        ToastUtils.showShort("请选择爱豆");
                        return;
                    }
                    mPresenter.customReply(token,sceneId,dataBean.getAidold().toString(),deviceld, content);
                } else {
                    // Joins the chosen ids with commas, e.g. ids 3, 7 and 9 give "3,7,9".
                    for (int i = 0; i < arrayListSelect.size(); i++) {
                        if (i==0){
                            stringBuffer.append(arrayListSelect.get(i).getIdolId());
                        }else {
                            stringBuffer.append(",");
                            stringBuffer.append(arrayListSelect.get(i).getIdolId());
                        }
                    }
                    mPresenter.customReply(token,sceneId, stringBuffer.toString(),deviceld, content);
                }
            }
        });
    }

    @Override
    protected void loadData() {
        // The result comes back through getSucessUserIdol.
        mPresenter.getUserIdol(token,deviceld);
    }

    private void show() {
        // Nothing to choose until the idol list has arrived and holds at least one entry.
        if (arrayList.size() == 0) {
            return;
        }
        temp.clear();
        final Dialog bottomDialog = new Dialog(this, R.style.BottomDialog);
        View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_add_aidou, null);
        xRecyclerView = contentView.findViewById(R.id.roundImageView);
        TextView tvCancel = contentView.findViewById(R.id.tv_cancel);
        TextView tvConfirm = contentView.findViewById(R.id.tv_confirm);

        // Five idols per row in the dialog grid.
        xRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 5));
        xRecyclerView.setAdapter(roleAdapter);

        bottomDialog.setContentView(contentView);
        // Stretches the dialog content to the full screen width and anchors the window at the
        // bottom.
        ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
        layoutParams.width = getResources().getDisplayMetrics().widthPixels;
        contentView.setLayoutParams(layoutParams);
        bottomDialog.getWindow().setGravity(Gravity.BOTTOM);
        bottomDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        bottomDialog.show();

        xRecyclerView.setOnItemClickListener(new XRecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Tapping an idol flips its flag, and the same list is handed back to the adapter
                // to redraw the grid.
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

        // Cancel only closes the dialog; flags already flipped stay on arrayList.
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomDialog.dismiss();
            }
        });

        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rebuilds arrayListSelect from the flagged entries of arrayList and shows them in
                // the horizontal row.
                arrayListSelect.clear();
                for (int i = 0; i < arrayList.size(); i++) {
                    if (arrayList.get(i).isSelect()) {
                        arrayListSelect.add(arrayList.get(i));
                    }
                    idouSelectAdapter.setData(arrayListSelect);
                    bottomDialog.dismiss();
                }
            }
        });
    }

    /**
     * Presenter callback for getUserIdol; a null list leaves the current entries untouched,
     * otherwise each idol is rebuilt as an unselected entry that uses the nickname as its name.
     */
    public void getSucessUserIdol(ArrayList<SelectedAidou.DataBean> userIdol) {
        if (userIdol!=null){
            //过滤 去除当前会话的爱豆
            arrayList.clear();
            for (int i = 0; i < userIdol.size() ; i++) {
                SetIdouReplyBean.DataBean.IdolListBean idouListBean = new SetIdouReplyBean.DataBean.IdolListBean();
                idouListBean.setHead(userIdol.get(i).getHead());
                idouListBean.setName(userIdol.get(i).getNick());
                idouListBean.setIdolId(userIdol.get(i).getIdolId());
                idouListBean.setSelect(false);
                arrayList.add(idouListBean);
            }
            // Drops the entry whose id equals the conversation's idol id, so it is not offered a
            // second time.
            for (int i = 0; i < arrayList.size() ; i++) {
                if (dataBean != null && arrayList.get(i).getIdolId().equals(dataBean.getAidold())){
                    arrayList.remove(i);
                }
            }
            roleAdapter.setData(arrayList);
        }
    }

    @Override
    public void onReceiveEvent(EventMessage message) {
        // Only this event code is handled; its data is cast to IconEntity, whose id becomes
        // sceneId, and the stored reply for that scene is requested.
        if (message.getCode() == EventCode.EVENT_CODE_SCENCE_SET_REPLY) {
            //设置表情之后调用获取表情设置爱豆回复
            IconEntity dataBean = (IconEntity) message.getData();
            sceneId = dataBean.getId();
            mPresenter.getCustomSceneIdol(token,deviceld,sceneId);
        }
    }

    /**
     * Presenter callback for getCustomSceneIdol: non-null content replaces the reply text, a
     * missing idol list clears the text and the row, and otherwise the stored idols replace
     * arrayListSelect while the flags on arrayList stay as they were.
     */
    public void getSucessSetIdolReply(SetIdouReplyBean.DataBean data) {
        if (data!=null){
            if (data.getContent()!=null){
                idouSelectAdapter.clear();
                etContent.setText(data.getContent());
            }
            if (data==null||data.getIdolList()==null){
                etContent.setText("");
                idouSelectAdapter.clear();
            }else {
                arrayListSelect.clear();
                idouSelectAdapter.clear();
                arrayListSelect.addAll(data.getIdolList());
                idouSelectAdapter.setData(arrayListSelect);
            }
        }
    }

    /**
     * Closes the screen only when the presenter reports a non-null result.
     */
    public void setSucessReply(String data) {
        if (data!=null){
            ToastUtils.showShort("设置成功");
            finish();
        }
    }
}
