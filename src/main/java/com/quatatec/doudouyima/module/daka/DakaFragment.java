/*
 * Shows the user's check-in targets in a swipeable list, optionally topped by a mini-game banner,
 * and lets the user check in, cancel a check-in, open or add a target, and delete one. Every data
 * change goes through refreshData, which fetches the whole list from HttpApi, replaces mDataList
 * and hands it to the adapter, choosing the empty or content view by result size. Row clicks and
 * swipe-menu clicks read mDataList by adapter position, so that list must match what the adapter
 * shows. Check-in and cancel both go through clockRequest, which refreshes afterwards whether the
 * request succeeded or failed.
 */
package com.quatatec.doudouyima.module.daka;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.quatatec.commonbase.base.BaseAppFragment;
import com.quatatec.commonbase.utils.statistics.NormalStatisticsEvent;
import com.quatatec.commonbase.utils.statistics.PageStatisticsEvent;
import com.quatatec.commonbase.utils.statistics.TalkingDataUtils;
import com.quatatec.commonbase.event.EventCode;
import com.quatatec.commoncore.event.BindEventBus;
import com.quatatec.commoncore.event.EventBusUtils;
import com.quatatec.commoncore.event.EventMessage;
import com.quatatec.commoncore.http.callback.ApiCallback;
import com.quatatec.commoncore.http.exception.ApiException;
import com.quatatec.commoncore.imageloader.ImageLoader;
import com.quatatec.commoncore.utils.DisplayUtils;
import com.quatatec.commoncore.utils.SPUtils;
import com.quatatec.commoncore.utils.SpanUtils;
import com.quatatec.commoncore.utils.ToastUtils;
import com.quatatec.commoncore.widget.xrecyclerview.CommonViewHolder;
import com.quatatec.commoncore.widget.xrecyclerview.SingleRecyclerAdapter;
import com.quatatec.doudouyima.R;
import com.quatatec.doudouyima.api.HttpApi;
import com.quatatec.doudouyima.listener.OnVibrateClickListener;
import com.quatatec.doudouyima.module.game.GameWebActivity;
import com.quatatec.doudouyima.module.mine.activity.MineActivity;
import com.quatatec.doudouyima.module.task.TaskHelper;
import com.quatatec.doudouyima.utils.GlobalInfoHeleper;
import com.quatatec.doudouyima.utils.LoginHelper;
import com.quatatec.doudouyima.widget.TipsDialog;
import com.yanzhenjie.recyclerview.OnItemClickListener;
import com.yanzhenjie.recyclerview.OnItemMenuClickListener;
import com.yanzhenjie.recyclerview.SwipeMenu;
import com.yanzhenjie.recyclerview.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

@BindEventBus
public class DakaFragment extends BaseAppFragment {

    @BindView(R.id.xrecycle_view)
    SwipeRecyclerView xrecycle_view;
    @BindView(R.id.swipe_refesh)
    SwipeRefreshLayout swipe_refesh;

    /**
     * mHeadView is the toolbar avatar, kept so the image can be reloaded when an event arrives;
     * mAddView is the add-target button that setListener wires up.
     */
    private ImageView mHeadView,mAddView;

    /**
     * Backing list for the adapter and for the click handlers, which index it by adapter position;
     * refreshData replaces its contents in full each time.
     */
    private ArrayList<DakaInfo> mDataList = new ArrayList<>();
    private SingleRecyclerAdapter mAdapter;
    private SwipeMenuCreator swipeMenuCreator;

    /**
     * Pool of ten avatar drawables; setGamePhoto draws three distinct ones from a copy, so the
     * pool needs at least three entries.
     */
    private static List<Integer> sPhotoList = new ArrayList<>();

