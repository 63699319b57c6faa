/*
 * Runs one chat conversation with the partner passed in the launching intent. It loads history
 * pages, lets the user write plain text or a number tagged with a scene, sends it through the
 * presenter, and shows the replies one after another. Scene tabs and pager pages are built from
 * the scene list the server returns. A scene picked inside a page arrives as an event, and
 * handleSceneClick rewrites the input box and sets sceneId and lableName, which the send button
 * then reads. The list messageEntities is shared by the adapter, the history loader, the send
 * paths and the reply handler, and each change to it is followed by a setData call. Server results
 * come back through getSucessChatRecord, sendSucessMessage and sendFailMessage.
 */
package com.quatatec.doudouyima.module.chat.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.quatatec.commonbase.base.BaseAppActivity;
import com.quatatec.commonbase.http.HttpHelper;
import com.quatatec.commonbase.utils.DeviceUtils;
import com.quatatec.commonbase.utils.statistics.NormalStatisticsEvent;
import com.quatatec.commonbase.utils.statistics.PageStatisticsEvent;
import com.quatatec.commonbase.utils.statistics.TalkingDataUtils;
import com.quatatec.commonbase.event.EventCode;
import com.quatatec.commoncore.event.BindEventBus;
import com.quatatec.commoncore.event.EventBusUtils;
import com.quatatec.commoncore.event.EventMessage;
import com.quatatec.commoncore.http.EHttp;
import com.quatatec.commoncore.http.callback.ApiCallback;
import com.quatatec.commoncore.http.exception.ApiException;
import com.quatatec.commoncore.utils.KeyboardUtils;
import com.quatatec.commoncore.utils.SPUtils;
import com.quatatec.commoncore.utils.ThreadUtils;
import com.quatatec.commoncore.utils.TimeUtils;
import com.quatatec.commoncore.utils.ToastUtils;
import com.quatatec.commoncore.widget.xrecyclerview.XRecyclerView;
import com.quatatec.doudouyima.R;
import com.quatatec.doudouyima.api.HttpApi;
import com.quatatec.doudouyima.api.UserApi;
import com.quatatec.doudouyima.module.chat.adapter.ChatRecordAdapter;
import com.quatatec.doudouyima.module.chat.adapter.SceneClassificationAdapter;
import com.quatatec.doudouyima.module.chat.bean.ChatMessageBean;
import com.quatatec.doudouyima.module.chat.bean.OpeningRemarksBean;
import com.quatatec.doudouyima.module.chat.bean.SceneBean;
import com.quatatec.doudouyima.module.chat.bean.SceneClassificationBean;
import com.quatatec.doudouyima.module.chat.bean.SceneMessage;
import com.quatatec.doudouyima.module.chat.bean.SelectedAidou;
import com.quatatec.doudouyima.module.chat.fragment.SimpleSceneFragment;
import com.quatatec.doudouyima.module.chat.presenter.ChatActvityPresenter;
import com.quatatec.doudouyima.module.main.activity.SimpleWebActivity;
import com.quatatec.doudouyima.module.main.bean.SendMessge;
import com.quatatec.doudouyima.module.main.utils.TimeUtil;
import com.quatatec.doudouyima.module.mine.activity.MineActivity;
import com.quatatec.doudouyima.module.mine.activity.UploadMoodIconActivity1;
import com.quatatec.doudouyima.module.news.BigPictureActivity;
import com.quatatec.doudouyima.module.record.bean.PeriodInfoEntity;
import com.quatatec.doudouyima.module.task.TaskHelper;
import com.quatatec.doudouyima.utils.AndroidUtil;
import com.quatatec.doudouyima.utils.DisplayUtil;
import com.quatatec.doudouyima.utils.LoginHelper;
import com.quatatec.doudouyima.utils.PlayVoiceManager;
import com.quatatec.doudouyima.utils.SportUtils;
import com.quatatec.doudouyima.utils.StringUtil;
import com.quatatec.doudouyima.widget.NoScrollViewPager;

import java.util.ArrayList;

/**
 * 聊天界面
 */
@BindEventBus
public class ChatActvity extends BaseAppActivity<ChatActvity, ChatActvityPresenter> {

    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipe_refresh;
    @BindView(R.id.recycle_chat_record)
    XRecyclerView chatRecord;
    @BindView(R.id.recycle_scence)
    XRecyclerView recycle_scence;
    @BindView(R.id.et_content)
    EditText et_content;
    /**
     * Label shown at the left of the input while a sport scene is active. While it is visible and
     * holds more than one character, sending treats the input as a count, and the text watcher
     * caps the input at five characters.
     */
    @BindView(R.id.tv_sport)
    TextView tv_sport;
    @BindView(R.id.tv_count)
    TextView tv_count;
    @BindView(R.id.tv_send)
    TextView tv_send;
    /**
     * Panel under the input that holds the scene tab bar and pager. It is hidden whenever the
     * keyboard comes up or the chat list is touched, and shown again when a scene tab is clicked.
     */
    @BindView(R.id.ll_container)
    RelativeLayout bottom_container;
    @BindView(R.id.container)
    LinearLayout container;
    /**
     * Pager with one SimpleSceneFragment for each scene that has a page. The photo scene has a tab
     * but no page, so tab and page indexes differ after it.
     */
    @BindView(R.id.scene_layout)
    NoScrollViewPager scene_layout;
    /**
     * Cover over the input box. Its click handler decides whether to open the scene panel or the
     * keyboard, and handleSceneClick clicks it in code after filling the input.
     */
    @BindView(R.id.tvInputCover)
    TextView tvInputCover;
    /**
     * Filled lazily by the comment-click handler the first time that handler runs.
     */
    private InputMethodManager imm;
    private static final String NAVIGATION = "navigationBarBackground";

    /**
     * History page to request next. It starts at 1 and grows by one on each pull-to-refresh. Page
     * 1 results replace the list, and later pages are put in front of it.
     */
    private int pageNum = 1;
    //聊天记录适配器
    private ChatRecordAdapter messageAdapter;
    //场景分类适配器
    private SceneClassificationAdapter sceneClassificationAdapter;
    //历史消息数据集合
    private ArrayList<ChatMessageBean.DataBean.Data> messageEntities;
    private ArrayList<SendMessge.DataBean> sends;
    /**
     * Scene id sent with the next text message. handleSceneClick sets it and a send resets it to
     * null, so a message typed after that carries no scene unless a new one is picked.
     */
    private String sceneId;
    /**
     * Tab models in the order shown in the scene bar, so a bar position indexes straight into this
     * list.
     */
    private ArrayList<SceneClassificationBean> sceneClassificationBeans;
    /**
     * Placeholder and reply pairs built by sendSucessMessage. It is replaced by a new list on each
     * call, so a delivery thread that is still running keeps its own list.
     */
    ArrayList<ChatMessageBean.DataBean.Data> chats = new ArrayList<>();
    /**
     * Pages for the scene pager, added in server order for each scene name except the photo scene.
     */
    private ArrayList<Fragment> fragmentArrayList;
    //用户token
    private String token;
    //记录当前场景位子
    private int mCurScencePosition;
    //设备id
    private String devicdeld;
    /**
     * Chat partner read from the intent. It supplies the chat id for every request, and a
     * partner-update event changes its name, head and relation fields.
     */
    private SelectedAidou.DataBean dataBean;
    private TextView tvTitle;
    /**
     * Bracketed label currently at the start of the input, for example "[label]". The input filter
     * uses it to treat the label as one block.
     */
    private String lableName;
    /**
     * Set by handleSceneClick together with the label.
     */
    private String labelIcon;
    /**
     * Last scene event received. The send path checks its first-level name to decide whether the
     * message gets the milk tea count prefix.
     */
    private SceneMessage mSceneMessage;
    private ArrayList<SceneBean> mAllSceneList;
    /**
     * Running milk tea total. loadData fills it from the server, and each tea message adds one
     * before the total is shown.
     */
    private int mAllTeaCount;

