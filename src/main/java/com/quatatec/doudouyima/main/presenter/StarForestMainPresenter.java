/*
 * Presenter for the star-forest screen: it sends the screen's network requests and builds its
 * dialogs. Each request goes through HttpHelper with the activity as context, and its callback
 * passes the result to an activity method or opens the next step. Adding a star friend runs in
 * order: the friend list is checked, then roles are loaded, then the picked role is sent. Joining
 * a tree runs in order: the current tree is queried, then the user either changes tree or picks a
 * plant. The danmu input dialog owns a typing mode and an emoji-panel mode, and its emoji delete
 * logic relies on the same entry list as the emoji grid.
 */
package com.quatatec.doudouyima.main.presenter;

import android.app.Dialog;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;

import com.quatatec.commoncore.base.BasePresenter;
import com.quatatec.commoncore.event.EventBusUtils;
import com.quatatec.commoncore.event.EventMessage;
import com.quatatec.commoncore.http.EHttp;
import com.quatatec.commoncore.http.callback.ApiCallback;
import com.quatatec.commoncore.http.exception.ApiException;
import com.quatatec.commoncore.imageloader.ImageLoader;
import com.quatatec.commonbase.scheme.SchemeProxy;
import com.quatatec.commoncore.utils.ContextUtils;
import com.quatatec.commoncore.utils.DisplayUtils;
import com.quatatec.commonbase.utils.DoubleClickUtils;
import com.quatatec.commoncore.utils.KeyboardUtils;
import com.quatatec.commoncore.utils.ToastUtils;
import com.quatatec.commonbase.widget.radius.RadiusConstraintLayout;
import com.quatatec.commoncore.widget.xrecyclerview.CommonViewHolder;
import com.quatatec.commoncore.widget.xrecyclerview.SingleRecyclerAdapter;
import com.quatatec.commoncore.widget.xrecyclerview.XRecyclerView;
import com.quatatec.commonservice.config.ShareBuilder;
import com.quatatec.commonbase.http.HttpHelper;
import com.quatatec.commonservice.utils.DialogUtils;
import com.quatatec.commonservice.utils.statistics.NormalStatisticsEvent;
import com.quatatec.commonservice.utils.statistics.StatisticsUtils;
import com.quatatec.commonbase.widget.dialog.BaseBottomDialog;
import com.quatatec.commonbase.event.EventCode;
import com.quatatec.doudouyima.R;
import com.quatatec.doudouyima.api.ForestApi;
import com.quatatec.doudouyima.api.H5Api;
import com.quatatec.doudouyima.api.HttpApi;
import com.quatatec.doudouyima.main.activity.StarForestMainActivity;
import com.quatatec.doudouyima.main.bean.ForestWaterTaskBean;
import com.quatatec.doudouyima.main.bean.PlantSuccessEntity;
import com.quatatec.doudouyima.main.bean.RoleSelectEntity;
import com.quatatec.doudouyima.main.bean.StarBean;
import com.quatatec.doudouyima.main.bean.StarForestDanmuEntity;
import com.quatatec.doudouyima.main.bean.StarForestNewsEntity;
import com.quatatec.doudouyima.main.bean.StarForestTopEntity;
import com.quatatec.doudouyima.main.bean.StarForestTreeEntity;
import com.quatatec.doudouyima.main.bean.UserLatestTreeEntity;
import com.quatatec.doudouyima.main.bean.UserListEntity;
import com.quatatec.doudouyima.module.mine.dialog.EmojiDialog;
import com.quatatec.doudouyima.module.mine.utils.UserManager;

import java.net.URLEncoder;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jetbrains.annotations.NotNull;

/**
 * Every callback calls back into mView, the hosting StarForestMainActivity, so each method assumes
 * the presenter is attached to that activity.
 */
public class StarForestMainPresenter extends BasePresenter<StarForestMainActivity> {

    /**
     * Set only after the top info loads successfully.
     */
    private boolean isLoadData = false;

    /**
     * Fetches the star's header data for the given star id.
     */
    public void requestStarInfo(String mExtraStarId) {
        HttpHelper.execute(mView, EHttp.create(ForestApi.class).
                queryStarForestTopInfo(mExtraStarId), new ApiCallback<StarForestTopEntity>() {
            @Override
            public void onFailure(ApiException e, String code, String message) {
                ToastUtils.showShort(message);
            }

            @Override
            public void onSuccess(StarForestTopEntity result) {
                isLoadData = true;
                mView.showTopInfo(result);
            }

            // refreshFinish sits in the completion hook, not in onSuccess, so the refresh
            // indicator is stopped on the completion path rather than only when data arrives.
            @Override
            public void onComplete() {
                super.onComplete();
                mView.refreshFinish();
            }
        });
    }

