/*
 * Drives a period-tracking screen built around a month calendar, with three five-step rating rows
 * (flow, pain, mood), yes/no toggles, and bottom-sheet pickers for contraception, weight and
 * temperature. Calendar colouring comes from DayViewDecorator objects that test each day against
 * comma-joined strings of CalendarDay.toString values, one for hard-coded safe days and one shared
 * buffer for period days. Tapping a day checks it against menstruationArrays: an unmarked day
 * offers to start a period, and a marked day offers to clear all marks. Both choices end in
 * setMenstruation, which rebuilds the shared buffer and adds one more decorator. initVariable must
 * create the adapters, list and buffer before initViews seeds them and calls loadData, and
 * setListener relies on the calendar and the lists those two set up.
 */
package com.quatatec.doudouyima.recode.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayView;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateClickListener;
import com.prolificinteractive.materialcalendarview.OnDateLongClickListener;
import com.prolificinteractive.materialcalendarview.OnMonthChangedListener;
import com.quatatec.commoncore.utils.SPUtils;
import com.quatatec.commoncore.utils.ToastUtils;
import com.quatatec.commoncore.widget.xrecyclerview.XRecyclerView;
import com.quatatec.commonbase.base.BaseAppFragment;
import com.quatatec.doudouyima.R;
import com.quatatec.doudouyima.module.chat.bean.PickerEntity;
import com.quatatec.doudouyima.app.YourApplication;
import com.quatatec.doudouyima.mine.activity.FeedBackActivity;
import com.quatatec.doudouyima.mine.activity.SelectDateActivity;
import com.quatatec.doudouyima.recode.activity.SymptomSetActivity;
import com.quatatec.doudouyima.recode.adpater.PeriodInfoAdapter;
import com.quatatec.doudouyima.module.record.bean.PeriodInfoEntity;
import com.quatatec.doudouyima.recode.presenter.RecodePresenter;
import com.quatatec.doudouyima.utils.DisplayUtil;
import com.quatatec.doudouyima.widget.PickerScrollView;
import com.quatatec.unitionadaction.lock.fragment.LockCategoryFragment;
import com.quatatec.unitionadaction.lock.model.InformationModel;

import java.util.ArrayList;
import java.util.Calendar;

public class RecodeFragment extends BaseAppFragment<RecodeFragment, RecodePresenter> {
    @BindView(R.id.yes)
    RadioButton radioButtonYes;
    @BindView(R.id.no)
    RadioButton radioButtonNo;

    @BindView(R.id.radio_group_make_love)
    RadioGroup radioGroup;

    @BindView(R.id.rl_symptmen)
    RelativeLayout rlSymptmen;
    @BindView(R.id.tv_flow)
    TextView tvFlow;
    @BindView(R.id.tv_weight)
    TextView tvWeight;
    @BindView(R.id.tv_temperature)
    TextView tvTemperature;

    @BindView(R.id.ll_container)
    LinearLayout llContainer;
    @BindView(R.id.ll_image)
    LinearLayout imagePredict;

