/*
 * Shows the chat between the user and one idol, passed in as a SelectedAidou.DataBean, and lets
 * each message be copied, replied to, adopted, deleted, reported, liked or viewed as a large
 * image. Loading runs as a chain of presenter calls and callbacks: loadData asks for the user's
 * idols, getSucessUserIdol picks this idol's chatId and requests either the opening remarks or the
 * chat record, and getSucessChatRecord fills messageEntities. messageEntities is the list that
 * every click handler indexes by adapter position, and each change to it is pushed to
 * messageAdapter through setList. Outgoing text and new messages arrive as event-bus events
 * handled in onReceiveEvent.
 */
package com.quatatec.doudouyima.accompany.fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.quatatec.commoncore.event.BindEventBus;
import com.quatatec.commoncore.event.EventBusUtils;
import com.quatatec.commoncore.event.EventMessage;
import com.quatatec.commoncore.utils.SPUtils;
import com.quatatec.commoncore.utils.ToastUtils;
import com.quatatec.commonbase.base.BaseAppFragment;
import com.quatatec.commonbase.event.EventCode;
import com.quatatec.doudouyima.R;
import com.quatatec.doudouyima.accompany.activity.ReplySettingActivity;
import com.quatatec.doudouyima.accompany.activity.ReportActivity;
import com.quatatec.doudouyima.accompany.adapter.ChatMessageAdapter;
import com.quatatec.doudouyima.module.chat.bean.ChatMessageBean;
import com.quatatec.doudouyima.accompany.bean.EBMessage;
import com.quatatec.doudouyima.module.chat.bean.OpeningRemarksBean;
import com.quatatec.doudouyima.accompany.bean.SelectedAidou;
import com.quatatec.doudouyima.module.chat.presenter.ChatFragmentPresenter;
import com.quatatec.doudouyima.module.main.bean.SendMessge;
import com.quatatec.doudouyima.module.record.bean.PeriodInfoEntity;
import com.quatatec.doudouyima.utils.DisplayUtil;
import com.quatatec.doudouyima.utils.StringUtil;

import java.util.ArrayList;

@BindEventBus
public class ChatFragment extends BaseAppFragment<ChatFragment, ChatFragmentPresenter> {
    private ChatMessageAdapter messageAdapter;
    @BindView(R.id.recycle_view_messages)
    RecyclerView recycleViewMessage;
    private String token;
    /**
     * Null until getSucessUserIdol finds a matching idol; every presenter call and every send uses
     * it as it stands at that moment.
     */
    private Integer chatId;
    /**
     * The idol this chat is with, read from the arguments. Its idol id selects the chat in
     * getSucessUserIdol and is copied onto adopted messages.
     */
    private SelectedAidou.DataBean dataBean;
    /**
     * Kept in a field so the popup's click listeners can dismiss it; each long press replaces it
     * with a new popup.
     */
    private PopupWindow popupWindow;
    private String deviceld;
    /**
     * Backing list for the adapter. Positions from adapter callbacks index into it, so it has to
     * stay in the order last passed to setList.
     */
    private ArrayList<ChatMessageBean.DataBean.Data> messageEntities;
    /**
     * One object is reused for every send. Reply actions set its chat id and reply content, and
     * event 10000004 sets its chat id and contents, then clears the reply content after sending.
     * Fields not overwritten carry over into the next send.
     */
    private PeriodInfoEntity mPeriodInfoEntity;
    //判断第一次进入聊天界面
    private boolean isFirstChat;