    /**
     * Maps a ranking of 1, 2 or 3 to a plate icon, colour and title on textDesc. Any other value,
     * such as 0 or 4, leaves drawable null, and the view is hidden.
     */
    public void changeDescStyle(int rowNum, TextView textDesc) {
        Drawable drawable = null;
        // Placeholder only; it is read only in the non-null drawable branch, where one of the
        // three ranks has replaced it.
        int colorRes = -1;
        String textContent = "";
        if (rowNum == 1) {
            drawable = ContextCompat.getDrawable(mView, R.mipmap.icon_plate_first);
            colorRes = R.color.color_FFA405;
            textContent = "爱豆森林冠军";
        } else if (rowNum == 2) {
            drawable = ContextCompat.getDrawable(mView, R.mipmap.icon_plate_second);
            colorRes = R.color.color_65B7EC;
            textContent = "爱豆森林第二名";
        } else if (rowNum == 3) {
            drawable = ContextCompat.getDrawable(mView, R.mipmap.icon_plate_third);
            colorRes = R.color.color_E9896D;
            textContent = "爱豆森林第三名";
        }
        if (drawable == null) {
            textDesc.setVisibility(View.GONE);
        } else {
            // setCompoundDrawables draws using the drawable's own bounds, so the icon needs
            // explicit 18dp square bounds to show at a fixed size.
            drawable.setBounds(0, 0,
                    DisplayUtils.dp2px(18), DisplayUtils.dp2px(18));
            textDesc.setCompoundDrawables(drawable, null, null, null);
            textDesc.setText(textContent);
            textDesc.setTextColor(ContextCompat.getColor(ContextUtils.getContext(), colorRes));
        }
    }

    /**
     * Requests the first page of the star's trees with a page size of 5, which fills the tree name
     * slots.
     */
    public void requestTreeList(String mExtraStarId) {
        HttpHelper.execute(mView, EHttp.create(ForestApi.class)
                .queryStarTreeList(1, 5, mExtraStarId), new ApiCallback<StarForestTreeEntity>() {
            @Override
            public void onFailure(ApiException e, String code, String message) {
                ToastUtils.showShort(message);
            }

            @Override
            public void onSuccess(StarForestTreeEntity result) {
                mView.showTreeList(result);
            }
        });
    }

