package com.quatatec.doudouyima.module.chat.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.itheima.roundedimageview.RoundedImageView;
import com.quatatec.commonbase.base.BaseAppActivity;
import com.quatatec.commonbase.utils.DialogUtils;
import com.quatatec.commonbase.utils.statistics.NormalStatisticsEvent;
import com.quatatec.commonbase.utils.statistics.PageStatisticsEvent;
import com.quatatec.commonbase.utils.statistics.TalkingDataUtils;
import com.quatatec.commonbase.widget.imageSelector.ImageSelectorActivity;
import com.quatatec.commonbase.widget.imageSelector.SelectConfig;
import com.quatatec.commonbase.widget.imageSelector.previewImageActivity.UCropImageActivity;
import com.quatatec.commonbase.event.EventCode;
import com.quatatec.commoncore.event.BindEventBus;
import com.quatatec.commoncore.event.EventBusUtils;
import com.quatatec.commoncore.event.EventMessage;
import com.quatatec.commoncore.http.callback.ApiCallback;
import com.quatatec.commoncore.http.exception.ApiException;
import com.quatatec.commoncore.utils.BarUtils;
import com.quatatec.commoncore.utils.FileUtils;
import com.quatatec.commoncore.utils.SPUtils;
import com.quatatec.commoncore.utils.ToastUtils;
import com.quatatec.commoncore.widget.xrecyclerview.XRecyclerView;
import com.quatatec.doudouyima.R;
import com.quatatec.doudouyima.api.HttpApi;
import com.quatatec.doudouyima.listener.OnDialogListener;
import com.quatatec.doudouyima.module.chat.DeleteAidoDialog;
import com.quatatec.doudouyima.module.chat.InputDialog;
import com.quatatec.doudouyima.module.chat.adapter.DiminutiveAdapter;
import com.quatatec.doudouyima.module.chat.bean.DiminutiveEntity;
import com.quatatec.doudouyima.module.chat.bean.IdoInfo;
import com.quatatec.doudouyima.module.chat.bean.SelectedAidou;
import com.quatatec.doudouyima.module.chat.presenter.SetAppointAidouPresenter;
import com.quatatec.doudouyima.module.main.activity.MainActivity;
import com.quatatec.doudouyima.module.mine.bean.LableBean;
import com.quatatec.doudouyima.module.mine.bean.UploadBean;
import com.quatatec.doudouyima.module.mine.bean.UserEntity;
import com.quatatec.doudouyima.module.mine.utils.TextViewUtil;
import com.quatatec.doudouyima.utils.StringUtil;
import com.quatatec.doudouyima.widget.ItemIdouSet;
import com.yanzhenjie.permission.AndPermission;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Built on BaseAppActivity with itself and its presenter as type arguments. uploadImageSuccess and
 * getListSucess are public entry points that take the results of the upload and label requests
 * started through mPresenter.
 */
@BindEventBus
public class SetAppointAidouActivity extends BaseAppActivity<SetAppointAidouActivity, SetAppointAidouPresenter> {

    /**
     * Avatar view, loaded from dataBean's head URL in initViews and replaced by a local preview
     * after the user picks an image.
     */
    @BindView(R.id.head)
    RoundedImageView roundedImageView;
    @BindView(R.id.image_load)
    ImageView image_load;
    /**
     * Relation row; a tap opens the single-choice picker show(String).
     */
    @BindView(R.id.item_what)
    ItemIdouSet itemWaht;
    @BindView(R.id.item_who)
    ItemIdouSet itemWho;
    /**
     * Shows callMe once in initViews; this class sets no click listener on it.
     */
    @BindView(R.id.item_call)
    ItemIdouSet itemCall;
    @BindView(R.id.tv_idou_tips)
    TextView tv_tips;
    /**
     * The pull gesture only stops its own spinner; the spinner is also turned on while an avatar
     * upload is in flight.
     */
    @BindView(R.id.swipe_refesh)
    SwipeRefreshLayout swipe_refesh;
    /**
     * Editable "what TA calls me" row; its InputDialog writes callMe into the row, idoInfo and
     * dataBean.
     */
    @BindView(R.id.item_adopt)
    ItemIdouSet itemAdopt;
    @BindView(R.id.tv_save)
    TextView tv_save;
    @BindView(R.id.ll_image)
    RelativeLayout ll_image;
    @BindView(R.id.ll_container)
    RelativeLayout ll_container;
    /**
     * Despite its name, this view saves: its listener posts the edited bean and sends idoInfo to
     * the presenter.
     */
    @BindView(R.id.btn_delete)
    ImageView btnDelete;
    /**
     * Character row; a tap opens the multi-select dialog backed by chardiminutiveAdapter.
     */
    @BindView(R.id.item_character)
    ItemIdouSet item_character;

