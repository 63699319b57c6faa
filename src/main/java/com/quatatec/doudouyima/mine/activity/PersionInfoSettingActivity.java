/*
 * Edits the signed-in user's profile. loadData asks mPresenter for the saved profile and for the
 * available character and interest labels, then fills a column of ItemInfoView rows from the
 * results. Each row opens its own bottom dialog: a single-choice PickerScrollView for identity,
 * sex and emotion, a three-column grid of toggleable labels for character and interest, a date
 * picker for the birthday, and a two-level province/city picker. Each dialog sends only its own
 * field, in a fresh UserEntity.DataBean, through mPresenter.updateInfo. getSucessInfo and
 * getListSucess both match label names held in characters and inters, so labels end up preselected
 * whichever result comes first. A picked avatar is size-checked and shown in onActivityResult,
 * then uploaded, and uploadImageSuccess saves the returned name as the head.
 */
package com.quatatec.doudouyima.mine.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.quatatec.commoncore.utils.FileUtils;
import com.quatatec.commoncore.utils.SPUtils;
import com.quatatec.commoncore.utils.ToastUtils;
import com.quatatec.commoncore.widget.xrecyclerview.XRecyclerView;
import com.quatatec.commonbase.base.BaseAppActivity;
import com.quatatec.commonservice.utils.DialogUtils;
import com.quatatec.commonbase.widget.imageSelector.ImageSelectorActivity;
import com.quatatec.commonbase.widget.imageSelector.SelectConfig;
import com.quatatec.commonbase.widget.imageSelector.previewImageActivity.UCropImageActivity;
import com.quatatec.doudouyima.R;
import com.quatatec.doudouyima.accompany.adapter.DiminutiveAdapter;
import com.quatatec.doudouyima.module.chat.bean.IdoInfo;
import com.quatatec.doudouyima.module.chat.bean.PickerEntity;
import com.quatatec.doudouyima.main.utils.AllCityDataUtil;
import com.quatatec.doudouyima.module.mine.bean.LableBean;
import com.quatatec.doudouyima.module.mine.bean.UploadBean;
import com.quatatec.doudouyima.module.mine.bean.UserEntity;
import com.quatatec.doudouyima.mine.presenter.PersionInfoSettingPresenter;
import com.quatatec.doudouyima.utils.StringUtil;
import com.quatatec.doudouyima.widget.ItemInfoView;
import com.quatatec.doudouyima.widget.PickerScrollView;
import com.quatatec.doudouyima.widget.pickerView.DateTimePickerView;
import com.yanzhenjie.permission.AndPermission;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * The second type argument fixes the presenter type behind the inherited mPresenter, which every
 * request in this screen goes through.
 */
public class PersionInfoSettingActivity extends BaseAppActivity<PersionInfoSettingActivity, PersionInfoSettingPresenter> {

    /**
     * Two listeners are set on this button, one in setListener and one each time the label dialog
     * opens, and both only call finish.
     */
    @BindView(R.id.btn_finish)
    Button btnFinish;
    @BindView(R.id.item_head)
    ItemInfoView itemHead;
    @BindView(R.id.item_gender)
    ItemInfoView itemGender;
    @BindView(R.id.item_city)
    ItemInfoView itemCity;
    @BindView(R.id.item_identity)
    ItemInfoView itemIdentity;
    @BindView(R.id.item_birth)
    ItemInfoView itemBirth;
    @BindView(R.id.item_mood)
    ItemInfoView itemMood;
    @BindView(R.id.item_character)
    ItemInfoView itemCharater;
    @BindView(R.id.item_interest)
    ItemInfoView itemInterest;
    @BindView(R.id.item_name)
    ItemInfoView itemName;
    /**
     * Built in initVariable with the token and device id, and later given the uploaded head in
     * uploadImageSuccess.
     */
    private IdoInfo idoInfo;
    /**
     * Read once in initVariable. The name, city and avatar updates use this copy, while the
     * birthday, picker and label dialogs read the token from SPUtils again when confirmed.
     */
    private String mToken;
    /**
     * Sent with the first getInfo request and with the name, city and avatar updates only.
     */
    private String deivceld;

    private DateTimePickerView dateTimePickerView; //选择生日
    private ArrayList<PickerEntity> arrayListIdentity;//选择身份
    private ArrayList<PickerEntity> arrayListIdentitySex;//选择性别
    private ArrayList<PickerEntity> arrayListIdentityEmotion;//感情状态
    /**
     * Filled in getListSucess and passed to diminutiveAdapter.setData. The label confirm handler
     * reads selection flags from this list by index, with the index bounded by the adapter's data
     * size, so the two must stay the same length and order.
     */
    private ArrayList<LableBean.DataBean.CharacterBean> diminutiveEntityArrayList; //性格
    /**
     * Same role as diminutiveEntityArrayList, for interest labels shown through
     * diminutiveAdapterInteres.
     */
    private ArrayList<LableBean.DataBean.InterestBean> diminutiveEntityArrayListInterestBean; //兴趣
    private DiminutiveAdapter diminutiveAdapter;//dialog 适配器  选择性格
    private DiminutiveAdapter diminutiveAdapterInteres;//dialog 适配器  选择兴趣