    /**
     * Fills as many slots as both lists allow. With 3 TextViews and 5 values, only the first 3
     * names are set. Slots past the value count are left as they were.
     */
    public void setTreeListInfo(List<TextView> treeNameList, List<StarForestTreeEntity.ListBean> values) {
        for (int i = 0; i < values.size(); i++) {
            if (i < treeNameList.size()) {
                StarForestTreeEntity.ListBean valueBean = values.get(i);
                treeNameList.get(i).setText(valueBean.getTreeName());
                treeNameList.get(i).setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Requests the first 10 news items of type "1" for the star.
     */
    public void requestNewsList(String mExtraStarId) {
        String dyType = "1";
        HttpHelper.execute(mView, EHttp.create(ForestApi.class)
                .queryNews(1, 10, mExtraStarId, dyType), new ApiCallback<StarForestNewsEntity>() {
            @Override
            public void onFailure(ApiException e, String code, String message) {
                ToastUtils.showShort(message);
            }

            @Override
            public void onSuccess(StarForestNewsEntity result) {
                mView.showNewsList(result);
            }
        });
    }

    /**
     * Loads one page of danmu messages, 50 per page. The caller picks the page number.
     */
    public void requestDanmuData(String mExtraStarId, final int page) {
        HttpHelper.execute(mView, EHttp.create(ForestApi.class)
                .queryDanmuData(page, 50, mExtraStarId), new ApiCallback<StarForestDanmuEntity>() {
            @Override
            public void onFailure(ApiException e, String code, String message) {
                ToastUtils.showShort(message);
            }

            @Override
            public void onSuccess(StarForestDanmuEntity result) {
                mView.showDanmuMessage(result);
            }

            @Override
            public void onComplete() {
                super.onComplete();
            }
        });
    }

    /**
     * True while an add-friend request is in flight. It blocks a second submission until the
     * request completes.
     */
    private boolean isAddStarFriendRequesting;

    /**
     * Decides where tapping a star leads, using the user's friend list. If the star is already a
     * friend, it opens chat at that friend's index. Otherwise, with fewer than 5 friends it goes
     * on to role selection, and with 5 or more it shows the limit dialog.
     */
    public void requestFriendList(final StarBean starBean) {
        HttpHelper.execute(mView, EHttp.create(HttpApi.class).queryFriendList(UserManager.getInstance().getCustomerId())
                , new ApiCallback<List<UserListEntity>>() {
                    @Override
                    public void onFailure(ApiException e, String code, String message) {
                        ToastUtils.showShort(message);
                    }

                    @Override
                    public void onSuccess(List<UserListEntity> friendList) {
                        // A null list stops the flow and opens nothing.
                        if (friendList==null) {
                            return;
                        }
                        // The loop index is passed as star_list_index, so it must match the order
                        // the server returned the list in.
                        for (int i = 0; i < friendList.size(); i++) {
                            if (TextUtils.equals(starBean.getStarId(), friendList.get(i).getStarId())) {
                                Bundle bundle = new Bundle();
                                bundle.putInt("star_list_index", i);
                                mView.startActivity("/main/chat",bundle);
                                return;
                            }
                        }
                        // Example: 4 friends and no match goes to requestRoleList; 5 friends and
                        // no match goes to showNotAddDialog.
                        if (friendList.size() < 5) {
                            requestRoleList(starBean);
                        } else {
                            showNotAddDialog();
                        }
                    }
                });

    }

    /**
     * Shows the friend-limit dialog. Every "5" in the layout's title text is coloured and
     * enlarged.
     */
    public void showNotAddDialog() {
        Dialog dialog = new Dialog(mView, R.style.BaseDialogTheme);
        View view = LayoutInflater.from(mView).inflate(R.layout.dialog_star_forest_not_add, null);
        TextView textTitle = view.findViewById(R.id.text_title);
        String content = textTitle.getText().toString();
        // The pattern is the literal digit 5, so the case-insensitive flag has no effect here.
        String reg = "5";
        Pattern p = Pattern.compile(reg, Pattern.CASE_INSENSITIVE);
        SpannableStringBuilder style = new SpannableStringBuilder(content);
        Matcher m = p.matcher(content);
        while (m.find()) {
            int star = m.start(0);
            int end = m.end(0);
            style.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mView, R.color.color_FFA93D)),
                    star, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The true flag makes the size 20 in density-independent units, not pixels.
            style.setSpan(new AbsoluteSizeSpan(20, true),
                    star, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textTitle.setText(style);
        view.findViewById(R.id.text_know).setOnClickListener(v -> dialog.dismiss());
        dialog.setContentView(view);
        // The back key can close the dialog, but touching outside it cannot.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        // Showing a dialog on a finishing activity is skipped, so callbacks that arrive late open
        // nothing.
        if (mView != null && !mView.isFinishing()) {
            dialog.show();
        }
    }

    /**
     * Bottom sheet that offers to move the user from the tree of currentStarName to the star
     * opened on this screen. The left figure is the star and the right figure is the current user,
     * each drawn by gender.
     */
    public void showChangeTreeDialog(String extraStarId, String mExtraStarName, boolean starIsMale,
                                     String starPortraitUrl, String treeId, String currentStarName) {
        BaseBottomDialog dialog = new BaseBottomDialog(mView);
        View view = LayoutInflater.from(mView).inflate(R.layout.dialog_star_forest_change_tree, null);
        TextView textContent = view.findViewById(R.id.text_content);
        TextView textPlant = view.findViewById(R.id.text_plant);
        ImageView leftPortrait = view.findViewById(R.id.image_left_portrait);
        ImageView leftBody = view.findViewById(R.id.image_left_body);
        ImageView rightPortrait = view.findViewById(R.id.image_right_portrait);
        ImageView rightBody = view.findViewById(R.id.image_right_body);
        if (starIsMale) {
            leftBody.setImageResource(R.mipmap.image_left_body_male);
        } else {
            leftBody.setImageResource(R.mipmap.image_left_body_female);
        }
        ImageLoader.displayCircleImage(starPortraitUrl, leftPortrait, R.mipmap.icon_chat_default_portrait);
        boolean male = UserManager.getInstance().isMale();
        if (male) {
            rightBody.setImageResource(R.mipmap.image_right_body_male);
        } else {
            rightBody.setImageResource(R.mipmap.image_right_body_female);
        }
        ImageLoader.displayCircleImage(UserManager.getInstance().getAvatar(), rightPortrait, R.mipmap.icon_chat_default_portrait);
        // Both names are wrapped in brackets before formatting. The bracketed forms are what
        // changeTextByMatch searches for, so the two steps must use the same strings.
        currentStarName = "【" + currentStarName + "】";
        mExtraStarName = "【" + mExtraStarName + "】";
        String text = String.format(mView.getResources().getString(R.string.str_star_forest_change_content),
                currentStarName, mExtraStarName);
        textContent.setText(text);
        changeTextByMatch(textContent, textContent.getText().toString(),
                currentStarName, mExtraStarName);
        // The dialog is handed to changeTree so that the dialog is dismissed once the change
        // succeeds.
        textPlant.setOnClickListener(v -> changeTree(extraStarId, treeId, dialog));
        dialog.setContentView(view);
        if (mView != null && !mView.isFinishing()) {
            dialog.show();
        }
    }

    /**
     * Styles both names in one builder. Each search runs over the unchanged content, so span
     * offsets stay valid across the two passes.
     */
    private void changeTextByMatch(TextView textView, String content, String currentStarName, String mExtraStarName) {
        SpannableStringBuilder style = new SpannableStringBuilder(content);
        style = getNeedSpannable(style, content, currentStarName);
        style = getNeedSpannable(style, content, mExtraStarName);
        textView.setText(style);
    }

    /**
     * Applies black bold spans to every match of the name in content and returns the same builder
     * it was given.
     */
    private SpannableStringBuilder getNeedSpannable(SpannableStringBuilder style, String content, String currentStarName) {
        // the name is matched literally, not as a regular expression
        String reg = Pattern.quote(currentStarName);
        Pattern p = Pattern.compile(reg, Pattern.CASE_INSENSITIVE);
        Matcher m = p.matcher(content);
        while (m.find()) {
            int star = m.start(0);
            int end = m.end(0);
            style.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mView, R.color.black)),
                    star, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            style.setSpan(new StyleSpan(Typeface.BOLD),
                    star, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return style;
    }

    /**
     * Loads the selectable roles and opens the role picker. A null list opens nothing.
     */
    public void requestRoleList(final StarBean starBean) {
        HttpHelper.execute(mView, EHttp.create(HttpApi.class).queryRoleList()
                , new ApiCallback<List<RoleSelectEntity>>() {
                    @Override
                    public void onFailure(ApiException e, String code, String message) {
                        ToastUtils.showShort(message);
                    }

                    @Override
                    public void onSuccess(List<RoleSelectEntity> categoryBeanList) {
                        if (categoryBeanList == null) {
                            return;
                        }
                        showSelectRoleDialog(categoryBeanList, starBean);

                    }
                });
    }

    /**
     * Sends the add-friend request with the chosen role. It is guarded twice: a fast repeat tap is
     * dropped, and so is any call made while a request is still pending.
     */
    public void addStarFriend(final StarBean starBean, String identity, Dialog dialog) {
        if (DoubleClickUtils.isFastClick()) {
            return;
        }
        if (isAddStarFriendRequesting) {
            return;
        }
        isAddStarFriendRequesting = true;
        HttpHelper.execute(mView, EHttp.create(HttpApi.class)
                        .addStarFriend(UserManager.getInstance().getCustomerId(),
                                starBean.getAvatarUrl(), starBean.getStarId(),
                                starBean.getStarName(), UserManager.getInstance().getNickName(), identity)
                , new ApiCallback<Void>() {
                    @Override
                    public void onFailure(ApiException e, String code, String message) {
                        // Failure shows a fixed network-error string, not the server's message.
                        ToastUtils.showShort(mView.getString(R.string.text_tips_net_error));
                    }

                    @Override
                    public void onSuccess(Void plantSuccessEntity) {
                        // The bean gets the role before it is posted, so EventBus subscribers
                        // receive it with the identity set.
                        starBean.setIdentity(identity);
                        mView.startActivity("/main/chat");
                        EventBusUtils.post(new EventMessage<>(EventCode.EVENT_CODE_ADD_STAR_FRIEND_SUCCESS, starBean));
                        dialog.dismiss();
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // The in-flight flag is cleared in the completion hook, so a later tap can
                        // retry.
                        isAddStarFriendRequesting = false;
                    }
                });
    }

    /**
     * The role currently picked in the role dialog. An empty value means nothing is picked yet.
     */
    private String identity = "";

    /**
     * Two-column role picker. A single tap both selects a role and submits it through
     * addStarFriend.
     */
    public void showSelectRoleDialog(final
                                     List<RoleSelectEntity> categoryBeanList, final StarBean starBean) {
        // Reset each time the dialog opens, so a choice from an earlier dialog does not dim items.
        identity = "";
        Dialog dialog = new Dialog(mView, R.style.BaseDialogTheme);
        View view = LayoutInflater.from(mView).inflate(R.layout.dialog_star_forest_select_role, null);
        XRecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new GridLayoutManager(mView, 2));
        SingleRecyclerAdapter<RoleSelectEntity> adapter = new SingleRecyclerAdapter<RoleSelectEntity>(mView, R.layout.layout_item_role, categoryBeanList) {
            @Override
            public void convert(CommonViewHolder holder, RoleSelectEntity itemData, int position) {
                ImageLoader.displayImage(itemData.getIdentityUrl(), holder.getImageView(R.id.image_icon));
                holder.setText(R.id.text_name, itemData.getIdentityDesc());
                // With no choice, every icon is fully opaque. After a choice, the other icons get
                // alpha 160 and only the picked one stays at 255.
                if (!TextUtils.isEmpty(identity) && !TextUtils.equals(identity, itemData.getIdentity())) {
                    holder.getImageView(R.id.image_icon).setImageAlpha(160);
                } else {
                    holder.getImageView(R.id.image_icon).setImageAlpha(255);
                }
                if (TextUtils.equals(identity, itemData.getIdentity())) {
                    holder.getView(R.id.image_select).setVisibility(View.VISIBLE);
                } else {
                    holder.getView(R.id.image_select).setVisibility(View.GONE);
                }
            }
        };
        recyclerView.setAdapter(adapter);
        recyclerView.setOnItemClickListener(new XRecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                RoleSelectEntity roleSelectEntity = categoryBeanList.get(position);
                identity = roleSelectEntity.getIdentity();
                // The list is redrawn before the request, so the check mark and dimming show while
                // the request is pending.
                adapter.notifyDataSetChanged();
                addStarFriend(starBean, identity, dialog);
            }

            @Override
            public boolean onItemLongClick(View itemView, int position) {
                return false;
            }
        });
        view.findViewById(R.id.button_close).setOnClickListener(v -> dialog.dismiss());
        dialog.setContentView(view);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        if (mView != null && !mView.isFinishing()) {
            dialog.show();
        }
    }

