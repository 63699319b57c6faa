/*
 * Shows the chat with one selected idol as a vertical message list and drives it through
 * mPresenter and the event bus. loadData asks for the user's idols, and getSucessUserIdol picks
 * the entry whose idolId matches dataBean to set chatId. It then either requests opening remarks,
 * after which history is fetched, or fetches history directly. getSucessChatRecord fills
 * messageEntities, the list that adapter positions index into. Long-presses open a popup to copy,
 * reply, adopt, delete or report a message, and onReceiveEvent sends typed text and appends new
 * messages to the end of the same list.
 */
package com.quatatec.doudouyima.module.chat.fragment;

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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.quatatec.commonbase.base.BaseAppFragment;
import com.quatatec.commonbase.event.EventCode;
import com.quatatec.commoncore.event.BindEventBus;
import com.quatatec.commoncore.event.EventBusUtils;
import com.quatatec.commoncore.event.EventMessage;
import com.quatatec.commoncore.utils.SPUtils;
import com.quatatec.commoncore.utils.ToastUtils;
import com.quatatec.doudouyima.R;
import com.quatatec.doudouyima.module.chat.activity.ReplySettingActivity;
import com.quatatec.doudouyima.module.chat.activity.ReportActivity;
import com.quatatec.doudouyima.module.chat.activity.SetAppointAidouActivity;
import com.quatatec.doudouyima.module.chat.adapter.ChatMessageAdapter;
import com.quatatec.doudouyima.module.chat.bean.ChatMessageBean;
import com.quatatec.doudouyima.module.chat.bean.OpeningRemarksBean;
import com.quatatec.doudouyima.module.chat.bean.SceneMessage;
import com.quatatec.doudouyima.module.chat.bean.SelectedAidou;
import com.quatatec.doudouyima.module.chat.presenter.ChatFragmentPresenter;
import com.quatatec.doudouyima.module.main.bean.SendMessge;
import com.quatatec.doudouyima.module.mine.activity.PersionInfoSettingActivity;
import com.quatatec.doudouyima.module.record.bean.PeriodInfoEntity;
import com.quatatec.doudouyima.utils.DisplayUtil;
import com.quatatec.doudouyima.utils.StringUtil;

import java.util.ArrayList;

/**
 * The public methods whose names contain Sucess are the result handlers for the requests made
 * through mPresenter, and onReceiveEvent is the entry point for event-bus messages.
 */
@BindEventBus
public class ChatFragment extends BaseAppFragment<ChatFragment, ChatFragmentPresenter> {


    /**
     * Bound from the layout before setListener runs, which attaches the layout manager and adapter
     * to it.
     */
    @BindView(R.id.recycle_view_messages)
    RecyclerView recycleViewMessage;


    /**
     * Every change to messageEntities is pushed by handing the whole list to setList, not by
     * per-item notifications.
     */
    private ChatMessageAdapter messageAdapter;
    private SelectedAidou.DataBean dataBean;
    /**
     * Both are read once from SPUtils in initVariable and passed into every presenter call;
     * deviceld falls back to null when nothing is stored.
     */
    private String token, deviceld;
    /**
     * Stays null until getSucessUserIdol finds an idol whose idolId matches dataBean, and stays
     * null if none matches.
     */
    private Integer chatId;
    /**
     * Positions from the adapter callbacks index straight into this list, so it must hold exactly
     * what the adapter was last given.
     */
    private ArrayList<ChatMessageBean.DataBean.Data> messageEntities;
    private boolean isFirstChat;
    /**
     * A reply action stores chatId and the quoted content here, and a send then adds the typed
     * text before the whole object goes to the presenter.
     */
    private PeriodInfoEntity mPeriodInfoEntity;
    /**
     * The matched idol entry, handed to SetAppointAidouActivity when an idol avatar is tapped.
     */
    private SelectedAidou.DataBean headData;
    /**
     * Kept as a field so each popup action listener can dismiss the popup that is currently shown.
     */
    private PopupWindow popupWindow;