    @BindView(R.id.radioGroup)
    RadioGroup radioGroupHasGone;
    @BindView(R.id.radio_yes)
    RadioButton radioYes;
    @BindView(R.id.radio_no)
    RadioButton radioNo;
    /**
     * Empty container that initViews fills with the news fragment through addFragment.
     */
    @BindView(R.id.flNews)
    FrameLayout flNews;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_recode;
    }

    /**
     * Creates the three adapters, the marked-day list and the paint buffer; initViews seeds
     * menstruationArrays and loadData hands lists to the adapters, so these objects have to exist
     * first.
     */
    @Override
    protected void initVariable(Bundle arguments) {
        adapter = new PeriodInfoAdapter(getActivity());
        adapterPain = new PeriodInfoAdapter(getActivity());
        adapterMood = new PeriodInfoAdapter(getActivity());
        menstruationArrays = new ArrayList<>();
        stringBuffermenstruation = new StringBuffer();

    }


    /**
     * Custom header views added with addRightButton; viewLeft holds the month label and viewRight
     * holds the two navigation icons.
     */
    private View viewLeft, viewRight;
    private TextView tvDay;
    private MaterialCalendarView materialCalendarView;
    private PickerScrollView pickerScrollView;
    private PopupWindow popupWindow;
    /**
     * Days that the tap handler treats as marked; this list is separate from
     * stringBuffermenstruation, which decides painting.
     */
    ArrayList<CalendarDay> menstruationArrays;//月经日期
    private ArrayList<PeriodInfoEntity> arrayList;//月经量
    private ArrayList<PeriodInfoEntity> arrayListPain;//疼痛
    private ArrayList<PeriodInfoEntity> arrayListMood;//心情


    /**
     * Reassigned each time a temperature or weight dialog opens, so they always point at the
     * pickers of the latest dialog.
     */
    private PickerScrollView pickerScrollViewTemperatureLeft, pickerScrollViewTemperatureRight;

    private PickerScrollView pickerScrollViewWeightLeft, pickerScrollViewWeightRight;

    /**
     * Each adapter shows one of the five-entry lists built in loadData.
     */
    private PeriodInfoAdapter adapter, adapterPain, adapterMood;

    @Override
    protected void initViews(View contentView, Bundle savedInstanceState) {
        setStatusBarTranslucent();
        setTitleBarBackground(R.mipmap.bg_mine);
        materialCalendarView = (MaterialCalendarView) contentView.findViewById(R.id.calendarView);
        // Configures the embedded news fragment to show lock-screen information only, with the
        // app's OAID, and places it into flNews.
        InformationModel informationModel = new InformationModel().setBaiDuInformationAppId("YOUR_BAIDU_INFORMATION_APP_ID").setOAid(YourApplication.getOaid()).setOnlyShowLockInformation(true);
        LockCategoryFragment lockCategoryFragment = LockCategoryFragment.newInstance(informationModel);
        addFragment(lockCategoryFragment, R.id.flNews);
        // Called here so every adapter has its five entries before setListener attaches the click
        // handlers that index into those lists.
        loadData();
        // Matches only the current date by comparing year, month and day separately; its decorate
        // step leaves the view unchanged.
        DayViewDecorator todayviewdecorator = new DayViewDecorator() {
            @Override
            public boolean shouldDecorate(CalendarDay day) {
                CalendarDay tempdate = CalendarDay.today();
                return ((tempdate.getMonth() == day.getMonth()) && (tempdate.getDay() == day.getDay()) && tempdate.getYear() == day.getYear());
            }

            @Override
            public void decorate(DayViewFacade view) {
            }
        };
        ArrayList<CalendarDay> safeperiod = new ArrayList<>();
        safeperiod.add(CalendarDay.from(2020, 10, 8));
        safeperiod.add(CalendarDay.from(2020, 10, 9));
        safeperiod.add(CalendarDay.from(2020, 10, 10));
        safeperiod.add(CalendarDay.from(2020, 10, 11));
        safeperiod.add(CalendarDay.from(2020, 10, 12));
        safeperiod.add(CalendarDay.from(2020, 10, 13));
        // Each safe day is written as its toString followed by a comma; the decorators below test
        // membership with a substring contains on this string.
        StringBuffer safeperiodStringBuffer = new StringBuffer();
        for (int i = 0; i < safeperiod.size(); i++) {
            safeperiodStringBuffer.append(safeperiod.get(i).toString());
            safeperiodStringBuffer.append(",");
        }
        DayViewDecorator safeperiodviewdecorator = new DayViewDecorator() {
            @Override
            public boolean shouldDecorate(CalendarDay calendarDay) {
                if (safeperiodStringBuffer.toString().contains(calendarDay.toString())) {
                    return true;
                }
                return false;
            }

            @Override
            public void decorate(DayViewFacade view) {
                // Safe days get a plain colour resource as their cell background.
                view.setBackgroundDrawable(getResources().getDrawable(R.color.color_9EB6F4));

            }
        };
        // Seeds seven consecutive marked days. Taps treat them as marked at once, but the paint
        // buffer stays empty until setMenstruation runs, so they are not coloured at first.
        menstruationArrays.add(CalendarDay.from(2020, 10, 1));
        menstruationArrays.add(CalendarDay.from(2020, 10, 2));
        menstruationArrays.add(CalendarDay.from(2020, 10, 3));
        menstruationArrays.add(CalendarDay.from(2020, 10, 4));
        menstruationArrays.add(CalendarDay.from(2020, 10, 5));
        menstruationArrays.add(CalendarDay.from(2020, 10, 6));
        menstruationArrays.add(CalendarDay.from(2020, 10, 7));

        DayViewDecorator defaultdecorator = new DayViewDecorator() {
            @Override
            public boolean shouldDecorate(CalendarDay day) {
                // Matches every day that is in neither the period buffer nor the safe buffer;
                // decorate does nothing to it.
                return !stringBuffermenstruation.toString().contains(day.toString()) && !safeperiodStringBuffer.toString().contains(day.toString());
            }

            @Override
            public void decorate(DayViewFacade view) {
            }
        };

        // Long presses are accepted but do nothing.
        materialCalendarView.setOnDateLongClickListener(new OnDateLongClickListener() {
            @Override
            public void onDateLongClick(@NonNull MaterialCalendarView widget, @NonNull CalendarDay date) {
            }

            @Override
            public void onDateLongClick(@NonNull MaterialCalendarView widget, @NonNull CalendarDay date, DayView dayView) {
            }
        });
        materialCalendarView.setOnDateSingleClickListener(new OnDateClickListener() {
            @Override
            public void OnDateSingleClick(@NonNull MaterialCalendarView widget, @NonNull CalendarDay date) {

            }

            @Override
            public void OnDateSingleClick(@NonNull MaterialCalendarView widget, @NonNull CalendarDay date, DayView dayView) {
                // Builds an unpadded key, so day 1 of month 10 in year Y becomes "Y-10-1"; each
                // marked day is written the same way with a trailing comma.
                String strDate = date.getYear() + "-" + date.getMonth() + "-" + date.getDay();
                StringBuffer stringBuffer = new StringBuffer();
                for (int i = 0; i < menstruationArrays.size(); i++) {
                    String dateStr = menstruationArrays.get(i).getYear() + "-" + menstruationArrays.get(i).getMonth() + "-" + menstruationArrays.get(i).getDay();
                    stringBuffer.append(dateStr);
                    stringBuffer.append(",");
                }
                // match whole entries only, so e.g. "2020-10-1" does not match "2020-10-12"
                if (("," + stringBuffer.toString()).contains("," + strDate + ",")) {
                    // A marked day opens the popup that clears all marks; any other day opens the
                    // popup that starts a new period run.
                    showPopupPickWindow(dayView);
                } else {
                    showPopupWindow(dayView);
                }
            }
        });

        // The calendar keeps all three decorators; the default one matches only days outside both
        // buffers.
        materialCalendarView.addDecorator(todayviewdecorator);
        materialCalendarView.addDecorator(safeperiodviewdecorator);
        materialCalendarView.addDecorator(defaultdecorator);

        viewLeft = addRightButton(R.layout.recode_head_widget_right);
        tvDay = (TextView) viewLeft.findViewById(R.id.tv_date);
        // Header label shows year, "年", month, "月" for the visible month; onMonthChanged keeps it
        // up to date.
        tvDay.setText(materialCalendarView.getCurrentDate().getYear() + "年" + materialCalendarView.getCurrentDate().getMonth() + "月");

        viewRight = addRightButton(R.layout.head_widget);
        // The two header icons open the date-selection and feedback screens.
        viewRight.findViewById(R.id.image_more).setOnClickListener(view -> {
            startActivity(new Intent(getActivity(), SelectDateActivity.class));
        });
        viewRight.findViewById(R.id.image_setting).setOnClickListener(view -> {
            startActivity(new Intent(new Intent(getActivity(), FeedBackActivity.class)));
        });
        setStatusBarTranslucent();
    }

    @Override
    protected void setListener() {

        // Rewrites the header label whenever the user pages to another month.
        materialCalendarView.setOnMonthChangedListener(new OnMonthChangedListener() {
            @Override
            public void onMonthChanged(MaterialCalendarView widget, CalendarDay date) {
                tvDay.setText(date.getYear() + "年" + date.getMonth() + "月");
            }
        });
        //月经量
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        // Horizontal row for the flow scale, which acts as a five-step rating bar over arrayList.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        xRecyclerViewFlow.setLayoutManager(linearLayoutManager);
        xRecyclerViewFlow.setAdapter(adapter);
        xRecyclerViewFlow.setOnItemClickListener(new XRecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                // A selected item clears itself and everything after it; the toast shows the new
                // top level. Example: with items 0–3 selected, tapping item 2 clears 2–4, leaves
                // 0–1 and shows item 1's name. At position 0 all are cleared and item 0's name is
                // shown.
                if (arrayList.get(position).isSelect()) {
                    if (position == 0) {
                        ToastUtils.showShort(arrayList.get(position).getName());
                    } else {
                        ToastUtils.showShort(arrayList.get(position - 1).getName());
                    }
                    // The bound 5 matches the five entries loadData builds; a list of another size
                    // needs these loops changed too.
                    for (int i = position; i < 5; i++) {
                        arrayList.get(i).setSelect(false);
                    }


                } else {
                    ToastUtils.showShort(arrayList.get(position).getName());
                    // An unselected item selects itself and every item before it, so tapping item
                    // 3 selects 0–3.
                    for (int i = 0; i <= position; i++) {
                        arrayList.get(i).setSelect(true);
                    }
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public boolean onItemLongClick(View itemView, int position) {
                return false;
            }
        });
        //疼痛
        LinearLayoutManager linearLayoutManagerPain = new LinearLayoutManager(getActivity());
        // Pain row, with the same rating-bar rules and toasts as the flow row but working on
        // arrayListPain.
        linearLayoutManagerPain.setOrientation(LinearLayoutManager.HORIZONTAL);
        xRecyclerViewPain.setLayoutManager(linearLayoutManagerPain);
        xRecyclerViewPain.setAdapter(adapterPain);
        xRecyclerViewPain.setOnItemClickListener(new XRecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                if (arrayListPain.get(position).isSelect()) {
                    if (position == 0) {
                        ToastUtils.showShort(arrayListPain.get(position).getName());
                    } else {
                        ToastUtils.showShort(arrayListPain.get(position - 1).getName());
                    }

                    for (int i = position; i < 5; i++) {
                        arrayListPain.get(i).setSelect(false);
                    }

                } else {
                    ToastUtils.showShort(arrayListPain.get(position).getName());
                    for (int i = 0; i <= position; i++) {
                        arrayListPain.get(i).setSelect(true);
                    }
                }
                adapterPain.notifyDataSetChanged();
            }

            @Override
            public boolean onItemLongClick(View itemView, int position) {
                return false;
            }
        });
        //心情
        LinearLayoutManager linearLayoutManagerMoode = new LinearLayoutManager(getActivity());
        linearLayoutManagerMoode.setOrientation(LinearLayoutManager.HORIZONTAL);
        xRecyclerViewMood.setLayoutManager(linearLayoutManagerMoode);
        xRecyclerViewMood.setAdapter(adapterMood);
        xRecyclerViewMood.setOnItemClickListener(new XRecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                // The mood row uses the same rules without toasts. All mood entries start
                // selected, so a first tap on item 2 clears 2–4 and keeps 0–1.
                if (arrayListMood.get(position).isSelect()) {

                    for (int i = position; i < 5; i++) {
                        arrayListMood.get(i).setSelect(false);
                    }

                } else {
                    for (int i = 0; i <= position; i++) {
                        arrayListMood.get(i).setSelect(true);
                    }
                }
                adapterMood.notifyDataSetChanged();
            }

            @Override
            public boolean onItemLongClick(View itemView, int position) {
                return false;
            }
        });

        // Checked button gets white text and the other gets grey; only the yes choice opens the
        // contraception picker.
        radioGroup.setOnCheckedChangeListener((radioGroup, id) -> {
            switch (id) {
                case R.id.yes:
                    radioButtonYes.setTextColor(getResources().getColor(R.color.white));
                    radioButtonNo.setTextColor(getResources().getColor(R.color.color_666666));
                    show(getString(R.string.make_love));
                    break;
                case R.id.no:
                    radioButtonNo.setTextColor(getResources().getColor(R.color.white));
                    radioButtonYes.setTextColor(getResources().getColor(R.color.color_666666));
                    break;
            }
        });


        // Opens the symptom settings screen.
        rlSymptmen.setOnClickListener(view -> {
            startActivity(new Intent(getActivity(), SymptomSetActivity.class));
        });
        // Weight and temperature labels open their bottom-sheet pickers.
        tvWeight.setOnClickListener(view -> {
            showWeight("体重");
        });

        tvTemperature.setOnClickListener(view -> {
            showTemperature();
        });

        // Yes slides llContainer in and hides imagePredict; no does the reverse. Text colours
        // follow the same white/grey pattern as the other toggle.
        radioGroupHasGone.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                switch (i) {
                    case R.id.radio_yes:
                        showAnim(llContainer, imagePredict);
                        radioYes.setTextColor(getResources().getColor(R.color.white));
                        radioNo.setTextColor(getResources().getColor(R.color.color_666666));
                        break;
                    case R.id.radio_no:
                        showAnim(imagePredict, llContainer);
                        radioNo.setTextColor(getResources().getColor(R.color.white));
                        radioYes.setTextColor(getResources().getColor(R.color.color_666666));
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Slides one view in from a full width to its right and slides the other out by its own width,
     * each over 500 ms. Visibility is set at once, after the animations start.
     */
    private void showAnim(View showViewVisible, View showViewGone) {
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0);
        animation.setDuration(500);
        showViewVisible.startAnimation(animation);
        showViewVisible.setVisibility(View.VISIBLE);

        TranslateAnimation endAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0);
        endAnimation.setDuration(500);
        showViewGone.startAnimation(endAnimation);
        showViewGone.setVisibility(View.GONE);
    }

    /**
     * Shows a full-width bottom dialog with a three-entry picker under the given title.
     */
    private void show(String title) {
        final ArrayList<PickerEntity> arrayList = new ArrayList<>();
        arrayList.add(new PickerEntity("无措施"));
        arrayList.add(new PickerEntity("避孕套"));
        arrayList.add(new PickerEntity("避孕药"));
        final Dialog bottomDialog = new Dialog(getContext(), R.style.BottomDialog);
        final View contentView = LayoutInflater.from(getContext()).inflate(R.layout.customer_picker, null);
        TextView textView = (TextView) contentView.findViewById(R.id.tv_title);
        textView.setText(title);
        pickerScrollView = (PickerScrollView) contentView.findViewById(R.id.pickerView);
        pickerScrollView.setData(arrayList);
        bottomDialog.setContentView(contentView);
        // The view is inflated with no parent, so it gets layout params only after setContentView
        // adds it to the dialog; the width is set after that to the screen's pixel width.
        ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
        layoutParams.width = getResources().getDisplayMetrics().widthPixels;
        contentView.setLayoutParams(layoutParams);
        bottomDialog.getWindow().setGravity(Gravity.BOTTOM);
        bottomDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        bottomDialog.show();
    }


    /**
     * Builds three lists of exactly five entries each, tagged "flow", "pain" and "mood", and
     * passes each to its adapter.
     */
    @Override
    protected void loadData() {
        //月经量
        arrayList = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            PeriodInfoEntity periodInfoEntity = new PeriodInfoEntity();
            // This placeholder name is overwritten by the matching branch below for each index
            // 0–4.
            periodInfoEntity.setName("1" + i);
            if (i == 0) {
                periodInfoEntity.setName("月经量很少");
            }
            if (i == 1) {
                periodInfoEntity.setName("月经量偏少");
            }
            if (i == 2) {
                periodInfoEntity.setName("月经量正常");
            }
            if (i == 3) {
                periodInfoEntity.setName("月经量偏多");
            }
            if (i == 4) {
                periodInfoEntity.setName("月经量很多");
            }
            // Flow and pain entries start unselected.
            periodInfoEntity.setSelect(false);
            periodInfoEntity.setType("flow");
            arrayList.add(periodInfoEntity);
        }
        adapter.setData(arrayList);
        //疼痛
        arrayListPain = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            PeriodInfoEntity periodInfoEntity = new PeriodInfoEntity();
            if (i == 0) {
                periodInfoEntity.setName("基本不痛");
            }
            if (i == 1) {
                periodInfoEntity.setName("轻微痛");
            }
            if (i == 2) {
                periodInfoEntity.setName("很痛");
            }
            if (i == 3) {
                periodInfoEntity.setName("非常痛");
            }
            if (i == 4) {
                periodInfoEntity.setName("痛死了");
            }
            periodInfoEntity.setType("pain");
            periodInfoEntity.setSelect(false);
            arrayListPain.add(periodInfoEntity);
        }
        adapterPain.setData(arrayListPain);
        //心情
        arrayListMood = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            PeriodInfoEntity periodInfoEntity = new PeriodInfoEntity();
            periodInfoEntity.setName("1" + i);
            // Mood entries keep their "1"+i names and start selected.
            periodInfoEntity.setSelect(true);
            periodInfoEntity.setType("mood");
            arrayListMood.add(periodInfoEntity);
        }
        adapterMood.setData(arrayListMood);


    }

    @BindView(R.id.recycle_flow)
    XRecyclerView xRecyclerViewFlow;

    @BindView(R.id.recycle_pain)
    XRecyclerView xRecyclerViewPain;

    @BindView(R.id.recycle_mood)
    XRecyclerView xRecyclerViewMood;

    /**
     * Two-wheel temperature picker: the left wheel holds whole degrees and the right wheel holds
     * the fraction.
     */
    private void showTemperature() {
        final ArrayList<PickerEntity> arrayListInt = new ArrayList<>();
        // Inclusive bounds give nine entries, 35 through 43.
        for (int i = 35; i <= 43; i++) {

            arrayListInt.add(new PickerEntity("" + i));
        }
        final ArrayList<PickerEntity> arrayListDecimals = new ArrayList<>();
        // Gives 100 entries, each built as "." followed by i from 0 to 99.
        for (int i = 0; i <= 99; i++) {
            arrayListDecimals.add(new PickerEntity("." + i));
        }
        final Dialog bottomDialog = new Dialog(getContext(), R.style.BottomDialog);
        final View contentView = LayoutInflater.from(getContext()).inflate(R.layout.temperature_picker, null);
        TextView textView = (TextView) contentView.findViewById(R.id.tv_title);
        TextView textViewState = (TextView) contentView.findViewById(R.id.tv_state);
        textView.setText("体温");
        pickerScrollViewTemperatureLeft = (PickerScrollView) contentView.findViewById(R.id.pickerleft);
        pickerScrollViewTemperatureLeft.setData(arrayListInt);
        pickerScrollViewTemperatureRight = (PickerScrollView) contentView.findViewById(R.id.pickerright);
        pickerScrollViewTemperatureRight.setData(arrayListDecimals);
        bottomDialog.setContentView(contentView);
        ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
        layoutParams.width = getResources().getDisplayMetrics().widthPixels;
        contentView.setLayoutParams(layoutParams);
        bottomDialog.getWindow().setGravity(Gravity.BOTTOM);
        bottomDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        bottomDialog.show();
        // Only the left wheel updates the status label. Its entries are plain integers, so
        // parseInt works. 35–38 inclusive shows "正常" and any other value shows "异常"; for example,
        // 38 gives the first label and 39 gives the second.
        pickerScrollViewTemperatureLeft.setOnSelectListener(new PickerScrollView.onSelectListener() {
            @Override
            public void onSelect(PickerEntity pickers) {
                if (Integer.parseInt(pickers.getStr()) >= 35 && Integer.parseInt(pickers.getStr()) <= 38) {
                    textViewState.setText("正常");
                } else {
                    textViewState.setText("异常");
                }
            }
        });

    }

    /**
     * Weight picker with 70 whole values (30–99) and 9 fractions (.1–.9), titled by the caller.
     */
    private void showWeight(String title) {
        final ArrayList<PickerEntity> arrayListInt = new ArrayList<>();
        for (int i = 30; i < 100; i++) {

            arrayListInt.add(new PickerEntity("" + i));
        }
        final ArrayList<PickerEntity> arrayListDecimals = new ArrayList<>();
        for (int i = 1; i < 10; i++) {
            arrayListDecimals.add(new PickerEntity("." + i));
        }
        final Dialog bottomDialog = new Dialog(getContext(), R.style.BottomDialog);
        final View contentView = LayoutInflater.from(getContext()).inflate(R.layout.weight_picker, null);
        TextView textView = (TextView) contentView.findViewById(R.id.tv_title);
        textView.setText(title);
        pickerScrollViewWeightLeft = (PickerScrollView) contentView.findViewById(R.id.pickerleft);
        pickerScrollViewWeightLeft.setData(arrayListInt);
        pickerScrollViewWeightRight = (PickerScrollView) contentView.findViewById(R.id.pickerright);
        pickerScrollViewWeightRight.setData(arrayListDecimals);
        bottomDialog.setContentView(contentView);
        ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
        layoutParams.width = getResources().getDisplayMetrics().widthPixels;
        contentView.setLayoutParams(layoutParams);
        bottomDialog.getWindow().setGravity(Gravity.BOTTOM);
        bottomDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        bottomDialog.show();

    }


    //未标记日期弹出
    private void showPopupWindow(DayView dayView) {
        // Popup for an unmarked day; its start icon marks a period run that begins on the tapped
        // day.
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.popup_pick_day, null);
        ImageView imageStart = (ImageView) contentView.findViewById(R.id.image_start);
        contentView.findViewById(R.id.make_love);
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setContentView(contentView);
        // Placed 15 dp left of and 110 dp above the usual drop-down spot under the tapped day
        // cell.
        popupWindow.showAsDropDown(dayView, DisplayUtil.dp2px(getContext(), -15), DisplayUtil.dp2px(getContext(), -110), Gravity.TOP);

        imageStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ToastUtils.showShort("姨妈开始");

                // Run length is read from preferences as a string; a value that is not an integer
                // string makes parseInt throw.
                int menstrualDays = Integer.parseInt((String) SPUtils.get("MenstrualDays"));

                for (int i = 0; i < menstrualDays; i++) {
                    // Days are added by date, so the run rolls into the next month when needed.
                    // For example, a length of 5 from day 10 adds days 10–14.
                    Calendar calendar = Calendar.getInstance();
                    // Calendar months are zero-based, so the month is lowered by 1 here and raised
                    // by 1 when the CalendarDay is built.
                    calendar.set(dayView.getDate().getYear(), dayView.getDate().getMonth() - 1, dayView.getDate().getDay() + i);
                    menstruationArrays.add(CalendarDay.from(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH)));
                }

                popupWindow.dismiss();
                // Passing false paints the new days.
                setMenstruation(false);

            }
        });
    }

    //已标记日期弹出
    private void showPopupPickWindow(DayView dayView) {
        // Popup for a marked day; its icon clears every marked day.
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.popup_day, null);
        ImageView imageStart = (ImageView) contentView.findViewById(R.id.image_start);
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setContentView(contentView);
        popupWindow.showAsDropDown(dayView, DisplayUtil.dp2px(getContext(), -15), DisplayUtil.dp2px(getContext(), -110), Gravity.TOP);

        imageStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
                // Passing true empties both the buffer and the list.
                setMenstruation(true);

            }
        });
    }


    StringBuffer stringBuffermenstruation;
    /**
     * Log tag taken from the runtime class's simple name.
     */
    private final String TAG = getClass().getSimpleName();

    /**
     * Copies every marked day into the shared buffer, or empties buffer and list when isClear is
     * set, then adds one more decorator that reads that buffer.
     */
    private void setMenstruation(boolean isClear) {

        // Each call appends the whole list again, so days already there are repeated; repeats do
        // not change the substring test.
        for (int i = 0; i < menstruationArrays.size(); i++) {
            stringBuffermenstruation.append(menstruationArrays.get(i).toString());
            stringBuffermenstruation.append(",");
        }
        if (isClear) {
            stringBuffermenstruation.delete(0, stringBuffermenstruation.length());
            menstruationArrays.clear();
        }
        Log.e(TAG, "stringBuffermenstruation ==" + stringBuffermenstruation.toString());

        // The test reads the shared buffer at check time, so decorators added by earlier calls
        // also follow its current contents, and after a clear they match no day.
        DayViewDecorator menstruationdecorator = new DayViewDecorator() {
            @Override
            public boolean shouldDecorate(CalendarDay day) {
                if (stringBuffermenstruation.toString().contains(day.toString())) {
                    Log.e(TAG, "day.toString()" + stringBuffermenstruation.toString());
                    return true;
                }
                return false;
            }

            @Override
            public void decorate(DayViewFacade view) {
                // A clearing call leaves matched days unchanged; only a marking call paints them
                // with the period colour.
                if (!isClear) {
                    view.setBackgroundDrawable(getResources().getDrawable(R.color.color_FF8787));
                }
            }
        };
        materialCalendarView.addDecorator(menstruationdecorator);
    }


}