    /**
     * Routes a plant action from the user's current tree. If the tree already belongs to this
     * star, it goes straight to the forest home. A "WAIT_UP" tree for another star leads to the
     * change-tree dialog. Any other status plants directly.
     */
    public void requestCurrentPlantInfo(String mExtraStarId, String mExtraStarName, boolean starIsMale, String starPortraitUrl) {
        HttpHelper.execute(mView, EHttp.create(ForestApi.class)
                .queryCurrentTree(UserManager.getInstance().getCustomerId()), new ApiCallback<UserLatestTreeEntity>() {
            @Override
            public void onFailure(ApiException e, String code, String message) {
                ToastUtils.showShort(message);
            }

            @Override
            public void onSuccess(UserLatestTreeEntity result) {
                if (result == null) {
                    return;
                }
                if (TextUtils.equals(mExtraStarId, result.getStarId())) {
                    Bundle bundle = new Bundle();
                    // The "start_id" key and the "/forest/home" route here match the ones in
                    // changeTree and selectPlant.
                    bundle.putString("start_id", mExtraStarId);
                    mView.startActivity("/forest/home", bundle);
                    mView.finish();
                    return;
                }
                String treeStatus = result.getTreeStatus();
                if ("WAIT_UP".equals(treeStatus)) {
                    showChangeTreeDialog(mExtraStarId, mExtraStarName, starIsMale, starPortraitUrl, result.getTreeId(), result.getStarName());
                } else {
                    selectPlant(mExtraStarId);
                }
            }
        });
    }