    /**
     * Stores the idol under the key "dataBean" in the fragment arguments, so the bean must be
     * Serializable.
     */
    public static ChatFragment newInstance(SelectedAidou.DataBean dataBean) {
        ChatFragment fragment = new ChatFragment();
        Bundle args = new Bundle();
        args.putSerializable("dataBean", dataBean);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Creates the adapter and the backing list here so setListener can attach them; dataBean is
     * restored only when a saved state exists.
     */
    @SuppressLint("MissingPermission")
    @Override
    protected void initVariable(Bundle savedInstanceState) {
        messageAdapter = new ChatMessageAdapter();
        mPeriodInfoEntity = new PeriodInfoEntity();
        token = (String) SPUtils.get("token");
        deviceld = (String) SPUtils.get("deviceld", null);
        if (savedInstanceState != null) {
            dataBean = (SelectedAidou.DataBean) savedInstanceState.getSerializable("dataBean");
        }
        messageEntities = new ArrayList<>();
    }


    @Override
    protected void initViews(FrameLayout rootView, Bundle savedInstanceState) {
        hideTitleBar();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_chat_aidou;
    }

    /**
     * A vertical, non-reversed layout puts the newest message at the bottom, which is why
     * scrollToPosition(size - 1) shows the latest one.
     */
    @Override
    protected void setListener() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        recycleViewMessage.setLayoutManager(layoutManager);
        recycleViewMessage.setAdapter(messageAdapter);
        messageAdapter.setOnItemClickListener(new ChatMessageAdapter.OnItemClickListener() {
            @Override
            public void onItemLikeClick(View view, int position) {

            }

            // Does the same as the popup reply action: stores chatId and the quoted content, then
            // posts the content with EVENT_CODE_POP_SOFOT_WINDOW; appending "" turns a null
            // content into the text "null".
            @Override
            public void onItemCommentClick(View view, int position) {
                ChatMessageBean.DataBean.Data data = messageEntities.get(position);
                mPeriodInfoEntity.setChatId(chatId);
                mPeriodInfoEntity.setReplyContent(data.getContent());
                SceneMessage sceneMessage = new SceneMessage();
                sceneMessage.setMessage(data.getContent() + "");
                EventBusUtils.post(new EventMessage<>(EventCode.EVENT_CODE_POP_SOFOT_WINDOW, sceneMessage));
            }

            // Compares the item's top edge, in window pixels, with 1800. For example, y = 1900
            // passes topOrBottom = false, so the popup is shifted up by 140dp, while y = 600 opens
            // it below the item.
            @Override
            public void onItemLongClick(View view, int position) {
                int[] location = new int[2];
                view.getLocationInWindow(location);
                int y = location[1];
                if (y > 1800) {
                    showPopupWindow(view, position, false, false);
                } else {
                    showPopupWindow(view, position, true, false);
                }
            }

            // The message content is loaded by Glide as the image source, and a null author is
            // passed on as null so scalePic shows the anonymous caption.
            @Override
            public void onItemBigImageClick(View view, int position) {
                if (messageEntities.get(position).getAuthor() != null) {
                    scalePic(messageEntities.get(position).getContent(), messageEntities.get(position).getAuthor() + "");
                } else {
                    scalePic(messageEntities.get(position).getContent(), null);
                }
            }

            // Toggles the like flag locally at once, sending "1" to like or "0" to unlike, without
            // waiting for the presenter result, then redraws the list.
            @Override
            public void onItemLickClick(View view, int position) {
                if (messageEntities.get(position).getIsTooLike() == 0) {
                    mPresenter.like(token, chatId, deviceld, "1", messageEntities.get(position).getMsgId(), messageEntities.get(position).getContent());
                    messageEntities.get(position).setIsTooLike(1);
                } else {
                    mPresenter.like(token, chatId, deviceld, "0", messageEntities.get(position).getMsgId(), messageEntities.get(position).getContent());
                    messageEntities.get(position).setIsTooLike(0);
                }
                messageAdapter.setList(messageEntities);
            }

            // A source of "0", compared as text, opens the idol settings with headData; any other
            // source opens the user's own profile settings.
            @Override
            public void onItemHeadClick(View view, int position) {
                if (messageEntities.get(position).getSource().toString().equals("0")) {
                    Intent intent = new Intent(getActivity(), SetAppointAidouActivity.class);
                    intent.putExtra("dataBean", headData);
                    startActivity(intent);
                } else {
                    startActivity(new Intent(getActivity(), PersionInfoSettingActivity.class));
                }
            }

            // Uses the same 1800 pixel threshold as onItemLongClick but passes isSelf = true so
            // the own-message popup layouts are used.
            @Override
            public void onItemLongSelfClick(View view, int position) {
                int[] location = new int[2];
                view.getLocationInWindow(location);
                int y = location[1];
                if (y > 1800) {
                    showPopupWindow(view, position, false, true);
                } else {
                    showPopupWindow(view, position, true, true);
                }
            }
        });
    }