    //逐条显示回复，非占位消息会替换掉前一条占位消息
    private Handler handler = new Handler() {
        // The Handler is created with no Looper argument while the activity is being built, so it
        // is bound to the main thread, and these list and adapter updates run there even though
        // the messages are posted from a worker thread.
        @Override
        public void handleMessage(Message msg) {
            // msg.what is an index into the reply list carried in msg.obj. A reply entry (isadd
            // false) removes the placeholder just before it in that list, so each placeholder is
            // swapped for its reply. For two replies, the list is [p0, r0, p1, r1], and indexes 1
            // and 3 replace p0 and p1.
            int index = msg.what;
            ArrayList<ChatMessageBean.DataBean.Data> list = (ArrayList<ChatMessageBean.DataBean.Data>) msg.obj;
            // This relies on the list strictly alternating placeholder, reply, as built in
            // sendSucessMessage. A reply without a placeholder just before it would remove that
            // earlier entry instead.
            if (!list.get(index).isIsadd()) {
                messageEntities.remove(list.get(index - 1));
            }
            messageEntities.add(list.get(index));
            // The adapter is handed the list again after each step so the new placeholder or reply
            // is drawn at once.
            messageAdapter.setData(messageEntities);
            // Scrolling to size, one past the last index, brings the newest entry fully into view.
            chatRecord.smoothScrollToPosition(messageEntities.size());
        }
    };


    /**
     * 获取页面统计事件
     */
    @Override
    public PageStatisticsEvent getPageEvent() {
        // The page event reported for this screen.
        return PageStatisticsEvent.liaotianxiangqing_view_page;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_chat;
    }

    /**
     * 初始化视图控件
     */