    private XRecyclerView xRecyclerView;
    /**
     * Set only from the server in getSucessInfo. showBirth splits it on "-" into year, month and
     * day to preselect the date picker.
     */
    private String birthday;
    private EditText etName;
    /**
     * Holds the raw "province:city" value, set in getSucessInfo and on each city confirm.
     * showCitySelector splits it on ":" to find the default positions.
     */
    private String address;//城市
    private PickerScrollView pickerScrollView;
    /**
     * Interest label names from the latest profile result that had some. They are used only to
     * flag matching InterestBean entries as selected.
     */
    private ArrayList<String> inters =new ArrayList<>();//兴趣
    /**
     * Character label names from the latest profile result that had some, matched by name against
     * CharacterBean entries to preselect them.
     */
    private ArrayList<String> characters =new ArrayList<>();//性格

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_perison_info_setting;
    }

    @Override
    protected void initVariable(Intent intent) {
        // loadData runs from initViews and sends these values at once, so they must be cached
        // before it runs.
        mToken = (String) SPUtils.get("token", "");
        deivceld = (String) SPUtils.get("deviceld", "");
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
        // Sends the profile and label requests and builds the fixed picker lists.
        loadData();
    }

    @Override
    protected void setListener() {
        // The lambdas read the adapter and list fields only when tapped, so they see the objects
        // that loadData created, whichever of the two setup steps ran first.
        itemCharater.setOnClickListener(view ->
                show(getContext().getResources().getString(R.string.charater), diminutiveAdapter));
        itemInterest.setOnClickListener(view ->
                show(getContext().getResources().getString(R.string.interest), diminutiveAdapterInteres));

        itemInterest.getTvRight().setSingleLine(true);//设置不换行
        itemInterest.getTvRight().setEms(13);//是TextView中字符的个数
        // With a single line and a 13-em width, a long comma-joined interest list is cut with an
        // ellipsis in the middle instead of wrapping.
        itemInterest.getTvRight().setEllipsize(TextUtils.TruncateAt.MIDDLE);

        /**
         * 选择身份
         */
        itemIdentity.setOnClickListener(view -> show("选择身份", arrayListIdentity));
        /**
         * 选择性别
         */
        itemGender.setOnClickListener(view -> show("选择性别", arrayListIdentitySex));
        /**
         * 感情状态
         */
        itemMood.setOnClickListener(view -> show("感情状态", arrayListIdentityEmotion));

        //选择生日
        itemBirth.setOnClickListener(view -> showBirth());

        // Each edit to the nickname field, one keystroke at a time, sends an update and caches the
        // name. A setText in getSucessInfo also fires this watcher once it is attached.
        itemName.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Only the nickname, token and device id are set, so the request changes the name
                // alone.
                UserEntity.DataBean userEntity =new UserEntity.DataBean();
                userEntity.setDeviceld(deivceld);
                userEntity.setToken(mToken);
                userEntity.setNickName(s.toString());
                mPresenter.updateInfo(userEntity);
                // The name is cached under "nickName" as soon as the request is sent, without
                // waiting for its result.
                SPUtils.put("nickName", s.toString());
            }
        });

        itemHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Write-storage permission is requested at runtime before the image picker opens.
                // If it is refused, a dialog points the user to the app settings instead.
                AndPermission.with(getContext())
                        .runtime()
                        .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .onGranted(permissions -> {
                            // Asks for one image, with no crop step, compressed, and with GIFs
                            // left uncompressed. onActivityResult handles the returned path.
                            SelectConfig selectConfig = new SelectConfig();
                            selectConfig.setCropMode(false);
                            selectConfig.setMaxNum(1);
                            selectConfig.setCompress(true);
                            selectConfig.setCompressGif(false);
                            // The grant callback can arrive after the user has left the screen, so
                            // no picker is started when there is no context.
                            if (getContext() == null) {
                                return;
                            }
                            ImageSelectorActivity.start(PersionInfoSettingActivity.this, selectConfig);
                        })
                        .onDenied(data -> {
                            DialogUtils.showDialogToOpenSetting(getContext(), "前去设置打开文件读写权限");
                        })
                        .start();

            }
        });

        // This listener is replaced by an identical one whenever the label dialog opens, so the
        // button only ever closes the screen.
        btnFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        itemCity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCitySelector();
            }
        });
    }

    @Override
    protected void loadData() {
        // Both this request and getList below go out before either result is handled, so the two
        // results may arrive in either order.
        mPresenter.getInfo(mToken,deivceld);

        // The cached avatar URL is shown at once over the launcher-icon placeholder until
        // getSucessInfo loads the head from the server. With no cached head, the placeholder
        // stays.
        String head = (String) SPUtils.get("head");
         itemHead.setDrawbleOfRoundedImageView(R.mipmap.ic_launcher);
         itemHead.setTextRight("");
        if(!StringUtil.isEmpty(head)){
            Glide.with(this).load(head).into(itemHead.getRoundedImageView());
        }
        itemName.setTextOfTvLeft(getResources().getString(R.string.nick_name));
        // The name row uses an inline EditText in place of the right-hand text and arrow that the
        // other rows show.
        itemName.setEditTextVisible(true);
        itemName.setTvRightVisble(false);
        itemName.setImageRightVisible(false);
        itemGender.setTextOfTvLeft(getResources().getString(R.string.gender));
        itemCity.setTextOfTvLeft(getResources().getString(R.string.city));
        itemBirth.setTextOfTvLeft(getResources().getString(R.string.birthday));
        itemIdentity.setTextOfTvLeft(getResources().getString(R.string.identity));
        itemInterest.setTextOfTvLeft(getResources().getString(R.string.interest));
        itemCharater.setTextOfTvLeft(getResources().getString(R.string.charater));
        itemMood.setTextOfTvLeft(getResources().getString(R.string.mood));

        // The adapters and their lists are created before getList is sent, so getListSucess finds
        // them ready even if the result comes quickly.
        diminutiveAdapter = new DiminutiveAdapter(getContext());
        diminutiveAdapterInteres = new DiminutiveAdapter(getContext());
        diminutiveEntityArrayList = new ArrayList<>();
        diminutiveEntityArrayListInterestBean = new ArrayList<>();

        mPresenter.getList();

        // Each entry pairs display text with an id. The id is what updateInfo sends and what
        // getSucessInfo maps back to text, so the values here and the branches there must change
        // together.
        arrayListIdentity = new ArrayList<>();
        arrayListIdentity.add(new PickerEntity("学生", "1"));
        arrayListIdentity.add(new PickerEntity("上班族", "2"));
        arrayListIdentity.add(new PickerEntity("其他", "3"));

        arrayListIdentitySex = new ArrayList<>();
        arrayListIdentitySex.add(new PickerEntity("男", "1"));
        arrayListIdentitySex.add(new PickerEntity("女", "2"));
        arrayListIdentitySex.add(new PickerEntity("其他", "3"));

        // Emotion codes 1 to 3, decoded with the same literals in getSucessInfo.
        arrayListIdentityEmotion = new ArrayList<>();
        arrayListIdentityEmotion.add(new PickerEntity("单身", "1"));
        arrayListIdentityEmotion.add(new PickerEntity("已婚", "2"));
        arrayListIdentityEmotion.add(new PickerEntity("订婚", "3"));



    }

    /**
     * show dialog
     *
     * @param pickerTitle 选择器标题
     */
    private void show(String pickerTitle, DiminutiveAdapter adapter) {
        // Multi-select label dialog. Tapping a label flips its isSelect flag in place, and confirm
        // sends the ids of every flagged label. Cancel only dismisses, so toggles made before
        // cancelling stay in the lists and show again next time.
        Dialog bottomDialog = new Dialog(getContext(), R.style.BottomDialog);
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_change_aidou, null);
        TextView title = contentView.findViewById(R.id.tv_title);
        TextView tvConfirm = contentView.findViewById(R.id.tv_confirm);
        TextView tvCancle = contentView.findViewById(R.id.tv_cancel);


        title.setText(pickerTitle);
        // Despite the view id, this is the label grid, laid out three labels per row.
        xRecyclerView = contentView.findViewById(R.id.roundImageView);
        xRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        xRecyclerView.setAdapter(adapter);
        bottomDialog.setContentView(contentView);
        // The view was inflated without a parent, so its layout params exist only after
        // setContentView. The width is then stretched to the full screen width.
        ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
        layoutParams.width = getResources().getDisplayMetrics().widthPixels;
        contentView.setLayoutParams(layoutParams);
        // Anchored to the bottom of the screen, and taps outside it do not close it.
        bottomDialog.getWindow().setGravity(Gravity.BOTTOM);
        bottomDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        bottomDialog.setCanceledOnTouchOutside(false);
        bottomDialog.show();
        xRecyclerView.setOnItemClickListener(new XRecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                //处理 选择性格 和兴趣 方法
                if (adapter.getData().get(position) instanceof LableBean.DataBean.CharacterBean) {
                    // Flips the tapped label's flag. Any item that is not a CharacterBean is cast
                    // as an InterestBean.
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
                //处理完成
                adapter.notifyDataSetChanged();
            }

            @Override
            public boolean onItemLongClick(View view, int position) {
                // Long presses are not consumed, so they fall through to normal handling.
                return false;
            }
        });


        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // stringBuffer collects the display names. loglds or logldsInterest collect the
                // ids of the chosen kind, each followed by a comma.
                StringBuffer stringBuffer = new StringBuffer();
                StringBuffer loglds = new StringBuffer();
                StringBuffer logldsInterest = new StringBuffer();
                UserEntity.DataBean userEntity = new UserEntity.DataBean();
                // If no labels have loaded yet, confirm just closes the dialog and sends nothing.
                if (adapter.getData().isEmpty()) {
                    bottomDialog.dismiss();
                    return;
                }
                // The label kind is decided from the first item's type, so an adapter must hold
                // labels of only one kind.
                if (adapter.getData().get(0) instanceof LableBean.DataBean.CharacterBean) {
                    for (int i = 0; i < adapter.getData().size(); i++) {
                        // The flag is read from the field list at the adapter's index, which
                        // relies on the two lists matching element for element.
                        if (diminutiveEntityArrayList.get(i).isSelect()) {
                            stringBuffer.append(diminutiveEntityArrayList.get(i).getLabelName());
                            loglds.append(diminutiveEntityArrayList.get(i).getId());
                            loglds.append(",");
                            stringBuffer.append(",");
                        }
                    }
                    // Trims the trailing comma from the ids: ids 4 and 9 give "4,9" instead of
                    // "4,9,". The display text keeps its trailing comma, for example "A,B,".
                    if (loglds.length() > 0) {
                        loglds.deleteCharAt(loglds.lastIndexOf(","));
                    }
                    Log.e("chenyu", "characterIds.toString() = " + loglds.toString());
                    // With nothing selected, the ids string is empty and is sent as it is.
                    userEntity.setCharacterIds(loglds.toString());

                    itemCharater.setTextRight(stringBuffer.toString());
                } else {

                    for (int i = 0; i < adapter.getData().size(); i++) {
                        if (diminutiveEntityArrayListInterestBean.get(i).isSelect()) {
                            stringBuffer.append(diminutiveEntityArrayListInterestBean.get(i).getLabelName());
                            stringBuffer.append(",");
                            logldsInterest.append(diminutiveEntityArrayListInterestBean.get(i).getId());
                            logldsInterest.append(",");
                        }
                    }
                    // The row text is set before the ids are trimmed; only the id string loses its
                    // last comma.
                    itemInterest.setTextRight(stringBuffer.toString());
                    if (logldsInterest.length() > 0) {
                        logldsInterest.deleteCharAt(logldsInterest.lastIndexOf(","));
                    }
                    // As with characters, an empty selection sends an empty interest id string.
                    userEntity.setInterestIds(logldsInterest.toString());

                }
                // Only the token and one id string are set, so the update carries just this label
                // kind.
                userEntity.setToken((String) SPUtils.get("token"));
                mPresenter.updateInfo(userEntity);
                bottomDialog.dismiss();
            }
        });

        tvCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomDialog.dismiss();
            }
        });


        btnFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    /**
     * show dialog
     *
     * @param pickerTitle 选择器标题
     */
    private void show(String pickerTitle, ArrayList entities) {

        // Copies the entries into a separate list for the picker. The confirm handler indexes this
        // copy by the selected position.
        ArrayList arrayList = new ArrayList();
        arrayList.addAll(entities);
        Dialog bottomDialog = new Dialog(getContext(), R.style.BottomDialog);
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.customer_picker, null);
        TextView tvCancle = contentView.findViewById(R.id.tv_cancel);
        TextView title = contentView.findViewById(R.id.tv_title);
        TextView tvConfirm = contentView.findViewById(R.id.tv_confirm);
        title.setText(pickerTitle);
        // Kept in a field, and read back from that field by the confirm handler below.
        pickerScrollView = contentView.findViewById(R.id.pickerView);
        pickerScrollView.setData(arrayList);
        bottomDialog.setContentView(contentView);
        ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
        layoutParams.width = getResources().getDisplayMetrics().widthPixels;
        contentView.setLayoutParams(layoutParams);
        bottomDialog.getWindow().setGravity(Gravity.BOTTOM);
        bottomDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        bottomDialog.setCanceledOnTouchOutside(false);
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
                // getmCurrentSelected is an index into arrayList. With the sex list and index 1,
                // the entry is ("女", "2"), so "2" is sent as sex and "女" is shown.
                int selectPositon = pickerScrollView.getmCurrentSelected();
                PickerEntity entity = (PickerEntity) arrayList.get(selectPositon);
                UserEntity.DataBean usetEntity = new UserEntity.DataBean();
                // The title string decides which field is set, so these literals must match the
                // titles passed in setListener. A title that matches none still sends an update
                // that carries only the token.
                if (pickerTitle.equals("感情状态")) {
                    itemMood.setTextRight(entity.getStr());
                    usetEntity.setEmotion(entity.getId());
                } else if (pickerTitle.equals("选择身份")) {
                    itemIdentity.setTextRight(entity.getStr());
                    usetEntity.setIdentity(entity.getId());
                } else if (pickerTitle.equals("选择性别")) {
                    itemGender.setTextRight(entity.getStr());
                    usetEntity.setSex(entity.getId());
                }
                bottomDialog.dismiss();
                usetEntity.setToken((String)SPUtils.get("token", ""));
                mPresenter.updateInfo(usetEntity);
            }
        });
    }

    /**
     * Replaces both label lists with the server's and flags every label whose name is in
     * characters or inters. The character and interest lists in result must not be null; only
     * result itself is checked.
     */
    public void getListSucess(LableBean.DataBean result) {
        if (result == null) {
            return;
        }
        StringBuffer logldsInterest = new StringBuffer();
        StringBuffer loglds = new StringBuffer();
        // Cleared before refilling, so a repeated result does not add duplicate labels.
        diminutiveEntityArrayList.clear();
        for (int i = 0; i < result.getCharacter().size(); i++) {

            // Labels are preselected by matching names against characters, which getSucessInfo
            // fills. Both requests start in loadData, so if this result arrives before the
            // profile, getSucessInfo applies the same matching when it arrives.
            if(characters.contains(result.getCharacter().get(i).getLabelName())){
                result.getCharacter().get(i).setSelect(true);
            }
        }
        diminutiveEntityArrayList.addAll(result.getCharacter());
        // Giving the adapter this field list keeps the index-based reads in show in step with what
        // the grid displays.
        diminutiveAdapter.setData(diminutiveEntityArrayList);

        // Same steps for interests: clear, flag names found in inters, then hand the list to
        // diminutiveAdapterInteres.
        diminutiveEntityArrayListInterestBean.clear();
        for (int i = 0; i < result.getInterest().size(); i++) {
            if(inters.contains(result.getInterest().get(i).getLabelName())){
                result.getInterest().get(i).setSelect(true);
            }

        }
        diminutiveEntityArrayListInterestBean.addAll(result.getInterest());
        diminutiveAdapterInteres.setData(diminutiveEntityArrayListInterestBean);
    }


    /**
     * Caches the returned label names in SPUtils as comma-joined strings. result must not be null,
     * since its lists are read without a check.
     */
    public void updateInfoSucess(UserEntity.DataBean result) {

        // Joined label names are saved only when the list is non-empty. Clearing every label, or a
        // missing list, leaves the previously saved value in SPUtils.
        if (result.getInterests() != null && result.getInterests().size() > 0) {
            StringBuffer logldsInterest = new StringBuffer();
            for (int i = 0; i < result.getInterests().size(); i++) {
                logldsInterest.append(result.getInterests().get(i).getLabelName());
                // A comma goes only between names: A and B give "A,B", and a single name gives
                // just that name.
                if (i < result.getInterests().size() - 1) {
                    logldsInterest.append(",");
                }
            }
            SPUtils.put("interests", logldsInterest.toString());
        }

        if (result.getCharacters() != null && result.getCharacters().size() > 0) {
            // The buffer is named like the interest one but collects character names, stored under
            // "characters".
            StringBuffer logldsInterest = new StringBuffer();
            for (int i = 0; i < result.getCharacters().size(); i++) {
                logldsInterest.append(result.getCharacters().get(i).getLabelName());
                if (i < result.getCharacters().size() - 1) {
                    logldsInterest.append(",");
                }
            }
            SPUtils.put("characters", logldsInterest.toString());
        }

    }


    private void showBirth() {
        // Single-date dialog. It preselects the stored birthday and, on confirm, sends the chosen
        // date as year-month-day.
        Dialog bottomDialog = new Dialog(getContext(), R.style.BottomDialog);
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.birth_picker, null);
        TextView tvCancle = contentView.findViewById(R.id.tv_cancel);
        TextView title = contentView.findViewById(R.id.tv_title);
        TextView tvConfirm = contentView.findViewById(R.id.tv_confirm);
        title.setText(getResources().getString(R.string.set_birthday));
        dateTimePickerView = contentView.findViewById(R.id.datePicker);


        // Preselection needs a value with three "-"-separated numbers: "1990-05-20" sets year
        // 1990, month index 4 and day 20.
        if (!TextUtils.isEmpty(birthday) && birthday.contains("-")) {
            String time[] = birthday.split("-");
            Calendar cal = Calendar.getInstance();
            cal.set(Calendar.YEAR, Integer.parseInt(time[0]));
            // Calendar months start at 0, so one is subtracted here and added back on confirm.
            cal.set(Calendar.MONTH, Integer.parseInt(time[1]) - 1);
            cal.set(Calendar.DAY_OF_MONTH, Integer.parseInt(time[2]));
            dateTimePickerView.setSelectedDate(cal);
        }
        bottomDialog.setContentView(contentView);
        ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
        layoutParams.width = getResources().getDisplayMetrics().widthPixels;
        contentView.setLayoutParams(layoutParams);
        bottomDialog.getWindow().setGravity(Gravity.BOTTOM);
        bottomDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        bottomDialog.setCanceledOnTouchOutside(false);
        bottomDialog.show();
        tvCancle.setOnClickListener(view -> bottomDialog.dismiss());

        tvConfirm.setOnClickListener(view -> {
            UserEntity.DataBean userEntity =new UserEntity.DataBean();
            int year = dateTimePickerView.getSelectedDate().get(Calendar.YEAR);
            int month = dateTimePickerView.getSelectedDate().get(Calendar.MONTH);
            int day = dateTimePickerView.getSelectedDate().get(Calendar.DAY_OF_MONTH);
            bottomDialog.dismiss();
            // Month and day are not zero-padded: 8 March 1995 has MONTH 2, so it becomes
            // "1995-3-8".
            String birth =year + "-" + (month + 1) + "-" + day;
            userEntity.setBirthday(birth);
            userEntity.setToken((String) SPUtils.get("token", ""));
            mPresenter.updateInfo(userEntity);
            // The row shows the new date at once, without waiting for the update result. The
            // birthday field used for preselection is left as it was.
            itemBirth.setTextRight(birth);
        });


    }

    /**
     * Centered dialog that sends the typed text as the nickname and puts it in the name row's
     * right-hand text.
     */
    private void showModifyName() {
        Dialog bottomDialog = new Dialog(getContext(), R.style.BottomDialog);
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.modify_name_picker, null);
        TextView tvCancle = contentView.findViewById(R.id.tv_cancel);
        TextView title = contentView.findViewById(R.id.tv_title);
        TextView tvConfirm = contentView.findViewById(R.id.tv_confirm);
        title.setText(getResources().getString(R.string.nick_name));
        etName = contentView.findViewById(R.id.et_name);
        bottomDialog.setContentView(contentView);
        ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
        layoutParams.width = getResources().getDisplayMetrics().widthPixels;
        // The dialog is a third of the screen tall: a 2400 px screen gives 800 px.
        layoutParams.height = getResources().getDisplayMetrics().heightPixels / 3;
        contentView.setLayoutParams(layoutParams);
        bottomDialog.getWindow().setGravity(Gravity.CENTER);
        bottomDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        bottomDialog.setCanceledOnTouchOutside(false);
        bottomDialog.show();
        tvCancle.setOnClickListener(view -> bottomDialog.dismiss());
        tvConfirm.setOnClickListener(view -> {

            UserEntity.DataBean userEntity =new UserEntity.DataBean();
            String name = etName.getText().toString();
            bottomDialog.dismiss();
            userEntity.setNickName(name);
            userEntity.setToken((String) SPUtils.get("token", ""));
            mPresenter.updateInfo(userEntity);
            itemName.setTextRight(name);

        });
    }


    /**
     * Picker results are told apart by custom result codes, not request codes: 777 carries a list
     * of paths under "intent_image_list", and 778 carries one path under
     * UCropImageActivity.SAVE_URL.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        String filePath = null;
        if (data != null) {
            // Only the first path is used, in line with setMaxNum(1) in the picker config.
            if (resultCode == 777) {
                List<String> pathList = data.getStringArrayListExtra("intent_image_list");
                Log.e("chenyu", "imagePathList" + pathList.size());
                if (pathList != null && pathList.size() > 0) {
                    filePath = pathList.get(0);
                    // Files over 2 MiB (2 * 1024 * 1024 = 2,097,152 bytes) are rejected with a
                    // toast before they are shown or uploaded.
                    if (FileUtils.getFileSize(new File(filePath)) > (2 * 1024 * 1024)) {
                        ToastUtils.showShort(getString(R.string.str_image_max_size));
                        return;
                    }

                    // The local file is shown at once. The saved head changes only when
                    // uploadImageSuccess records the uploaded name.
                    Glide.with(mContext)
                            .load(new File(filePath))
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into(itemHead.getRoundedImageView());
                    mPresenter.uploadImage(filePath);
                }
            } else if (resultCode == 778) {
                // Path of a cropped image, returned under UCropImageActivity.SAVE_URL.
                filePath = data.getStringExtra(UCropImageActivity.SAVE_URL);
            }

            // Size check that applies to whichever path was set. For result code 777, an oversized
            // file has already returned above.
            if (!TextUtils.isEmpty(filePath)) {
                File file = new File(filePath);
                if (FileUtils.getFileSize(file) > (2 * 1024 * 1024)) {
                    ToastUtils.showShort(getString(R.string.str_image_max_size));
                    return;
                }
            }
        }
    }


    /**
     * Records result's name as the new head in idoInfo and in SPUtils, where loadData reads it as
     * the cached avatar, then sends it in a profile update with the token and device id.
     */
    public void uploadImageSuccess(UploadBean.DataBean result) {
        // If no name came back, nothing is saved or sent.
        if (result.getName() != null) {
            idoInfo.setHead(result.getName());
            SPUtils.put("head",result.getName());
            UserEntity.DataBean userEntity =new UserEntity.DataBean();
            userEntity.setDeviceld(deivceld);
            userEntity.setToken(mToken);
            userEntity.setHead(result.getName());
            mPresenter.updateInfo(userEntity);
         }

    }


    /**
     * Two-column picker. Choosing a province reloads the city column from AllCityDataUtil, and
     * confirm sends "province:city" as the city.
     */
    private void showCitySelector() {

        // 已保存省市时，取其在列表中的位置作为默认选中；省份滚动时刷新城市列表

        int provincePositon = -1;
        int cityPosition = -1;

        // Only a saved value containing ":" is split: "P:C" gives province P and city C. Without
        // one, both positions stay -1 and nothing is preselected.
        if (!TextUtils.isEmpty(address)&&address.contains(":")) {
            String citys[] = address.split(":");
            String province = citys[0];
            String city = citys[1];
            Log.e("=====", "city" + city + "province" + province);
            // Both positions come from name lookups. The city is looked up by its name alone, not
            // within the province just found.
            provincePositon = AllCityDataUtil.getProvincePositon(province);
            cityPosition = AllCityDataUtil.getCityPosition(city);

        }

        Log.e("=====", "provincePositon =" + provincePositon + "cityPosition =" + cityPosition);
        Dialog bottomDialog = new Dialog(getContext(), R.style.BottomDialog);
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.city_modify_picker, null);
        TextView tvCancle = contentView.findViewById(R.id.tv_cancel);
        TextView tvConfirm = contentView.findViewById(R.id.tv_confirm);
        PickerScrollView pickerViewProvince = contentView.findViewById(R.id.pickerViewProvince);
        final PickerScrollView pickerViewRegion = contentView.findViewById(R.id.pickerViewRegion);
        List<PickerEntity> proviceList = AllCityDataUtil.getProviceList();
        // Both branches set the same province list; a found province is also selected.
        if (provincePositon >= 0) {
            pickerViewProvince.setData(proviceList);
            pickerViewProvince.setSelected(provincePositon);
            pickerViewProvince.getPickerEntity();
        } else {
            pickerViewProvince.setData(proviceList);
        }

        // The city list is filled when the saved province is found, and the saved city is selected
        // when it was found too. Otherwise the region picker has no data until the province is
        // scrolled.
        if (provincePositon >= 0) {

            // Cities are keyed by "0," followed by the province id, so id 11 gives "0,11". The
            // same key format is used in the scroll listener below.
            PickerEntity entity = pickerViewProvince.getPickerEntity();
            List<PickerEntity> cityList = AllCityDataUtil.getCityList("0," + entity.getId());
            pickerViewRegion.setData(cityList);
            // cityPosition can still be -1 here when the saved city name was not found.
            pickerViewRegion.setSelected(cityPosition);
        }

        bottomDialog.setContentView(contentView);
        pickerViewProvince.setOnSelectListener(new PickerScrollView.onSelectListener() {
            @Override
            public void onSelect(PickerEntity pickers) {
                // Each province change replaces the city column's data with that province's
                // cities.
                List<PickerEntity> cityList = AllCityDataUtil.getCityList("0," + pickers.getId());
                pickerViewRegion.setData(cityList);
            }
        });

        ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
        layoutParams.width = getResources().getDisplayMetrics().widthPixels;
        contentView.setLayoutParams(layoutParams);
        bottomDialog.getWindow().setGravity(Gravity.BOTTOM);
        bottomDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        bottomDialog.setCanceledOnTouchOutside(false);
        bottomDialog.show();
        tvCancle.setOnClickListener(view -> bottomDialog.dismiss());
        tvConfirm.setOnClickListener(view -> {
            PickerEntity provice = pickerViewProvince.getPickerEntity();
            PickerEntity region = pickerViewRegion.getPickerEntity();

            UserEntity.DataBean userEntity =new UserEntity.DataBean();
            userEntity.setDeviceld(deivceld);
            userEntity.setToken(mToken);
            // Stored as "province:city" for the server and for the next preselection, but shown
            // with a slash, "P/C".
            address = provice.getStr() + ":" + region.getStr();
            userEntity.setCity(address);
            mPresenter.updateInfo(userEntity);
            itemCity.setTextRight(provice.getStr() + "/" + region.getStr());
            bottomDialog.dismiss();
        });
    }

    /**
     * Fills every row from the profile. Sex, identity and emotion must not be null, as equals is
     * called on them directly. Codes other than 1 to 3 show the "请选择" prompt.
     */
    public void getSucessInfo(UserEntity.DataBean result) {
        if (result == null) {
            return;
        }
        // Replaces the cached avatar shown by loadData with the head from the profile.
        Glide.with(getContext()).load(result.getHead()).into(itemHead.getRoundedImageView());
        if(!StringUtil.isEmpty(result.getNickName())){
            itemName.getEditText().setText(result.getNickName());
        }
        itemName.getEditText().setHint("请填写");
        // These codes mirror the ids in arrayListIdentitySex built in loadData.
        if(result.getSex().equals("1")){
            itemGender.setTextRight("男");
        }else   if(result.getSex().equals("2")){
            itemGender.setTextRight("女");
        }else   if(result.getSex().equals("3")){
            itemGender.setTextRight("其他");
        }else{
            itemGender.setTextRight("请选择");
        }
        // birthday is set only when the profile has one, so showBirth preselects nothing
        // otherwise.
        if(!StringUtil.isEmpty(result.getBirthday())){
            birthday  = result.getBirthday();
            itemBirth.getTvRight().setText(result.getBirthday());
        }

        // Codes mirror the ids in arrayListIdentity.
        if(result.getIdentity().equals("1")){
            itemIdentity.setTextRight("学生");
        }else   if(result.getIdentity().equals("2")){
            itemIdentity.setTextRight("上班族");
        }else   if(result.getIdentity().equals("3")){
            itemIdentity.setTextRight("其他");
        }else{
            itemIdentity.setTextRight("请选择");
        }

        if(result.getEmotion().equals("1")){
            itemMood.setTextRight("单身");
        }else   if(result.getEmotion().equals("2")){
            itemMood.setTextRight("已婚");
        }else   if(result.getEmotion().equals("3")){
            itemMood.setTextRight("订婚");
        }else{
            itemMood.setTextRight("请选择");
        }


        // characters is replaced only when the server returns labels. An empty or missing list
        // leaves the earlier names in place for preselection.
        if(result.getCharacters()!=null&&result.getCharacters().size()>0){
            characters.clear();
            for(int i=0;i<result.getCharacters().size();i++){
                characters.add(result.getCharacters().get(i).getLabelName());
            }

            // Names are joined with commas only between them: A and B give "A,B".
            StringBuffer s = new StringBuffer();
            for(int i=0;i<characters.size();i++){
                if(i==0){
                    s.append(characters.get(i));
                }else{
                    s.append(",");
                    s.append(characters.get(i));
                }

            }
            itemCharater.setTextRight(s.toString());
        }else{
            itemCharater.setTextRight("请选择");
        }


        // inters follows the same rule as characters: it changes only when the list is non-empty,
        // and the display string is built in the same pass.
        if(result.getInterests()!=null&&result.getInterests().size()>0){
            StringBuffer ss = new StringBuffer();
            inters.clear();
            for(int i=0;i<result.getInterests().size();i++){
                inters.add(result.getInterests().get(i).getLabelName());

                if(i==0){
                    ss.append(result.getInterests().get(i).getLabelName());
                }else{
                    ss.append(",");
                    ss.append(result.getInterests().get(i).getLabelName());
                }
            }
            itemInterest.setTextRight(ss.toString());

        }else{
            itemInterest.setTextRight("请选择");
        }
        // Flags are only ever set here, never cleared, so a label already flagged stays selected
        // even if the profile no longer lists it.
        for (LableBean.DataBean.CharacterBean bean : diminutiveEntityArrayList) {
            if (characters.contains(bean.getLabelName())) {
                bean.setSelect(true);
            }
        }
        // Redraws the grids so flags set after setData show up if a dialog is open.
        diminutiveAdapter.notifyDataSetChanged();
        for (LableBean.DataBean.InterestBean bean : diminutiveEntityArrayListInterestBean) {
            if (inters.contains(bean.getLabelName())) {
                bean.setSelect(true);
            }
        }
        diminutiveAdapterInteres.notifyDataSetChanged();


               // Without a stored city, address and the city row keep whatever they held before.
               if (!TextUtils.isEmpty(result.getCity())){
                   address =result.getCity();
                   // A stored city is "province:city", and is shown as it is without a ":".
                   // The raw value is kept in address so the picker can preselect it.
                   String citys[] =  result.getCity().split(":");
                   String province =citys[0];
                   String city = citys.length > 1 ? citys[1] : null;
                    itemCity.setTextRight(city == null ? province : province +"/"+ city);
               }


    }

    /**
     * City data held by AllCityDataUtil is cleared when the screen is destroyed, after the base
     * class's teardown.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        AllCityDataUtil.clear();

    }


}