    /**
     * Adapter for the relation roles from getIdolRoleInfo, created in loadData and shown by
     * show(String).
     */
    private DiminutiveAdapter diminutiveAdapter;
    /**
     * Adapter for the character labels, filled by getListSucess and shown by show(String,
     * DiminutiveAdapter).
     */
    private DiminutiveAdapter chardiminutiveAdapter;
    /**
     * Backing list of diminutiveAdapter; the relation picker indexes it by click position, so it
     * must keep the adapter's order.
     */
    private ArrayList<DiminutiveEntity> diminutiveEntityArrayList;
    /**
     * Backing list of chardiminutiveAdapter; the confirm handler reads selection flags from it by
     * index.
     */
    private ArrayList<LableBean.DataBean.CharacterBean> characterBeanArrayList;
    /**
     * Each field is reassigned every time its dialog opens, so it always points at the latest
     * dialog's list.
     */
    private XRecyclerView xRecyclerView, xRecyclerView1;
    /**
     * deivceld is read from SPUtils under "deviceld" and passed to delIdol; relation is copied
     * from dataBean at start.
     */
    private String relation, deivceld;
    /**
     * Request body for updateIdolInfo; every edit is written here and to dataBean so the two stay
     * in step.
     */
    private IdoInfo idoInfo;
    /**
     * Selected idol passed in the intent; it is posted over EventBus on save and updated alongside
     * idoInfo.
     */
    private SelectedAidou.DataBean dataBean;
    private Animation animation = new RotateAnimation(0.0f, 360.0f,
            Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f);
    /**
     * Token read from SPUtils, defaulting to "" when nothing is stored; it is sent with idoInfo
     * and with delIdol.
     */
    private String mToken;
    /**
     * Comma-separated features as they were when the screen opened; getListSucess uses them to
     * preselect labels.
     */
    private String characters;

    /**
     * Page identifier used for page statistics.
     */
    @Override
    public PageStatisticsEvent getPageEvent() {
        return PageStatisticsEvent.jueseshezhi_view_page;
    }

    /**
     * Runs before the views exist. The intent must carry a SelectedAidou.DataBean under
     * "dataBean", because every later step reads it without a null check.
     */
    @Override
    @SuppressLint("MissingPermission")
    protected void initVariable(Intent intent) {
        characterBeanArrayList = new ArrayList<>();
        chardiminutiveAdapter = new DiminutiveAdapter(getContext());
        // SPUtils.get returns the stored value, or the given default "" when none exists, cast
        // here to String.
        mToken = (String) SPUtils.get("token", "");
        deivceld = (String) SPUtils.get("deviceld", "");
        dataBean = (SelectedAidou.DataBean) intent.getSerializableExtra("dataBean");
        idoInfo = new IdoInfo();
        idoInfo.setToken(mToken);
        idoInfo.setDeviceld(deivceld);
        idoInfo.setIdolId(dataBean.getIdolId());
        idoInfo.setCallHim(dataBean.getCallHim());
        idoInfo.setCallMe(dataBean.getCallMe());
        idoInfo.setNick(dataBean.getNick());
        idoInfo.setRelation(dataBean.getRelation());
        characters = dataBean.getFeatures();
        relation = dataBean.getRelation();
    }