    /**
     * Moves the user's tree to starId. On success it closes the dialog and replaces this screen
     * with the forest home.
     */
    public void changeTree(String starId, String treeId, BaseBottomDialog dialog) {
        HttpHelper.execute(mView, EHttp.create(ForestApi.class)
                        .ChangePlantTree(starId, treeId, UserManager.getInstance().getCustomerId())
                , new ApiCallback<Void>() {
                    @Override
                    public void onFailure(ApiException e, String code, String message) {
                        ToastUtils.showShort(message);
                    }

                    @Override
                    public void onSuccess(Void plantSuccessEntity) {
                        dialog.dismiss();
                        Bundle bundle = new Bundle();
                        bundle.putString("start_id", starId);
                        mView.startActivity("/forest/home", bundle);
                        mView.finish();
                    }
                });
    }

    /**
     * Built on the first danmu send and reused for each later send.
     */
    private Dialog loadingDialog;

    /**
     * Plants for starId. The returned entity goes to the forest home as a serializable extra under
     * "plant_success".
     */
    public void selectPlant(String starId) {
        HttpHelper.execute(mView, EHttp.create(ForestApi.class)
                        .selectPlantStar(starId, UserManager.getInstance().getCustomerId())
                , new ApiCallback<PlantSuccessEntity>() {
                    @Override
                    public void onFailure(ApiException e, String code, String message) {
                        ToastUtils.showShort(message);
                    }

                    @Override
                    public void onSuccess(PlantSuccessEntity plantSuccessEntity) {
                        Bundle bundle = new Bundle();
                        bundle.putString("start_id", starId);
                        bundle.putSerializable("plant_success", plantSuccessEntity);
                        mView.startActivity("/forest/home", bundle);
                        mView.finish();
                    }
                });
    }