    static {
        sPhotoList.add(R.drawable.icon_game_head1);
        sPhotoList.add(R.drawable.icon_game_head2);
        sPhotoList.add(R.drawable.icon_game_head3);
        sPhotoList.add(R.drawable.icon_game_head4);
        sPhotoList.add(R.drawable.icon_game_head5);
        sPhotoList.add(R.drawable.icon_game_head6);
        sPhotoList.add(R.drawable.icon_game_head7);
        sPhotoList.add(R.drawable.icon_game_head8);
        sPhotoList.add(R.drawable.icon_game_head9);
        sPhotoList.add(R.drawable.icon_game_head10);
    }

    @Override
    public PageStatisticsEvent getPageEvent() {
        return PageStatisticsEvent.daka_list_page;
    }

    /**
     * Empty state with its own add button, shown by refreshData when the server returns no targets
     * or a failed refresh has nothing cached; it opens AddTargetActivity with null, the same call
     * the toolbar add button makes.
     */
    @Override
    protected View initEmptyView() {
        View view = mInflater.inflate(R.layout.layout_daka_empty,null);
        view.findViewById(R.id.tv_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TalkingDataUtils.onEvent(NormalStatisticsEvent.daka_list_fabu_button_click);
                AddTargetActivity.start(mActivity,null);
            }
        });
        return view;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_daka;
    }

    @Override
    protected void initVariable(Bundle savedInstanceState) {

    }

    @Override
    protected void initViews(FrameLayout baseContainer, Bundle savedInstanceState) {
        setStatusBarTranslucent(true);
        mHeadView = setLeftButton(R.drawable.icon_head_default, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TalkingDataUtils.onEvent(NormalStatisticsEvent.daka_list_touxiang_click);
                startActivity(MineActivity.class);
            }
        });
        // The left button's layout params are changed in place to a 32 dp square with a 16 dp left
        // margin; the cast requires the button's parent to use margin layout params.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mHeadView.getLayoutParams();
        layoutParams.width = DisplayUtils.dp2px(32);
        layoutParams.height = DisplayUtils.dp2px(32);
        mHeadView.setPadding(0,0,0,0);
        mHeadView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        layoutParams.leftMargin = DisplayUtils.dp2px(16);
        // The remote avatar is loaded only when a photo URL is stored; otherwise the default
        // drawable set above stays.
        if (!TextUtils.isEmpty(LoginHelper.getPhoto())) {
            ImageLoader.displayRoundImage(LoginHelper.getPhoto(),mHeadView,16,R.drawable.icon_head_default);
        }
        // setListener attaches a click handler to mAddView, so this lookup has to run before
        // setListener.
        mAddView = baseContainer.findViewById(R.id.ivAddTarget);

        initRecyclerView();

    }

    /**
     * Wires the list in order: layout manager, row and swipe-menu click handlers, a one-item menu
     * per row, the optional game header, and finally the adapter.
     */
    private void initRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        xrecycle_view.setLayoutManager(linearLayoutManager);
        xrecycle_view.setOnItemMenuClickListener(new OnItemMenuClickListener() {
            @Override
            public void onItemClick(SwipeMenuBridge menuBridge, int adapterPosition) {
                // The menu is closed before the dialog opens, so the row slides back whether the
                // user confirms or cancels.
                menuBridge.closeMenu();
                TalkingDataUtils.onEvent(NormalStatisticsEvent.daka_list_delete_click);
                showDeleteDialog(mDataList.get(adapterPosition).targetId);
            }
        });
        xrecycle_view.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int adapterPosition) {
                // The target id goes into the event as an extension, and the row's DakaInfo is
                // passed to AddTargetActivity, unlike the add buttons, which pass null.
                TalkingDataUtils.onEvent(NormalStatisticsEvent.daka_list_1_click.putExtension("target_id",""+mDataList.get(adapterPosition).targetId));
                AddTargetActivity.start(mActivity,mDataList.get(adapterPosition));
            }
        });

        // Called for each row; every row gets the same single right-side item, 76 dp wide and as
        // tall as the row, and tapping it reaches the menu click listener above.
        swipeMenuCreator = new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int position) {

                SwipeMenuItem swipeMenuItem = new SwipeMenuItem(getActivity())
                        .setBackground(R.color.transparent)
                        .setText("删除")
                        .setTextSize(11)
                        .setTextColor(mActivity.getResources().getColor(R.color.color_9196A1))
                        .setWidth(DisplayUtils.dp2px(76))
                        .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                swipeMenuItem.setImage(R.drawable.icon_clock_delete);
                rightMenu.addMenuItem(swipeMenuItem);

            }
        };
        xrecycle_view.setSwipeMenuCreator(swipeMenuCreator);

        // The game banner is added only when the global game switch is on, and before the adapter
        // is set; it is a header row, not an entry in mDataList.
        if (GlobalInfoHeleper.getGameSwitch()){
            View view = mInflater.inflate(R.layout.layout_item_game, xrecycle_view, false);
            xrecycle_view.addHeaderView(view);
            TextView tvGameCount = view.findViewById(R.id.tvGameCount);
            setGameCount(tvGameCount);
            setGamePhoto(view.findViewById(R.id.ivGameHead1),view.findViewById(R.id.ivGameHead2),view.findViewById(R.id.ivGameHead3));
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    TalkingDataUtils.onEvent(NormalStatisticsEvent.daka_list_xiaoyouxi_click);
                    GameWebActivity.start(mActivity,"小游戏");
                }
            });
        }

        // Binds one DakaInfo per row: the streak text, the title, the checked or unchecked icon
        // and the label background.
        mAdapter = new SingleRecyclerAdapter<DakaInfo>(mActivity,R.layout.layout_item_daka) {

            @Override
            public void convert(CommonViewHolder holder, DakaInfo dakaInfo, int position) {
                // A positive count shows the streak with the number in orange, so a count of 3
                // renders the streak text with 3 highlighted; zero or below shows the first
                // check-in prompt instead.
                if (dakaInfo.targetCount > 0){
                    SpanUtils.with(holder.getTextView(R.id.tvClockDays))
                            .append("已坚持打卡")
                            .append(dakaInfo.targetCount+"").setForegroundColor(0xFFF67F39)
                            .append("天")
                            .create();
                }else{
                    holder.getTextView(R.id.tvClockDays).setText("还未打卡 快开始你的第一次打卡吧");
                }
                holder.setText(R.id.tvTargetTitle,dakaInfo.targetTitle);
                if (dakaInfo.todayIsClock){
                    holder.setImageResource(R.id.ivClock,R.drawable.icon_clock_checked);
                }else{
                    holder.setImageResource(R.id.ivClock,R.drawable.icon_clock_normal);

                }
                // A null labelColor leaves the layout's background as it is; otherwise the hex
                // string is parsed, such as the default #B8EEF4 from DakaInfo.
                if (dakaInfo.labelColor != null){
                    holder.setBackgroundColor(R.id.layClockTips, Color.parseColor(dakaInfo.labelColor));
                }
                // The clock icon works as a toggle: a checked row asks for confirmation before
                // cancelling with option 2, and an unchecked row checks in at once with option 1.
                // The listener captures this row's dakaInfo, so it acts on the values bound in
                // this convert call.
                holder.setOnClickListener(R.id.ivClock, new OnVibrateClickListener() {
                    @Override
                    public void onVibrateClick(View v) {
                        if (dakaInfo.todayIsClock){
                            TalkingDataUtils.onEvent(NormalStatisticsEvent.daka_list_quxiaodaka_button_click);
                            showCancelClockDialog(dakaInfo.targetId,dakaInfo.targetCount);
                        }else{
                            TalkingDataUtils.onEvent(NormalStatisticsEvent.daka_list_daka_button_click);
                            clockRequest(dakaInfo.targetId,dakaInfo.targetCount,1,dakaInfo.targetTitle);
                        }
                    }
                });
            }

        };
        xrecycle_view.setAdapter(mAdapter);
    }

    /**
     * The list is fetched again each time the fragment becomes visible, so changes made on other
     * screens show up when the user returns.
     */
    @Override
    protected void onVisibleToUser(boolean isVisibleToUser) {
        super.onVisibleToUser(isVisibleToUser);
        if (isVisibleToUser){
            refreshData();
        }
    }

    @Override
    protected void setListener() {
        swipe_refesh.setColorSchemeResources(R.color.color_FF647F);
        swipe_refesh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshData();
            }
        });

        mAddView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TalkingDataUtils.onEvent(NormalStatisticsEvent.daka_list_fabu_button_click);
                AddTargetActivity.start(mActivity,null);
            }
        });
    }

    /**
     * Only the loading view is shown here; refreshData does the fetch and its callback replaces
     * the loading view with the empty or the content view.
     */
    @Override
    protected void loadData() {
        showLoadingView();
    }

    /**
     * Fetches the whole target list and stops the pull-to-refresh spinner in both outcomes. On
     * failure the previous list is kept and the view is chosen by its size, so a failed refresh
     * after a good one still shows the old rows.
     */
    private void refreshData() {
        HttpApi.getTargetList(new ApiCallback<ArrayList<DakaInfo>>() {

            @Override
            public void onSuccess(ArrayList<DakaInfo> data) {
                if (data.size() == 0){
                    showEmptyView();
                }else{
                    showContentView();
                }

                // Clearing and refilling the same list object keeps the click handlers, which read
                // mDataList, in step with what the adapter shows.
                mDataList.clear();
                mDataList.addAll(data);
                mAdapter.setData(mDataList);
                swipe_refesh.setRefreshing(false);
            }

            @Override
            public void onFailure(ApiException e, String code, String message) {
                swipe_refesh.setRefreshing(false);
                if (mDataList.size() > 0){
                    showContentView();
                }else{
                    showEmptyView();
                }
            }
        });
    }

    /**
     * Callers pass option 1 to check in and option 2 to cancel. Either way the list is refreshed
     * afterwards; only a successful check-in also posts a bus event, calls
     * TaskHelper.receiveSunshine and shows the success dialog. The dialog gets targetCount + 1
     * because the count passed in predates this check-in: a row showing 4 days opens a dialog
     * showing 5.
     */
    private void clockRequest(final int targetId, final int targetCount, final int option, final String title) {
        HttpApi.clockTarget(targetId,option,new ApiCallback<Void>() {
            @Override
            public void onSuccess(Void data) {
                refreshData();
                if (option == 1){
                    EventBusUtils.post(new EventMessage<>(100025));
                    TaskHelper.receiveSunshine();
                    DakaSuccessDialog dakaSuccessDialog = new DakaSuccessDialog(mActivity,targetCount+1,title);
                    dakaSuccessDialog.show();
                }
            }

            // A failed request still refreshes, so the clock icon goes back to the server's state.
            @Override
            public void onFailure(ApiException e, String code, String message) {
                ToastUtils.showShort("操作失败");
                refreshData();
            }
        });
    }

    /**
     * Cancel only logs an event; confirm dismisses the dialog and sends option 2 with an empty
     * title, which is never displayed because clockRequest shows the success dialog only for
     * option 1.
     */
    private void showCancelClockDialog(final int targetId, final int targetCount) {
       TipsDialog.newInstance(mActivity)
               .setNegativeButton("取消", new TipsDialog.OnClickListener() {
                   @Override
                   public void onClick(TipsDialog dialog) {
                       TalkingDataUtils.onEvent(NormalStatisticsEvent.daka_list_quxiaoquxiao_button_click);
                   }
               })
               .setPositiveButton("确定", new TipsDialog.OnClickListener() {
                   @Override
                   public void onClick(TipsDialog dialog) {
                       TalkingDataUtils.onEvent(NormalStatisticsEvent.daka_list_quxiaoqueren_button_click);
                       dialog.dismiss();
                       clockRequest(targetId,targetCount,2,"");
                   }
               })
               .setTitle("提示")
               .setContent("确定要取消打卡吗").show();
    }

    /**
     * Deletes only after confirmation; success reloads the list, while failure shows a toast and
     * leaves mDataList and the rows unchanged.
     */
    private void showDeleteDialog(final int targetId){

        TipsDialog.newInstance(mActivity)
                .setNegativeButton("取消", new TipsDialog.OnClickListener() {
                    @Override
                    public void onClick(TipsDialog dialog) {
                        TalkingDataUtils.onEvent(NormalStatisticsEvent.daka_list_deletequxiao_click);
                    }
                })
                .setPositiveButton("确定", new TipsDialog.OnClickListener() {
                    @Override
                    public void onClick(TipsDialog dialog) {
                        TalkingDataUtils.onEvent(NormalStatisticsEvent.daka_list_deletequeren_click);
                        dialog.dismiss();
                        HttpApi.delTarget(targetId, new ApiCallback<Void>() {
                            @Override
                            public void onSuccess(Void data) {
                                refreshData();
                            }

                            @Override
                            public void onFailure(ApiException e, String code, String message) {
                                ToastUtils.showShort("删除失败");
                            }
                        });
                    }
                })
                .setTitle("提示")
                .setContent("确定要删除此 flag吗").show();

    }

    /**
     * EVENT_CODE_ADD_TARGET reloads the list; code 10001 reloads the avatar into mHeadView, again
     * only when a photo URL is stored.
     */
    @Override
    public void onReceiveEvent(EventMessage message) {
        super.onReceiveEvent(message);
        if (message.getCode() == EventCode.EVENT_CODE_ADD_TARGET){
            refreshData();
        }else if (message.getCode() == 10001) {
            if (!TextUtils.isEmpty(LoginHelper.getPhoto())) {
                ImageLoader.displayRoundImage(LoginHelper.getPhoto(),mHeadView,16,R.drawable.icon_head_default);
            }
        }
    }


    /**
     * Picks one of four color resource ids at random; nextInt(4) returns 0 to 3, matching the
     * array length.
     */
    private int getTipsColor(){
        Random random = new Random();
        int i = random.nextInt(4);
        int[] colors =
                new int[]{R.color.color_B8EEF4,R.color.color_FFE4AF,R.color.color_FFDAC4,R.color.color_FFE3FB};
        return colors[i];
    }

    /**
     * Shows a player count that grows each time the header is built and is stored in SPUtils under
     * game_count. A random value from 1500 to 1999 is the fallback passed to SPUtils.get, and each
     * call adds 1 to 20. For example, a stored 1600 with f = 7 gives 1608, which is both saved and
     * shown.
     */
    @SuppressLint("SetTextI18n")
    private void setGameCount(TextView view){
        int  count = SPUtils.get("game_count",new Random().nextInt(500)+1500);
        Random r = new Random();
        int mod = 20;
        int f = r.nextInt(mod);   //给玩家人数增加随机数
        int realCount = count+f+1;
        SPUtils.put("game_count",realCount);
        view.setText(realCount+"人在玩");
    }
    /**
     * Copies sPhotoList so the removals leave the shared static list intact, and removes each pick
     * so the three heads differ: the first draw is from 10 images, the next from 9, the last from
     * 8.
     */
    private void setGamePhoto(ImageView ivHead1,ImageView ivHead2,ImageView ivHead3){
        List<Integer> list = new ArrayList<>();
        list.addAll(sPhotoList);
        Random random = new Random();
        int i = random.nextInt(list.size());
        ivHead1.setImageResource(list.remove(i));
        int i2 = random.nextInt(list.size());
        ivHead2.setImageResource(list.remove(i2));
        int i3 = random.nextInt(list.size());
        ivHead3.setImageResource(list.remove(i3));
    }

}