    /**
     * Fills every row from dataBean; nothing here is sent to the server.
     */
    @Override
    @RequiresApi(api = 23)
    protected void initViews(Bundle savedInstanceState) {
        setStatusBarTranslucent();
        setTitleBarBackground(R.color.color_F5F6F9);
        BarUtils.setStatusBarColor(this, R.color.transparent);
        // The title back arrow logs the same event as the system back button, then finishes.
        setLeftButton(R.mipmap.icon_back, v -> {
            TalkingDataUtils.onEvent(NormalStatisticsEvent.jueseshezhi_fanhui_click);
            finish();
        });
        swipe_refesh.setColorSchemeResources(R.color.color_FF647F);
        // The right title action opens the delete confirmation and logs the delete tap.
        setRightTitle("删除", R.color.color_6C727E).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDalog();
                TalkingDataUtils.onEvent(NormalStatisticsEvent.jueseshezhi_delete_click);
            }
        });
        // Loaded only when a head URL exists; otherwise the layout's default image stays.
        if (!StringUtil.isEmpty(dataBean.getHead())) {
            Glide.with(mContext).setDefaultRequestOptions(new RequestOptions().transform(new MultiTransformation<Bitmap>(new CenterCrop()))).load(dataBean.getHead()).into(roundedImageView);
        }
        TextViewUtil.setTextDefalutBold(tv_tips);
        itemWaht.setTextOfTvLeft(getResources().getString(R.string.it_is_mine));
        itemWaht.setTextRight(dataBean.getRelation());
        itemWaht.setViewLineVisible(false);
        itemWaht.setTvRightVisble(true);
        itemWaht.setEditTextVisible(false);

        itemWho.setTextOfTvLeft(getResources().getString(R.string.whate_call));
        itemWho.setViewLineVisible(false);
        itemWho.setImageRightVisible(false);
        itemWho.setTvRightVisble(true);
        itemWho.setEditTextVisible(false);
        itemWho.setImageRightVisible(true);
        itemWho.getTvRight().setText(dataBean.getCallHim());
        // The hint shows when callHim is null or empty, because setText then leaves the view with
        // no text.
        itemWho.getTvRight().setHint("未设置");

        itemCall.setTextOfTvLeft(getResources().getString(R.string.it_call));
        itemCall.setEditTextVisible(false);
        itemCall.setImageRightVisible(true);
        itemCall.getTvRight().setText(dataBean.getCallMe());
        itemCall.setTvRightVisble(true);
        itemCall.setViewLineVisible(false);
        itemCall.setImageRightVisible(false);

        item_character.setTextOfTvLeft(getResources().getString(R.string.charater));
        item_character.setViewLineVisible(false);
        // With no saved features, the row shows the placeholder prompt instead of an empty value.
        if (!StringUtil.isEmpty(dataBean.getFeatures())) {
            item_character.setTextRight(dataBean.getFeatures());
        } else {
            item_character.setTextRight("请选择");
        }


        // Uses the same label resource as itemCall and starts from the same callMe value.
        itemAdopt.setTextOfTvLeft(getResources().getString(R.string.it_call));
        itemAdopt.setEditTextVisible(false);
        itemAdopt.getTvRight().setText(dataBean.getCallMe());
        itemAdopt.setTvRightVisble(true);
        itemAdopt.setViewLineVisible(false);
        itemAdopt.setImageRightVisible(false);
    }


    /**
     * super finishes the activity first; logging afterwards still works because finish only
     * schedules teardown.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        TalkingDataUtils.onEvent(NormalStatisticsEvent.jueseshezhi_fanhui_click);
    }

    @Override
    protected void setListener() {
        // Refresh reloads nothing; it only hides the spinner so the gesture cannot leave it
        // spinning.
        swipe_refesh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                swipe_refesh.setRefreshing(false);
            }
        });
        // Passes the character adapter explicitly, so the dialog toggles character labels rather
        // than relation roles.
        item_character.setOnClickListener(view -> {
            show("性格特征", chardiminutiveAdapter);
        });
        // Order: listeners get the edited dataBean first, then the screen closes. The update
        // request still runs after finish(), because finish does not stop the current method.
        btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBusUtils.post(new EventMessage(EventCode.EVENT_CODE_UPDATE_CHAT_IDOU, dataBean));
                finish();
                mPresenter.updateIdolInfo(idoInfo);
                TalkingDataUtils.onEvent(NormalStatisticsEvent.jueseshezhi_baocun_click);
            }
        });
        itemWaht.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TalkingDataUtils.onEvent(NormalStatisticsEvent.jueseshezhi_tashiwode_click);
                show("TA是我的");
            }
        });

        itemAdopt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is prefilled with the row's current text; confirming writes the
                // result to the row, idoInfo and dataBean together.
                new InputDialog(SetAppointAidouActivity.this, "TA叫我什么", itemAdopt.getTvRight().getText().toString(), false, new InputDialog.OnInputListener() {
                    @Override
                    public void onConfirm(String callMe) {
                        itemAdopt.getTvRight().setText(callMe);
                        idoInfo.setCallMe(callMe);
                        dataBean.setCallMe(callMe);
                    }
                }).show();
            }
        });

        itemWho.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new InputDialog(SetAppointAidouActivity.this, "我叫TA什么", itemWho.getTvRight().getText().toString(), false, new InputDialog.OnInputListener() {
                    @Override
                    public void onConfirm(String name) {
                        itemWho.getTvRight().setText(name);
                        idoInfo.setCallHim(name);
                        dataBean.setCallHim(name);
                    }
                }).show();
            }
        });
        // Asks for storage permission through AndPermission. If granted, it opens the image
        // selector for one compressed, uncropped image; if denied, it offers a dialog that leads
        // to the settings.
        ll_image.setOnClickListener(v -> {
            TalkingDataUtils.onEvent(NormalStatisticsEvent.jueseshezhi_touxiang_click);
            AndPermission.with(SetAppointAidouActivity.this.getContext()).runtime().permission(Manifest.permission.WRITE_EXTERNAL_STORAGE).onGranted(permissions -> {

                SelectConfig selectConfig = new SelectConfig();
                selectConfig.setCropMode(false);
                selectConfig.setMaxNum(1);
                selectConfig.setCompress(true);
                selectConfig.setCompressGif(false);
                // Skips opening the selector when the activity has no context left by the time the
                // permission callback runs.
                if (SetAppointAidouActivity.this.getContext() == null) {
                    return;
                }
                ImageSelectorActivity.start(SetAppointAidouActivity.this, selectConfig);
            }).onDenied(permissions -> {
                DialogUtils.showDialogToOpenSetting(SetAppointAidouActivity.this.getContext(), "前去设置打开文件读写权限");
            }).start();
        });


    }

    /**
     * Creates the relation adapter and list, requests the role list for this idol, then requests
     * the character labels through the presenter.
     */
    @Override
    protected void loadData() {
        diminutiveAdapter = new DiminutiveAdapter(getContext());
        diminutiveEntityArrayList = new ArrayList<>();
        Log.e("debuguser", "dataBean.getIdolId()===" + dataBean.getIdolId());
        // The id is sent as a string, and a non-positive id becomes "0". For example, idolId 12 is
        // sent as "12" and idolId 0 as "0".
        HttpApi.getIdolRoleInfo(dataBean.getIdolId() > 0 ? dataBean.getIdolId() + "" : "0", new ApiCallback<ArrayList<DiminutiveEntity>>() {
            @Override
            public void onSuccess(ArrayList<DiminutiveEntity> response) {
                // Appends the roles and marks as selected those whose roleName equals the current
                // relation, so the picker opens with it highlighted.
                diminutiveEntityArrayList.addAll(response);
                for (int i = 0; i < diminutiveEntityArrayList.size(); i++) {
                    if (dataBean.getRelation().equals(diminutiveEntityArrayList.get(i).roleName)) {
                        diminutiveEntityArrayList.get(i).setSelect(true);
                    }
                }

                diminutiveAdapter.setData(diminutiveEntityArrayList);
            }

            // Failures are ignored; the role list stays empty and the relation picker shows no
            // items.
            @Override
            public void onFailure(ApiException e, String code, String msg) {

            }
        });
        mPresenter.getList();
    }


    /**
     * Single-choice relation picker shown as a bottom sheet at full screen width and 45% of screen
     * height; a tap applies the choice at once and closes the sheet.
     */
    private void show(String title) {
        final Dialog bottomDialog = new Dialog(getContext(), R.style.BottomDialog);
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_change_aidou, null);
        xRecyclerView = contentView.findViewById(R.id.roundImageView);

        ImageView image_delete = contentView.findViewById(R.id.image_delete);
        TextView tv_title = contentView.findViewById(R.id.tv_title);
        TextView tv_sure = contentView.findViewById(R.id.tv_sure);
        TextView tv_cancel = contentView.findViewById(R.id.tv_cancel);
        tv_title.setText(title);
        xRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        xRecyclerView.setAdapter(diminutiveAdapter);
        bottomDialog.setContentView(contentView);
        // setContentView must come first, because a view inflated with a null parent has no layout
        // params until it is attached.
        ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
        layoutParams.width = getResources().getDisplayMetrics().widthPixels;
        // Height is truncated to an int, so a 2000-pixel-tall screen gives a sheet 900 pixels
        // high.
        layoutParams.height = (int) (getResources().getDisplayMetrics().heightPixels * 0.45);
        contentView.setLayoutParams(layoutParams);
        bottomDialog.getWindow().setGravity(Gravity.BOTTOM);
        bottomDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        bottomDialog.setCanceledOnTouchOutside(true);
        bottomDialog.show();
        // Clears every role's flag, selects the clicked one, stores its roleName in idoInfo and
        // dataBean, and updates the row before dismissing.
        xRecyclerView.setOnItemClickListener(new XRecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Logs a 1-based position, so the first item is sent as "1".
                TalkingDataUtils.onEvent(NormalStatisticsEvent.jueseshezhi_tashiwodesf_click.putExtension("position", position+1+""));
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

                idoInfo.setRelation(diminutiveEntityArrayList.get(position).roleName);
                diminutiveAdapter.notifyDataSetChanged();
                itemWaht.setTextRight(idoInfo.getRelation());
                dataBean.setRelation(idoInfo.getRelation());
                bottomDialog.dismiss();
            }

            @Override
            public boolean onItemLongClick(View view, int position) {
                return false;
            }
        });

        // Confirm only shows the current relation again, since a tap has already applied the
        // choice.
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemWaht.setTextRight(idoInfo.getRelation());
                bottomDialog.dismiss();
            }
        });

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomDialog.dismiss();
            }
        });

        image_delete.setOnClickListener(v -> bottomDialog.dismiss());
    }

    /**
     * Shows the delete confirmation. Confirming asks the presenter to delete this idol, opens
     * MainActivity, posts event code 100025 and closes this screen.
     */
    private void showDalog() {
        DeleteAidoDialog deleteAidoDialog = new DeleteAidoDialog(this, new OnDialogListener() {
            @Override
            public void onConfirm(Dialog dialog) {
                // Nothing happens on confirm when the bean has no idol id; the dialog's own
                // handling decides whether it stays open.
                if (dataBean.getIdolId() != null) {
                    mPresenter.delIdol(mToken, "" + dataBean.getIdolId(), deivceld);
                    startActivity(new Intent(getContext(), MainActivity.class));
                    EventBusUtils.post(new EventMessage(100025));
                    finish();
                }

            }

            @Override
            public void onCancel(Dialog dialog) {
                // Cancelling only logs the event.
                TalkingDataUtils.onEvent(NormalStatisticsEvent.lianxirenliebiao_deletejuesetcqx_click);
            }
        });
        deleteAidoDialog.show();
    }


    /**
     * Result code 777 carries the selector's image list; 778 carries the crop screen's save path
     * under UCropImageActivity.SAVE_URL.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // With no data intent there is no path to read, so the method returns early.
        if (data == null) return;
        String resultPath = null;
        if (resultCode == 777) {
            List<String> imagePathList = data.getStringArrayListExtra("intent_image_list");
            Log.e("debuguser", "imagePathList" + (imagePathList == null ? null : imagePathList.size()));
            if (imagePathList != null && imagePathList.size() > 0) {
                resultPath = imagePathList.get(0);
                // 2097152 bytes is 2 × 1024 × 1024. A 3,000,000-byte image shows the size toast
                // and is neither previewed nor uploaded.
                if (FileUtils.getFileSize(new File(resultPath)) > 2097152L) {
                    ToastUtils.showShort(getString(R.string.str_image_max_size));
                    return;
                }
                // Shows the picked file at once as a local preview; the server name only arrives
                // later through uploadImageSuccess.
                Glide.with(mContext).setDefaultRequestOptions(new RequestOptions()
                        .transform(new MultiTransformation<Bitmap>(new CenterCrop())))
                        .load(new File(resultPath))
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(roundedImageView);
                mPresenter.uploadImage(resultPath);
                // The spinner is the busy indicator until uploadImageSuccess stops it.
                swipe_refesh.setRefreshing(true);
            }
        } else if (resultCode == 778) {
            resultPath = data.getStringExtra(UCropImageActivity.SAVE_URL);
        }
        // For code 778 only this size check runs; for 777 the same file already passed the earlier
        // check.
        if (!TextUtils.isEmpty(resultPath)) {
            File file = new File(resultPath);
            long size = FileUtils.getFileSize(file);
            // images over 2 MB are rejected
            if (size > 2097152L) {
                ToastUtils.showShort(getString(R.string.str_image_max_size));
                return;
            }
        }

    }

    /**
     * Multi-select picker. The parameter shadows the diminutiveAdapter field, so taps toggle the
     * adapter passed in. Touching outside does not close it, and its height follows its content.
     */
    private void show(String title, DiminutiveAdapter diminutiveAdapter) {
        final Dialog bottomDialog = new Dialog(getContext(), R.style.BottomDialog);
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_change_aidou, null);
        TextView tv_title = contentView.findViewById(R.id.tv_title);
        TextView tv_sure = contentView.findViewById(R.id.tv_sure);
        TextView tv_cancel = contentView.findViewById(R.id.tv_cancel);
        tv_title.setText(title);
        xRecyclerView1 = contentView.findViewById(R.id.roundImageView);
        xRecyclerView1.setLayoutManager(new GridLayoutManager(getContext(), 3));
        xRecyclerView1.setAdapter(diminutiveAdapter);
        bottomDialog.setContentView(contentView);
        ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
        layoutParams.width = getResources().getDisplayMetrics().widthPixels;
        contentView.setLayoutParams(layoutParams);
        bottomDialog.getWindow().setGravity(Gravity.BOTTOM);
        bottomDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        bottomDialog.setCanceledOnTouchOutside(false);
        bottomDialog.show();
        xRecyclerView1.setOnItemClickListener(new XRecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Toggles isSelect on either label type; any item that is not a CharacterBean is
                // cast to InterestBean.
                if (diminutiveAdapter.getData().get(position) instanceof LableBean.DataBean.CharacterBean) {
                    if (((LableBean.DataBean.CharacterBean) diminutiveAdapter.getData().get(position)).isSelect()) {
                        ((LableBean.DataBean.CharacterBean) diminutiveAdapter.getData().get(position)).setSelect(false);
                    } else {
                        ((LableBean.DataBean.CharacterBean) diminutiveAdapter.getData().get(position)).setSelect(true);
                    }
                } else {
                    if (((LableBean.DataBean.InterestBean) diminutiveAdapter.getData().get(position)).isSelect()) {
                        ((LableBean.DataBean.InterestBean) diminutiveAdapter.getData().get(position)).setSelect(false);
                    } else {
                        ((LableBean.DataBean.InterestBean) diminutiveAdapter.getData().get(position)).setSelect(true);
                    }
                }
                diminutiveAdapter.notifyDataSetChanged();

            }

            @Override
            public boolean onItemLongClick(View view, int position) {
                return false;
            }
        });

        // Joins the selected label names in list order with commas, so selecting "A" and "C" gives
        // "A,C". If nothing is selected, or the first item is not a CharacterBean, an empty string
        // is stored as the features.
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StringBuffer characterS = new StringBuffer();
                StringBuffer likeS = new StringBuffer();
                StringBuffer periphery = new StringBuffer();
                UserEntity.DataBean userInfo = new UserEntity.DataBean();
                // With no labels loaded there is nothing to pick, so the saved features stay.
                if (diminutiveAdapter.getData().isEmpty()) {
                    bottomDialog.dismiss();
                    return;
                }
                if (diminutiveAdapter.getData().get(0) instanceof LableBean.DataBean.CharacterBean) {
                    for (int i = 0; i < diminutiveAdapter.getData().size(); i++) {
                        // Reads flags from characterBeanArrayList at the adapter's index, which
                        // relies on getListSucess having filled this adapter from that list.
                        if (characterBeanArrayList.get(i).isSelect()) {
                            if (characterS.toString().length() > 0) {
                                characterS.append(",");
                                characterS.append(characterBeanArrayList.get(i).getLabelName());
                            } else {
                                characterS.append(characterBeanArrayList.get(i).getLabelName());
                            }
                        }
                    }
                    item_character.setTextRight(characterS.toString());


                }
                // Features are written to idoInfo and dataBean only here, not when each item is
                // tapped.
                idoInfo.setFeatures(characterS.toString());
                dataBean.setFeatures(characterS.toString());
                bottomDialog.dismiss();
            }
        });

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomDialog.dismiss();
            }
        });
    }


    /**
     * Layout inflated by the base activity.
     */
    @Override
    protected int getLayoutResId() {
        return R.layout.activity_set_appoint_aidou;
    }

    /**
     * The parameter shadows the dataBean field, which is reached as this.dataBean. The returned
     * name becomes the head on both objects, and the spinner stops only when a name is present.
     */
    public void uploadImageSuccess(UploadBean.DataBean dataBean) {
        if (dataBean.getName() != null) {
            idoInfo.setHead(dataBean.getName());
            swipe_refesh.setRefreshing(false);
            this.dataBean.setHead(dataBean.getName());
        }

    }


    /**
     * Ignores a null result. Otherwise it rebuilds the character list, preselects the labels found
     * in characters, and hands the list to the adapter.
     */
    public void getListSucess(LableBean.DataBean dataBean) {
        if (dataBean != null) {
            characterBeanArrayList.clear();
            // An empty characters value leaves every label unselected.
            if (!StringUtil.isEmpty(characters)) {
                for (int i = 0; i < dataBean.getCharacter().size(); i++) {
                    // Matching is by whole comma-separated name. With characters "AB,C", a label
                    // named "A" is not preselected.
                    if (Arrays.asList(characters.split(",")).contains(dataBean.getCharacter().get(i).getLabelName())) {
                        dataBean.getCharacter().get(i).setSelect(true);
                    }
                }
            }
            // Preselection flags are set on the beans before they are added, so the adapter sees
            // them on its first bind.
            characterBeanArrayList.addAll(dataBean.getCharacter());

            chardiminutiveAdapter.setData(characterBeanArrayList);
        }
    }


}
