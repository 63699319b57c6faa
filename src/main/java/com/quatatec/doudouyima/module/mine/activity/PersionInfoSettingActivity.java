/*
 * Lets the signed-in user edit their profile: nickname, avatar, gender, city, birthday, identity,
 * relationship status, and interest and character labels. loadData asks the presenter for the
 * profile and the label lists, and the results come back through getSucessInfo and getListSucess,
 * which fill the rows and mark labels the user already has. Each picker dialog writes its choice
 * into its row and into the shared dataBean; the finish button sends that bean through updateInfo,
 * and updateInfoSucess caches the result, posts an event and closes the screen. The avatar goes
 * through the image selector, then onActivityResult, then uploadImage, and uploadImageSuccess
 * stores the returned name in dataBean.
 */
package com.quatatec.doudouyima.module.mine.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.quatatec.commonbase.base.BaseAppActivity;
import com.quatatec.commonbase.utils.DialogUtils;
import com.quatatec.commonbase.widget.imageSelector.ImageSelectorActivity;
import com.quatatec.commonbase.widget.imageSelector.SelectConfig;
import com.quatatec.commonbase.widget.imageSelector.previewImageActivity.UCropImageActivity;
import com.quatatec.commoncore.event.BindEventBus;
import com.quatatec.commoncore.event.EventBusUtils;
import com.quatatec.commoncore.event.EventMessage;
import com.quatatec.commoncore.utils.DisplayUtils;
import com.quatatec.commoncore.utils.FileUtils;
import com.quatatec.commoncore.utils.SPUtils;
import com.quatatec.commoncore.utils.ToastUtils;
import com.quatatec.commoncore.widget.xrecyclerview.XRecyclerView;
import com.quatatec.doudouyima.R;
import com.quatatec.doudouyima.module.chat.adapter.DiminutiveAdapter;
import com.quatatec.doudouyima.module.chat.bean.IdoInfo;
import com.quatatec.doudouyima.module.chat.bean.PickerEntity;
import com.quatatec.doudouyima.module.main.bean.LoginUser;
import com.quatatec.doudouyima.module.main.utils.AllCityDataUtil;
import com.quatatec.doudouyima.module.mine.bean.LableBean;
import com.quatatec.doudouyima.module.mine.bean.UploadBean;
import com.quatatec.doudouyima.module.mine.bean.UserEntity;
import com.quatatec.doudouyima.module.mine.presenter.PersionInfoSettingPresenter;
import com.quatatec.doudouyima.utils.LoginHelper;
import com.quatatec.doudouyima.utils.StringUtil;
import com.quatatec.doudouyima.widget.ItemInfoView;
import com.quatatec.doudouyima.widget.PickerScrollView;
import com.quatatec.doudouyima.widget.pickerView.DateTimePickerView;
import com.quatatec.unitionadaction.webview.utils.NetkUtils;
import com.yanzhenjie.permission.AndPermission;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 编辑个人资料
 */
@BindEventBus
public class PersionInfoSettingActivity extends BaseAppActivity<PersionInfoSettingActivity, PersionInfoSettingPresenter> {

    @BindView(R.id.item_name)
    ItemInfoView itemName;
    @BindView(R.id.item_gender)
    ItemInfoView itemGender;
    @BindView(R.id.item_city)
    ItemInfoView itemCity;
    @BindView(R.id.item_birth)
    ItemInfoView itemBirth;
    @BindView(R.id.item_identity)
    ItemInfoView itemIdentity;
    @BindView(R.id.item_interest)
    ItemInfoView itemInterest;
    @BindView(R.id.item_character)
    ItemInfoView itemCharater;
    @BindView(R.id.item_mood)
    ItemInfoView itemMood;
    /**
     * The first adapter shows character labels and the second shows interest labels. Both are
     * created in loadData and filled in getListSucess, and the label dialog in show(String,
     * DiminutiveAdapter) reuses them so selections survive between openings.
     */
    private DiminutiveAdapter diminutiveAdapter, diminutiveAdapterInteres;
    /**
     * Wheel of the single-choice dialog that is currently open. Its confirm handler reads the
     * selected index from this wheel.
     */
    private PickerScrollView pickerScrollView;
    /**
     * Fixed option lists for identity, gender and relationship status, built in loadData. Each
     * entry pairs a display string with the id that is sent in dataBean.
     */
    private ArrayList<PickerEntity> arrayListIdentity;
    private ArrayList<PickerEntity> arrayListIdentitySex;
    private ArrayList<PickerEntity> arrayListIdentityEmotion;
    /**
     * Collects the edits made on this screen, and the whole bean is sent when finish is pressed.
     * The nickname reaches it through the text watcher, including when getSucessInfo fills the
     * field. Other loaded profile values are shown in the rows but are not copied into it, so
     * those fields stay unset until a picker sets them.
     */
    UserEntity.DataBean dataBean = new UserEntity.DataBean();
    /**
     * Token and device id are read from SPUtils once in initVariable. Several handlers copy them
     * into dataBean before it is sent.
     */
    private String mToken;
    private String deivceld;
    /**
     * These lists back the two label adapters. The label confirm handler reads them by index, so
     * they must line up with what the adapters display.
     */
    private ArrayList<LableBean.DataBean.CharacterBean> diminutiveEntityArrayList;
    private ArrayList<LableBean.DataBean.InterestBean> diminutiveEntityArrayListInterestBean;
    /**
     * Carries the token, the device id and, after an upload, the head image name returned by the
     * server.
     */
    private IdoInfo idoInfo;
    @BindView(R.id.item_head)
    ItemInfoView itemHead;
    @BindView(R.id.btn_finish)
    Button btnFinish;
    /**
     * City in the form "province:city". It is set from the loaded profile or from the city picker,
     * and showCitySelector splits it to preselect both wheels.
     */
    private String address;
    private EditText etName;
    private DateTimePickerView dateTimePickerView;
    /**
     * Birthday string from the loaded profile, expected as year-month-day. showBirth parses it to
     * preselect the date picker.
     */
    private String birthday;
    private XRecyclerView xRecyclerView;