    @Override
    protected void initViews(Bundle savedInstanceState) {
        //左侧按钮
        setLeftButton(R.mipmap.icon_back, view -> {
            // Same three steps as onBackPressed: record the back click, post event 100025, and
            // close the screen.
            TalkingDataUtils.onEvent(NormalStatisticsEvent.liaotianxiangqing_fanhui_click);
            EventBusUtils.post(new EventMessage<Void>(100025));
            finish();
        });
        //右侧按钮
        addRightButton(R.mipmap.icon_chat_set, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the partner settings screen with the current partner bean under the key
                // "dataBean", the same extra used by the head click and the long-press menu.
                Intent intent = new Intent(getContext(), SetAppointAidouActivity.class);
                TalkingDataUtils.onEvent(NormalStatisticsEvent.liaotianxiangqing_shezhi_click);
                intent.putExtra("dataBean", dataBean);
                startActivity(intent);
            }
        });
        //获取decorView
        View decorView = getWindow().getDecorView();
        //获取contentView
        View contentView = findViewById(android.R.id.content);
        // The keyboard is detected by comparing the height of the window's visible frame against
        // the height from the first layout pass.
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(getGlobalLayoutListener(decorView, contentView));
    }

    @Override
    public void onBackPressed() {
        // A system back press records the same statistic and posts the same event 100025 as the
        // toolbar back button.
        super.onBackPressed();
        TalkingDataUtils.onEvent(NormalStatisticsEvent.liaotianxiangqing_fanhui_click);
        EventBusUtils.post(new EventMessage<Void>(100025));
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The chat timer runs only while this screen is in the foreground. onPause stops it and
        // also stops any voice playback.
        TaskHelper.startChatTimer();
    }

    @Override
    protected void onPause() {
        super.onPause();
        TaskHelper.stopChatTimer();
        PlayVoiceManager.getInstance().stopPlayMusic();
    }

    private ViewTreeObserver.OnGlobalLayoutListener getGlobalLayoutListener(View decorView, View contentView) {
        return new ViewTreeObserver.OnGlobalLayoutListener() {
            // Height of the visible frame on the first layout pass, taken as the height with no
            // keyboard showing.
            private int firstHeight;
            private boolean isFirst = true;

            @Override
            public void onGlobalLayout() {
                //获取当前根视图在屏幕上显示的大小
                Rect r = new Rect();
                decorView.getWindowVisibleDisplayFrame(r);
                //第一次填充的windowHeight为activity显示的最大高度，获取到后给成员变量赋值
                if (isFirst) {
                    firstHeight = r.height();
                    isFirst = false;
                } else {
                    int visibleHeight = r.height();
                    // A smaller frame means the keyboard is up. For example, with a first height
                    // of 2000 and a current height of 1200, the body gets 800 px of bottom padding
                    // so the input stays above the keyboard.
                    if (visibleHeight < firstHeight) {
                        //由于显示区域变小，高度减小，说明软键盘弹出
                        bottom_container.setVisibility(View.GONE);
                        // Keeps the newest message visible as the keyboard shrinks the list.
                        chatRecord.smoothScrollToPosition(messageEntities.size());
                        // The padding is only set while it is zero, so repeated layout passes with
                        // the keyboard up do not reset it.
                        if (getBodyView().getPaddingBottom() == 0) {
                            //为内容区域留出软键盘的高度
                            getBodyView().setPadding(0, 0, 0, firstHeight - visibleHeight);
                        }
                    } else {
                        //由于显示区域变大，高度增大，说明软键盘隐藏
                        if (getBodyView().getPaddingBottom() != 0) {
                            //恢复内容区域底部内边距
                            getBodyView().setPadding(0, 0, 0, 0);
                        }
                    }
                }
            }
        };
    }

    /**
     * 读取传入的聊天对象并初始化数据
     */
    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    protected void initVariable(Intent intent) {
        // The intent must carry a SelectedAidou.DataBean under "data". It is used right away, so
        // the screen cannot start without it.
        dataBean = (SelectedAidou.DataBean) intent.getSerializableExtra("data");
        Log.e("OkHttp", "chatId======" + dataBean.getChatId());
        token = LoginHelper.getToken();
        devicdeld = DeviceUtils.getDeviceID();
        messageEntities = new ArrayList<>();
        sceneClassificationBeans = new ArrayList<>();//聊天界面分类图标数据
        // The title shows the partner's name, limited to 8 ems on one line with an ellipsis at the
        // end.
        TextView centerTitle = setCenterTitleBold(setCenterTitle(dataBean.getCallHim()));//总控名字
        centerTitle.setMaxEms(8);
        centerTitle.setSingleLine();
        // valueOf("END") resolves to TruncateAt.END.
        centerTitle.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
        // The adapter is given the same list instance that every other method of this screen
        // changes.
        messageAdapter = new ChatRecordAdapter(mContext, messageEntities);
        sceneClassificationAdapter = new SceneClassificationAdapter(mContext);

        sends = new ArrayList<>();
        fragmentArrayList = new ArrayList<>();
        chatRecord.setAdapter(messageAdapter);
        // The scene bar and pager stay empty until this request returns.
        getSceneData();
    }

    //获取总控的场景
    public void getSceneData() {
        // On failure nothing is built, so the scene bar and pager stay empty for this screen.
        HttpHelper.execute(ChatActvity.this, EHttp.create(UserApi.class).getScene(), new ApiCallback<ArrayList<SceneBean>>() {

            @Override
            public void onSuccess(ArrayList<SceneBean> result) {
                Log.e(TAG, "onSuccess result size" + result);
                // The full scene list is kept in a field before the tabs and pages are built from
                // it.
                mAllSceneList = result;
                initSceneData(mAllSceneList);
            }

            @Override
            public void onFailure(ApiException e, String errCode, String errMsg) {

            }
        });
    }

    /**
     * 初始化场景选择器
     */
    private void initSceneData(ArrayList<SceneBean> sceneBeans) {
        // A null result leaves the bar without tabs and the pager without an adapter.
        if (sceneBeans == null) return;
        // Only five scene names are recognised, and any other name is skipped. Tabs keep the
        // server's order.
        for (int i = 0; i < sceneBeans.size(); i++) {
            SceneBean sceneBean = sceneBeans.get(i);
            if ("心情".equals(sceneBean.getSceneName())) {
                fragmentArrayList.add(SimpleSceneFragment.newInstance(sceneBean, true));
                sceneClassificationBeans.add(new SceneClassificationBean(R.mipmap.icon_chat, R.mipmap.icon_chat_selected, "心情"));
            } else if ("发我照片".equals(sceneBean.getSceneName())) {
                // The photo scene gets a tab but no page, so from here on the pager has one page
                // fewer than the bar has tabs.
                sceneClassificationBeans.add(new SceneClassificationBean(R.mipmap.icon_picture, R.mipmap.icon_pictrue_select, "发我照片"));
            } else if ("饮食".equals(sceneBean.getSceneName())) {
                fragmentArrayList.add(SimpleSceneFragment.newInstance(sceneBean, true));
                sceneClassificationBeans.add(new SceneClassificationBean(R.mipmap.icon_food, R.mipmap.icon_food_select, "饮食"));
            } else if ("运动".equals(sceneBean.getSceneName())) {
                fragmentArrayList.add(SimpleSceneFragment.newInstance(sceneBean, false));
                sceneClassificationBeans.add(new SceneClassificationBean(R.mipmap.icon_sports, R.mipmap.icon_sports_select, "运动"));
            } else if ("奶茶".equals(sceneBean.getSceneName())) {
                fragmentArrayList.add(SimpleSceneFragment.newInstance(sceneBean, true));
                sceneClassificationBeans.add(new SceneClassificationBean(R.mipmap.icon_tea, R.mipmap.icon_tea_select, "奶茶"));
            }
        }

        sceneClassificationAdapter.setData(sceneClassificationBeans);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
        recycle_scence.setLayoutManager(linearLayoutManager);
        recycle_scence.setAdapter(sceneClassificationAdapter);

        // A limit of pages minus one keeps every scene page alive when the user switches tabs. For
        // example, four pages give a limit of 3.
        scene_layout.setOffscreenPageLimit(fragmentArrayList.size() - 1);
        scene_layout.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {

            @Override
            public Fragment getItem(int position) {
                return fragmentArrayList.get(position);
            }

            @Override
            public int getCount() {
                return fragmentArrayList.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                // The pager shows no titles; the scene bar above it serves as the tabs.
                return null;
            }
        });
    }

    /**
     * 初始化监听器
     */

    @Override
    protected void setListener() {
        swipe_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh asks for the next older page of 20 records. getSucessChatRecord
                // puts that page in front of the list and stops the spinner.
                pageNum++;
                mPresenter.getChatRecord(token, dataBean.getChatId(), pageNum, 20, devicdeld);
            }
        });
        messageAdapter.setOnItemClickListener(new ChatRecordAdapter.OnItemClickListener() {
            @Override
            public void onItemLikeClick(View view, int position, ChatMessageBean.DataBean.Data data) {
                // The like flag is flipped on the local item first and then sent as "1" or "0", so
                // the heart changes at once without waiting for the server.
                if (data.getIsTooLike() == 0) {
                    data.setIsTooLike(1);
                    mPresenter.like(token, dataBean.getChatId(), devicdeld, "1", data.getMsgId(), data.getContent());
                } else {
                    data.setIsTooLike(0);
                    mPresenter.like(token, dataBean.getChatId(), devicdeld, "0", data.getMsgId(), data.getContent());
                }
                messageAdapter.notifyDataSetChanged();
            }

            @Override
            public void onItemCommentClick(View view, int position) {
                // Both branches focus the input, hide the scene panel and open the keyboard. The
                // second branch first fetches the input method service.
                if (null != imm) {
                    et_content.requestFocus();
                    bottom_container.setVisibility(View.GONE);
                    imm.showSoftInput(et_content, 0);
                } else {
                    imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                    et_content.requestFocus();
                    bottom_container.setVisibility(View.GONE);
                    imm.showSoftInput(et_content, 0);
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {
                TalkingDataUtils.onEvent(NormalStatisticsEvent.longpress_message_content_click);
                // Opens the long-press menu for the message at this position.
                showSetPop(position);
            }

            @Override
            public void onItemBigImageClick(View view, int position) {
                Log.e(TAG, "onItemBigImageClick");
                // The message content is passed to the picture viewer as the image address.
                BigPictureActivity.start(messageEntities.get(position).getContent());
            }

            @Override
            public void onItemVideoClick(View view, int position, ChatMessageBean.DataBean.Data data) {
                VideoPlayActivity.start(ChatActvity.this, data);
            }

            @Override
            public void onItemLinkClick(View view, int position, ChatMessageBean.DataBean.Data data) {
                SimpleWebActivity.start(ChatActvity.this, data.getLinkUrl(), "");
            }

            @Override
            public void onItemHeadClick(View view, int position) {
                Intent intent = new Intent(getContext(), SetAppointAidouActivity.class);
                intent.putExtra("dataBean", dataBean);
                startActivity(intent);
            }

            @Override
            public void onSelfHeadClick(View view, int position) {
                startActivity(MineActivity.class);
            }
        });


        recycle_scence.setOnItemClickListener(new XRecyclerView.OnItemClickListener() {
                                                  @Override
                                                  public void onItemClick(View view, int position) {

                                                      recycle_scence.scrollToPosition(messageEntities.size() - 1);
                                                      // Index 1 is handled by position, not by name. The
                                                      // tab in the second slot always sends a fixed photo
                                                      // request instead of opening a page.
                                                      if (position == 1) {
                                                          // A time separator goes before the request when the
                                                          // newest message is more than 5 minutes (300000 ms)
                                                          // old. For example, a last message at 10:00 and a
                                                          // click at 10:06 give a gap of 360000 ms, so a
                                                          // "10:06" separator is added.
                                                          if (messageEntities.size() > 0 && Math.abs(System.currentTimeMillis() -
                                                                  messageEntities.get(messageEntities.size() - 1).getDateTime()) > 1000 * 60 * 5) {
                                                              ChatMessageBean.DataBean.Data dataTime = new ChatMessageBean.DataBean.Data();
                                                              dataTime.setDate(TimeUtil.getFormatTime(System.currentTimeMillis() + "", "HH:mm"));
                                                              messageEntities.add(dataTime);
                                                              messageAdapter.setData(messageEntities);
                                                          }
                                                          TalkingDataUtils.onEvent(NormalStatisticsEvent.liaotianxiangqing_zhaopiantab_click);
                                                          bottom_container.setVisibility(View.GONE);
                                                          PeriodInfoEntity periodInfoEntity = new PeriodInfoEntity();
                                                          periodInfoEntity.setChatId(dataBean.getChatId());
                                                          // The photo request is sent with scene id "1000" and
                                                          // a fixed text, and the same text is shown locally
                                                          // as the user's own message.
                                                          periodInfoEntity.setSceneIds("1000");
                                                          periodInfoEntity.setMsgId(System.currentTimeMillis() + "");
                                                          periodInfoEntity.setContents("我想看看你呀~");
                                                          ChatMessageBean.DataBean.Data data = new ChatMessageBean.DataBean.Data();
                                                          data.setHead(LoginHelper.getPhoto());
                                                          data.setContent("我想看看你呀~");
                                                          // Source 1 is the value set on every message the
                                                          // user sends from this screen.
                                                          data.setSource(1);
                                                          messageEntities.add(data);
                                                          messageAdapter.setData(messageEntities);
                                                          chatRecord.smoothScrollToPosition(messageEntities.size());
                                                          mPresenter.sendMessage(periodInfoEntity);
                                                      } else {
                                                          // For every other tab, its name picks the statistics
                                                          // event, the keyboard is closed and the tab's page
                                                          // is shown.
                                                          SceneClassificationBean sceneClassificationBean = sceneClassificationBeans.get(position);
                                                          if ("心情".equals(sceneClassificationBean.getSceneName())) {
                                                              TalkingDataUtils.onEvent(NormalStatisticsEvent.liaotianxiangqing_xinqingtab_click);
                                                          } else if ("饮食".equals(sceneClassificationBean.getSceneName())) {
                                                              TalkingDataUtils.onEvent(NormalStatisticsEvent.liaotianxiangqing_yinshitab_click);
                                                          } else if ("运动".equals(sceneClassificationBean.getSceneName())) {
                                                              TalkingDataUtils.onEvent(NormalStatisticsEvent.liaotianxiangqing_yundongtab_click);
                                                          } else if ("奶茶".equals(sceneClassificationBean.getSceneName())) {
                                                              TalkingDataUtils.onEvent(NormalStatisticsEvent.liaotianxiangqing_naicha_click);
                                                          }
                                                          hintKeyBoard();
                                                          // Only the clicked tab stays selected.
                                                          for (int i = 0; i < sceneClassificationBeans.size(); i++) {
                                                              sceneClassificationBeans.get(i).setSelected(false);
                                                              if (i == position) {
                                                                  sceneClassificationBeans.get(position).setSelected(true);
                                                              }
                                                          }
                                                          sceneClassificationAdapter.setData(sceneClassificationBeans);

                                                          bottom_container.setVisibility(View.VISIBLE);
                                                          // The scroll is queued through the UI thread helper
                                                          // rather than run straight away.
                                                          ThreadUtils.runOnUiThread(new Runnable() {
                                                              @Override
                                                              public void run() {
                                                                  if (messageEntities.size() > 0) {
                                                                      chatRecord.smoothScrollToPosition(messageEntities.size());
                                                                  }
                                                              }
                                                          });

                                                          // Moving to a different tab clears the composed text
                                                          // and any sport label. Clicking the current tab
                                                          // again keeps the text and only resets the hint when
                                                          // the input is empty.
                                                          if (mCurScencePosition != position) {
                                                              cleanScene();
                                                          } else {
                                                              if (!hasInputContent()) {
                                                                  et_content.setHint("选择想和TA聊的内容");
                                                              }
                                                          }

                                                          // Pages skip the photo tab. With tabs [心情, 发我照片, 饮食,
                                                          // 运动, 奶茶] the pages are [心情, 饮食, 运动, 奶茶], so tab 3
                                                          // maps to page 2, and tab 0 maps to page 0.
                                                          if (position > 1)
                                                              scene_layout.setCurrentItem(position - 1);
                                                          else
                                                              scene_layout.setCurrentItem(position);
                                                          mCurScencePosition = position;
                                                      }

                                                  }

                                                  // Returns the input to plain text mode: the sport
                                                  // label and unit are hidden, the text is empty, the
                                                  // limit is 150 characters and the left padding is 16
                                                  // dp.
                                                  private void cleanScene() {
                                                      tv_sport.setVisibility(View.GONE);
                                                      tv_sport.setText("");
                                                      tv_count.setText("");
                                                      tv_count.setVisibility(View.GONE);
                                                      et_content.setText("");
                                                      et_content.setHint("选择想和TA聊的内容");
                                                      et_content.setFilters(new InputFilter[]{new InputFilter.LengthFilter(150)});
                                                      et_content.setPadding(DisplayUtil.dp2px(mContext, 16), DisplayUtil.dp2px(mContext, 7),
                                                              0, DisplayUtil.dp2px(mContext, 7));
                                                      et_content.setInputType(InputType.TYPE_CLASS_TEXT);
                                                  }

                                                  @Override
                                                  public boolean onItemLongClick(View view, int position) {
                                                      // Long presses on tabs are not consumed.
                                                      return false;
                                                  }
                                              }

        );

        tv_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TalkingDataUtils.onEvent(NormalStatisticsEvent.liaotianxiangqing_shurukuangnrfs_click);
                String temp = et_content.getText().toString();
                if (!StringUtil.isEmpty(temp)) {
                    AndroidUtil.openMsgMusics(ChatActvity.this);
                    PeriodInfoEntity periodInfoEntity = new PeriodInfoEntity();
                    periodInfoEntity.setChatId(dataBean.getChatId());
                    periodInfoEntity.setMsgId(System.currentTimeMillis() + "");
                    // Brackets are removed only when both kinds are present. For example, "[早餐
                    // 面包]好吃" becomes "早餐 面包好吃".
                    if (temp.contains("[") && temp.contains("]")) {
                        temp = temp.replace("[", "").replace("]", "");
                    }
                    Log.e("devlog", "temp==" + temp);
                    periodInfoEntity.setContents(temp);

                    //本地显示处理
                    ChatMessageBean.DataBean.Data data = new ChatMessageBean.DataBean.Data();
                    data.setHead(LoginHelper.getPhoto());
                    //发送参数
                    periodInfoEntity.setSceneIds(sceneId);

                    // Sport mode is active when the sport label is visible and its text is longer
                    // than one character.
                    if (tv_sport.getText().toString().length() > 1 && tv_sport.getVisibility() == View.VISIBLE) {
                        // Sport input must be numeric. Otherwise a toast is shown and the method
                        // returns before anything is added or sent.
                        if (!StringUtil.isNumeric(et_content.getText().toString())) {
                            ToastUtils.showShort("不能输入特殊字符");
                            return;
                        }

                        // Each sport name has its own SportUtils builder that turns the typed
                        // count into a scene id and a message text. Both the sent request and the
                        // local bubble use that text.
                        if (tv_sport.getText().toString().equals("散步")) {
                            periodInfoEntity.setSceneIds(SportUtils.getWalkPeriodInfoEntity(et_content.getText().toString()).getSceneIds());
                            data.setContent(SportUtils.getWalkPeriodInfoEntity(et_content.getText().toString()).getContents());
                            //发送参数
                            periodInfoEntity.setContents(SportUtils.getWalkPeriodInfoEntity(et_content.getText().toString()).getContents());

                        } else if (tv_sport.getText().toString().equals("跑步")) {
                            periodInfoEntity.setSceneIds(SportUtils.getRunPeriodInfoEntity(et_content.getText().toString()).getSceneIds());

                            data.setContent(SportUtils.getRunPeriodInfoEntity(et_content.getText().toString()).getContents());

                            periodInfoEntity.setContents(SportUtils.getRunPeriodInfoEntity(et_content.getText().toString()).getContents());
                            //发送参数
                            periodInfoEntity.setSceneIds(SportUtils.getRunPeriodInfoEntity(et_content.getText().toString()).getSceneIds());

                        } else if (tv_sport.getText().toString().equals("有氧运动")) {
                            periodInfoEntity.setSceneIds(SportUtils.getAerobicPeriodInfoEntity(null, et_content.getText().toString()).getSceneIds());

                            data.setContent(SportUtils.getAerobicPeriodInfoEntity(null, et_content.getText().toString()).getContents());
                            //发送参数
                            periodInfoEntity.setContents(SportUtils.getAerobicPeriodInfoEntity(null, et_content.getText().toString()).getContents());

                        } else if (tv_sport.getText().toString().equals("健身")) {
                            periodInfoEntity.setSceneIds(SportUtils.getFitPeriodInfoEntity(null, et_content.getText().toString()).getSceneIds());
                            //发送参数
                            periodInfoEntity.setContents(SportUtils.getFitPeriodInfoEntity(null, et_content.getText().toString()).getContents());


                            data.setContent(SportUtils.getFitPeriodInfoEntity(null, et_content.getText().toString()).getContents());


                        } else if (tv_sport.getText().toString().equals("跳绳")) {
                            data.setContent(SportUtils.getRopeskippingPeriodInfoEntity(et_content.getText().toString()).getContents());

                            periodInfoEntity.setContents(SportUtils.getRopeskippingPeriodInfoEntity(et_content.getText().toString()).getContents());
                            //发送参数
                            periodInfoEntity.setSceneIds(SportUtils.getRopeskippingPeriodInfoEntity(et_content.getText().toString()).getSceneIds());

                        } else if (tv_sport.getText().toString().equals("蹲起")) {
                            data.setContent(SportUtils.getSquatPeriodInfoEntity(et_content.getText().toString()).getContents());
                            periodInfoEntity.setContents(SportUtils.getSquatPeriodInfoEntity(et_content.getText().toString()).getContents());
                            //发送参数
                            periodInfoEntity.setSceneIds(SportUtils.getSquatPeriodInfoEntity(et_content.getText().toString()).getSceneIds());
                        } else if (tv_sport.getText().toString().equals("仰卧起坐")) {
                            data.setContent(SportUtils.getSitupsPeriodInfoEntity(et_content.getText().toString()).getContents());
                            periodInfoEntity.setContents(SportUtils.getSitupsPeriodInfoEntity(et_content.getText().toString()).getContents());
                            //发送参数
                            periodInfoEntity.setSceneIds(SportUtils.getSitupsPeriodInfoEntity(et_content.getText().toString()).getSceneIds());
                        }

                        // The count falls back to 1 when parsing fails. Input in sport mode is
                        // capped at five digits, so the largest value is 99999.
                        int nNumCount = 1;
                        try {
                            nNumCount = Integer.parseInt(et_content.getText().toString());
                        } catch (Exception e) {
                        }
                        periodInfoEntity.setChatValue(nNumCount);
                    } else {
                        // For a milk tea scene the local bubble gets the running count. For
                        // example, with a total of 2 it shows "今天第3杯奶茶 " plus the text, while the
                        // request still carries the plain text.
                        if (mSceneMessage != null && "奶茶".equals(mSceneMessage.getOneSceneName())) {
                            int teaCount = getMilkTeaCount(mSceneMessage);
                            String teaContent = "今天第" + teaCount + "杯奶茶 " + temp;
                            periodInfoEntity.setChatValue(1);
                            data.setContent(teaContent);
                        } else {
                            periodInfoEntity.setChatValue(1);
                            data.setContent(temp);
                        }
                    }

                    //判断时间差
                    if (messageEntities.size() > 0) {
                        // Same 5-minute separator rule as the photo request, measured against the
                        // newest entry in the list.
                        if (Math.abs(System.currentTimeMillis() - messageEntities.get(messageEntities.size() - 1).getDateTime()) > 1000 * 60 * 5) {
                            ChatMessageBean.DataBean.Data dataTime = new ChatMessageBean.DataBean.Data();
                            dataTime.setDate(TimeUtil.getFormatTime(System.currentTimeMillis() + "", "HH:mm"));
                            messageEntities.add(dataTime);
                        }
                    }

                    // The bubble is shown before the request is made, so the user's message
                    // appears at once whatever the server does.
                    data.setSource(1);
                    messageEntities.add(data);
                    messageAdapter.setData(messageEntities);
                    mPresenter.sendMessage(periodInfoEntity);
                    chatRecord.smoothScrollToPosition(messageEntities.size());
                    et_content.setText("");
                    // After sending, the input, the scene id and the panel are all reset, ready
                    // for a new scene pick.
                    sceneId = null;
                    bottom_container.setVisibility(View.GONE);
                }
            }
        });


        et_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                String s = charSequence.toString();
                // In sport mode, text longer than five characters is cut back to the first five
                // and the cursor moves to the end. The setText call runs this watcher again, but
                // by then the text is short enough to stop.
                if (tv_sport.getVisibility() == View.VISIBLE && tv_sport.getText().toString().length() > 1 && et_content.getText().toString().length() > 5) {
                    et_content.setText(et_content.getText().toString().substring(0, 5));
                    et_content.requestFocus();
                    et_content.setSelection(et_content.getText().length());
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The filter array is replaced after every change. It holds the label filter and a
                // 150-character limit.
                editable.setFilters(new InputFilter[]{new InputFilter() {
                    @Override
                    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                        // Keeps the leading label whole. When lableName is "[开心]", its length is
                        // 4. A deletion inside the first 4 characters (empty source) removes the
                        // whole label, any other edit there is rejected by returning "", and edits
                        // at or after index 4 are accepted.
                        if (lableName != null) {
                            int len = lableName.length();
                            Log.e("devlog", "source==" + source.toString() + "dest=" + dest.toString() + "dstart=" + dstart + "dend=" + dend);
                            // The label rules apply only while the current text still contains the
                            // label.
                            if (dest.toString().contains(lableName) && dest.length() > 0) {
                                if (dstart < len && dend <= len) {
                                    String sourceStr = source.toString();
                                    if (sourceStr.length() < 1) {
                                        //删除标签时整体移除
                                        et_content.setText(et_content.getText().toString().replace(lableName, ""));
                                    } else {
                                        int ssLen = source.length();
                                    }
                                    return "";
                                } else if (dstart >= len) {
                                    return source;
                                }
                            }
                        }
                        // Returning null accepts the change as typed.
                        return null;
                    }
                }, new InputFilter.LengthFilter(150)});
            }
        });


        tvInputCover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TalkingDataUtils.onEvent(NormalStatisticsEvent.liaotianxiangqing_shurukuang_click);
                // Three cases. With no content, the panel hidden and the keyboard down, the click
                // opens the scene panel by clicking the current tab's view. With content and the
                // keyboard down, it opens the keyboard. With the panel shown and the keyboard
                // down, it also opens the keyboard.
                if (!hasInputContent() && !hasSceneShowed() && !KeyboardUtils.isSoftInputVisible(ChatActvity.this)) {
                    // getChildAt counts the visible children of the bar, so this finds the current
                    // tab only while the bar's first child is tab 0.
                    View sceneChild = recycle_scence.getChildAt(mCurScencePosition);
                    if (sceneChild != null) {
                        sceneChild.performClick();
                    }
                    et_content.setHint("选择想和TA聊的内容");
                } else if (hasInputContent() && !KeyboardUtils.isSoftInputVisible(ChatActvity.this)) {
                    KeyboardUtils.showSoftInput(et_content);
                    // Once there is content, the "choose a topic" hint changes to the emoji hint.
                    if ("选择想和TA聊的内容".equals(et_content.getHint().toString())) {
                        et_content.setHint("添加emoji表情回复率更高哦");
                    }
                } else if (hasSceneShowed() && !KeyboardUtils.isSoftInputVisible(ChatActvity.this)) {
                    KeyboardUtils.showSoftInput(et_content);
                    if (!hasInputContent()) {
                        et_content.setHint("添加emoji表情回复率更高哦");
                    }
                }
            }
        });

        // 设置触摸监听，隐藏键盘
        chatRecord.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A finger going down on the chat list closes the keyboard and the panel.
                // Returning false lets the list still scroll.
                if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    hintKeyBoard();
                    if (recycle_scence.getVisibility() == View.VISIBLE) {
                        bottom_container.setVisibility(View.GONE);
                    }
                }
                return false;
            }
        });
    }

    private boolean hasInputContent() {
        // A visible sport label counts as content even when no number has been typed yet.
        return !TextUtils.isEmpty(et_content.getText().toString()) || tv_sport.getVisibility() == View.VISIBLE;
    }

    private boolean hasSceneShowed() {
        // The scene panel counts as shown whenever its container is visible.
        return bottom_container.getVisibility() == View.VISIBLE;
    }

    //隐藏输入法的方法
    public void hintKeyBoard() {
        //拿到InputMethodManager
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        //如果window上view获取焦点 && view不为空
        if (imm.isActive() && getCurrentFocus() != null) {
            //拿到view的token 不为空
            if (getCurrentFocus().getWindowToken() != null) {
                //表示软键盘窗口总是隐藏，除非开始时以SHOW_FORCED显示。
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    /**
     * The message at the position is captured when the menu opens. Later actions use that object,
     * not the position.
     */
    private void showSetPop(final int position) {
        final ChatMessageBean.DataBean.Data data = messageEntities.get(position);
        final Dialog bottomDialog = new Dialog(getContext(), R.style.ChatDialog);
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.pop_chat_set, null);
        final TextView tv_cancel = contentView.findViewById(R.id.tv_cancel_pop);
        final TextView tv_complaints = contentView.findViewById(R.id.tv_complaints);
        final TextView tv_delect = contentView.findViewById(R.id.tv_delect);
        final TextView tv_adopt = contentView.findViewById(R.id.tv_adopt);
        bottomDialog.setContentView(contentView);
        ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
        // The menu is 85% of the screen width and slides up from the bottom on a transparent
        // window.
        layoutParams.width = (int) (getResources().getDisplayMetrics().widthPixels * 0.85);
        contentView.setLayoutParams(layoutParams);
        bottomDialog.getWindow().setGravity(Gravity.BOTTOM);
        bottomDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        bottomDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        bottomDialog.show();

        tv_adopt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), SetAppointAidouActivity.class);
                // Only six partner fields are copied into a new bean for the settings screen, so
                // the chat id is not passed on from here.
                SelectedAidou.DataBean aidou = new SelectedAidou.DataBean();
                aidou.setRelation(dataBean.getRelation());
                aidou.setIdolId(dataBean.getIdolId());
                aidou.setCallHim(dataBean.getCallHim());
                aidou.setCallMe(dataBean.getCallMe());
                aidou.setFeatures(dataBean.getFeatures());
                aidou.setHead(dataBean.getHead());
                intent.putExtra("dataBean", aidou);
                startActivity(intent);
                bottomDialog.dismiss();
            }
        });

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomDialog.dismiss();
            }
        });

        tv_complaints.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TalkingDataUtils.onEvent(NormalStatisticsEvent.liaotianxiangqing_xiaoxitousu_click);
                Intent intent = new Intent(getContext(), ReportActivity.class);
                // The report screen receives the message's corpus id as a string under "corpusId".
                intent.putExtra("corpusId", data.getCorpusId() + "");
                startActivity(intent);
                bottomDialog.dismiss();
            }
        });

        tv_delect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TalkingDataUtils.onEvent(NormalStatisticsEvent.liaotianxiangqing_shanchuxiaoxi_click);
                // The message captured when the menu opened is removed locally without waiting
                // for the server.
                String token = (String) SPUtils.get("token");
                String msgId = data.getMsgId();
                mPresenter.delChatRecord(token, msgId, devicdeld);
                // Removal is by object, so the exact captured entry goes even if the list has
                // shifted since the menu opened.
                messageEntities.remove(data);
                messageAdapter.setData(messageEntities);
                bottomDialog.dismiss();
            }
        });

        // Installed each time the menu opens. A tap on the input box only records a statistic.
        et_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TalkingDataUtils.onEvent(NormalStatisticsEvent.text_input_box_click);
            }
        });

    }

    @Override
    protected void loadData() {
        // The chat is marked as read first. A first chat asks for opening remarks, and otherwise
        // page 1 of the history is loaded.
        mPresenter.readMsg(token, dataBean.getChatId(), devicdeld);
        if (dataBean.isFirstChat()) {
            mPresenter.openingRemarks(token, dataBean.getChatId(), devicdeld);
        } else {
            mPresenter.getChatRecord(token, dataBean.getChatId(), pageNum, 20, devicdeld);
        }
        // The tea total arrives asynchronously. Until it does, or if it fails, counting starts
        // from 0.
        HttpApi.getTeaSum(new ApiCallback<Integer>() {
            @Override
            public void onSuccess(Integer allNum) {
                mAllTeaCount = allNum;
            }

            @Override
            public void onFailure(ApiException e, String errCode, String errMsg) {

            }
        });
    }

    /**
     * 获取历史消息成功
     */
    public void getSucessChatRecord(ChatMessageBean.DataBean result) {
        // Page 1 replaces the list, so the first load and any reload start from empty.
        if (pageNum == 1) {
            messageEntities.clear();
        }
        if (swipe_refresh.isRefreshing()) {
            swipe_refresh.setRefreshing(false);
        }
        // A non-null result must also have a non-null data list. An empty page changes nothing
        // beyond stopping the spinner.
        if (result != null && result.getData().size() > 0) {
            //判断时间差
            ArrayList<ChatMessageBean.DataBean.Data> timedata = new ArrayList<>();
            // Builds the page with time separators. On an empty list, times 10:00, 10:02 and 10:20
            // give [sep 10:00, m0, m1, sep 10:20, m2]. Later items get a separator when they are
            // more than 5 minutes after the previous item, which assumes the page is in ascending
            // time order.
            for (int i = 0; i < result.getData().size(); i++) {
                if (i == 0) {
                    if (messageEntities.size() > 0) {
                        // Index 1 is the first real message when the list starts with a separator,
                        // as every page loaded into an empty list does.
                        if (Math.abs(messageEntities.get(1).getDateTime() - result.getData().get(i).getDateTime()) > 1000 * 60 * 5) {
                            ChatMessageBean.DataBean.Data dataTime = new ChatMessageBean.DataBean.Data();
                            dataTime.setDate(getFriendlyTime(result.getData().get(i).getDateTime()));
                            timedata.add(dataTime);
                        }
                        timedata.add(result.getData().get(i));
                    } else {
                        ChatMessageBean.DataBean.Data dataTime = new ChatMessageBean.DataBean.Data();
                        dataTime.setDate(getFriendlyTime(result.getData().get(i).getDateTime()));
                        timedata.add(dataTime);
                        timedata.add(result.getData().get(i));
                    }
                } else {
                    if (result.getData().get(i).getDateTime() - result.getData().get(i - 1).getDateTime() > 1000 * 60 * 5) {
                        ChatMessageBean.DataBean.Data dataTime = new ChatMessageBean.DataBean.Data();
                        dataTime.setDate(getFriendlyTime(result.getData().get(i).getDateTime()));
                        timedata.add(dataTime);
                    }
                    timedata.add(result.getData().get(i));
                }
            }
            // Older pages go in front of the current list, so the messages already shown stay at
            // the bottom.
            messageEntities.addAll(0, timedata);
            messageAdapter.setData(messageEntities);
            // Only the first page scrolls to the bottom. Older pages leave the view where the user
            // pulled.
            if (pageNum == 1) {
                chatRecord.smoothScrollToPosition(messageEntities.size());
            }
        }
    }

    /**
     * Gives today's times as HH:mm, times within 24 h before today's midnight as "昨天 HH:mm", times
     * within 7 days as a weekday name, and anything older as MM月dd日. For example, 3 h before
     * midnight gives cha = -3 h, so the result is "昨天" plus the time.
     */
    private String getFriendlyTime(long timeS) {
        //今天零晨的时间戳
        long time = TimeUtils.getZeroOfToday();
        String result = "";
        if (timeS >= time) {
            result = TimeUtil.getFormatTime(timeS + "", "HH:mm");
        } else {
            long cha = timeS - time;
            if (Math.abs(cha) < 24 * 60 * 60 * 1000) {
                result = "昨天 " + TimeUtil.getFormatTime(timeS + "", "HH:mm");
            } else if (Math.abs(Math.abs(cha)) < 7 * 24 * 60 * 60 * 1000) {
                int week = TimeUtil.getWeek(timeS + "");
                String[] weekStr = {"星期一", "星期二", "星期三", "星期四", "星期五", "星期六", "星期日"};
                // The array runs Monday to Sunday, so TimeUtil.getWeek is read as 1 for Monday
                // through 7 for Sunday.
                result = weekStr[week - 1];
            } else {
                result = TimeUtil.getFormatTime(timeS + "", "MM月dd日");
            }
        }
        return result;
    }


    public void sendSucessMessage(ArrayList<SendMessge.DataBean> result) {
        // Each successful send first calls TaskHelper.receiveSunshine.
        TaskHelper.receiveSunshine();
        //每条回复前先插入一条占位消息，再由handler依次显示
        chats = new ArrayList<>();
        final ArrayList<ChatMessageBean.DataBean.Data> list = chats;
        for (int i = 0; i < result.size(); i++) {
            ChatMessageBean.DataBean.Data first = new ChatMessageBean.DataBean.Data();
            first.setIsadd(true);
            first.setHead(dataBean.getHead());
            ChatMessageBean.DataBean.Data second = new ChatMessageBean.DataBean.Data();
            second.setMsgId(result.get(i).getMsgId());
            second.setHead(result.get(i).getHead());
            second.setContent(result.get(i).getContent());
            second.setAuthor(result.get(i).getAuthor());
            second.setSource(result.get(i).getSource());
            second.setIsLike(result.get(i).getIsLike());
            second.setType(result.get(i).getType());
            second.setIsTooLike(result.get(i).getIsTooLike());
            second.setLinkUrl(result.get(i).getLinkUrl());
            second.setVideoCover(result.get(i).getVideoCover());
            second.setFileDuration(result.get(i).getFileDuration());
            chats.add(first);
            chats.add(second);
        }
        // A worker thread posts each index to the handler and waits 1.5 s after each placeholder.
        // With two replies, p0 shows at 0 s, r0 and p1 at 1.5 s, and r1 at 3 s.
        new Thread() {
            @Override
            public void run() {
                for (int i = 0; i < list.size(); i++) {
                    // what carries the index and obj the whole list, which the handler reads back.
                    handler.obtainMessage(i, list).sendToTarget();
                    if (list.get(i).isIsadd() == true) {
                        try {
                            Thread.sleep(1500);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }.start();
    }


    /**
     * Shows a centred dialog whose upload button opens UploadMoodIconActivity1.
     */
    public void sendFailMessage() {
        showNotPickPop();
    }

    private void showNotPickPop() {
        final Dialog bottomDialog = new Dialog(getContext(), R.style.CeterDialog);
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.pop_not_picktrue_tips, null);
        final TextView tv_cancel = contentView.findViewById(R.id.tv_cancel_pop);
        final TextView tvUpload = contentView.findViewById(R.id.tv_upload);
        bottomDialog.setContentView(contentView);
        ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
        layoutParams.width = (int) (getResources().getDisplayMetrics().widthPixels * 0.85);
        contentView.setLayoutParams(layoutParams);
        bottomDialog.getWindow().setGravity(Gravity.CENTER);
        bottomDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        bottomDialog.show();
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomDialog.dismiss();
            }
        });

        tvUpload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getContext(), UploadMoodIconActivity1.class));
                bottomDialog.dismiss();
            }
        });


    }

    /**
     * No local change is made when a delete succeeds; the entry was already removed when the menu
     * action ran.
     */
    public void getSucessDelChatRecord(String result) {
    }

    /**
     * Opening remarks results are not shown by this screen.
     */
    public void openingSucessRemarks(ArrayList<OpeningRemarksBean.DataBean> result) {
    }


    @Override
    public void onReceiveEvent(EventMessage ebMessage) {
        // Only two event codes are handled: a scene pick and a partner update. Other codes are
        // ignored.
        if (ebMessage.getCode() == EventCode.EVENT_CODE_SET_SCENEID_CLICK) {//场景选择
            handleSceneClick(ebMessage);
        } else if (ebMessage.getCode() == EventCode.EVENT_CODE_UPDATE_CHAT_IDOU) {//设置总控
            SelectedAidou.DataBean data = (SelectedAidou.DataBean) ebMessage.getData();
            setCenterTitle(data.getCallHim());
            dataBean.setCallHim(data.getCallHim());
            // Messages whose head still equals the old partner head get the new one. This must run
            // before dataBean.setHead, or the comparison would use the new head.
            for (int i = 0; i < messageEntities.size(); i++) {//更新头像做的机制
                if (messageEntities.get(i).getHead() != null && messageEntities.get(i).getHead().equals(dataBean.getHead())) {
                    messageEntities.get(i).setHead(data.getHead());
                    Log.e("devlog", "ebMessage1.getHead(1)3333");
                }
            }
            dataBean.setHead(data.getHead());
            dataBean.setCallHim(data.getCallHim());
            dataBean.setCallMe(data.getCallMe());
            dataBean.setRelation(data.getRelation());
            //更新adapter
            messageAdapter.setData(messageEntities);

        }
    }

    /**
     * 奶茶杯数加一并返回
     */
    private int getMilkTeaCount(SceneMessage ebMessage) {
        // The parameter is not read. The total goes up by one and the new value is returned, so 5
        // becomes 6.
        mAllTeaCount++;
        return mAllTeaCount;
    }

    /**
     * A sport scene switches the input to number mode with a label and unit. Any other scene puts
     * a bracketed label in front of the text.
     */
    private void handleSceneClick(EventMessage ebMessage) {
        int code = 0;
        SceneMessage sceneMessage = (SceneMessage) ebMessage.getData();
        mSceneMessage = sceneMessage;
        String lableName = sceneMessage.getSceneName();
        if ("运动".equals(sceneMessage.getOneSceneName())) {
            code = 10000011;
        } else {
            code = 10000009;
        }

        // Food and milk tea labels join the second-level name and the scene name with a space.
        if ("饮食".equals(sceneMessage.getOneSceneName())) {
            //二级标签
            lableName = sceneMessage.getTwoSceneName() + " " + sceneMessage.getSceneName();
        }//奶茶
        if ("奶茶".equals(sceneMessage.getOneSceneName())) {
            //二级标签
            lableName = sceneMessage.getTwoSceneName() + " " + sceneMessage.getSceneName();
        }

        switch (code) {
            //普通文字标签
            case 10000009:
                tv_sport.setVisibility(View.GONE);
                tv_sport.setText("");
                tv_count.setText("");
                tv_count.setVisibility(View.GONE);
                et_content.requestFocus();
                et_content.setFilters(new InputFilter[]{new InputFilter.LengthFilter(150)});
                et_content.setPadding(DisplayUtil.dp2px(mContext, 16), DisplayUtil.dp2px(mContext, 7),
                        0, DisplayUtil.dp2px(mContext, 7));
                et_content.setInputType(InputType.TYPE_CLASS_TEXT);

                //把之前的删除
                if (et_content.getText().toString().contains("[") && et_content.getText().toString().endsWith("]")) {
                    et_content.setText("[" + lableName + "]");
                } else if (et_content.getText().toString().contains("[") && !et_content.getText().toString().endsWith("]")) {
                    String result = et_content.getText().toString();
                    String[] resultList = result.split("]");
                    et_content.setText("[" + lableName + "]" + (resultList.length > 1 ? resultList[1] : result));
                } else {
                    et_content.setText("[" + lableName + "]" + et_content.getText().toString());
                }
                et_content.setSelection(et_content.getText().toString().length());

                // Stored with brackets so the input filter can find and protect it.
                this.lableName = "[" + lableName + "]";
                this.sceneId = sceneMessage.getScenceId();
                // Clicking the cover in code opens the keyboard, since the input now has content.
                tvInputCover.performClick();
                break;
            //运动标签，输入数字
            case 10000011:

                et_content.requestFocus();
                tv_sport.setText(lableName);
                tv_sport.setVisibility(View.VISIBLE);
                // A label found anywhere in the joined string gets minutes, so "跑步" gets 分钟 and
                // "跳绳" gets 个数.
                if ("散步跑步有氧运动健身".contains(lableName)) {
                    tv_count.setText("分钟");
                    et_content.setHint("输入" + lableName + "分钟");
                } else {
                    tv_count.setText("个数");
                    et_content.setHint("输入" + lableName + "个数");
                }
                tv_count.setVisibility(View.VISIBLE);
                et_content.setText("");
                et_content.setInputType(InputType.TYPE_CLASS_NUMBER);
                // A four-character label such as "仰卧起坐" gets 85 dp of left padding, and a shorter
                // one gets 62 dp, so the typed number starts after the label drawn over the input.
                if (lableName.length() == 4) {
                    et_content.setPadding(DisplayUtil.dp2px(mContext, 85), DisplayUtil.dp2px(mContext, 7),
                            0, DisplayUtil.dp2px(mContext, 7));
                } else {
                    et_content.setPadding(DisplayUtil.dp2px(mContext, 62), DisplayUtil.dp2px(mContext, 7),
                            0, DisplayUtil.dp2px(mContext, 7));
                }
                // The input is limited to 5 ems, matching the five-character cap in the text
                // watcher.
                et_content.setMaxEms(5);
                et_content.setSelection(et_content.getText().toString().length());
                this.lableName = "[" + lableName + "]";
                this.sceneId = sceneMessage.getScenceId();
                this.labelIcon = sceneMessage.getSceneIcon();
                tvInputCover.performClick();
                break;
        }
    }
}
