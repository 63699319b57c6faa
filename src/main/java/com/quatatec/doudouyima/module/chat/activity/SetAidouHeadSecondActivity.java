/*
 * Lets the user give a chosen idol a head picture, a relation and the two names used between them,
 * then saves it and opens the chat page. initVariable reads the idol passed in the intent and the
 * stored token and deviceld, initViews and setListener wire the three rows, the head strip and the
 * save button, and loadData fills the strip and fetches the relation choices. selectIdou's head is
 * the value every step reads or writes: a strip click sets it, a picked or cropped picture clears
 * it until uploadImageSuccess supplies the uploaded name, and the save button refuses to send
 * while it is empty. The results of saving arrive in customIdol or getSucessListIdol, and both
 * lead to gotoChatPage.
 */
package com.quatatec.doudouyima.module.chat.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.itheima.roundedimageview.RoundedImageView;
import com.quatatec.commonbase.base.BaseAppActivity;
import com.quatatec.commonbase.utils.DialogUtils;
import com.quatatec.commonbase.utils.statistics.PageStatisticsEvent;
import com.quatatec.commonbase.utils.statistics.TalkingDataUtils;
import com.quatatec.commonbase.widget.imageSelector.ImageSelectorActivity;
import com.quatatec.commonbase.widget.imageSelector.SelectConfig;
import com.quatatec.commonbase.widget.imageSelector.previewImageActivity.UCropImageActivity;
import com.quatatec.commonbase.event.EventCode;
import com.quatatec.commoncore.event.EventBusUtils;
import com.quatatec.commoncore.event.EventMessage;
import com.quatatec.commoncore.http.callback.ApiCallback;
import com.quatatec.commoncore.http.exception.ApiException;
import com.quatatec.commoncore.utils.BarUtils;
import com.quatatec.commoncore.utils.FileUtils;
import com.quatatec.commoncore.utils.KeyboardUtils;
import com.quatatec.commoncore.utils.SPUtils;
import com.quatatec.commoncore.utils.ToastUtils;
import com.quatatec.commoncore.widget.xrecyclerview.XRecyclerView;
import com.quatatec.doudouyima.R;
import com.quatatec.doudouyima.api.HttpApi;
import com.quatatec.doudouyima.module.chat.InputDialog;
import com.quatatec.doudouyima.module.chat.adapter.DiminutiveAdapter;
import com.quatatec.doudouyima.module.chat.adapter.RandoAidouHeadAdapter;
import com.quatatec.doudouyima.module.chat.bean.CustomeIdou;
import com.quatatec.doudouyima.module.chat.bean.DiminutiveEntity;
import com.quatatec.doudouyima.module.chat.bean.IdoInfo;
import com.quatatec.doudouyima.module.chat.bean.IdolBean;
import com.quatatec.doudouyima.module.chat.bean.RoleItemEntity;
import com.quatatec.doudouyima.module.chat.bean.SelectedAidou;
import com.quatatec.doudouyima.module.chat.presenter.SetAidouHeadSecondPresenter;
import com.quatatec.doudouyima.module.mine.bean.UploadBean;
import com.quatatec.doudouyima.module.mine.utils.TextViewUtil;
import com.quatatec.doudouyima.utils.LoginHelper;
import com.quatatec.doudouyima.utils.StringUtil;
import com.quatatec.doudouyima.widget.ItemIdouSet;
import com.quatatec.doudouyima.widget.TipsDialog;
import com.yanzhenjie.permission.AndPermission;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import static com.quatatec.commonbase.utils.statistics.NormalStatisticsEvent.*;

/**
 * 填写逗逗的资料的头像
 */
