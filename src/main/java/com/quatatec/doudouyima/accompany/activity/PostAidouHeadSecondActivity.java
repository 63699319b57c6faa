/*
 * Collects the details of a custom companion in a form of labeled rows and sends them through the
 * presenter's customIdol call; customIdol(DataBean) closes the screen when it gets a non-null
 * result. initVariable reads the stored token and device id and the image URL from the launching
 * intent, and builds the fixed relation list. initViews labels the rows, and loadData fills the
 * gender and age picker lists and asks the presenter for character labels, which arrive in
 * getListSucess. Three bottom dialogs write picks into the rows' right-hand text, and the finish
 * handler reads that text back, so the row text is the state shared between the dialogs and the
 * submit step.
 */
package com.quatatec.doudouyima.accompany.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.itheima.roundedimageview.RoundedImageView;
import com.quatatec.commoncore.utils.SPUtils;
import com.quatatec.commoncore.utils.ToastUtils;
import com.quatatec.commoncore.widget.xrecyclerview.XRecyclerView;
import com.quatatec.commonbase.base.BaseAppActivity;
import com.quatatec.doudouyima.R;
import com.quatatec.doudouyima.accompany.adapter.DiminutiveAdapter;
import com.quatatec.doudouyima.accompany.bean.CustomeIdou;
import com.quatatec.doudouyima.module.chat.bean.DiminutiveEntity;
import com.quatatec.doudouyima.module.chat.bean.IdoInfo;
import com.quatatec.doudouyima.module.chat.bean.PickerEntity;
import com.quatatec.doudouyima.accompany.presenter.PostAidouHeadSecondPresenter;
import com.quatatec.doudouyima.module.mine.bean.LableBean;
import com.quatatec.doudouyima.module.mine.bean.UserEntity;
import com.quatatec.doudouyima.utils.StringUtil;
import com.quatatec.doudouyima.widget.ItemInfoView;
import com.quatatec.doudouyima.widget.PickerScrollView;

import java.util.ArrayList;