    /**
     * Inflates a new empty-state view on each call, 267dp tall with a no-news message and image.
     */
    protected View addEmptyView() {
        View emptyView = LayoutInflater.from(mView).inflate(R.layout.common_empty_view, null);
        LinearLayout mEmptyLayout = emptyView.findViewById(R.id.empty_layout);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.dp2px(267));
        mEmptyLayout.setLayoutParams(layoutParams);
        ImageView mEmptyImg = emptyView.findViewById(R.id.ivImg);
        TextView mEmptyDesc = emptyView.findViewById(R.id.tvDesc);
        mEmptyDesc.setText("还没有任何动态哦~");
        mEmptyImg.setImageResource(R.mipmap.icon_default_no_data);
        return emptyView;
    }

    /**
     * Puts the empty view in the header slot of the news list. A null list is ignored.
     */
    public void showNewsEmptyView(XRecyclerView recyclerViewNews) {
        if (recyclerViewNews != null) {
            recyclerViewNews.setHeaderView(addEmptyView());
        }
    }

    /**
     * Bottom input dialog for sending a danmu. It switches between keyboard mode and emoji-panel
     * mode. Sending fills a local bullet into the activity once the request succeeds.
     */
    public void showBottomInputDialog(final String starId) {
        if (mView == null) {
            return;
        }
        final BaseBottomDialog dialog = new BaseBottomDialog(mView);
        View view = LayoutInflater.from(mView).inflate(R.layout.dialog_star_forest_danmu_input, null);
        EditText editInput = view.findViewById(R.id.edit_chat_bottom);
        TextView textSend = view.findViewById(R.id.text_send);
        ImageView imageEmoji = view.findViewById(R.id.image_emoji);
        RadiusConstraintLayout layoutEmoji = view.findViewById(R.id.layout_emoji);
        initEditListener(editInput);
        imageEmoji.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Input type 0 stops the field from editing through the keyboard while the emoji
                // panel is up. The panel appears 50ms later, after the keyboard has started to
                // hide.
                editInput.setInputType(0);
                KeyboardUtils.hideSoftInput(editInput);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        layoutEmoji.setVisibility(View.VISIBLE);
                    }
                }, 50);

            }
        });
        // Tapping the field goes back to typing. After 100ms it restores plain-text input type 1,
        // focuses the field, puts the cursor at the end and shows the keyboard.
        editInput.setOnClickListener(v -> {
            layoutEmoji.setVisibility(View.GONE);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    editInput.setInputType(1);
                    editInput.requestFocus();
                    editInput.setSelection(editInput.getText() != null ? editInput.getText().length() : 0);
                    KeyboardUtils.showSoftInput(editInput);
                }
            }, 100);

        });
        initEmojiView(view, new EmojiDialog.OnEmojiListener() {
            @Override
            public void onEmojiClickSelect(String emoji) {
                onAddEmojiAt(editInput, emoji);
            }

            @Override
            public void onEmojiClickDelete() {
                // Removes one trailing emoji or character as a unit, then places the cursor at the
                // new end.
                Editable edit = editInput.getText();
                if (edit != null) {
                    String input = edit.toString();
                    if (input != null) {
                        String deleteEmoji = getDeleteEndEmojiOrChar(input);
                        editInput.setText(deleteEmoji);
                        editInput.setSelection(deleteEmoji != null ? deleteEmoji.length() : 0);
                    }
                }

            }

            @Override
            public void onEmojiDialogShow(boolean isShow, boolean keyBoardShow) {

            }
        });
        // Empty text only shows a prompt. Anything else is sent with the dialog, so the dialog
        // closes on success.
        textSend.setOnClickListener(v -> {
            String inputText = editInput.getText().toString();
            if (TextUtils.isEmpty(inputText)) {
                ToastUtils.showShort("请输入你的评论吧");
                return;
            }
            requestSendDanmu(inputText, starId, dialog);
        });
        dialog.setContentView(view);
        dialog.setShowAnimation(false);
        if (mView != null && !mView.isFinishing()) {
            dialog.show();
            // The keyboard is asked for 10ms after show, once the dialog window exists.
            new Handler().postDelayed(() -> KeyboardUtils.showSoftInput(editInput), 10);
        }
    }

    /**
     * Removes line breaks as they are typed or pasted, so a danmu stays on one line.
     */
    private void initEditListener(EditText editInput) {
        editInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String trim = s.toString();
                if (!TextUtils.isEmpty(trim)) {
                    trim = trim.replaceAll("\n", "");
                    // Example: "ab\ncd" becomes "abcd". The setText call runs this watcher again,
                    // but the lengths then match, so it does not loop.
                    if (s.length() != trim.length()) {
                        editInput.setText(trim);
                        editInput.setSelection(trim.length());
                    }
                }
            }
        });
    }

    /**
     * Fills the 8-column emoji grid from a fixed '-'-separated list and routes taps and the delete
     * key to the listener.
     */
    private void initEmojiView(View view, EmojiDialog.OnEmojiListener mEmojiListener) {
        XRecyclerView recyclerView = view.findViewById(R.id.recycle_view);
        SingleRecyclerAdapter<String> mAdapter = new SingleRecyclerAdapter<String>(mView, R.layout.item_dialog_emoji) {
            @Override
            public void convert(CommonViewHolder holder, String itemData, int position) {
                holder.setText(R.id.item_view, itemData);
            }
        };
        recyclerView.setLayoutManager(new GridLayoutManager(mView, 8));
        recyclerView.setAdapter(mAdapter);
        recyclerView.setOnItemClickListener(new XRecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                // Positions at or past the item count are ignored, which covers the spacer footer
                // added below.
                if (mEmojiListener == null || position >= mAdapter.getItemCount()) {
                    return;
                }
                String emoji = mAdapter.getData().get(position).toString();
                mEmojiListener.onEmojiClickSelect(emoji);

            }

            @Override
            public boolean onItemLongClick(View itemView, int position) {
                return false;
            }
        });
        view.findViewById(R.id.iv_emoji_delete).setOnClickListener(v -> {
            if (mEmojiListener != null) {
                mEmojiListener.onEmojiClickDelete();
            }
        });
        // The empty 28dp footer keeps the last grid row clear of the panel's bottom edge.
        View foot = new View(mView);
        int height = DisplayUtils.dp2px(28);
        foot.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, height));
        recyclerView.setFooterView(foot);
        String emojiStr = "\u263a-\ud83d\ude0b-\ud83d\ude0c-\ud83d\ude0d-\ud83d\ude0f-\ud83d\ude1c-\ud83d\ude1d-\ud83d\ude1e-\ud83d\ude14-\ud83d\ude2a-\ud83d\ude2d-\ud83d\ude01-\ud83d\ude02-\ud83d\ude03-\ud83d\ude05-\ud83d\ude06-\ud83d\udc7f-\ud83d\ude12-\ud83d\ude13-\ud83d\ude14-\ud83d\ude0f-\ud83d\ude16-\ud83d\ude18-\ud83d\ude1a-\ud83d\ude12-\ud83d\ude21-\ud83d\ude22-\ud83d\ude23-\ud83d\ude24-\ud83d\ude22-\ud83d\ude28-\ud83d\ude33-\ud83d\ude35-\ud83d\ude37-\ud83d\ude38-\ud83d\ude3b-\ud83d\ude3c-\ud83d\ude3d-\ud83d\ude3e-\ud83d\ude3f-\ud83d\ude4a-\ud83d\ude4b-\ud83d\ude4f-\u2708-\ud83d\ude87-\ud83d\ude83-\ud83d\ude8c-\ud83c\udf44-\ud83c\udf45-\ud83c\udf46-\ud83c\udf47-\ud83c\udf48-\ud83c\udf49-\ud83c\udf51-\ud83c\udf52-\ud83c\udf53-\ud83d\udc14-\ud83d\udc36-\ud83d\udc37-\ud83d\udc66-\ud83d\udc67-\ud83d\udc71-\ud83d\udc69-\ud83d\udc70-\ud83d\udc68-\ud83d\udc72-\ud83d\udc73-\ud83d\udc83-\ud83d\udc84-\ud83d\udc85-\ud83d\udc86-\ud83d\udc87-\ud83c\udf39-\ud83d\udc91-\ud83d\udc93-\ud83d\udc98-\ud83d\udeb2";
        // Arrays.asList gives a fixed-size list, so the adapter data must not be added to or
        // removed from.
        String[] emojiRes = emojiStr.trim().split("-");
        List<String> list = Arrays.asList(emojiRes);
        mAdapter.setData(list);
    }

    /**
     * Always appends at the end of the text, not at the cursor, and then moves the cursor to the
     * end.
     */
    private void onAddEmojiAt(EditText mEdtContent, String content) {
        String result = mEdtContent.getText() == null ? content : mEdtContent.getText() + content;
        mEdtContent.setText(result);
        mEdtContent.setSelection(mEdtContent.getText() != null ? mEdtContent.getText().length() : 0);
    }

    /**
     * Returns str without its last emoji or character. It first tries the last two UTF-16 units
     * against the picker list, then the last one. Failing both, it drops one code point. Empty or
     * null input is returned unchanged.
     */
    public String getDeleteEndEmojiOrChar(String str) {
        if (TextUtils.isEmpty(str)) {
            return str;
        }
        // Must hold the same entries as the list in initEmojiView, or picker emoji will no longer
        // be deleted as one unit. Matching compares against the '-'-separated entries, so the
        // separators are not part of what is searched.
        String allEmojis = "\u263a-\ud83d\ude0b-\ud83d\ude0c-\ud83d\ude0d-\ud83d\ude0f-\ud83d\ude1c-\ud83d\ude1d-\ud83d\ude1e-\ud83d\ude14-\ud83d\ude2a-\ud83d\ude2d-\ud83d\ude01-\ud83d\ude02-\ud83d\ude03-\ud83d\ude05-\ud83d\ude06-\ud83d\udc7f-\ud83d\ude12-\ud83d\ude13-\ud83d\ude14-\ud83d\ude0f-\ud83d\ude16-\ud83d\ude18-\ud83d\ude1a-\ud83d\ude12-\ud83d\ude21-\ud83d\ude22-\ud83d\ude23-\ud83d\ude24-\ud83d\ude22-\ud83d\ude28-\ud83d\ude33-\ud83d\ude35-\ud83d\ude37-\ud83d\ude38-\ud83d\ude3b-\ud83d\ude3c-\ud83d\ude3d-\ud83d\ude3e-\ud83d\ude3f-\ud83d\ude4a-\ud83d\ude4b-\ud83d\ude4f-\u2708-\ud83d\ude87-\ud83d\ude83-\ud83d\ude8c-\ud83c\udf44-\ud83c\udf45-\ud83c\udf46-\ud83c\udf47-\ud83c\udf48-\ud83c\udf49-\ud83c\udf51-\ud83c\udf52-\ud83c\udf53-\ud83d\udc14-\ud83d\udc36-\ud83d\udc37-\ud83d\udc66-\ud83d\udc67-\ud83d\udc71-\ud83d\udc69-\ud83d\udc70-\ud83d\udc68-\ud83d\udc72-\ud83d\udc73-\ud83d\udc83-\ud83d\udc84-\ud83d\udc85-\ud83d\udc86-\ud83d\udc87-\ud83c\udf39-\ud83d\udc91-\ud83d\udc93-\ud83d\udc98-\ud83d\udeb2";
        int length = str.length();
        List<String> emojiList = Arrays.asList(allEmojis.split("-"));
        // Example: for "ab" followed by a two-unit picker entry, length is 4, j is 2, and "ab" is
        // returned. For "abc", no entry matches, so the code-point step returns "ab".
        int j = length - 2;
        if (j >= 0 && emojiList.contains(str.substring(j, length))) {
            return str.substring(0, j);
        }
        j = length - 1;
        if (j >= 0 && emojiList.contains(str.substring(j, length))) {
            return str.substring(0, j);
        }
        // Stepping back one code point removes a whole surrogate pair even when it is not in the
        // list, so no half pair is left behind.
        return str.substring(0, str.offsetByCodePoints(length, -1));
    }

    /**
     * Builds a local bullet from the sent text and the user's avatar, so it can appear without
     * reloading the danmu list.
     */
    private StarForestDanmuEntity.ListBean createDanmuEntity(String inputText) {
        StarForestDanmuEntity.ListBean listBean = new StarForestDanmuEntity.ListBean();
        listBean.setCommentDesc(inputText);
        listBean.setType(1);
        listBean.setUserUrl(UserManager.getInstance().getAvatar());
        return listBean;
    }

    /**
     * Shows the loading dialog, sends the danmu, and on success closes the input dialog and adds
     * the local bullet.
     */
    private void requestSendDanmu(String inputText, String starId, BaseBottomDialog dialog) {
        if (loadingDialog == null) {
            loadingDialog = DialogUtils.buildSystemLoadingDialog(mView);
        }
        if (mView != null && !mView.isFinishing()) {
            loadingDialog.show();
        }
        HttpHelper.execute(mView, EHttp.create(ForestApi.class)
                .addDanmuData(UserManager.getInstance().getCustomerId(),
                        UserManager.getInstance().getAvatar(),
                        starId, inputText), new ApiCallback<Void>() {
            @Override
            public void onFailure(ApiException e, String code, String message) {
                ToastUtils.showShort(message);
            }

            @Override
            public void onSuccess(Void plantSuccessEntity) {
                dialog.dismiss();
                mView.addDanmuView(createDanmuEntity(inputText));
            }

            @Override
            public void onComplete() {
                super.onComplete();
                // Dismissed in the completion hook, so the spinner is not left on screen after the
                // send completes.
                loadingDialog.dismiss();
            }
        });
    }

    /**
     * Fetches the user's invite statistics and, when data is returned, opens the invite dialog for
     * this tree.
     */
    public void getInviteRecord(String mExtraStarId, String mExtraStarName, String mExtraTreeId) {
        String userId = UserManager.getInstance().getCustomerId();
        HttpHelper.execute(mView, EHttp.create(ForestApi.class).
                inviteRecord(userId), new ApiCallback<ForestWaterTaskBean>() {
            @Override
            public void onFailure(ApiException e, String code, String message) {
                ToastUtils.showShort(message);
            }

            @Override
            public void onSuccess(ForestWaterTaskBean data) {
                if (data != null) {
                    showInvitePlantTreeDialog(data, mExtraStarId, mExtraStarName, mExtraTreeId);
                }
            }
        });
    }

    /**
     * Shows the invite counts and four share targets. Each target shares, logs a click with its
     * own share_type label, and closes the dialog.
     */
    public void showInvitePlantTreeDialog(@NotNull ForestWaterTaskBean data, String mExtraStarId,
                                          String mExtraStarName, String mExtraTreeId) {
        Dialog dialog = new Dialog(mView, R.style.BaseDialogTheme);
        View view = LayoutInflater.from(mView).inflate(R.layout.dialog_forest_plant_tree, null);
        TextView tvInviteCount = view.findViewById(R.id.tv_all_people);
        TextView tvWaterCount = view.findViewById(R.id.tv_all_count);
        tvInviteCount.setText(String.valueOf(data.getInviteNum()));
        tvWaterCount.setText(String.valueOf(data.getInviteWaterNum()));
        view.findViewById(R.id.iv_share_wx).setOnClickListener(v1 -> {
            exeInviteShare(DialogUtils.SHARE_WX, mExtraStarId, mExtraStarName, mExtraTreeId);
            StatisticsUtils.click(mView.addStatisticParam(NormalStatisticsEvent.FOREST_STAR_INVITATION_FRAME_CLICK,
                    "invitation_type", "forest_star", "share_type", "微信"));
            dialog.dismiss();
        });
        view.findViewById(R.id.iv_share_wx_zone).setOnClickListener(v1 -> {
            exeInviteShare(DialogUtils.SHARE_WX_ZONE, mExtraStarId, mExtraStarName, mExtraTreeId);
            StatisticsUtils.click(mView.addStatisticParam(NormalStatisticsEvent.FOREST_STAR_INVITATION_FRAME_CLICK,
                    "invitation_type", "forest_star", "share_type", "朋友圈"));
            dialog.dismiss();
        });
        view.findViewById(R.id.iv_share_qq).setOnClickListener(v1 -> {
            exeInviteShare(DialogUtils.SHARE_QQ, mExtraStarId, mExtraStarName, mExtraTreeId);
            StatisticsUtils.click(mView.addStatisticParam(NormalStatisticsEvent.FOREST_STAR_INVITATION_FRAME_CLICK,
                    "invitation_type", "forest_star", "share_type", "QQ"));
            dialog.dismiss();
        });
        view.findViewById(R.id.iv_share_qq_zone).setOnClickListener(v1 -> {
            exeInviteShare(DialogUtils.SHARE_QQ_ZONE, mExtraStarId, mExtraStarName, mExtraTreeId);
            StatisticsUtils.click(mView.addStatisticParam(NormalStatisticsEvent.FOREST_STAR_INVITATION_FRAME_CLICK,
                    "invitation_type", "forest_star", "share_type", "QQ空间"));
            dialog.dismiss();
        });
        view.findViewById(R.id.tv_dialog_cancel).setOnClickListener(v -> dialog.dismiss());
        // Both the count and its title open the invite history page.
        view.findViewById(R.id.tv_all_people_title).setOnClickListener(v -> goToInvitePage());
        view.findViewById(R.id.tv_all_people).setOnClickListener(v -> goToInvitePage());
        dialog.setContentView(view);
        dialog.setCancelable(true);
        // Unlike the other dialogs here, this one also closes on an outside touch.
        dialog.setCanceledOnTouchOutside(true);
        if (mView != null && !mView.isFinishing()) {
            dialog.show();
        }
    }

    /**
     * Opens the invite history H5 page inside the app browser. The no_title flag is appended after
     * the h5_url value.
     */
    private void goToInvitePage() {
        String schemeH5Fix = getSchemeFix();
        String url = H5Api.FOREST_INVITE_HISTORY;
        String scheme = schemeH5Fix + url + "&no_title=true";
        SchemeProxy.openScheme(mView, scheme);
    }

    /**
     * Shares the forest page for mExtraTreeId to the given platform. The title names the star and
     * the default share image is used.
     */
    private void exeInviteShare(int platform,String mExtraStarId, String mExtraStarName, String mExtraTreeId) {
        String title = String.format("我在和%s合种一棵树，内蒙古栽种，你也一起玩吧~", mExtraStarName);
        String content = "爱豆陪陪--和爱豆种一片森林";
        String url = H5Api.FOREST_SHARE_INDEX;
        url += "?treeId=" + mExtraTreeId;
        int defaultShareImgId = R.drawable.icon_forest_share_image;
        ShareBuilder shareBuilder = new ShareBuilder(mView, title, content, url, null,
                defaultShareImgId, false, "", false, false);
        DialogUtils.share(shareBuilder, platform);
    }

    /**
     * Opens the star's news history in the app browser. The whole query is URL-encoded, so
     * "star_id=7&star_name=A B" is sent as "star_id%3D7%26star_name%3DA+B", and its separators are
     * not read as parameters of the outer scheme.
     */
    public void turnH5NewsPage(String mExtraStarId, String mExtraStarName) {
        String schemeH5Fix = getSchemeFix();
        String temp = "star_id=" + mExtraStarId + "&star_name=" + mExtraStarName;
        String url = H5Api.FOREST_ACTION_HISTORY_URL + "?" + URLEncoder.encode(temp);
        String scheme = schemeH5Fix + url + "&no_title=true";
        SchemeProxy.openScheme(mView, scheme);
    }

    /**
     * Prefix for the app's own browser route. Its h5_url parameter is left open so the target URL
     * can be appended directly.
     */
    private static String getSchemeFix() {
        String link = "aidou://com.quatatec.aidou/main/browser?h5_url=";
        return link;
    }

}
