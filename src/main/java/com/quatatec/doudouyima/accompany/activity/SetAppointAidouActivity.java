/*
 * Shows and edits the settings of one idol passed in as a SelectedAidou.DataBean: avatar,
 * nickname, relation, the two forms of address, and a link to the reply settings screen. Every
 * edit writes into the one IdoInfo built in initVariable and at once sends that whole object
 * through mPresenter.updateIdolInfo, so there is no separate save step. The relation is picked in
 * a bottom sheet whose options loadData fills. A new avatar goes from the picker result in
 * onActivityResult through mPresenter.uploadImage to uploadImageSuccess, which stores the returned
 * name and sends the update. The delete button asks for confirmation, sends the delete request and
 * closes the screen.
 */
package com.quatatec.doudouyima.accompany.activity;

import android.annotation.SuppressLint;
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
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.itheima.roundedimageview.RoundedImageView;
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
import com.quatatec.doudouyima.module.chat.bean.ChatMessageBean;
import com.quatatec.doudouyima.module.chat.bean.DiminutiveEntity;
import com.quatatec.doudouyima.module.chat.bean.IdoInfo;
import com.quatatec.doudouyima.accompany.bean.SelectedAidou;
import com.quatatec.doudouyima.accompany.presenter.SetAppointAidouPresenter;
import com.quatatec.doudouyima.module.mine.bean.UploadBean;
import com.quatatec.doudouyima.view.AlertDialog;
import com.quatatec.doudouyima.widget.ItemInfoView;
import com.yanzhenjie.permission.AndPermission;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SetAppointAidouActivity extends BaseAppActivity<SetAppointAidouActivity, SetAppointAidouPresenter> {

    @BindView(R.id.roundImageView_setting)
    RoundedImageView roundedImageView;
    @BindView(R.id.item_what)
    ItemInfoView itemWaht;
    @BindView(R.id.item_who)
    ItemInfoView itemWho;
    @BindView(R.id.item_call)
    ItemInfoView itemCall;
    @BindView(R.id.item_adopt)
    ItemInfoView itemAdopt;
    @BindView(R.id.btn_delete)
    Button btnDelete;
    @BindView(R.id.tv_nickName)
    TextView tvNickName;
    @BindView(R.id.image_camera)
    ImageView image_camera;
    /**
     * Idol passed in by the caller under the "dataBean" extra; it supplies the starting screen
     * values and the id used for delete and reply settings, and edits on this screen never write
     * back into it.
     */
    private SelectedAidou.DataBean dataBean;
    private String mToken;
    private String deivceld;
    /**
     * Request object shared by every edit path: it starts with token, device id and idol id, each
     * change sets its own field and resends the whole object, so a later request also carries the
     * earlier edits made on this screen.
     */
    private IdoInfo idoInfo;
    private XRecyclerView xRecyclerView;
    private DiminutiveAdapter diminutiveAdapter;
    /**
     * Fixed relation options for the sheet; their selection flags live in these entities and stay
     * as they are between openings of the sheet.
     */
    private ArrayList<DiminutiveEntity> diminutiveEntityArrayList;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_set_appoint_aidou;
    }

    @SuppressLint("MissingPermission")
    @Override
    protected void initVariable(Intent intent) {
        // Both stored values are read with an empty-string default before the cast to String.
        mToken = (String) SPUtils.get("token", "");
        deivceld = (String) SPUtils.get("deviceld", "");
        // The extra must be present, as SettingAidouActivity supplies it; the bean is dereferenced
        // right away for its idol id.
        dataBean = (SelectedAidou.DataBean) intent.getSerializableExtra("dataBean");
        idoInfo = new IdoInfo();
        idoInfo.setToken(mToken);
        idoInfo.setDeviceld(deivceld);
        idoInfo.setIdolId(dataBean.getIdolId());
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setCenterTitle(getResources().getString(R.string.set_aidou), R.color.black);

        setLeftButton(R.mipmap.icon_arrow_left_gray, v -> SetAppointAidouActivity.this.finish());

        //赋值
        if (dataBean.getHead() != null) {
            // The avatar is loaded only when the bean has a head value; otherwise nothing is
            // loaded into the view here.
            Glide.with(mContext).load(dataBean.getHead()).into(roundedImageView);
        }
        tvNickName.setText(dataBean.getNick());
        // The row shows the relation from dataBean, while idoInfo gets a relation only once one is
        // picked in the sheet.
        itemWaht.setTextOfTvLeft(getResources().getString(R.string.it_is_mine));
        //啥关系？
        itemWaht.setTextRight(dataBean.getRelation());
        itemWaht.setViewLineVisible(false);

        //偶叫TA
        itemWho.setTextOfTvLeft(getResources().getString(R.string.whate_call));
        itemWho.setViewLineVisible(false);
        itemWho.setImageRightVisible(false);
        itemWho.setImageRightVisible(false);
        itemWho.setTvRightVisble(false);
        // Both address rows swap the right-hand text for an edit box, filled from the bean; the
        // watchers added in setListener send each change.
        itemWho.setEditTextVisible(true);
        itemWho.getEditText().setText(dataBean.getCallHim());
        itemWho.getEditText().setHint("未设置");

        //TA叫偶

        itemCall.setTextOfTvLeft(getResources().getString(R.string.it_call));
        itemCall.setEditTextVisible(true);
        itemCall.getEditText().setText(dataBean.getCallMe());
        itemCall.setTvRightVisble(false);
        itemCall.setViewLineVisible(false);
        itemCall.setImageRightVisible(false);


        // The adopt row shows no right-hand text and acts only as the entry to
        // ReplySettingActivity.
        itemAdopt.setTextOfTvLeft(getResources().getString(R.string.adopt_setting));
        itemAdopt.setTextRight("");
        itemAdopt.setViewLineVisible(false);
    }

    @Override
    protected void setListener() {

        btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDalog();
            }
        });

        itemAdopt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ReplySettingActivity receives a ChatMessageBean.DataBean.Data under "dataBean",
                // so the idol's head and id are copied into a new one.
                Intent intent = new Intent(SetAppointAidouActivity.this, ReplySettingActivity.class);
                ChatMessageBean.DataBean.Data data = new ChatMessageBean.DataBean.Data();
                data.setHead(dataBean.getHead());
                data.setAidold(dataBean.getIdolId());
                intent.putExtra("dataBean", data);
                SetAppointAidouActivity.this.startActivity(intent);
            }
        });

        itemWaht.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the relation sheet with this title.
                show("TA是我的");
            }
        });

        // afterTextChanged runs on every edit, so typing "abc" sends three updates, carrying "a",
        // "ab" and "abc"; clearing the box sends an empty callHim.
        itemWho.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                //现在逻辑 改变就直接网络请求
                idoInfo.setCallHim(editable.toString());
                mPresenter.updateIdolInfo(idoInfo);
            }
        });

        // Same per-edit sending for the second address field, stored as callMe.
        itemCall.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                //现在逻辑 改变就直接网络请求
                idoInfo.setCallMe(editable.toString());
                mPresenter.updateIdolInfo(idoInfo);
            }
        });


        image_camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Write-storage permission is asked for at runtime; when granted, the picker opens
                // for one compressed image with cropping off and GIFs left uncompressed, and its
                // result returns through onActivityResult; when denied, a dialog sends the user to
                // the settings.
                AndPermission.with(getContext())
                        .runtime()
                        .permission("android.permission.WRITE_EXTERNAL_STORAGE")
                        .onGranted(permissions -> {
                            SelectConfig selectConfig = new SelectConfig();
                            selectConfig.setCropMode(false);
                            selectConfig.setMaxNum(1);
                            selectConfig.setCompress(true);
                            selectConfig.setCompressGif(false);
                            // The picker is started only while getContext() is non-null.
                            if (getContext() == null) return;
                            ImageSelectorActivity.start(SetAppointAidouActivity.this, selectConfig);
                        })
                        .onDenied(permissions -> {
                            DialogUtils.showDialogToOpenSetting(getContext(), "前去设置打开文件读写权限");
                        })
                        .start();
            }
        });

    }

    @Override
    protected void loadData() {

        // Builds the shared adapter and its seven fixed relation options; show() attaches this
        // same adapter and list, so this has to have run before the sheet opens.
        diminutiveAdapter = new DiminutiveAdapter(getContext());

        //关系选项写死
        diminutiveEntityArrayList = new ArrayList<>();
        diminutiveEntityArrayList.add(new DiminutiveEntity("男朋友"));
        diminutiveEntityArrayList.add(new DiminutiveEntity("女朋友"));
        diminutiveEntityArrayList.add(new DiminutiveEntity("好闺蜜"));
        diminutiveEntityArrayList.add(new DiminutiveEntity("妈妈"));
        diminutiveEntityArrayList.add(new DiminutiveEntity("姐姐"));
        diminutiveEntityArrayList.add(new DiminutiveEntity("妹妹"));
        diminutiveEntityArrayList.add(new DiminutiveEntity("女儿"));
        diminutiveAdapter.setData(diminutiveEntityArrayList);

    }

    /**
     * Builds a new bottom sheet on each call around the shared relation adapter in a three-column
     * grid, stretched to the screen width and anchored at the bottom; taps outside do not close
     * it, so the user leaves through confirm or cancel.
     */
    private void show(String title) {
        final Dialog bottomDialog = new Dialog(getContext(), R.style.BottomDialog);
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_change_aidou, null);
        xRecyclerView = contentView.findViewById(R.id.roundImageView);
        TextView tvTitle = (TextView) contentView.findViewById(com.quatatec.unitionadproxy.R.id.tv_title);
        TextView tvConfirm = (TextView) contentView.findViewById(R.id.tv_confirm);
        TextView tvCancel = (TextView) contentView.findViewById(R.id.tv_cancel);
        tvTitle.setText(title);
        xRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        xRecyclerView.setAdapter(diminutiveAdapter);
        bottomDialog.setContentView(contentView);
        // The content view has layout params only after setContentView has added it to the dialog
        // window, which is why the width is set after that call.
        ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
        layoutParams.width = getResources().getDisplayMetrics().widthPixels;
        contentView.setLayoutParams(layoutParams);
        bottomDialog.getWindow().setGravity(Gravity.BOTTOM);
        bottomDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        bottomDialog.setCanceledOnTouchOutside(false);
        bottomDialog.show();
        // The relation held when the sheet opens is kept so cancel can put it back.
        final String shownRelation = idoInfo.getRelation();
        xRecyclerView.setOnItemClickListener(new XRecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                // Every flag is cleared and only the tapped one set, so at most one option is
                // selected; tapping the third of the seven options leaves just index 2 flagged.
                for (int i = 0; i < diminutiveEntityArrayList.size(); i++) {
                    diminutiveEntityArrayList.get(i).setSelect(false);
                    if (position == i) {
                        if (diminutiveEntityArrayList.get(position).isSelect()) {
                            diminutiveEntityArrayList.get(position).setSelect(true);
                        } else {
                            diminutiveEntityArrayList.get(position).setSelect(true);
                        }
                        // The choice is written to idoInfo right away. Cancel puts back the
                        // relation the sheet opened with.
                        idoInfo.setRelation(diminutiveEntityArrayList.get(position).getName());
                    }
                }
                diminutiveAdapter.notifyDataSetChanged();
            }

            @Override
            public boolean onItemLongClick(View itemView, int position) {
                return false;
            }
        });

        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm shows the picked relation in the row and sends the whole idoInfo; if no
                // option was tapped, the relation held at opening is sent as it was.
                itemWaht.setTextRight(idoInfo.getRelation());
                //现在逻辑 改变就直接网络请求
                mPresenter.updateIdolInfo(idoInfo);
                bottomDialog.dismiss();
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                idoInfo.setRelation(shownRelation);
                bottomDialog.dismiss();
            }
        });
    }


    /**
     * Asks for confirmation before deleting; the request is sent only when the idol id is
     * non-null, and the screen closes right after sending, without waiting for a reply. The
     * negative button's handler is empty.
     */
    private void showDalog() {
        AlertDialog alertDialog = new AlertDialog(getContext()).builder()
                .setMsg(getContext().getResources().getString(R.string.are_sure_delete))
                .setPositiveButton(getContext().getResources().getString(R.string.sure), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (dataBean.getIdolId() != null) {
                            mPresenter.delIdol(mToken, dataBean.getIdolId() + "", deivceld);
                            finish();
                        }
                    }
                }).setNegativeButton(getContext().getResources().getString(R.string.cancle), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
        alertDialog.setLineVisible(false);
        alertDialog.show();
    }


    /**
     * Result code 777 carries a path list under "intent_image_list"; its first entry is used if it
     * is at most 2097152 bytes (2 × 1024 × 1024), so a 3 MB file shows a toast and stops. Code 778
     * reads one path under UCropImageActivity.SAVE_URL, and that path only goes through the size
     * check below. Null data does nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data!=null) {
            String str=null;
            if (resultCode == 777) {

                //选择图片回调
                List<String> imagePathList = data.getStringArrayListExtra("intent_image_list");
                Log.e("imagePicker","imagePathList"+(imagePathList == null ? 0 : imagePathList.size()));
                if (imagePathList != null && imagePathList.size() > 0) {
                    str = imagePathList.get(0);
                    if(FileUtils.getFileSize(new File(str)) > 2097152L){
                        ToastUtils.showShort(getString(R.string.str_image_max_size));
                        return;
                    }
                    // The local file is previewed at once and uploaded.
                    Glide.with(mContext) .load(new File(str)) .diskCacheStrategy(DiskCacheStrategy.ALL) .into(roundedImageView);
                    mPresenter.uploadImage(str);

                }
            } else if (resultCode == 778) {
                //裁剪图片回调
                str = data.getStringExtra(UCropImageActivity.SAVE_URL);

            }

            //判断图片大小
            if(!TextUtils.isEmpty(str)){
                // For either code a non-empty path gets the same 2 MB limit; a null or empty path
                // skips it.
                File file = new File(str);

                //文件超过2MB
                if(FileUtils.getFileSize(file) > 2097152L){
                    ToastUtils.showShort(getString(R.string.str_image_max_size));
                    return;
                }
            }

        }
    }

    /**
     * Takes the upload reply: a non-null name becomes idoInfo's head and the whole info is sent; a
     * null name sends nothing, leaving only the local preview in the avatar view.
     */
    public void uploadImageSuccess(UploadBean.DataBean bean) {
        if (bean.getName() != null) {
            idoInfo.setHead(bean.getName());
            //修改头像替换
            mPresenter.updateIdolInfo(idoInfo);
        }

    }
}