/**
 * Typed by itself and its presenter, so mPresenter, used below for the submit and label requests,
 * has the presenter's type.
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
   @BindView(R.id.btn_finish)
   TextView btnFinish;
   private String imageUrl;
   /**
    * Holds the token, the device id and the relation last tapped in the relation dialog; submit
    * reads the relation from here.
    */
   private IdoInfo idoInfo;
   /**
    * Fixed relation choices shown in the relation grid; each item's select flag marks the last
    * tap.
    */
   private ArrayList<DiminutiveEntity> diminutiveEntityArrayList;
   /**
    * Character labels from the server; the character dialog's confirm reads select flags from this
    * list by index.
    */
   private ArrayList<LableBean.DataBean.CharacterBean> characterBeanArrayList;
   private DiminutiveAdapter diminutiveAdapter;
   /**
    * Grid adapter for the character dialog; it holds this same list once getListSucess has run and
    * is empty until then.
    */
   private DiminutiveAdapter chardiminutiveAdapter;
   private PickerScrollView pickerScrollView;
   private XRecyclerView xRecyclerView;
   private XRecyclerView xRecyclerView1;
   /**
    * Age picker rows, built in loadData and null before it runs.
    */
   private ArrayList<PickerEntity> arrayListIdentityAge;
   /**
    * Gender picker rows pairing a label with its code "1" to "3"; the finish handler maps the
    * shown label back to its code through this list.
    */
   private ArrayList<PickerEntity> arrayListIdentitySex;
   private String token;
   private String deviceld;

   @Override
   protected int getLayoutResId() {
      return R.layout.post_aidou_head_second;
   }

   @SuppressLint("MissingPermission")
   @Override
   protected void initVariable(Intent intent) {
      // Read with a null default; it is stored in idoInfo and is also the first argument of the
      // submit call.
      token = SPUtils.get("token", null);
      deviceld = (String) SPUtils.get("deviceld");
      idoInfo = new IdoInfo();
      idoInfo.setToken(token);
      idoInfo.setDeviceld(deviceld);
      imageUrl = intent.getStringExtra("imageurl");
      // The same adapter class serves the relation grid and the character grid; only the relation
      // adapter gets data here.
      diminutiveAdapter = new DiminutiveAdapter(getContext());
      chardiminutiveAdapter = new DiminutiveAdapter(getContext());
      diminutiveEntityArrayList = new ArrayList<DiminutiveEntity>();
      characterBeanArrayList = new ArrayList<>();
      // The name of the tapped relation becomes the relation value sent on submit.
      diminutiveEntityArrayList.add(new DiminutiveEntity("男朋友"));
      diminutiveEntityArrayList.add(new DiminutiveEntity("女朋友"));
      diminutiveEntityArrayList.add(new DiminutiveEntity("好闺蜜"));
      diminutiveEntityArrayList.add(new DiminutiveEntity("妈妈"));
      diminutiveEntityArrayList.add(new DiminutiveEntity("姐姐"));
      diminutiveEntityArrayList.add(new DiminutiveEntity("妹妹"));
      diminutiveEntityArrayList.add(new DiminutiveEntity("女儿"));
      diminutiveAdapter.setData(diminutiveEntityArrayList);
   }

   @Override
   protected void initViews(Bundle savedInstanceState) {
      setLeftButton(R.mipmap.icon_arrow_left_gray, view -> finish());
      // Glide loads the URL passed in the intent into the header image.
      Glide.with(getContext()).load(imageUrl).into(roundedImageView);
      item_what.setTextOfTvLeft("陪我的是");
      item_what.setEditTextVisible(true);
      item_what.getEditText().setHint("请填写");
      item_what.setTvRightVisble(false);
      item_what.setImageRightVisible(false);
      item_what.setViewLineVisible(false);
      item_age.setTextOfTvLeft("年龄");
      // The "请选择" placeholder in the age, gender, relation and character rows is what the finish
      // handler compares against to detect an unpicked value, so a change here must be matched
      // there.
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
      // Opens the grid dialog over the fixed relation list.
      item_who.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            show("TA是我的");
         }
      });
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
      itemCharater.setTextOfTvLeft(getResources().getString(R.string.charater));
      itemCharater.setTextRight("请选择");
      itemCharater.setViewLineVisible(false);
   }

   @Override
   protected void setListener() {
      btnFinish.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            String name = item_what.getEditText().getText().toString();
            String callche = item_call.getEditText().getText().toString();
            String ta_buy_who_calme = item_cal_me.getEditText().getText().toString();
            // Age is the row text, or "0" while the row still shows the placeholder; picking 23
            // sends "23".
            String age = item_age.getTvRight().getText().toString();
            if (age.equals("请选择")) {
               age = "0";
            }
            String sex_value = item_gender.getTvRight().getText().toString();
            String TAwhat = item_who.getTvRight().getText().toString();
            // The picked gender label maps to its picker code. The unpicked placeholder is sent
            // as "0", like the age.
            String sexCode = "0";
            // The label 女 matches the second entry and gives "2"; a label with no match leaves
            // "0".
            for (PickerEntity sexEntity : arrayListIdentitySex) {
               if (sexEntity.getStr().equals(sex_value)) {
                  sexCode = sexEntity.getId();
               }
            }
            sex_value = sexCode;
            String characte = itemCharater.getTvRight().getText().toString();
            if (characte.equals("请选择")) {
               characte = "";
            }
            // The three typed fields are required; every value is read before this check, and
            // nothing is sent until it passes.
            if (StringUtil.isEmpty(name) || callche.length() == 0 || ta_buy_who_calme.length() == 0) {
               ToastUtils.showShort("请填写信息");
               return;
            }
            // The relation row leaves the placeholder only after a tap in the relation grid.
            if (TAwhat.equals("请选择")) {
               ToastUtils.showShort("请选择TA是我的");
               return;
            }
            // The relation comes from idoInfo, which is set when a grid item is tapped, not from
            // the row text. The character value is the row text, or empty if nothing was
            // confirmed.
            mPresenter.customIdol(token, name, imageUrl, idoInfo.getRelation(), ta_buy_who_calme, characte, age, sex_value, callche);
         }
      });
      item_gender.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            // The title string also decides, in the picker's confirm, which row receives the pick,
            // so it must match the string compared there.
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
            // Opens the multi-select grid on the adapter that getListSucess fills.
            show("性格特征", chardiminutiveAdapter);
         }
      });
   }

   @Override
   protected void loadData() {
      // The picker lists are built here, so the gender and age dialogs and the code mapping in the
      // finish handler depend on loadData having run.
      arrayListIdentitySex = new ArrayList<>();
      arrayListIdentitySex.add(new PickerEntity("男", "1"));
      arrayListIdentitySex.add(new PickerEntity("女", "2"));
      arrayListIdentitySex.add(new PickerEntity("其他", "3"));
      arrayListIdentityAge = new ArrayList<>();
      // i runs from 15 to 49, giving 35 entries whose label and id are the same number as text.
      for (int i = 15; i < 50; i++) {
         arrayListIdentityAge.add(new PickerEntity(i + "", i + ""));
      }
      // The character labels come back through getListSucess.
      mPresenter.getList();
   }


   /**
    * Shows a bottom sheet with a three-column grid of the fixed relations; a tap selects that one
    * item and records its name, and either button closes the sheet.
    */
   private void show(String title) {
      final Dialog bottomDialog = new Dialog(getContext(), R.style.BottomDialog);
      View contentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_change_aidou, null);
      xRecyclerView = contentView.findViewById(R.id.roundImageView);
      TextView tv_title = contentView.findViewById(R.id.tv_title);
      TextView tv_confirm = contentView.findViewById(R.id.tv_right);
      TextView tv_cancle = contentView.findViewById(R.id.tv_left);
      tv_title.setText(title);
      xRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
      xRecyclerView.setAdapter(diminutiveAdapter);
      bottomDialog.setContentView(contentView);
      ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
      // Stretching the content to the screen width and pinning the window to the bottom makes the
      // dialog show as a bottom sheet.
      layoutParams.width = getResources().getDisplayMetrics().widthPixels;
      contentView.setLayoutParams(layoutParams);
      bottomDialog.getWindow().setGravity(Gravity.BOTTOM);
      bottomDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
      // Outside touches don't close it; only the buttons do.
      bottomDialog.setCanceledOnTouchOutside(false);
      bottomDialog.show();
      xRecyclerView.setOnItemClickListener(new XRecyclerView.OnItemClickListener() {
         @Override
         public void onItemClick(View view, int position) {
            // Every flag is cleared and only the tapped index is set, so one relation is selected
            // at a time; tapping position 2 selects 好闺蜜 and stores it in idoInfo.
            for (int i = 0; i < diminutiveEntityArrayList.size(); i++) {
               diminutiveEntityArrayList.get(i).setSelect(false);
               if (position == i) {
                  if (diminutiveEntityArrayList.get(position).isSelect()) {
                     diminutiveEntityArrayList.get(position).setSelect(true);
                  } else {
                     diminutiveEntityArrayList.get(position).setSelect(true);
                  }
                  idoInfo.setRelation(diminutiveEntityArrayList.get(position).getName());
               }
            }
            // The row shows the pick at the tap, before confirm, so cancel does not undo it.
            item_who.setTextRight(idoInfo.getRelation());
            diminutiveAdapter.notifyDataSetChanged();
         }

         @Override
         public boolean onItemLongClick(View view, int position) {
            return false;
         }
      });

      // 确定
      tv_confirm.setOnClickListener(v -> {
         item_what.setTextRight(idoInfo.getRelation());
         bottomDialog.dismiss();
      });
      // 取消
      tv_cancle.setOnClickListener(v -> bottomDialog.dismiss());
   }

   /**
    * Result callback for the submit; a non-null result closes the screen, and null leaves the form
    * open with no message.
    */
   public void customIdol(CustomeIdou.DataBean customeIdou) {
      if (customeIdou != null) {
         finish();
      }

   }


   /**
    * Shows a bottom sheet with a scroll picker over a copy of the given list; confirm takes the
    * entry at the picker's current index and writes its label into the gender row when the title
    * is the gender title, or else into the age row.
    */
   private void show(String str, ArrayList list) {
      ArrayList arrayList = new ArrayList<>();
      // addAll throws on a null list, so loadData must have built the picker lists before the
      // dialog opens.
      arrayList.addAll(list);
      final Dialog bottomDialog = new Dialog(getContext(), R.style.BottomDialog);
      View contentView = LayoutInflater.from(getContext()).inflate(R.layout.customer_picker, null);
      TextView tv_cancle = contentView.findViewById(R.id.tv_left);
      TextView tv_title = contentView.findViewById(R.id.tv_title);
      TextView tv_confirm = contentView.findViewById(R.id.tv_right);
      tv_title.setText(str);
      // Kept in a field because the confirm listener reads its current index.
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
      tv_cancle.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            bottomDialog.dismiss();
         }
      });
      tv_confirm.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            // The index points into the copied list, which has the same entries in the same order
            // as the list given.
            int select = pickerScrollView.getmCurrentSelected();
            PickerEntity pickerEntity = (PickerEntity) arrayList.get(select);
            Log.e("testuser", "p===" + pickerEntity.getStr());
            UserEntity.DataBean dataBean = new UserEntity.DataBean();
            // The title text alone chooses the target row, so the titles passed in setListener
            // must match this string exactly.
            if (str.equals("请选择性别")) {
               item_gender.setTextRight(pickerEntity.getStr());
               dataBean.setSex(pickerEntity.getId());
            } else {
               item_age.setTextRight(pickerEntity.getStr());
               dataBean.setSex(pickerEntity.getId());
            }
            bottomDialog.dismiss();
            dataBean.setToken(SPUtils.get("token", ""));
         }
      });
   }


   /**
    * Replaces the character labels with the server's; a null result keeps the earlier list. The
    * adapter gets this same list, so the confirm loop's index into it lines up with the grid
    * positions.
    */
   public void getListSucess(LableBean.DataBean dataBean) {
      if (dataBean != null) {
         characterBeanArrayList.clear();
         characterBeanArrayList.addAll(dataBean.getCharacter());
         chardiminutiveAdapter.setData(characterBeanArrayList);
      }

   }

   /**
    * Shows a bottom sheet grid over the given adapter in which each tap toggles one item, so
    * several can be selected; confirm joins the selected character names with commas into the
    * character row.
    */
   private void show(String title, DiminutiveAdapter characterBeanArrayList1) {
      final Dialog bottomDialog = new Dialog(getContext(), R.style.BottomDialog);
      View contentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_change_aidou, null);
      TextView titleTextView = contentView.findViewById(R.id.tv_title);
      TextView ok = contentView.findViewById(R.id.tv_right);
      TextView cancle = contentView.findViewById(R.id.tv_left);
      titleTextView.setText(title);
      xRecyclerView1 = contentView.findViewById(R.id.roundImageView);
      xRecyclerView1.setLayoutManager(new GridLayoutManager(getContext(), 3));
      xRecyclerView1.setAdapter(characterBeanArrayList1);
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
            //取消选中
            if (characterBeanArrayList1.getData().get(position) instanceof LableBean.DataBean.CharacterBean) {
               if (((LableBean.DataBean.CharacterBean) characterBeanArrayList1.getData().get(position)).isSelect()) {
                  ((LableBean.DataBean.CharacterBean) characterBeanArrayList1.getData().get(position)).setSelect(false);
               } else { //设置选中
                  ((LableBean.DataBean.CharacterBean) characterBeanArrayList1.getData().get(position)).setSelect(true);
               }
            } else {
               if (((LableBean.DataBean.InterestBean) characterBeanArrayList1.getData().get(position)).isSelect()) {
                  ((LableBean.DataBean.InterestBean) characterBeanArrayList1.getData().get(position)).setSelect(false);
               } else {
                  ((LableBean.DataBean.InterestBean) characterBeanArrayList1.getData().get(position)).setSelect(true);
               }
            }
            // The flags live on the beans themselves, so earlier picks still show when the dialog
            // is opened again.
            characterBeanArrayList1.notifyDataSetChanged();

         }

         @Override
         public boolean onItemLongClick(View view, int position) {
            return false;
         }
      });
      ok.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            StringBuffer stringBuffer = new StringBuffer();
            StringBuffer interest = new StringBuffer();
            StringBuffer interestId = new StringBuffer();
            UserEntity.DataBean dataBean = new UserEntity.DataBean();
            // The join runs only when the first item is a character bean, so an empty list or a
            // list of interest beans leaves the row unchanged.
            if (!characterBeanArrayList1.getData().isEmpty()
                    && characterBeanArrayList1.getData().get(0) instanceof LableBean.DataBean.CharacterBean) {
               for (int j = 0; j < characterBeanArrayList1.getData().size(); j++) {
                  if (characterBeanArrayList.get(j).isSelect()) {
                     // A comma goes before each name after the first, so selecting A and then B
                     // gives "A,B".
                     if (stringBuffer.length() > 0) {
                        stringBuffer.append(",");
                        stringBuffer.append(characterBeanArrayList.get(j).getLabelName());
                     } else {
                        stringBuffer.append(characterBeanArrayList.get(j).getLabelName());
                     }
                  }
               }
               // With nothing selected the row becomes empty text rather than the placeholder, and
               // submit then sends an empty character value.
               itemCharater.setTextRight(stringBuffer.toString());
            }
            bottomDialog.dismiss();
         }
      });


      // Cancel only closes the dialog; toggles made while it was open stay on the beans.
      cancle.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            bottomDialog.dismiss();
         }
      });

   }
}
