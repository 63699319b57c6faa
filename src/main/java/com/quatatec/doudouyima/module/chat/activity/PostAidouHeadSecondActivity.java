/*
 * Runs a form for creating a custom companion from an image URL passed in the intent, then submits
 * it through mPresenter.customIdol when the finish button is tapped. initVariable reads the token
 * and device id from SPUtils into an IdoInfo and fills the fixed relation list. loadData builds
 * the gender and age picker lists and calls mPresenter.getList, whose character labels are handed
 * to getListSucess. Three bottom dialogs fill the rows: a single-select relation grid, a wheel
 * picker, and a multi-select character grid. Picked values live mostly as the rows' right-hand
 * text, and the finish handler reads them back from there, with the relation taken from idoInfo.
 * On a non-null result, customIdol closes this screen and PostAidouHeadActivity and opens
 * SelectAidouActivity.
 */
package com.quatatec.doudouyima.module.chat.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.itheima.roundedimageview.RoundedImageView;
import com.quatatec.commonbase.base.BaseAppActivity;
import com.quatatec.commoncore.utils.ActivityUtils;
import com.quatatec.commoncore.utils.SPUtils;
import com.quatatec.commoncore.utils.ToastUtils;
import com.quatatec.commoncore.widget.xrecyclerview.XRecyclerView;
import com.quatatec.doudouyima.R;
import com.quatatec.doudouyima.module.chat.adapter.DiminutiveAdapter;
import com.quatatec.doudouyima.module.chat.bean.CustomeIdou;
import com.quatatec.doudouyima.module.chat.bean.DiminutiveEntity;
import com.quatatec.doudouyima.module.chat.bean.IdoInfo;
import com.quatatec.doudouyima.module.chat.bean.PickerEntity;
import com.quatatec.doudouyima.module.chat.presenter.PostAidouHeadSecondPresenter;
import com.quatatec.doudouyima.module.mine.bean.LableBean;
import com.quatatec.doudouyima.module.mine.bean.UserEntity;
import com.quatatec.doudouyima.utils.StringUtil;
import com.quatatec.doudouyima.widget.ItemInfoView;
import com.quatatec.doudouyima.widget.PickerScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * customIdol and getListSucess are the public members that take result beans, and each acts only
 * when its bean is non-null.
 */
public class PostAidouHeadSecondActivity extends BaseAppActivity<PostAidouHeadSecondActivity, PostAidouHeadSecondPresenter> {
    @BindView(R.id.roundImageView_idou)
    RoundedImageView roundedImageView;
    @BindView(R.id.item_what)
    ItemInfoView item_what;
    @BindView(R.id.item_age)
    ItemInfoView item_age;
    @BindView(R.id.item_gender)
    ItemInfoView item_gender;
    @BindView(R.id.item_who)
    ItemInfoView item_who;
    @BindView(R.id.item_call)
    ItemInfoView item_call;
    @BindView(R.id.item_cal_me)
    ItemInfoView item_cal_me;
    @BindView(R.id.item_character)
    ItemInfoView itemCharater;
    /**
     * Comes from the "imageurl" extra and is used twice: loaded into the header image and sent
     * unchanged as the image argument of customIdol.
     */
    private String imageUrl;
    /**
     * Reassigned each time the relation dialog opens, so it only ever refers to the most recent
     * dialog's grid.
     */
    private XRecyclerView xRecyclerView;

    @BindView(R.id.btn_finish)
    TextView btnFinish;
    /**
     * diminutiveAdapter holds the fixed relation entries; chardiminutiveAdapter holds the
     * character labels, which arrive only through getListSucess.
     */
    private DiminutiveAdapter diminutiveAdapter, chardiminutiveAdapter;
    /**
     * Replaced on every picker dialog; the confirm handler reads the selected index from whichever
     * picker was shown last.
     */
    private PickerScrollView pickerScrollView;
    /**
     * The sex list maps display text to ids "1" to "3". The age list uses the same string for both
     * text and id.
     */
    private ArrayList<PickerEntity> arrayListIdentitySex, arrayListIdentityAge;
    /**
     * The click handler keeps at most one of these entries selected.
     */
    private ArrayList<DiminutiveEntity> mDiminutiveEntities;
    /**
     * The same list object is handed to chardiminutiveAdapter, so the character confirm handler
     * can index it in step with the adapter's data.
     */
    private ArrayList<LableBean.DataBean.CharacterBean> characterBeanArrayList;
    private String token;
    private String deviceld;
    /**
     * Carries the token, the device id and the relation picked in the grid; the relation sent by
     * the finish handler comes from here.
     */
    private IdoInfo idoInfo;
    private XRecyclerView xRecyclerView1;