    /**
     * The bean is stored under the key "dataBean", which initVariable reads back; both places must
     * use the same key.
     */
    public static ChatFragment newInstance(SelectedAidou.DataBean param1) {
        ChatFragment fragment = new ChatFragment();
        Bundle args = new Bundle();
        args.putSerializable("dataBean", param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_chat_aidou;
    }

    @Override
    @SuppressLint("MissingPermission")
    protected void initVariable(Bundle args) {
        messageAdapter = new ChatMessageAdapter();
        mPeriodInfoEntity = new PeriodInfoEntity();
        token = (String) SPUtils.get("token");
        // deviceld is null when nothing is stored, and it is passed on unchanged to every
        // presenter call.
        deviceld = (String) SPUtils.get("deviceld",null);
        dataBean = (SelectedAidou.DataBean) args.getSerializable("dataBean");
        messageEntities = new ArrayList<>();
    }

    @Override
    protected void initViews(View rootView, Bundle savedInstanceState) {
        hideTitleBar();
    }

    @Override
    protected void setListener() {
        // Vertical and not reversed, so the newest message sits at the bottom, where
        // scrollToPosition(size - 1) moves the list.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        recycleViewMessage.setLayoutManager(linearLayoutManager);

        recycleViewMessage.setAdapter(messageAdapter);
        messageAdapter.setOnItemClickListener(new ChatMessageAdapter.OnItemClickListener() {
            @Override
            public void onItemLikeClick(View v, int postion) {
            }

            @Override
            public void onItemCommentClick(View v, int postion) {
                // Puts the tapped message on the shared send entity as the reply target, then
                // posts its text so the input window opens; the next input-content event sends
                // with this reply content.
                ChatMessageBean.DataBean.Data dataBean = messageEntities.get(postion);
                mPeriodInfoEntity.setChatId(chatId);
                mPeriodInfoEntity.setReplyContent(dataBean.getContent());
                EBMessage ebMessage = new EBMessage();
                ebMessage.setMessage(dataBean.getContent() + "");
                EventBusUtils.post(new EventMessage<EBMessage>(EventCode.EVENT_CODE_POP_SOFOT_WINDOW, ebMessage));
            }

            @Override
            public void onItemLongClick(View v, int postion) {
                showPopupWindow(v, postion);
            }

            @Override
            public void onItemBigImageClick(View v, int postion) {
                // A null author is passed on as an empty string, so no caption is shown.
                scalePic(messageEntities.get(postion).getContent(), messageEntities.get(postion).getAuthor() == null ? "" : messageEntities.get(postion).getAuthor().toString());
            }

            @Override
            public void onItemLickClick(View v, int postion) {

                // Toggles the like flag: 0 sends "1" and marks the message liked, any other value
                // sends "0" and marks it not liked. The local flag changes at once, without
                // waiting for the presenter's answer.
                if (messageEntities.get(postion).getIsTooLike() == 0) {
                    mPresenter.like(token, chatId, deviceld, "1", messageEntities.get(postion).getCorpusId());
                    messageEntities.get(postion).setIsTooLike(1);

                } else {
                    mPresenter.like(token, chatId, deviceld, "0", messageEntities.get(postion).getCorpusId());
                    messageEntities.get(postion).setIsTooLike(0);
                }
                // Handing the same list to the adapter again redraws the changed like state.
                messageAdapter.setList(messageEntities);
            }
        });
    }

    /**
     * Opens a dialog filling the screen with the image at urlString, loaded by Glide; a tap
     * anywhere on the content closes it. The caption is set only when author is non-empty.
     */
    private void scalePic(String urlString, String author) {
        View imgEntryView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_photo_entry, null);
        final AlertDialog dialog = new AlertDialog.Builder(getContext()).create();
        ImageView img = (ImageView) imgEntryView.findViewById(R.id.large_image);
        TextView tvAuthor = (TextView) imgEntryView.findViewById(R.id.tv_author);
        if (!StringUtil.isEmpty(author)) {
            tvAuthor.setText("该图片素材由" + author + "上传");
        }
        Glide.with(getContext()).load(urlString).into(img);
        // show() comes before the window settings and setContentView because an AlertDialog
        // installs its own layout when first shown; setting the content afterwards replaces that
        // layout with imgEntryView.
        dialog.show();
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        WindowManager m = getActivity().getWindowManager();
        Display d = m.getDefaultDisplay();  //为获取屏幕宽、高
        // Width and height are set to the full display size, so the image view covers the whole
        // screen.
        lp.width = d.getWidth();  //设置宽度
        lp.height = d.getHeight();
        window.setAttributes(lp);
        window.setContentView(imgEntryView);

        //点击图片，取消显示图片
        imgEntryView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View paramView) {

                dialog.cancel();
            }
        });
    }

    /**
     * Starts the load chain; the answer comes back in getSucessUserIdol.
     */
    @Override
    protected void loadData() {
        //获取用户是否第一次进入
        mPresenter.getUserIdol(token, deviceld);
    }

    /**
     * Builds a new popup menu for the long-pressed message and shows it next to v. Each action
     * reads messageEntities at the captured position when it is clicked, not when the popup opens.
     */
    private void showPopupWindow(View v, int position) {
        final View contentView = LayoutInflater.from(getContext()).inflate(R.layout.popup_chat, null);
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setContentView(contentView);
        LinearLayout llCopy = (LinearLayout) contentView.findViewById(R.id.ll_copy);
        LinearLayout llReply = (LinearLayout) contentView.findViewById(R.id.ll_reply);
        LinearLayout ll_adopt = (LinearLayout) contentView.findViewById(R.id.ll_adopt);
        LinearLayout llDelete = (LinearLayout) contentView.findViewById(R.id.ll_delete);
        LinearLayout ll_report = (LinearLayout) contentView.findViewById(R.id.ll_report);

        llCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //获取剪贴板管理器：
                ClipboardManager plaster = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                ChatMessageBean.DataBean.Data dataBean = messageEntities.get(position);
                plaster.setText(dataBean.getContent());
                ToastUtils.showShort("复制成功");
                popupWindow.dismiss();
            }
        });

        llReply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ChatMessageBean.DataBean.Data dataBean = messageEntities.get(position);
                // Same reply setup as onItemCommentClick, followed by closing the popup.
                mPeriodInfoEntity.setChatId(chatId);
                mPeriodInfoEntity.setReplyContent(dataBean.getContent());
                EBMessage ebMessage = new EBMessage();
                ebMessage.setMessage(dataBean.getContent() + "");
                EventBusUtils.post(new EventMessage<EBMessage>(EventCode.EVENT_CODE_POP_SOFOT_WINDOW, ebMessage));
                popupWindow.dismiss();
            }
        });

        ll_adopt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
                Intent intent = new Intent(getActivity(), ReplySettingActivity.class);
                ChatMessageBean.DataBean.Data data = messageEntities.get(position);
                // Here dataBean is the fragment's idol bean, not a message: its idol id is written
                // onto the message, which is then passed to ReplySettingActivity under "dataBean".
                data.setAidold(dataBean.getIdolId());
                intent.putExtra("dataBean", data);
                startActivity(intent);
            }
        });

        llDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ChatMessageBean.DataBean.Data dataBean = messageEntities.get(position);
                // This local token shadows the field and is read again from SPUtils.
                String token = (String) SPUtils.get("token");
                String msgld = dataBean.getMsgId();
                mPresenter.delChatRecord(token, msgld, deviceld);
                popupWindow.dismiss();
                // The message leaves the list at once, before the presenter answers;
                // getSucessDelChatRecord does not touch the list.
                messageEntities.remove(dataBean);
                messageAdapter.setList(messageEntities);
            }
        });

        ll_report.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(), ReportActivity.class));
                popupWindow.dismiss();
            }
        });
        // Shown as a drop-down anchored to the pressed item, shifted 65 dp horizontally, with
        // Gravity.TOP alignment.
        popupWindow.showAsDropDown(v, DisplayUtil.dp2px(getContext(), 65), 0, Gravity.TOP);
    }
    /**
     * Callback after openingRemarks. The remarks passed in are not used; instead the chat record
     * is fetched, page 1 with up to 100 entries.
     */
    public void openingSucessRemarks(ArrayList<OpeningRemarksBean.DataBean> result){
        mPresenter.getChatRecord(token, chatId, 1, 100,deviceld );
    }
    /**
     * Finds this fragment's idol among the user's idols by idol id and takes its chatId and
     * first-chat flag; with no match both keep their current values (null and false on first
     * load). A first chat requests the opening remarks, whose callback then loads the record;
     * otherwise the record is loaded directly.
     */
    public void getSucessUserIdol(ArrayList<SelectedAidou.DataBean> result){
        for (int i=0;i<result.size();i++){
            if(result.get(i).getIdolId().equals(dataBean.getIdolId())){
                chatId = result.get(i).getChatId();
                isFirstChat = result.get(i).isFirstChat();
            }
        }
        if (isFirstChat) {
            mPresenter.openingRemarks(token, chatId, deviceld);
        } else {
            mPresenter.getChatRecord(token, chatId, 1, 100,deviceld );
        }
    }
    /**
     * 获取聊天记录
     */
    public void getSucessChatRecord(ChatMessageBean.DataBean result) {
        // A null result or an empty page leaves the current messages as they are; otherwise the
        // list is replaced and scrolled to the last message.
        if (result != null) {
            if (result.getData().size() > 0) {
                messageEntities.clear();
                messageEntities.addAll(result.getData());
                messageAdapter.setList(messageEntities);
                recycleViewMessage.scrollToPosition(messageEntities.size() - 1);
            }
        }
    }

    public void sendSucessMessage(ArrayList<SendMessge.DataBean> result) {

    }
    public void getSucessDelChatRecord(String result){

    }

    @Override
    public void onReceiveEvent(EventMessage event) {
        switch (event.getCode()) {
            case EventCode.EVENT_CODE_POP_SOFOT_INPUT_CONTENT:
                // Sends using the shared entity with the current chat id; any reply content is
                // used for this send only.
                EBMessage ebMessage = (EBMessage) event.getData();
                String message = ebMessage.getMessage();
                mPeriodInfoEntity.setChatId(chatId);
                mPeriodInfoEntity.setContents(message);
                mPresenter.sendMessage(mPeriodInfoEntity);
                mPeriodInfoEntity.setReplyContent(null);
                break;
            // Appends a message built from the event's PeriodInfoEntity, with only content, msgId
            // and source 1 set, then scrolls to it.
            case EventCode.EVENT_CODE_SCENCE_SEND_MESSAGW:
                PeriodInfoEntity periodInfoEntity = (PeriodInfoEntity) event.getData();
                ChatMessageBean.DataBean.Data mesageEntity = new ChatMessageBean.DataBean.Data();
                mesageEntity.setContent(periodInfoEntity.getContents());
                mesageEntity.setMsgId(periodInfoEntity.getMsgId());
                mesageEntity.setSource(1);
                messageEntities.add(mesageEntity);
                messageAdapter.setList(messageEntities);
                recycleViewMessage.scrollToPosition(messageEntities.size() - 1);
                break;
            // Appends the list carried by event code 10000007 after the current messages, with no
            // duplicate check, and scrolls to the end.
            case 10000007:
                ArrayList<ChatMessageBean.DataBean.Data> mes = (ArrayList<ChatMessageBean.DataBean.Data>) event.getData();
                messageEntities.addAll(mes );
                messageAdapter.setList(messageEntities);
                recycleViewMessage.scrollToPosition(messageEntities.size() - 1);
                break;
        }

    }
}