    /**
     * Label names the profile already has, filled in getSucessInfo. Both list callbacks compare
     * beans against these names, so the selection is restored whichever response arrives first.
     */
    private ArrayList<String> inters = new ArrayList<>();
    private ArrayList<String> characters = new ArrayList<>();

    /**
     * Both values come from SPUtils with an empty string as the fallback. They are stored on
     * idoInfo for later requests.
     */
    @Override
    protected void initVariable(Intent intent) {
        mToken = SPUtils.get("token", "");
        deivceld = SPUtils.get("deviceld", "");
        idoInfo = new IdoInfo();
        idoInfo.setToken(mToken);
        idoInfo.setDeviceld(deivceld);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setCenterTitle("编辑个人资料", R.color.black);
        setLeftButton(R.mipmap.icon_arrow_left_gray, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        /*设置默认隐藏输入法*/
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // Starts the network requests and sets up the rows as part of view setup, so both
        // presenter calls are made while the screen is being built.
        loadData();

    }


    @Override
    protected void setListener() {
        // The character dialog opens only with a network connection and a non-empty
        // diminutiveEntityArrayListInterestBean. Otherwise a toast asks the user to try again or
        // refresh.
        itemCharater.setOnClickListener(v -> {
            if (NetkUtils.isConnected(mContext) && diminutiveEntityArrayListInterestBean.size() > 0) {
                show(getContext().getResources().getString(R.string.charater), diminutiveAdapter);

            } else {
                ToastUtils.showShort("暂无网络请稍后再试或刷新数据");
            }

        });
        // The interest dialog opens only with a network connection and a non-empty
        // diminutiveEntityArrayList. Otherwise the same toast is shown.
        itemInterest.setOnClickListener(v -> {
            if (NetkUtils.isConnected(mContext) && diminutiveEntityArrayList.size() > 0) {
                show(getContext().getResources().getString(R.string.interest), diminutiveAdapterInteres);
            } else {
                ToastUtils.showShort("暂无网络请稍后再试或刷新数据");
            }

        });
        // Keeps the joined interest names on one line about 13 ems wide, and cuts a long list in
        // the middle with an ellipsis.
        itemInterest.getTvRight().setSingleLine(true);
        itemInterest.getTvRight().setEms(13);
        itemInterest.getTvRight().setEllipsize(TextUtils.TruncateAt.MIDDLE);

        // The single-choice rows share show(String, ArrayList). The title passed here is also how
        // that dialog's confirm handler chooses the field to update, so it must match the literals
        // compared there exactly.
        itemIdentity.setOnClickListener(v -> {
            if (NetkUtils.isConnected(mContext)) {
                show("选择身份", arrayListIdentity);
            } else {

                ToastUtils.showShort("暂无网络请稍后再试");
            }

        });
        itemGender.setOnClickListener(v -> {
            if (NetkUtils.isConnected(mContext)) {
                show("选择性别", arrayListIdentitySex);
            } else {
                ToastUtils.showShort("暂无网络请稍后再试");
            }
        });
        itemMood.setOnClickListener(v -> {
            if (NetkUtils.isConnected(mContext)) {
                show("感情状态", arrayListIdentityEmotion);
            } else {
                ToastUtils.showShort("暂无网络请稍后再试");
            }
        });
        itemBirth.setOnClickListener(v -> {
            if (NetkUtils.isConnected(mContext)) {
                showBirth();
            } else {
                ToastUtils.showShort("暂无网络请稍后再试");
            }
        });

        // Caps the nickname at 10 chars, counted in UTF-16 code units.
        itemName.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
        itemName.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Runs after every edit, including the setText call in getSucessInfo, so dataBean
            // always holds the current field text. The nickname is cached in SPUtils only when
            // online; offline edits still reach dataBean.
            @Override
            public void afterTextChanged(Editable s) {
                dataBean.setDeviceld(deivceld);
                dataBean.setToken(mToken);
                dataBean.setNickName(s.toString());
                if (NetkUtils.isConnected(mContext)) {
                    SPUtils.put("nickName", s.toString());
                } else {
                    ToastUtils.showShort("暂无网络请稍后再试");
                }

            }
        });
        // After the connection check, AndPermission asks for storage and camera access. When it is
        // granted, the selector opens for one compressed image with request code 200, which
        // onActivityResult matches. When it is denied, a dialog points the user to the system
        // settings.
        itemHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!NetkUtils.isConnected(mContext)) {
                    ToastUtils.showShort("暂无网络请稍后再试");
                    return;
                }
                //启动相册选择
                AndPermission.with(getContext())
                        .runtime()
                        .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE)
                        .onGranted(permissions -> {
                            SelectConfig selectConfig = new SelectConfig();
                            selectConfig.setCropMode(false);//头像选择框样式
                            selectConfig.setMaxNum(1);//最大能选择几张照片
                            selectConfig.setCompress(true);//是否开启压缩
                            selectConfig.setCompressGif(false);//是否开启Gif图片压缩
                            selectConfig.setRequestCode(200);
                            // The permission callback runs asynchronously, so the selector is not
                            // started if the context is gone by then.
                            if (getContext() == null) {
                                return;
                            }
                            ImageSelectorActivity.start(PersionInfoSettingActivity.this, selectConfig);
                        }).onDenied(permissions -> {
                    DialogUtils.showDialogToOpenSetting(getContext(), "前去设置打开文件读写权限");
                }).start();
            }
        });
        // Sends whatever dataBean has collected. No connection check is made here, and success is
        // handled in updateInfoSucess.
        btnFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.updateInfo(dataBean);

            }
        });
        // Opens the province and city picker only when online.
        itemCity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetkUtils.isConnected(mContext)) {
                    showCitySelector();
                } else {
                    ToastUtils.showShort("暂无网络稍后再试");
                }
            }
        });
    }

    @Override
    protected void loadData() {
        // The profile request is started first. Its callback also reads the label lists, which
        // are created below, before any callback runs.
        mPresenter.getInfo(mToken, deivceld);
        //加载用户头像 设置默认头像
        String headUrl = (String) SPUtils.get("head");
        // Shows the launcher icon as a placeholder, then loads the head URL cached in SPUtils over
        // it if one exists. getSucessInfo later loads the server's head image into the same view.
        itemHead.setDrawbleOfRoundedImageView(R.mipmap.ic_launcher);
        itemHead.setTextRight("");
        itemHead.setViewLineVisible(false);
        if (!StringUtil.isEmpty(headUrl)) {
            Glide.with(this).load(headUrl).into(itemHead.getRoundedImageView());
        }
        // Changes the avatar view's existing layout params in place so it becomes 50dp square.
        ViewGroup.MarginLayoutParams linearParams = (ViewGroup.MarginLayoutParams) itemHead.getRoundedImageView().getLayoutParams();
        linearParams.width = DisplayUtils.dp2px(50);
        linearParams.height = DisplayUtils.dp2px(50);
        // The name row shows an editable text field instead of the right-hand text and arrow used
        // by the other rows.
        itemName.setTextOfTvLeft(getResources().getString(R.string.nick_name));
        itemName.setEditTextVisible(true);
        itemName.setTvRightVisble(false);
        itemName.setImageRightVisible(false);
        itemName.setViewLineVisible(false);
        itemGender.setTextOfTvLeft(getResources().getString(R.string.gender));
        itemGender.setViewLineVisible(false);
        itemCity.setTextOfTvLeft(getResources().getString(R.string.city));
        itemCity.setViewLineVisible(false);
        itemBirth.setTextOfTvLeft(getResources().getString(R.string.birthday));
        itemBirth.setViewLineVisible(false);
        itemIdentity.setTextOfTvLeft(getResources().getString(R.string.identity));
        itemIdentity.setViewLineVisible(false);
        itemInterest.setTextOfTvLeft(getResources().getString(R.string.interest));
        itemInterest.setViewLineVisible(false);
        itemCharater.setTextOfTvLeft(getResources().getString(R.string.charater));
        itemCharater.setViewLineVisible(false);
        itemMood.setTextOfTvLeft(getResources().getString(R.string.mood));
        itemMood.setViewLineVisible(false);
        // The adapters and backing lists must exist before getList is issued. getListSucess and
        // getSucessInfo both write to them, and either response can come first.
        diminutiveAdapter = new DiminutiveAdapter(getContext());
        diminutiveAdapterInteres = new DiminutiveAdapter(getContext());
        diminutiveEntityArrayList = new ArrayList<>();
        diminutiveEntityArrayListInterestBean = new ArrayList<>();
        // Fetches the character and interest labels. The result arrives in getListSucess.
        mPresenter.getList();

        // Identity ids run "1" to "3", gender ids "1" and "2", and relationship ids "1" to "3".
        // getSucessInfo maps these same ids back to display text.
        arrayListIdentity = new ArrayList<>();
        arrayListIdentity.add(new PickerEntity("学生", "1"));
        arrayListIdentity.add(new PickerEntity("上班族", "2"));
        arrayListIdentity.add(new PickerEntity("其他", "3"));


        arrayListIdentitySex = new ArrayList<>();
        arrayListIdentitySex.add(new PickerEntity("男", "1"));
        arrayListIdentitySex.add(new PickerEntity("女", "2"));

        arrayListIdentityEmotion = new ArrayList<>();
        arrayListIdentityEmotion.add(new PickerEntity("单身", "1"));
        arrayListIdentityEmotion.add(new PickerEntity("已婚", "2"));
        arrayListIdentityEmotion.add(new PickerEntity("订婚", "3"));
    }

    /**
     * 性格标签与兴趣标签弹窗
     *
     * @param adapter
     */
    private void show(final String text, DiminutiveAdapter adapter) {
        // Builds a bottom sheet with a 3-column grid of label chips over the given adapter. The
        // same dialog serves both label kinds, and it tells them apart by the bean type of the
        // adapter's items.
        final Dialog bottomDialog = new Dialog(getContext(), R.style.BottomDialog);
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_change_aidou, null);
        TextView tvTitle = (TextView) contentView.findViewById(com.quatatec.unitionadproxy.R.id.tv_title);
        TextView tvConfirm = (TextView) contentView.findViewById(R.id.tv_apdou_confirm);
        TextView tvCancle = (TextView) contentView.findViewById(R.id.tv_aidou_cancle);
        ImageView image_delete = contentView.findViewById(R.id.image_delete);
        tvTitle.setText(text);
        // The field is replaced each time a label dialog opens, so it always refers to the latest
        // dialog's list.
        xRecyclerView = contentView.findViewById(R.id.roundImageView);
        xRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        xRecyclerView.setAdapter(adapter);
        bottomDialog.setContentView(contentView);
        ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
        // Stretches the content to the full screen width and anchors the dialog to the bottom.
        layoutParams.width = getResources().getDisplayMetrics().widthPixels;
        contentView.setLayoutParams(layoutParams);
        bottomDialog.getWindow().setGravity(Gravity.BOTTOM);
        bottomDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        bottomDialog.setCanceledOnTouchOutside(true);
        bottomDialog.show();
        // A tap flips the select flag on the bean itself. The change stays in the adapter's list
        // even if the dialog is closed without confirming.
        xRecyclerView.setOnItemClickListener(new XRecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Items that are not CharacterBean are treated as InterestBean.
                if (adapter.getData().get(position) instanceof LableBean.DataBean.CharacterBean) {
                    if (((LableBean.DataBean.CharacterBean) adapter.getData().get(position)).isSelect()) {
                        ((LableBean.DataBean.CharacterBean) adapter.getData().get(position)).setSelect(false);
                    } else {
                        ((LableBean.DataBean.CharacterBean) adapter.getData().get(position)).setSelect(true);
                    }
                } else {
                    if (((LableBean.DataBean.InterestBean) adapter.getData().get(position)).isSelect()) {
                        ((LableBean.DataBean.InterestBean) adapter.getData().get(position)).setSelect(false);
                    } else {
                        ((LableBean.DataBean.InterestBean) adapter.getData().get(position)).setSelect(true);
                    }
                }

                // A full refresh redraws the chip states after the toggle.
                adapter.notifyDataSetChanged();
            }

            @Override
            public boolean onItemLongClick(View view, int position) {
                return false;
            }
        });

        // On confirm, the type of the first item picks the label kind, and the selected ids are
        // gathered into dataBean. The loop is bounded by the adapter's size but reads from the
        // field lists, so the two must have the same length.
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final ArrayList<String> labelNames = new ArrayList<>();
                // These locals shadow the fields of the same name. They hold label ids, while the
                // fields hold label names, and the fields are not changed here.
                final ArrayList<String> inters = new ArrayList<>();
                final ArrayList<String> characters = new ArrayList<>();
                // With a null or empty adapter list, no label field is set and only the token is
                // refreshed.
                if (adapter.getData() != null && adapter.getData().size() != 0) {
                    if (adapter.getData().get(0) instanceof LableBean.DataBean.CharacterBean) {
                        for (int i = 0; i < adapter.getData().size(); i++) {
                            if (diminutiveEntityArrayList.get(i).isSelect()) {
                                labelNames.add(diminutiveEntityArrayList.get(i).getLabelName());
                                characters.add(diminutiveEntityArrayList.get(i).getId());
                            }
                        }
                        // Both branches pass the list on. An empty selection still sets an empty
                        // list on dataBean rather than leaving the field unset.
                        if (characters.size() > 0) {
                            Log.e("zhangsan", "characterIds ==" + characters.size());
                            dataBean.setCharas(characters);
                        } else {
                            characters.clear();
                            dataBean.setCharas(characters);
                        }

                    } else {
                        for (int i = 0; i < adapter.getData().size(); i++) {
                            if (diminutiveEntityArrayListInterestBean.get(i).isSelect()) {
                                labelNames.add(diminutiveEntityArrayListInterestBean.get(i).getLabelName());
                                inters.add(diminutiveEntityArrayListInterestBean.get(i).getId());
                            }
                        }
                        if (inters.size() > 0) {
                            Log.e("zhangsan", "interestIds ==" + inters.size());
                            dataBean.setInters(inters);
                        } else {
                            inters.clear();
                            dataBean.setInters(inters);
                        }
                    }

                }
                // The token is read again from SPUtils here, not taken from mToken.
                dataBean.setToken((String) SPUtils.get("token"));
                Log.e("zhangsan", "dataBean=" + dataBean.toString());
                bottomDialog.dismiss();
            }
        });

        // The delete icon closes the dialog without updating dataBean. Any toggles already made
        // stay on the beans.
        image_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomDialog.dismiss();
            }
        });

    }

    /**
     * 弹出标签弹窗
     *
     * @param text               标题
     * @param arrayListIdentity1 列表
     */
    private void show(final String text, ArrayList<PickerEntity> arrayListIdentity1) {
        // The picker gets a copy of the options. Confirm indexes into this same copy with the
        // wheel position, so the position and the entry always match.
        ArrayList<PickerEntity> pickerData = new ArrayList<>();
        pickerData.addAll(arrayListIdentity1);
        final Dialog bottomDialog = new Dialog(getContext(), R.style.BottomDialog);
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.customer_picker, null);
        TextView tvCancle = (TextView) contentView.findViewById(R.id.tv_picker_cancle);
        TextView tvTitle = (TextView) contentView.findViewById(com.quatatec.unitionadproxy.R.id.tv_title);
        TextView tvConfirm = (TextView) contentView.findViewById(R.id.tv_picker_confirm);
        tvTitle.setText(text);
        pickerScrollView = (PickerScrollView) contentView.findViewById(R.id.pickerView);
        pickerScrollView.setData(pickerData);

        bottomDialog.setContentView(contentView);
        ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
        layoutParams.width = getResources().getDisplayMetrics().widthPixels;
        contentView.setLayoutParams(layoutParams);
        bottomDialog.getWindow().setGravity(Gravity.BOTTOM);
        bottomDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        bottomDialog.setCanceledOnTouchOutside(true);
        bottomDialog.show();
        tvCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomDialog.dismiss();
            }
        });
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The wheel index picks the entry, and the title picks the field. For example, the
                // gender title with the wheel at index 1 gives the entry with id "2", which goes
                // to the gender row and to dataBean.setSex. A title matching none of the three
                // literals only closes the dialog.
                int mCurrentSelected = pickerScrollView.getmCurrentSelected();
                final PickerEntity pickerEntity = pickerData.get(mCurrentSelected);
                if (text.equals("感情状态")) {
                    itemMood.setTextRight(pickerEntity.getStr());
                    dataBean.setEmotion(pickerEntity.getId());
                } else if (text.equals("选择身份")) {
                    itemIdentity.setTextRight(pickerEntity.getStr());
                    dataBean.setIdentity(pickerEntity.getId());
                } else if (text.equals("选择性别")) {
                    itemGender.setTextRight(pickerEntity.getStr());
                    dataBean.setSex(pickerEntity.getId());

                }
                bottomDialog.dismiss();
                dataBean.setToken(SPUtils.get("token", ""));
            }
        });
    }

    /**
     * 获取性格与兴趣标签列表
     *
     * @param response
     */
    public void getListSucess(LableBean.DataBean response) {
        // A null response is ignored, and the existing lists and adapters stay as they were.
        if (response != null) {
            final StringBuffer interestIds = new StringBuffer();
            // Lists arriving here are marked selected only if their names are already in
            // characters or inters. If the profile arrives later, getSucessInfo selects them then.
            final StringBuffer characterIds = new StringBuffer();
            // The lists are cleared first, so a repeated response replaces the labels instead of
            // appending to them.
            diminutiveEntityArrayList.clear();
            // Beans are matched to the profile's labels by label name and marked before they are
            // added to the backing list.
            for (int i = 0; i < response.getCharacter().size(); i++) {
                if (characters.contains(response.getCharacter().get(i).getLabelName())) {
                    response.getCharacter().get(i).setSelect(true);
                }
            }
            diminutiveEntityArrayList.addAll(response.getCharacter());

            // Hands the refreshed list to the adapter so the next dialog shows the new labels.
            diminutiveAdapter.setData(diminutiveEntityArrayList);
            diminutiveEntityArrayListInterestBean.clear();
            // The interest labels follow the same clear, mark and add steps, matched against
            // inters.
            for (int i = 0; i < response.getInterest().size(); i++) {
                if (inters.contains(response.getInterest().get(i).getLabelName())) {
                    response.getInterest().get(i).setSelect(true);
                }
            }
            diminutiveEntityArrayListInterestBean.addAll(response.getInterest());
            diminutiveAdapterInteres.setData(diminutiveEntityArrayListInterestBean);
        }

    }

    /**
     * 修改个人信息更新成功
     *
     * @param response
     */
    public void updateInfoSucess(LoginUser.DataBean response) {
        //保存用户数据
        LoginHelper.saveUserInfo(response);
        // Label names are joined with commas, for example ["a","b"] becomes "a,b". An empty or
        // missing list leaves the cached string as it was.
        if (response.getInterests() != null && response.getInterests().size() > 0) {
            StringBuffer stringBuffer = new StringBuffer();
            for (int i = 0; i < response.getInterests().size(); i++) {
                stringBuffer.append(response.getInterests().get(i).getLabelName());
                // A comma is added after every name except the last, so the result has no trailing
                // separator.
                if (i < response.getInterests().size() - 1) {
                    stringBuffer.append(",");
                }
            }
            SPUtils.put("interests", stringBuffer.toString());
        }
        if (response.getCharacters() != null && response.getCharacters().size() > 0) {
            StringBuffer stringBuffer = new StringBuffer();
            for (int i = 0; i < response.getCharacters().size(); i++) {
                stringBuffer.append(response.getCharacters().get(i).getLabelName());
                if (i < response.getCharacters().size() - 1) {
                    stringBuffer.append(",");
                }
            }
            SPUtils.put("characters", stringBuffer.toString());
        }
        // Posts an EventMessage with code 10001 for EventBus subscribers, then confirms with a
        // toast and closes the screen.
        EventBusUtils.post(new EventMessage<>(10001));
        ToastUtils.showShort("保存成功");
        finish();

    }

    /**
     * Bottom sheet with a date picker. It preselects the loaded birthday when that string contains
     * "-".
     */
    private void showBirth() {
        final Dialog bottomDialog = new Dialog(getContext(), R.style.BottomDialog);
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.birth_picker, null);
        TextView tvCancle = (TextView) contentView.findViewById(R.id.tv_picker_birth_cancle);
        TextView tvTitle = (TextView) contentView.findViewById(com.quatatec.unitionadproxy.R.id.tv_title);
        TextView tvConfirm = (TextView) contentView.findViewById(R.id.tv_picker_birth_confirm);
        tvTitle.setText(getResources().getString(R.string.set_birthday));
        dateTimePickerView = (DateTimePickerView) contentView.findViewById(R.id.datePicker);
        if (!TextUtils.isEmpty(birthday) && birthday.contains("-")) {
            // The birthday must have three numeric parts. For example, "1998-7-5" gives year 1998,
            // MONTH 6 because Calendar months start at 0, and day 5.
            String[] split = birthday.split("-");
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.YEAR, Integer.parseInt(split[0]));
            calendar.set(Calendar.MONTH, Integer.parseInt(split[1]) - 1);
            calendar.set(Calendar.DAY_OF_MONTH, Integer.parseInt(split[2]));
            dateTimePickerView.setSelectedDate(calendar);
        }
        bottomDialog.setContentView(contentView);
        ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
        layoutParams.width = getResources().getDisplayMetrics().widthPixels;
        contentView.setLayoutParams(layoutParams);
        bottomDialog.getWindow().setGravity(Gravity.BOTTOM);
        bottomDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        bottomDialog.setCanceledOnTouchOutside(true);
        bottomDialog.show();
        tvCancle.setOnClickListener(v -> bottomDialog.dismiss());
        tvConfirm.setOnClickListener(v -> {
            // Converts the zero-based month back to its number with no zero padding. July 5, 1998
            // becomes "1998-7-5", the same format the preselect step parses.
            int year = dateTimePickerView.getSelectedDate().get(Calendar.YEAR);
            int month = dateTimePickerView.getSelectedDate().get(Calendar.MONTH);
            int day = dateTimePickerView.getSelectedDate().get(Calendar.DAY_OF_MONTH);
            bottomDialog.dismiss();
            String birthDay = year + "-" + (month + 1) + "-" + day;
            // The new date goes into dataBean and the row. The birthday field keeps the loaded
            // value.
            dataBean.setBirthday(birthDay);
            dataBean.setToken(SPUtils.get("token", ""));
            itemBirth.setTextRight(birthDay);
        });
    }

    /**
     * Centered dialog with a text field. On confirm, the typed name goes into dataBean and the
     * row's right text.
     */
    private void showModifyName() {
        final Dialog bottomDialog = new Dialog(getContext(), R.style.BottomDialog);
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.modify_name_picker, null);
        TextView tvCancle = (TextView) contentView.findViewById(R.id.tv_modify_name_cancle);
        TextView tvTitle = (TextView) contentView.findViewById(com.quatatec.unitionadproxy.R.id.tv_title);
        TextView tvConfirm = (TextView) contentView.findViewById(R.id.tv_modify_name_confirm);
        tvTitle.setText(getResources().getString(R.string.nick_name));
        etName = (EditText) contentView.findViewById(R.id.et_name);
        bottomDialog.setContentView(contentView);
        ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
        layoutParams.width = getResources().getDisplayMetrics().widthPixels;
        // The dialog is a third of the screen height. For example, a height of 1920px gives 640px.
        layoutParams.height = getResources().getDisplayMetrics().heightPixels / 3;
        contentView.setLayoutParams(layoutParams);
        bottomDialog.getWindow().setGravity(Gravity.CENTER);
        bottomDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        bottomDialog.setCanceledOnTouchOutside(true);
        bottomDialog.show();
        tvCancle.setOnClickListener(v -> bottomDialog.dismiss());
        tvConfirm.setOnClickListener(v -> {
            String name = etName.getText().toString();
            bottomDialog.dismiss();
            dataBean.setNickName(name);
            dataBean.setToken(SPUtils.get("token", ""));
            itemName.setTextRight(name);
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e("zhangsan", "requestCode" + requestCode);
        // Only results for request code 200 that carry data are handled. Result code 777 returns a
        // list of picked paths, of which the first is used; 778 returns one cropped image path.
        if (requestCode == 200 && data != null) {
            String imageurl = null;
            if (resultCode == 777) {
                List<String> imagePathList = data.getStringArrayListExtra("intent_image_list");
                Log.e("zhangsan", "imagePathList" + (imagePathList == null ? 0 : imagePathList.size()));
                if (imagePathList == null || imagePathList.size() <= 0) {
                    return;
                }
                imageurl = imagePathList.get(0);
                // 2 * 1024 * 1024 is 2,097,152 bytes. A larger file is rejected with a toast and
                // is neither previewed nor uploaded.
                if (FileUtils.getFileSize(new File(imageurl)) > 2 * 1024 * 1024L) {
                    ToastUtils.showShort(getString(R.string.str_image_max_size));
                    return;
                }
                // Shows the local file as a preview right away. The upload result arrives later in
                // uploadImageSuccess.
                Glide.with(mContext)
                        .load(new File(imageurl))
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(itemHead.getRoundedImageView());
                mPresenter.uploadImage(imageurl);
            } else if (resultCode == 778) {
                // 裁剪后的图片
                imageurl = data.getStringExtra(UCropImageActivity.SAVE_URL);
                // The cropped image must pass the same 2,097,152-byte limit before it is previewed
                // and uploaded.
                if (FileUtils.getFileSize(new File(imageurl)) > 2 * 1024 * 1024L) {
                    ToastUtils.showShort(getString(R.string.str_image_max_size));
                    return;
                }
                Glide.with(mContext)
                        .load(new File(imageurl))
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(itemHead.getRoundedImageView());
                mPresenter.uploadImage(imageurl);
            }
        }
    }

    /**
     * 上传图片成功
     *
     * @param response
     */
    public void uploadImageSuccess(UploadBean.DataBean response) {
        // Nothing is stored when the server returns no name. Otherwise the name goes into idoInfo,
        // into SPUtils under "head", which loadData reads on the next visit, and into dataBean,
        // which reaches the server only when finish is pressed.
        if (response.getName() != null) {
            idoInfo.setHead(response.getName());
            SPUtils.put("head", response.getName());

            //设置头像
            dataBean.setDeviceld(deivceld);
            dataBean.setToken(mToken);
            dataBean.setHead(response.getName());
        }

    }

    @Override
    protected int getLayoutResId() {
        // Layout inflated for this screen.
        return R.layout.activity_perison_info_setting;
    }

    /**
     * 弹出地址选择
     */
    private void showCitySelector() {
        // A position of -1 means no saved city was found, so neither wheel is preselected from a
        // saved value.
        int defaultProvincePosition = -1;
        int defaultCityPosition = -1;
        if (!TextUtils.isEmpty(address) && address.contains(":")) {
            // Splits the saved "province:city" and looks up both positions through
            // AllCityDataUtil.
            String[] data = address.split(":");
            //省
            String province = data[0];
            String city = data[1];
            defaultProvincePosition = AllCityDataUtil.getProvincePositon(province);
            defaultCityPosition = AllCityDataUtil.getCityPosition(city);
        }

        final Dialog bottomDialog = new Dialog(getContext(), R.style.BottomDialog);
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.city_modify_picker, null);
        TextView tvCancle = (TextView) contentView.findViewById(R.id.tv_modify_city_cancle);
        TextView tvConfirm = (TextView) contentView.findViewById(R.id.tv_modify_city_confirm);
        PickerScrollView pickerViewProvince = (PickerScrollView) contentView.findViewById(R.id.pickerViewProvince);
        PickerScrollView pickerViewRegion = (PickerScrollView) contentView.findViewById(R.id.pickerViewRegion);
        List<PickerEntity> proviceList = AllCityDataUtil.getProviceList();
        // Both branches load every province into the first wheel. With a saved province, that
        // province is selected and its cities are loaded by the block below.
        if (defaultProvincePosition >= 0) {
            pickerViewProvince.setData(proviceList);
            pickerViewProvince.setSelected(defaultProvincePosition);
            PickerEntity pickerEntity = pickerViewProvince.getPickerEntity();
        } else {
            pickerViewProvince.setData(proviceList);
            // Cities are looked up by the key "0," plus the province id. For example, province id
            // 12 gives "0,12". Without a saved province, the cities shown belong to the province
            // entity the wheel reports after setData.
            List<PickerEntity> cityList = AllCityDataUtil.getCityList("0," + pickerViewProvince.getPickerEntity().getId());
            pickerViewRegion.setData(cityList);
            pickerViewRegion.setSelected(defaultCityPosition);
        }
        // With a saved province, its cities are loaded, and the saved city is selected when it was
        // found.
        if (defaultProvincePosition >= 0) {
            List<PickerEntity> cityList = AllCityDataUtil.getCityList("0," + pickerViewProvince.getPickerEntity().getId());
            pickerViewRegion.setData(cityList);
            pickerViewRegion.setSelected(defaultCityPosition);
        }
        bottomDialog.setContentView(contentView);
        // Scrolling the province wheel reloads the city wheel for the new province. No city is
        // preselected there.
        pickerViewProvince.setOnSelectListener(new PickerScrollView.onSelectListener() {
            @Override
            public void onSelect(PickerEntity pickers) {
                List<PickerEntity> cityList = AllCityDataUtil.getCityList("0," + pickers.getId());
                pickerViewRegion.setData(cityList);
            }
        });
        ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
        layoutParams.width = getResources().getDisplayMetrics().widthPixels;
        contentView.setLayoutParams(layoutParams);
        bottomDialog.getWindow().setGravity(Gravity.BOTTOM);
        bottomDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        bottomDialog.setCanceledOnTouchOutside(true);
        bottomDialog.show();
        tvCancle.setOnClickListener(v -> bottomDialog.dismiss());
        // On confirm, the city is stored as "province:city" in address and dataBean, and the row
        // shows "province/city".
        tvConfirm.setOnClickListener(v -> {
            PickerEntity pickerEntityProvice = pickerViewProvince.getPickerEntity();
            PickerEntity pickerEntityCity = pickerViewRegion.getPickerEntity();
            dataBean.setDeviceld(deivceld);
            dataBean.setToken(mToken);
            address = pickerEntityProvice.getStr() + ":" + pickerEntityCity.getStr();
            dataBean.setCity(address);
            itemCity.setTextRight(pickerEntityProvice.getStr() + "/" + pickerEntityCity.getStr());
            bottomDialog.dismiss();
        });
    }

    /**
     * 获取个人信息
     *
     * @param response
     */
    public void getSucessInfo(LoginUser.DataBean response) {
        //保存用户信息
        LoginHelper.saveUserInfo(response);
        if (response != null) {
            // The server's head image replaces the placeholder or cached image that loadData set.
            Glide.with(getContext()).load(response.getHead()).into(itemHead.getRoundedImageView());
            if (!StringUtil.isEmpty(response.getNickName())) {
                // Setting the text fires the name watcher, so the loaded nickname also goes into
                // dataBean.
                itemName.getEditText().setText(response.getNickName());
            }
            itemName.getEditText().setHint("请填写");
            // Puts the cursor at the end of whatever text is in the field.
            itemName.getEditText().setSelection(itemName.getEditText().getText().toString().length());
            // Maps the stored ids to display text. A null or unknown id shows the placeholder text
            // instead.
            if ("1".equals(response.getSex())) {
                itemGender.setTextRight("男");
            } else if ("2".equals(response.getSex())) {
                itemGender.setTextRight("女");
            } else if ("3".equals(response.getSex())) {
                itemGender.setTextRight("其他");
            } else {
                itemGender.setTextRight("请选择");
            }
            // Keeps the birthday so showBirth can preselect it. An empty value leaves both the
            // field and the row unchanged.
            if (!StringUtil.isEmpty(response.getBirthday())) {
                birthday = response.getBirthday();
                itemBirth.getTvRight().setText(response.getBirthday());
            }
            if ("1".equals(response.getIdentity())) {
                itemIdentity.setTextRight("学生");
            } else if ("2".equals(response.getIdentity())) {
                itemIdentity.setTextRight("上班族");
            } else if ("3".equals(response.getIdentity())) {
                itemIdentity.setTextRight("其他");
            } else {
                itemIdentity.setTextRight("请选择");
            }
            if ("1".equals(response.getEmotion())) {
                itemMood.setTextRight("单身");
            } else if ("2".equals(response.getEmotion())) {
                itemMood.setTextRight("已婚");
            } else if ("3".equals(response.getEmotion())) {
                itemMood.setTextRight("订婚");
            } else {
                itemMood.setTextRight("请选择");
            }

            // The field is rebuilt only when the profile has characters. With none, the row shows
            // the placeholder and names from earlier stay in the list.
            if (response.getCharacters() != null && response.getCharacters().size() > 0) {
                characters.clear();

                for (int i = 0; i < response.getCharacters().size(); i++) {
                    characters.add(response.getCharacters().get(i).getLabelName());
                }
                // This local buffer shadows the field inside this block, so the field is reached
                // through this.characters. For example, the names a and b are shown as "a,b".
                StringBuffer characters = new StringBuffer();
                for (int i = 0; i < this.characters.size(); i++) {
                    if (i == 0) {

                        characters.append(this.characters.get(i));
                    } else {
                        characters.append(",");
                        characters.append(this.characters.get(i));
                    }
                }
                itemCharater.setTextRight(characters.toString());
            } else {
                itemCharater.setTextRight("请选择");
            }


            // Builds the names list and the joined display text in one pass, with commas only
            // between names.
            if (response.getInterests() != null && response.getInterests().size() > 0) {

                StringBuffer labeNames = new StringBuffer();
                inters.clear();
                for (int i = 0; i < response.getInterests().size(); i++) {
                    inters.add(response.getInterests().get(i).getLabelName());
                    if (i == 0) {
                        labeNames.append(response.getInterests().get(i).getLabelName());
                    } else {
                        labeNames.append(",");
                        labeNames.append(response.getInterests().get(i).getLabelName());
                    }
                }
                itemInterest.setTextRight(labeNames.toString());
            } else {
                itemInterest.setTextRight("请选择");
            }
            // Outside the if block, characters is the field again. This marks labels that
            // getListSucess loaded earlier; flags are only ever set to true here, never cleared.
            for (LableBean.DataBean.CharacterBean bean : diminutiveEntityArrayList) {
                if (characters.contains(bean.getLabelName())) {
                    bean.setSelect(true);
                }
            }
            diminutiveAdapter.notifyDataSetChanged();
            for (LableBean.DataBean.InterestBean bean : diminutiveEntityArrayListInterestBean) {
                if (inters.contains(bean.getLabelName())) {
                    bean.setSelect(true);
                }
            }
            diminutiveAdapterInteres.notifyDataSetChanged();
            // The city is expected as "province:city" and is shown as it is without a ":". It is
            // cached in address so the city picker can preselect it.
            if (!TextUtils.isEmpty(response.getCity())) {
                address = response.getCity();
                String[] data = response.getCity().split(":");
                //省
                String province = data[0];
                // A city without ":" has no second part, so only the province text is shown.
                String city = data.length > 1 ? data[1] : null;
                itemCity.setTextRight(city == null ? province : province + "/" + city);
            }

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the AllCityDataUtil data once the activity is destroyed; showCitySelector reads
        // its lists from there.
        AllCityDataUtil.clear();
    }
}