    @SuppressLint("MissingPermission")
    @Override
    protected void initVariable(Intent intent) {
        // With a null default, a missing token stays null and is passed as-is to both idoInfo and
        // customIdol.
        token = SPUtils.get("token", null);
        idoInfo = new IdoInfo();
        idoInfo.setToken(token);
        deviceld = (String) SPUtils.get("deviceld");
        idoInfo.setDeviceld(deviceld);
        imageUrl = intent.getStringExtra("imageurl");
        diminutiveAdapter = new DiminutiveAdapter(getContext());
        chardiminutiveAdapter = new DiminutiveAdapter(getContext());
        mDiminutiveEntities = new ArrayList<>();
        characterBeanArrayList = new ArrayList<>();
        // Order matters: the grid's click index i selects the entry at the same position in this
        // list.
        mDiminutiveEntities.add(new DiminutiveEntity("男朋友"));
        mDiminutiveEntities.add(new DiminutiveEntity("女朋友"));
        mDiminutiveEntities.add(new DiminutiveEntity("好闺蜜"));
        mDiminutiveEntities.add(new DiminutiveEntity("妈妈"));
        mDiminutiveEntities.add(new DiminutiveEntity("姐姐"));
        mDiminutiveEntities.add(new DiminutiveEntity("妹妹"));
        mDiminutiveEntities.add(new DiminutiveEntity("女儿"));
        diminutiveAdapter.setData(mDiminutiveEntities);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setLeftButton(R.mipmap.icon_arrow_left_gray, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        Glide.with(getContext()).setDefaultRequestOptions(new RequestOptions()
                .transform(new MultiTransformation(new CenterCrop())))//默认效果
                .load(imageUrl).centerCrop().into(roundedImageView);

        // The name row shows only an edit text, with no right text or arrow, so its value is
        // always read from getEditText.
        item_what.setTextOfTvLeft("陪我的是");
        item_what.setEditTextVisible(true);
        item_what.getEditText().setHint("请填写");
        item_what.setTvRightVisble(false);
        item_what.setImageRightVisible(false);
        item_what.setViewLineVisible(false);

        // The placeholder right text set here is what the finish handler compares against to
        // detect an age or gender that was never picked.
        item_age.setTextOfTvLeft("年龄");
        item_age.setTextRight("请选择");
        item_age.setViewLineVisible(false);

        item_gender.setTextOfTvLeft("性别");
        item_gender.setTextRight("请选择");
        item_gender.setViewLineVisible(false);

        item_who.setTextOfTvLeft("年龄");
        item_who.setTextRight("请选择");
        item_who.setViewLineVisible(false);
        item_who.setTextOfTvLeft("Ta是我的");
        item_who.setTextRight("请选择");
        // Opens the one-argument show, the relation grid; the row's right text stays the
        // placeholder until a grid item is clicked.
        item_who.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                show("TA是我的");
            }
        });

        // Both nickname rows are free text, and each must be non-empty before the form submits.
        item_call.setTextOfTvLeft("我叫TA什么");
        item_call.setEditTextVisible(true);
        item_call.getEditText().setHint("请填写");
        item_call.setTvRightVisble(false);
        item_call.setImageRightVisible(false);
        item_call.setViewLineVisible(false);

        item_cal_me.setTextOfTvLeft("TA叫我什么");
        item_cal_me.setEditTextVisible(true);
        item_cal_me.getEditText().setHint("请填写");
        item_cal_me.setTvRightVisble(false);
        item_cal_me.setImageRightVisible(false);
        item_cal_me.setViewLineVisible(false);

        // The right text later holds the comma-joined labels chosen in the character dialog.
        itemCharater.setTextOfTvLeft(getResources().getString(R.string.charater));
        itemCharater.setTextRight("请选择");
        itemCharater.setViewLineVisible(false);
    }

    @Override
    protected void setListener() {
        btnFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The length check runs before the empty check: "abcd" passes, "abcde" is
                // rejected, and an empty name passes here only to be caught further down.
                String name = item_what.getEditText().getText().toString();
                if(name.length()>=5){
                    ToastUtils.showShort("昵称太长");
                    return;
                }
                String call_to_ta = item_call.getEditText().getText().toString();
                String call_to_me = item_cal_me.getEditText().getText().toString();
                // Picked values are read back from the displayed right text, where the placeholder
                // means "not picked".
                String age = item_age.getTvRight().getText().toString();
                String sex = item_gender.getTvRight().getText().toString();
                String relation = item_who.getTvRight().getText().toString();
                // An unpicked age is sent as "0"; otherwise the shown text, e.g. "23", is sent,
                // and it equals the picker id.
                String ageStr = "0";
                if (!age.equals("请选择"))
                    ageStr = age;
                // The displayed gender is mapped back to the picker's own id. The unpicked
                // placeholder matches no entry and is sent as "0", like the age.
                String sexStr = "0";
                // Relies on loadData having already built arrayListIdentitySex.
                for (PickerEntity p : arrayListIdentitySex)
                    if (p.getStr().equals(sex))
                        sexStr = p.getId();

                // An unpicked character becomes an empty string; otherwise the comma-joined
                // labels, e.g. "A,B", are sent.
                String characterStr = itemCharater.getTvRight().getText().toString();
                if (characterStr.equals("请选择"))
                    characterStr = "";

                // The two nickname fields need only a non-zero length, so a value made of spaces
                // passes for them.
                if (StringUtil.isEmpty(name) || call_to_ta.length() == 0 || call_to_me.length() == 0) {
                    ToastUtils.showShort("请填写信息");
                    return;
                }
                // The relation is checked from the row text but sent from idoInfo; the grid click
                // handler sets both at the same time.
                if (relation.equals("请选择")) {
                    ToastUtils.showShort("请选择TA是我的");
                    return;
                }
                mPresenter.customIdol(token, name, imageUrl, idoInfo.getRelation(), call_to_me, characterStr, ageStr,
                        sexStr, call_to_ta);
            }
        });

        item_gender.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The ArrayList overload of show opens the wheel picker; the title string decides
                // which row the confirmed value goes to.
                show("请选择性别", arrayListIdentitySex);
            }
        });
        item_age.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                show("请选择年龄", arrayListIdentityAge);
            }
        });

        itemCharater.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The adapter overload of show opens the multi-select grid, with toggles and a
                // confirm button.
                show("性格特征", chardiminutiveAdapter);
            }
        });

    }

    @Override
    protected void loadData() {
        // These ids "1", "2" and "3" are what the finish handler sends as the sex value.
        arrayListIdentitySex = new ArrayList<PickerEntity>();
        arrayListIdentitySex.add(new PickerEntity("男", "1"));
        arrayListIdentitySex.add(new PickerEntity("女", "2"));
        arrayListIdentitySex.add(new PickerEntity("其他", "3"));

        arrayListIdentityAge = new ArrayList<PickerEntity>();
        // Covers ages 15 through 49, 35 entries in all, because the bound 50 is exclusive.
        for (int i = 15; i < 50; i++)
            arrayListIdentityAge.add(new PickerEntity("" + i, "" + i));
        // Until getListSucess fills chardiminutiveAdapter, the character dialog shows an empty
        // grid.
        mPresenter.getList();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.post_aidou_head_second;
    }

    /**
     * Builds the relation bottom dialog. A click selects an item at once, and the dialog closes
     * through its close icon or a touch outside.
     */
    private void show(String type) {
        final Dialog bottomDialog = new Dialog(getContext(), R.style.BottomDialog);
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_set_aidou, null);
        xRecyclerView = contentView.findViewById(R.id.roundImageView);
        TextView title = contentView.findViewById(R.id.tv_title);
        ImageView imageView = contentView.findViewById(R.id.image_delete);
        title.setText(type);
        // The same adapter instance is reused on every opening, so the last selection is still
        // shown when the dialog reopens.
        xRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        xRecyclerView.setAdapter(diminutiveAdapter);
        bottomDialog.setContentView(contentView);
        // Layout params exist only after setContentView, because the view was inflated with a null
        // parent; widening them to the screen width makes the dialog span the full width.
        ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
        layoutParams.width = getResources().getDisplayMetrics().widthPixels;
        contentView.setLayoutParams(layoutParams);
        // Bottom gravity plus the slide animation make the Dialog behave as a bottom sheet.
        bottomDialog.getWindow().setGravity(Gravity.BOTTOM);
        bottomDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        bottomDialog.setCanceledOnTouchOutside(true);
        bottomDialog.show();
        xRecyclerView.setOnItemClickListener(new XRecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int i) {
                // Every flag is cleared, then index i is set, so whichever branch runs, exactly
                // the clicked entry ends selected. For example, clicking 2 leaves only entry 2
                // selected and its roleName becomes the relation.
                for (int j = 0; j < mDiminutiveEntities.size(); j++) {
                    mDiminutiveEntities.get(j).setSelect(false);
                    if (i == j) {
                        if (mDiminutiveEntities.get(i).isSelect()) {
                            mDiminutiveEntities.get(i).setSelect(true);
                        } else {
                            mDiminutiveEntities.get(i).setSelect(true);
                        }
                        idoInfo.setRelation(mDiminutiveEntities.get(i).roleName);
                    }
                }
                // The item_who text mirrors idoInfo's relation, which keeps the validation and the
                // sent value consistent.
                item_who.setTextRight(idoInfo.getRelation());
                diminutiveAdapter.notifyDataSetChanged();
            }

            @Override
            public boolean onItemLongClick(View view, int i) {
                return false;
            }
        });

        // Nothing is confirmed on close, because the selection was already applied when the item
        // was clicked.
        imageView.setOnClickListener(view -> {
            item_what.setTextRight(idoInfo.getRelation());
            bottomDialog.dismiss();
        });
    }

    /**
     * A null result does nothing and leaves this screen open. A non-null result closes this screen
     * and PostAidouHeadActivity, then opens SelectAidouActivity.
     */
    public void customIdol(CustomeIdou.DataBean data) {
        if (data != null) {
            finish();
            ActivityUtils.finishActivity(PostAidouHeadActivity.class);
            Intent intent=new Intent(getContext(),SelectAidouActivity.class);
            startActivity(intent);
        }
    }

    /**
     * Copies the raw list into a typed list; the elements must be PickerEntity, or reading the
     * confirmed item throws ClassCastException.
     */
    private void show(String type, ArrayList data) {
        ArrayList<PickerEntity> pickerEntityArrayList = new ArrayList<>();
        pickerEntityArrayList.addAll(data);
        final Dialog bottomDialog = new Dialog(getContext(), R.style.BottomDialog);
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.customer_picker, null);
        TextView cancel = contentView.findViewById(R.id.tv_cancel);
        TextView title = contentView.findViewById(R.id.tv_title);
        TextView tv_confirm = contentView.findViewById(R.id.tv_confirm);
        title.setText(type);
        pickerScrollView = contentView.findViewById(R.id.pickerView);
        pickerScrollView.setData(pickerEntityArrayList);
        bottomDialog.setContentView(contentView);
        ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
        layoutParams.width = getResources().getDisplayMetrics().widthPixels;
        contentView.setLayoutParams(layoutParams);
        bottomDialog.getWindow().setGravity(Gravity.BOTTOM);
        bottomDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        // The dialog cannot be cancelled by touching outside, so only the cancel or confirm
        // buttons close it.
        bottomDialog.setCanceledOnTouchOutside(false);
        bottomDialog.show();
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomDialog.dismiss();

            }
        });
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The index refers to the copy given to the picker. A title equal to the one the
                // gender row passes updates item_gender; any other title updates item_age.
                int pos = pickerScrollView.getmCurrentSelected();
                PickerEntity p = pickerEntityArrayList.get(pos);
                Log.e("PickerLog", "p===" + p.getStr());
                UserEntity.DataBean dataBean = new UserEntity.DataBean();
                if (type.equals("请选择性别")) {
                    item_gender.setTextRight(p.getStr());
                    dataBean.setSex(p.getId());
                } else {
                    item_age.setTextRight(p.getStr());
                    dataBean.setSex(p.getId());
                }
                bottomDialog.dismiss();
                dataBean.setToken((String) SPUtils.get("token", ""));
            }
        });

    }

    /**
     * Refills the existing list in place rather than replacing it, so the adapter and the confirm
     * handler keep sharing one list object; null leaves it unchanged.
     */
    public void getListSucess(LableBean.DataBean data) {
        if (data != null) {
            characterBeanArrayList.clear();
            characterBeanArrayList.addAll(data.getCharacter());
            chardiminutiveAdapter.setData(characterBeanArrayList);
        }
    }

    /**
     * The parameter shadows the field of the same name. Clicks toggle an item's flag, and confirm
     * writes the selected labels to the character row.
     */
    private void show(String type, DiminutiveAdapter diminutiveAdapter) {
        final Dialog bottomDialog = new Dialog(getContext(), R.style.BottomDialog);
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_change_aidou, null);
        TextView title = contentView.findViewById(R.id.tv_title);
        TextView tv_confirm = contentView.findViewById(R.id.tv_confirm);
        TextView tv_cancel = contentView.findViewById(R.id.tv_cancel);
        title.setText(type);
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
            public void onItemClick(View v, int i) {
                // CharacterBean items flip their flag; any other item is cast to InterestBean, so
                // the data must hold only these two types.
                if (diminutiveAdapter.getData().get(i) instanceof LableBean.DataBean.CharacterBean) {
                    if (((LableBean.DataBean.CharacterBean) diminutiveAdapter.getData().get(i)).isSelect()) {
                        ((LableBean.DataBean.CharacterBean) diminutiveAdapter.getData().get(i)).setSelect(false);
                    } else {
                        ((LableBean.DataBean.CharacterBean) diminutiveAdapter.getData().get(i)).setSelect(true);
                    }
                } else {
                    if (((LableBean.DataBean.InterestBean) diminutiveAdapter.getData().get(i)).isSelect()) {
                        ((LableBean.DataBean.InterestBean) diminutiveAdapter.getData().get(i)).setSelect(false);
                    } else {
                        ((LableBean.DataBean.InterestBean) diminutiveAdapter.getData().get(i)).setSelect(true);
                    }

                }
                diminutiveAdapter.notifyDataSetChanged();
            }

            @Override
            public boolean onItemLongClick(View view, int i) {
                return false;
            }
        });
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Joins the selected labels in list order, e.g. items 0 and 2 named A and C give
                // "A,C". Selecting none gives empty text, which the finish handler sends as "".
                StringBuffer characteBuffer = new StringBuffer();
                StringBuffer interestBuffer = new StringBuffer();
                StringBuffer labelItemBuffer = new StringBuffer();
                UserEntity.DataBean dataBean = new UserEntity.DataBean();
                List data = diminutiveAdapter.getData();
                if (!data.isEmpty() && data.get(0) instanceof LableBean.DataBean.CharacterBean) {
                    // Loops over the adapter's size but reads characterBeanArrayList, which is the
                    // same list when the adapter is chardiminutiveAdapter.
                    for (int i = 0; i < diminutiveAdapter.getData().size(); i++) {
                        if (characterBeanArrayList.get(i).isSelect()) {
                            if (characteBuffer.length() > 0) {
                                characteBuffer.append(",");
                                characteBuffer.append(characterBeanArrayList.get(i).getLabelName());
                            }else {
                                characteBuffer.append(characterBeanArrayList.get(i).getLabelName());
                            }
                        }
                    }
                    itemCharater.setTextRight(characteBuffer.toString());
                }
                // The dialog is dismissed whether or not the data matched.
                bottomDialog.dismiss();
            }
        });

        // Cancel leaves the row unchanged, but flags toggled in this dialog stay set on the beans
        // and count at the next confirm.
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomDialog.dismiss();
            }
        });

    }
}