public class SetAidouHeadSecondActivity extends BaseAppActivity<SetAidouHeadSecondActivity, SetAidouHeadSecondPresenter> {
    @BindView(R.id.btn_delete)
    ImageView btnFinish;
    @BindView(R.id.head)
    RoundedImageView head;
    @BindView(R.id.head_recycleview)
    XRecyclerView head_recycleview;
    @BindView(R.id.scroll_view)
    ScrollView scroll_view;
    @BindView(R.id.item_what)
    ItemIdouSet item_what;
    @BindView(R.id.item_who)
    ItemIdouSet item_who;
    @BindView(R.id.item_call)
    ItemIdouSet item_call;
    @BindView(R.id.tv_idou_tips)
    TextView tv_idou_tips;
    /**
     * Adapter of the horizontal head strip; its items are the entries of arrayList, so strip
     * positions and arrayList indices match.
     */
    RandoAidouHeadAdapter randoAidouHeadAdapter;
    /**
     * Rows of the head strip: index 0 is the upload tile named "1", and indices 1 to 3 hold up to
     * three head urls named "0". Click handlers read adapter items by arrayList indices, so both
     * must keep holding the same list.
     */
    ArrayList<RoleItemEntity> arrayList;
    /**
     * Idol taken from the "selectIdou" intent extra; initVariable calls it without a null check,
     * so the extra must be present. Its head field is what the save button sends.
     */
    IdolBean.DataBean.ListBean selectIdou;
    /**
     * Relation choices returned by getIdolRoleInfo; positions in the bottom dialog's grid index
     * this list directly.
     */
    private ArrayList<DiminutiveEntity> diminutiveEntityArrayList;
    /**
     * Grid of the bottom dialog; show assigns a fresh one on every call.
     */
    private XRecyclerView xRecyclerView;
    private DiminutiveAdapter diminutiveAdapter;
    /**
     * Holds the token and deviceld, and the relation last chosen; the relation row's text is
     * copied from here whenever the dialog picks or closes.
     */
    private IdoInfo idoInfo;
    private int inputView;
    private String token;
    private String deviceld;
    /**
     * Copied from selectIdou.isCreatr(); every click handler uses it to choose between the
     * cjzidingyijuese and cjyushejuese statistics events.
     */
    boolean isCreatRole;

    @Override
    public PageStatisticsEvent getPageEvent() {
        if (isCreatRole) {
            return PageStatisticsEvent.cjzidingyijuese_view_page;
        }
        return PageStatisticsEvent.cjyushejuese_view_page;
    }