    /**
     * 展示图片放大
     *
     * @param content
     */
    private void scalePic(String content, String author) {
        // Inflated without a parent because the view becomes the dialog window's content further
        // down.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_photo_entry, null);
        final AlertDialog scaleDialog = new AlertDialog.Builder(getContext()).create();
        ImageView imageView = (ImageView) view.findViewById(R.id.large_image);
        TextView tvAuthor = (TextView) view.findViewById(R.id.tv_author);
        // A null or empty author falls back to the anonymous caption.
        if (!StringUtil.isEmpty(author)) {
            tvAuthor.setText("该图片素材由" + author + "上传");
        } else {
            tvAuthor.setText("该图片素材由无名氏上传");
        }
        Glide.with(getContext()).load(content).into(imageView);
        // The dialog is shown before its window attributes are changed, so the full-screen width
        // and height set below replace the size it got when shown.
        scaleDialog.show();
        Window window = scaleDialog.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        Display displayMetrics = getActivity().getWindowManager().getDefaultDisplay();
        layoutParams.width = (int) (displayMetrics.getWidth());    //宽度为屏幕宽度
        layoutParams.height = (int) (displayMetrics.getHeight()); //高度为屏幕高度
        window.setAttributes(layoutParams);
        window.setContentView(view);
        // Tapping anywhere on the enlarged image closes the dialog.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scaleDialog.cancel();
            }
        });
    }

    @Override
    protected void loadData() {
        // Starts the load chain: the idol list leads to chatId, which leads to opening remarks or
        // history.
        mPresenter.getUserIdol(token, deviceld);
    }

    /**
     * Picks one of four layouts from isSelf and topOrBottom. Each of the four must contain all
     * five ll_ ids, because every one of them gets a click listener unconditionally.
     */
    private void showPopupWindow(View anchorView, int position, boolean topOrBottom, boolean isSelf) {
        View contentView;
        if (isSelf) {
            if (topOrBottom) {
                contentView = LayoutInflater.from(getContext()).inflate(R.layout.popup_chat_self, null);
            } else {
                contentView = LayoutInflater.from(getContext()).inflate(R.layout.popup_chat_down_self, null);
            }
        } else {
            if (topOrBottom) {
                contentView = LayoutInflater.from(getContext()).inflate(R.layout.popup_chat, null);
            } else {
                contentView = LayoutInflater.from(getContext()).inflate(R.layout.popup_chat_down, null);
            }
        }
        // Created focusable, so the popup takes input focus while it is shown.
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setContentView(contentView);
        LinearLayout ll_copy = contentView.findViewById(R.id.ll_copy);
        LinearLayout ll_reply = contentView.findViewById(R.id.ll_reply);
        LinearLayout ll_adopt = contentView.findViewById(R.id.ll_adopt);
        LinearLayout ll_delete = contentView.findViewById(R.id.ll_delete);
        LinearLayout ll_report = contentView.findViewById(R.id.ll_report);
        ll_copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager cmb = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE); //获取系统剪贴板
                // Copies the raw content of the message at the captured position, so the position
                // must still match messageEntities when the action is tapped.
                cmb.setText(messageEntities.get(position).getContent()); //将文本内容放到系统剪贴板里。
                ToastUtils.showShort("复制成功");
                popupWindow.dismiss();
            }
        });
        ll_reply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChatMessageBean.DataBean.Data data = messageEntities.get(position);
                mPeriodInfoEntity.setChatId(chatId);
                mPeriodInfoEntity.setReplyContent(data.getContent());
                SceneMessage sceneMessage = new SceneMessage();
                sceneMessage.setMessage(data.getContent() + "");
                EventBusUtils.post(new EventMessage<>(EventCode.EVENT_CODE_POP_SOFOT_WINDOW, sceneMessage));
                popupWindow.dismiss();
            }
        });
        // Copies the current idol's id onto the message before passing the whole message bean to
        // ReplySettingActivity, so dataBean must be set here.
        ll_adopt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                Intent intent = new Intent(getActivity(), ReplySettingActivity.class);
                ChatMessageBean.DataBean.Data data = messageEntities.get(position);
                data.setAidold(dataBean.getIdolId());
                intent.putExtra("dataBean", data);
                startActivity(intent);
            }
        });
        ll_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The token is read again from SPUtils instead of the field. The message is
                // removed locally right after the delete request, whatever the server answers.
                ChatMessageBean.DataBean.Data data = messageEntities.get(position);
                String token = (String) SPUtils.get("token");
                String msgId = data.getMsgId();
                mPresenter.delChatRecord(token, msgId, deviceld);
                popupWindow.dismiss();
                // Removes by object, not by index, so the first element equal to data is the one
                // dropped.
                messageEntities.remove(data);
                messageAdapter.setList(messageEntities);
            }
        });
        ll_report.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), ReportActivity.class));
                popupWindow.dismiss();
            }
        });
        // Both branches shift the popup 65dp to the right. Items in the upper part of the screen
        // open it below the item, and lower items lift it 140dp so it stays visible.
        if (topOrBottom) {
            popupWindow.showAsDropDown(anchorView, DisplayUtil.dp2px(getContext(), 65), 0, Gravity.TOP);
        } else {
            popupWindow.showAsDropDown(anchorView, DisplayUtil.dp2px(getContext(), 65), DisplayUtil.dp2px(getContext(), -140));
        }
    }

    /**
     * The returned remarks are not used; it requests the history with the same arguments 1 and 100
     * as the non-first-chat path.
     */
    public void openingSucessRemarks(ArrayList<OpeningRemarksBean.DataBean> dataBeans) {
        mPresenter.getChatRecord(token, chatId, 1, 100, deviceld);

    }

    /**
     * There is no break, so the last matching idol wins. With no match, chatId stays null and
     * isFirstChat keeps its previous value, which starts as false.
     */
    public void getSucessUserIdol(ArrayList<SelectedAidou.DataBean> dataBeans) {
        for (int i = 0; i < dataBeans.size(); i++) {
            if (dataBeans.get(i).getIdolId().equals(dataBean.getIdolId())) {
                chatId = dataBeans.get(i).getChatId();
                isFirstChat = dataBeans.get(i).isFirstChat();
                headData = dataBeans.get(i);
            }
        }
        if (isFirstChat) {
            mPresenter.openingRemarks(token, chatId, deviceld);
        } else {
            mPresenter.getChatRecord(token, chatId, 1, 100, deviceld);
        }
    }

    /**
     * A null or empty result leaves the current list untouched; a non-empty one replaces it
     * completely and scrolls to the last message.
     */
    public void getSucessChatRecord(ChatMessageBean.DataBean dataBeans) {
        if (dataBeans != null) {
            if (dataBeans.getData().size() > 0) {
                messageEntities.clear();
                messageEntities.addAll(dataBeans.getData());
                messageAdapter.setList(messageEntities);
                recycleViewMessage.scrollToPosition(messageEntities.size() - 1);
            }
        }
    }

    /**
     * Nothing is done with a successful send, because the message was already appended locally in
     * onReceiveEvent.
     */
    public void sendSucessMessage(ArrayList<SendMessge.DataBean> dataBeans) {

    }

    /**
     * The deleted message was already removed locally in the delete action, so nothing else is
     * needed here.
     */
    public void getSucessDelChatRecord(String ll) {

    }


    /**
     * Handles three event codes, each adding messages to the end of messageEntities and scrolling
     * to the bottom.
     */
    @Override
    public void onReceiveEvent(EventMessage event) {
        switch (event.getCode()) {
            case EventCode.EVENT_CODE_POP_SOFOT_INPUT_CONTENT:
                SceneMessage sceneMessage = (SceneMessage) event.getData();
                String message = sceneMessage.getMessage();
                // mPeriodInfoEntity also carries the replyContent set by the last reply action, so
                // the next send after a reply includes that quoted content.
                mPeriodInfoEntity.setChatId(chatId);
                mPeriodInfoEntity.setContents(message);
                mPresenter.sendMessage(mPeriodInfoEntity);
                // Swapping in a fresh entity clears any reply quote, so only the single send right
                // after a reply carries it.
                mPeriodInfoEntity = new PeriodInfoEntity();

                // The local echo has source 1 and no msgId; its reply text comes from the event,
                // not from mPeriodInfoEntity.
                ChatMessageBean.DataBean.Data data = new ChatMessageBean.DataBean.Data();
                data.setContent(message);
                data.setSource(1);
                data.setHead(data.getHead());
                data.setReplyContent(sceneMessage.getReplyContent());
                messageEntities.add(data);
                messageAdapter.setList(messageEntities);
                recycleViewMessage.scrollToPosition(messageEntities.size() - 1);

                break;
            // Only appends a message built from the event's entity, with its msgId and head;
            // nothing is sent to the presenter here.
            case EventCode.EVENT_CODE_SCENCE_SEND_MESSAGW:
                PeriodInfoEntity periodInfoEntity = (PeriodInfoEntity) event.getData();
                ChatMessageBean.DataBean.Data data2 = new ChatMessageBean.DataBean.Data();
                data2.setContent(periodInfoEntity.getContents());
                data2.setMsgId(periodInfoEntity.getMsgId());
                data2.setHead(periodInfoEntity.getHead());
                data2.setSource(1);
                messageEntities.add(data2);
                messageAdapter.setList(messageEntities);
                recycleViewMessage.scrollToPosition(messageEntities.size() - 1);
                break;
            // Appends the whole list carried by this event code in one batch and scrolls to the
            // new last item.
            case 10000007:
                ArrayList<ChatMessageBean.DataBean.Data> disposeMessage = (ArrayList<ChatMessageBean.DataBean.Data>) event.getData();
                messageEntities.addAll(disposeMessage);
                messageAdapter.setList(messageEntities);
                recycleViewMessage.scrollToPosition(messageEntities.size() - 1);
                break;
            default:
                break;
        }
    }
}