    @SuppressLint("MissingPermission")
    @Override
    protected void initVariable(Intent intent) {
        // The token falls back to null when nothing is stored; it and deviceld are kept both here
        // and in idoInfo.
        token = SPUtils.get("token", null);
        deviceld = (String) SPUtils.get("deviceld");
        idoInfo = new IdoInfo();
        idoInfo.setToken(token);
        idoInfo.setDeviceld(deviceld);
        randoAidouHeadAdapter = new RandoAidouHeadAdapter(getContext());
        arrayList = new ArrayList<>();
        selectIdou = (IdolBean.DataBean.ListBean) intent.getSerializableExtra("selectIdou");
        // The same flag later picks between selectIdol and customIdol when saving.
        isCreatRole = selectIdou.isCreatr();
        diminutiveAdapter = new DiminutiveAdapter(getContext());
        diminutiveEntityArrayList = new ArrayList<>();
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    protected void initViews(Bundle savedInstanceState) {
        // The status bar is made translucent before its color is set to transparent, so the title
        // bar color shows behind it.
        setStatusBarTranslucent();
        setTitleBarBackground(R.color.color_F5F6F9);
        BarUtils.setStatusBarColor(this, R.color.transparent);
        setLeftButton(R.mipmap.icon_arrow_left_gray, v -> {
            if (!isCreatRole) {
                TalkingDataUtils.onEvent(cjyushejuese_fanhui_click);
            } else {
                TalkingDataUtils.onEvent(cjzidingyijuese_fanhui_click);
            }
            showBackDialog();
        });
        // The tip text is built from the idol's name, so the name must already be in the intent
        // extra.
        tv_idou_tips.setText("Hi 给" + selectIdou.getName() + "设置一个头像吧～");
        setCenterTitleBold(tv_idou_tips);
        item_what.setTextOfTvLeft("TA是我的");
        item_what.getTvLeft().setTextColor(getResources().getColor(R.color.color_000000));
        item_what.getTvRight().setTextColor(getResources().getColor(R.color.color_676970));
        item_what.setEditTextVisible(false);
        item_what.setTvRightVisble(true);
        item_what.setImageRightVisible(true);
        item_what.setViewLineVisible(false);
        // The save handler compares the relation text against this exact placeholder, so the two
        // strings must change together.
        item_what.setTextRight("请选择");
        item_what.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isCreatRole) {
                    TalkingDataUtils.onEvent(cjyushejuese_tashiwode_click);
                } else {
                    TalkingDataUtils.onEvent(cjzidingyijuese_tashiwode_click);
                }
                show("TA是我的");
            }
        });
        item_who.setTextOfTvLeft("我叫TA什么");
        item_who.getTvLeft().setTextColor(getResources().getColor(R.color.color_000000));
        item_who.getTvRight().setTextColor(getResources().getColor(R.color.color_676970));
        item_who.setEditTextVisible(false);
        item_who.setTvRightVisble(true);
        item_who.setImageRightVisible(true);
        item_who.setViewLineVisible(false);
        // Starts with the idol's name, and item_call starts with the user's nickname, so the
        // empty-field check on save passes unless the user clears one of them.
        item_who.getTvRight().setText(selectIdou.getName());
        item_call.setTextOfTvLeft("TA叫我什么");
        item_call.setEditTextVisible(true);
        item_call.getTvLeft().setTextColor(getResources().getColor(R.color.color_000000));
        item_call.getTvRight().setTextColor(getResources().getColor(R.color.color_676970));
        item_call.getTvRight().setHint("请填写");
        item_call.setTvRightVisble(true);
        // The row's own edit text stays hidden; its value changes only through the InputDialog
        // opened in setListener.
        item_call.setEditTextVisible(false);
        item_call.setImageRightVisible(true);
        item_call.setViewLineVisible(false);
        item_call.getTvRight().setText(LoginHelper.getNickName());
    }

    @Override
    protected void setListener() {
        // The head strip scrolls sideways; it gets its layout manager and adapter here, before any
        // item click can reach the handler below.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        head_recycleview.setLayoutManager(linearLayoutManager);
        head_recycleview.setAdapter(randoAidouHeadAdapter);
        item_call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isCreatRole) {
                    TalkingDataUtils.onEvent(cjyushejuese_jiaowoshenme_click);
                } else {
                    TalkingDataUtils.onEvent(cjzidingyijuese_jiaowoshenme_click);
                }
                // The dialog opens prefilled with the row's current text; onConfirm writes the
                // result back into the row, and the save button reads it from there.
                InputDialog dialog = new InputDialog(SetAidouHeadSecondActivity.this, "TA叫我什么", item_call.getTvRight().getText().toString(), isCreatRole, new InputDialog.OnInputListener() {
                    @Override
                    public void onConfirm(String text) {
                        item_call.getTvRight().setText(text);
                    }
                });
                dialog.show();
            }
        });

        item_who.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isCreatRole) {
                    TalkingDataUtils.onEvent(cjyushejuese_jiaotashenme_click);
                } else {
                    TalkingDataUtils.onEvent(cjzidingyijuese_jiaotashenme_click);
                }
                // Same pattern for the idol's name; the save handler rejects this text when it is
                // longer than 15 characters or empty.
                InputDialog dialog = new InputDialog(SetAidouHeadSecondActivity.this, "我叫TA什么", item_who.getTvRight().getText().toString(), isCreatRole, new InputDialog.OnInputListener() {
                    @Override
                    public void onConfirm(String text) {
                        item_who.getTvRight().setText(text);
                    }
                });
                dialog.show();
            }
        });

        btnFinish.setOnClickListener(new View.OnClickListener() {
            /**
             * 选定逗逗，调用服务器获取逗逗
             */
            @Override
            public void onClick(View v) {
                String nick = item_who.getTvRight().getText().toString();
                // Checks run in a fixed order: nickname longer than 15 characters, then relation
                // still on the placeholder, then empty fields, then an empty head. Only the first
                // failing check shows its toast.
                if (nick.length() > 15) {
                    ToastUtils.showShort("昵称太长");
                    return;
                }
                String callHim = item_call.getTvRight().getText().toString();
                String relation = item_what.getTvRight().getText().toString();
                if (relation.equals("请选择")) {
                    ToastUtils.showShort("请选择关系");
                    return;
                }
                if (callHim.length() == 0 || nick.length() == 0) {
                    ToastUtils.showShort("请填写信息");
                    return;
                }
                // The head is empty while a picked picture is still uploading or after its upload
                // failed.
                if (StringUtil.isEmpty(selectIdou.getHead())) {
                    ToastUtils.showShort("请选择头像或上传头头像");
                    return;
                }
                // Preset idols are saved by idol id together with isRecommend and deviceld; custom
                // ones are created from the nickname, which is passed both as the second and the
                // last argument.
                if (!selectIdou.isCreatr()) {
                    mPresenter.selectIdol(token, selectIdou.getIdolId() + "", selectIdou.getHead(), idoInfo.getNick(), callHim, nick, relation, deviceld, selectIdou.isRecommend);
                } else {
                    mPresenter.customIdol(token, nick, selectIdou.getHead(), relation, callHim, null, null, null, nick);
                }

                // The save event is logged right after the request starts, before its result is
                // known.
                if (!isCreatRole) {
                    TalkingDataUtils.onEvent(cjyushejuese_baocun_click);
                } else {
                    TalkingDataUtils.onEvent(cjzidingyijuese_baocun_click);
                }
            }
        });

        head_recycleview.setOnItemClickListener(new XRecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Position 0 is the upload tile; any other position is a head already in the
                // strip.
                if (position == 0) {
                    if (!isCreatRole) {
                        TalkingDataUtils.onEvent(cjyushejuese_shangchuan_click);
                    } else {
                        TalkingDataUtils.onEvent(cjzidingyijuese_shangchuan_click);
                    }
                    // Storage permission is requested at runtime; on grant a single-image picker
                    // opens with cropping off and compression on, and its result comes back
                    // through onActivityResult. On denial a dialog offers to open the settings.
                    AndPermission.with(getContext())
                            .runtime()
                            .permission("android.permission.WRITE_EXTERNAL_STORAGE")
                            .onGranted(data -> {
                                SelectConfig selectConfig = new SelectConfig();
                                selectConfig.setCropMode(false);//禁用裁剪
                                selectConfig.setMaxNum(1);//最多显示
                                selectConfig.setCompress(true); //图片压缩
                                selectConfig.setCompressGif(false);
                                // If the context is already gone by the time the permission
                                // callback runs, the picker is not opened.
                                if (getContext() == null) {
                                    return;
                                }
                                ImageSelectorActivity.start(SetAidouHeadSecondActivity.this, selectConfig);
                            })
                            .onDenied(data ->
                                            DialogUtils.showDialogToOpenSetting(SetAidouHeadSecondActivity.this.getContext(), "前去设置打开文件读写权限")
                            )
                            .start();
                } else {
                    if (!isCreatRole) {
                        TalkingDataUtils.onEvent(cjyushejuese_touxiang_1_click.putExtension("position", position + ""));
                    } else {
                        TalkingDataUtils.onEvent(cjzidingyijuese_touxiang_1_click.putExtension("position", position + ""));
                    }
                    // Only the clicked entry stays selected and its url becomes the idol's head;
                    // clicking position 2 selects item 2 and clears items 0, 1 and 3, the upload
                    // tile included.
                    for (int i = 0; i < arrayList.size(); i++) {
                        if (position == i) {
                            randoAidouHeadAdapter.getItemData(i).setSelect(true);
                            selectIdou.setHead(randoAidouHeadAdapter.getItemData(i).getUrl());
                        } else {
                            randoAidouHeadAdapter.getItemData(i).setSelect(false);
                        }
                    }
                    randoAidouHeadAdapter.notifyDataSetChanged();
                    // The big preview loads the same arrayList entry, so it always matches the
                    // head just stored.
                    Glide.with(mContext).load(arrayList.get(position).getUrl()).centerCrop().into(head);
                }
            }

            @Override
            public boolean onItemLongClick(View view, int position) {
                return false;
            }
        });


    }

    public void hintKeyBoard() {
        //软件盘自动隐藏方法
        KeyboardUtils.hideSoftInput(this);
    }


    @Override
    protected void loadData() {
        // Reserve heads are a comma-separated string. For "a,b,c,d,e" the strip gets the upload
        // tile plus a, b and c (four items), and for "a" it gets the tile plus a. The first head
        // starts selected and becomes the idol's head.
        if (!StringUtil.isEmpty(selectIdou.getReserveHead())) {
            String[] reserveHeads = selectIdou.getReserveHead().split(",");
            RoleItemEntity roleItemEntity = new RoleItemEntity();
            roleItemEntity.setName("1");
            arrayList.add(roleItemEntity);
            int len = 3;
            if (reserveHeads.length < 3) {
                len = reserveHeads.length;
            }
            for (int i = 0; i < len; i++) { //只展示3头像
                RoleItemEntity roleItemEntity2 = new RoleItemEntity();
                if (i == 0) {
                    roleItemEntity2.setSelect(true);
                } else {
                    roleItemEntity2.setSelect(false);
                }
                roleItemEntity2.setName("0");
                roleItemEntity2.setUrl(reserveHeads[i]);
                arrayList.add(roleItemEntity2);
            }
            randoAidouHeadAdapter.setData(arrayList);
            selectIdou.setHead(reserveHeads[0]);
            Glide.with(mContext).load(reserveHeads[0]).centerCrop().into(head);
        } else {
            // Without reserve heads, a comma-separated list stored under IDOL_HEAD is used the
            // same way; the code expects that key to be present.
            String headImg = (String) SPUtils.get("IDOL_HEAD");
            String[] idol_head = headImg.split(",");
            RoleItemEntity roleItemEntity = new RoleItemEntity();
            roleItemEntity.setName("1");
            arrayList.add(roleItemEntity);
            int len = 3;
            if (idol_head.length < 3) {
                len = idol_head.length;
            }
            for (int i = 0; i < len; i++) {
                RoleItemEntity roleItemEntity2 = new RoleItemEntity();
                if (i == 0) {
                    roleItemEntity2.setSelect(true);
                } else {
                    roleItemEntity2.setSelect(false);
                }
                roleItemEntity2.setName("0");
                roleItemEntity2.setUrl(idol_head[i]);
                arrayList.add(roleItemEntity2);
            }
            randoAidouHeadAdapter.setData(arrayList);
            selectIdou.setHead(idol_head[0]);
            Glide.with(mContext).load(idol_head[0]).centerCrop().into(head);
        }

        // Relation choices are loaded for the idol id. On success the first choice is preselected
        // and shown in the relation row; an empty list leaves the placeholder, so saving stops at
        // the relation check.
        HttpApi.getIdolRoleInfo(selectIdou.getIdolId() + "", new ApiCallback<ArrayList<DiminutiveEntity>>() {
            @Override
            public void onSuccess(ArrayList<DiminutiveEntity> data) {
                if (data.size() > 0) {
                    data.get(0).setSelect(true);
                    idoInfo.setRelation(data.get(0).roleName);
                    item_what.setTextRight(idoInfo.getRelation());
                    // Results are appended rather than replacing the list, and the dialog's
                    // adapter is handed that same list.
                    diminutiveEntityArrayList.addAll(data);
                    diminutiveAdapter.setData(diminutiveEntityArrayList);
                }
            }

            @Override
            public void onFailure(ApiException e, String errorCode, String errorMessage) {
                // A failed request only shows the server's message; the relation row keeps its
                // placeholder.
                ToastUtils.showShort(errorMessage);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 777 carries the picker's image list and 778 a cropped file path. Both reject
        // files over 2 * 1024 * 1024 = 2,097,152 bytes, and in that case the previous head and
        // selection stay unchanged.
        if (data != null) {
            List<String> images = null;
            String path = null;
            if (resultCode == 777) {
                images = data.getStringArrayListExtra("intent_image_list");
                if (images != null && images.size() > 0) {
                    path = images.get(0);
                    if (FileUtils.getFileSize(new File(path)) > 2 * 1024 * 1024) {
                        ToastUtils.showShort(getString(R.string.str_image_max_size));
                        return;
                    }
                    // The picked file is not one of the strip's heads, so every strip item is
                    // deselected before the preview shows the local file.
                    for (int i = 0; i < arrayList.size(); i++) {
                        randoAidouHeadAdapter.getItemData(i).setSelect(false);
                    }
                    randoAidouHeadAdapter.notifyDataSetChanged();
                    Glide.with(mContext).load(new File(path)).diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop().into(head);
                    // selectIdou's head is cleared here and set only when uploadImageSuccess
                    // reports the server name, so a save meanwhile does not send the previously
                    // chosen head.
                    selectIdou.setHead("");
                    mPresenter.uploadImage(path);

                }
            } else if (resultCode == 778) {
                // Only a non-empty path is size-checked here; the steps after it mirror the 777
                // branch: preview, deselect, clear the head, then upload.
                path = data.getStringExtra(UCropImageActivity.SAVE_URL);
                if (!TextUtils.isEmpty(path) && FileUtils.getFileSize(new File(path)) > 2 * 1024 * 1024) {
                    ToastUtils.showShort(getString(R.string.str_image_max_size));
                    return;
                }
                Glide.with(mContext).load(new File(path)).diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop().into(head);
                for (int i = 0; i < arrayList.size(); i++) {
                    randoAidouHeadAdapter.getItemData(i).setSelect(false);
                }
                randoAidouHeadAdapter.notifyDataSetChanged();
                selectIdou.setHead("");
                mPresenter.uploadImage(path);
            }
        }
    }


    /**
     * Builds a new bottom dialog on each call and binds the shared diminutiveAdapter to a
     * three-column grid, so choices made earlier stay marked.
     */
    private void show(String headTitle) {
        Dialog bottomDialog = new Dialog(getContext(), R.style.BottomDialog);
        View releaseDyn = LayoutInflater.from(getContext()).inflate(R.layout.dialog_set_aidou, null);
        xRecyclerView = releaseDyn.findViewById(R.id.roundImageView);
        TextView tv_title = releaseDyn.findViewById(R.id.tv_title);
        ImageView iv_delete = releaseDyn.findViewById(R.id.image_delete);
        tv_title.setText(headTitle);
        TextViewUtil.setTextDefalutBold(tv_title);
        xRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        xRecyclerView.setAdapter(diminutiveAdapter);
        bottomDialog.setContentView(releaseDyn);
        // Layout params are read after setContentView, which attaches the view with match-parent
        // params; before that call the view inflated without a parent has none. The width is then
        // forced to the full screen width.
        ViewGroup.LayoutParams layoutParams = releaseDyn.getLayoutParams();
        layoutParams.width = getResources().getDisplayMetrics().widthPixels;
        releaseDyn.setLayoutParams(layoutParams);
        bottomDialog.getWindow().setGravity(Gravity.BOTTOM);//可以修改dialog的位置
        bottomDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        bottomDialog.setCanceledOnTouchOutside(true);
        bottomDialog.show();
        xRecyclerView.setOnItemClickListener(new XRecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (!isCreatRole) {
                    // Positions are logged one-based, so the first choice is reported as 1.
                    TalkingDataUtils.onEvent(cjyushejuese_tashiwodesf_click.putExtension("position", (position + 1) + ""));
                } else {
                    TalkingDataUtils.onEvent(cjzidingyijuese_tashiwodesf_click.putExtension("position", (position + 1) + ""));
                }
                // Every choice is cleared and only the clicked one is selected; its roleName
                // becomes idoInfo's relation and is then shown in the row before the dialog
                // closes.
                for (int i = 0; i < diminutiveEntityArrayList.size(); i++) {
                    diminutiveEntityArrayList.get(i).setSelect(false);
                    if (position == i) {
                        if (diminutiveEntityArrayList.get(position).isSelect()) {
                            diminutiveEntityArrayList.get(position).setSelect(true);
                        } else {
                            diminutiveEntityArrayList.get(position).setSelect(true);
                        }
                        idoInfo.setRelation(diminutiveEntityArrayList.get(position).roleName);
                    }
                }
                item_what.setTextRight(idoInfo.getRelation());
                diminutiveAdapter.notifyDataSetChanged();
                bottomDialog.dismiss();
            }

            @Override
            public boolean onItemLongClick(View view, int position) {
                return false;
            }
        });
        // Closing with the delete icon keeps the last chosen relation and only refreshes the row
        // from idoInfo.
        iv_delete.setOnClickListener(view -> {
            item_what.setTextRight(idoInfo.getRelation());
            bottomDialog.dismiss();
        });

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.set_aidou_head_second_one;
    }

    /**
     * A null result is ignored and the user stays on this page; otherwise the chat page opens.
     */
    public void customIdol(CustomeIdou.DataBean idou) {
        if (idou != null) {
            gotoChatPage(idou);
        }
    }

    /**
     * Until this runs after an upload, the idol's head stays empty and the save button shows its
     * head toast; a null result leaves it empty.
     */
    public void uploadImageSuccess(UploadBean.DataBean dataBean) {
        if (dataBean != null) {
            selectIdou.setHead(dataBean.getName());
        }
    }

    /**
     * Same handling as customIdol, for the preset-idol save path.
     */
    public void getSucessListIdol(CustomeIdou.DataBean idolBean) {
        if (idolBean != null) {
            gotoChatPage(idolBean);
        }
    }


    //跳转聊天页，关闭当前页面
    private void gotoChatPage(CustomeIdou.DataBean idolBean) {
        // Copies the saved idol into a SelectedAidou.DataBean passed as the "data" extra; a null
        // head stays null and any other head is turned into a string with toString.
        Intent intent = new Intent(getContext(), ChatActvity.class);
        SelectedAidou.DataBean idou = new SelectedAidou.DataBean();
        idou.setChatId(idolBean.getChatId());
        idou.setHead(idolBean.getHead() == null ? null : idolBean.getHead().toString());
        idou.setIdolId(idolBean.getIdolId());
        idou.setNick(idolBean.getNick());
        idou.setCallHim(idolBean.getCallHim());
        idou.setCallMe(idolBean.getCallMe());
        idou.setRelation(idolBean.getRelation());
        intent.putExtra("data", idou);
        startActivity(intent);
        // Other listeners are told an idol was added, and finish removes this page so back from
        // the chat does not return here.
        EventBusUtils.post(new EventMessage(EventCode.EVENT_CODE_ADD_IDOU));
        finish();

    }

    @Override
    public void onBackPressed() {
        // super is not called, so back never closes the page directly; only the dialog's confirm
        // button finishes it.
        if (!isCreatRole) {
            TalkingDataUtils.onEvent(cjyushejuese_fanhui_click);
        } else {
            TalkingDataUtils.onEvent(cjzidingyijuese_fanhui_click);
        }
        showBackDialog();
    }

    private void showBackDialog() {
        // Cancel only logs its event, while confirm logs, dismisses the dialog and finishes the
        // page without saving anything.
        TipsDialog.newInstance(this)
                .setNegativeButton("取消", dialog -> {
                    if (!isCreatRole) {
                        TalkingDataUtils.onEvent(cjyushejuese_fanhuideleteqx_click);
                    } else {
                        TalkingDataUtils.onEvent(cjzidingyijuese_fanhuideleteqx_click);
                    }
                })
                .setPositiveButton("确定", dialog -> {
                    if (!isCreatRole) {
                        TalkingDataUtils.onEvent(cjyushejuese_fanhuideleteqr_click);
                    } else {
                        TalkingDataUtils.onEvent(cjzidingyijuese_fanhuideleteqr_click);
                    }
                    dialog.dismiss();
                    finish();
                })
                .setTitle("删除好友")
                .setContent("你确定要删除" + selectIdou.getName() + "吗？")
                .show();
    }


}
