/*
 * Shows a settings screen with six three-column grids of selectable symptom labels: period, head,
 * abdomen, hip, body and other. initVariable builds one ArrayList of SymptomEntity per grid and
 * hands it to that grid's SymptomAdapter. The adapter and this activity's click handlers hold the
 * same list objects, so a flag flipped in a list is what the grid draws after
 * notifyDataSetChanged. Tapping an item toggles its flag, and the left title clears every flag in
 * all six lists. The right title and the back arrow only finish the activity; no selection is
 * passed on from here.
 */
package com.quatatec.doudouyima.recode.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import butterknife.BindView;

import com.quatatec.commoncore.widget.xrecyclerview.XRecyclerView;
import com.quatatec.commonbase.base.BaseAppActivity;
import com.quatatec.doudouyima.R;
import com.quatatec.doudouyima.recode.adpater.SymptomAdapter;
import com.quatatec.doudouyima.module.record.bean.SymptomEntity;
import com.quatatec.doudouyima.recode.presenter.SymptomSetActivityPresenter;

import java.util.ArrayList;

public class SymptomSetActivity extends BaseAppActivity<SymptomSetActivity,SymptomSetActivityPresenter> {

    /**
     * Each list is the data set of the adapter with the same suffix. Its element order is both the
     * display order and the index used by the click handlers in setListener.
     */
    private ArrayList<SymptomEntity> symptomEntitiesPeriod;
    private ArrayList<SymptomEntity> symptomEntitiesHead;
    private ArrayList<SymptomEntity> symptomEntitiesAbdomen;
    private ArrayList<SymptomEntity> symptomEntitiesHip;
    private ArrayList<SymptomEntity> symptomEntitiesBody;
    private ArrayList<SymptomEntity> symptomEntitiesOther;


    /**
     * These six fields are filled by SymptomSetActivity_ViewBinding and set back to null by its
     * unbind, so they can be used only while bound.
     */
    @BindView(R.id.recycle_period_symptom)
    XRecyclerView recyclerViewPeriodSympton;

    @BindView(R.id.recycle_head)
    XRecyclerView recyclerViewHead;

    @BindView(R.id.recycle_abdomen)
    XRecyclerView recyclerAddomen;

    @BindView(R.id.recycle_hip)
    XRecyclerView recyclerHip;

    @BindView(R.id.recycle_body)
    XRecyclerView recyclerBody;

    @BindView(R.id.recycle_other)
    XRecyclerView recyclerOther;

    /**
     * There is one adapter per grid, each created in initVariable and given its own list.
     */
    private SymptomAdapter symptomAdapterPeriod;
    private SymptomAdapter symptomAdapterHead;
    private SymptomAdapter symptomAdapterAbdomen;
    private SymptomAdapter symptomAdapterHip;
    private SymptomAdapter symptomAdapterBody;
    private SymptomAdapter symptomAdapterOther;


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_symptom_set;
    }

    /**
     * Left empty because all symptom data is built in memory by initVariable.
     */
    @Override
    protected void loadData() {
    }

    /**
     * Calls setLayoutManager on the bound recycler fields, so view binding must already have run,
     * or the first such call throws a NullPointerException.
     */
    @Override
    protected void initVariable(Intent intent) {
        symptomAdapterPeriod=new SymptomAdapter(getContext());
        symptomAdapterHead=new SymptomAdapter(getContext());
        symptomAdapterAbdomen=new SymptomAdapter(getContext());
        symptomAdapterHip=new SymptomAdapter(getContext());
        symptomAdapterBody=new SymptomAdapter(getContext());
        symptomAdapterOther=new SymptomAdapter(getContext());

        symptomEntitiesPeriod=new ArrayList<>();
        symptomEntitiesHead=new ArrayList<>();
        symptomEntitiesAbdomen=new ArrayList<>();
        symptomEntitiesHip=new ArrayList<>();
        symptomEntitiesBody=new ArrayList<>();
        symptomEntitiesOther=new ArrayList<>();

        // Only this first period entry starts selected (true), so the period grid opens with one
        // item marked and the other ten unmarked.
        symptomEntitiesPeriod.add(new SymptomEntity("腹痛明显",true));
        symptomEntitiesPeriod.add(new SymptomEntity("腹痛难忍",false));
        symptomEntitiesPeriod.add(new SymptomEntity("头晕眼花",false));
        symptomEntitiesPeriod.add(new SymptomEntity("坐卧不宁",false));
        symptomEntitiesPeriod.add(new SymptomEntity("冷汗淋漓",false));
        symptomEntitiesPeriod.add(new SymptomEntity("恶心呕吐",false));
        symptomEntitiesPeriod.add(new SymptomEntity("肛门坠胀",false));
        symptomEntitiesPeriod.add(new SymptomEntity("资质厥冷",false));
        symptomEntitiesPeriod.add(new SymptomEntity("腹泻严重",false));
        symptomEntitiesPeriod.add(new SymptomEntity("面色苍白",false));
        symptomEntitiesPeriod.add(new SymptomEntity("休克",false));

        symptomEntitiesHead.add(new SymptomEntity("头痛",false));
        symptomEntitiesHead.add(new SymptomEntity("眩晕",false));
        symptomEntitiesHead.add(new SymptomEntity("粉刺",false));
        symptomEntitiesHead.add(new SymptomEntity("呕吐",false));
        symptomEntitiesHead.add(new SymptomEntity("失眠",false));
        symptomEntitiesHead.add(new SymptomEntity("贪冷饮",false));


        symptomEntitiesAbdomen.add(new SymptomEntity("腹泻",false));
        symptomEntitiesAbdomen.add(new SymptomEntity("小腹坠胀",false));
        symptomEntitiesAbdomen.add(new SymptomEntity("腹痛",false));
        symptomEntitiesAbdomen.add(new SymptomEntity("食欲不振",false));


        symptomEntitiesHip.add(new SymptomEntity("腰酸",false));
        symptomEntitiesHip.add(new SymptomEntity("便秘",false));


        symptomEntitiesBody.add(new SymptomEntity("皮肤干燥",false));
        symptomEntitiesBody.add(new SymptomEntity("浮肿",false));
        symptomEntitiesBody.add(new SymptomEntity("发热",false));
        symptomEntitiesBody.add(new SymptomEntity("身体酸痛",false));


        symptomEntitiesOther.add(new SymptomEntity("乳房胀痛",false));
        symptomEntitiesOther.add(new SymptomEntity("白带异常",false));
        symptomEntitiesOther.add(new SymptomEntity("感冒",false));
        symptomEntitiesOther.add(new SymptomEntity("点滴出血",false));

        // Each adapter receives the same list object that the click handlers later modify in
        // place.
        symptomAdapterPeriod.setData(symptomEntitiesPeriod);
        symptomAdapterHead.setData(symptomEntitiesHead);
        symptomAdapterAbdomen.setData(symptomEntitiesAbdomen);
        symptomAdapterHip.setData(symptomEntitiesHip);
        symptomAdapterBody.setData(symptomEntitiesBody);
        symptomAdapterOther.setData(symptomEntitiesOther);


        // Uses a span count of 3: the 11 period items fill four rows, the last holding 2, and the
        // 2 hip items fill one row. Each grid gets its own manager because one LayoutManager
        // cannot be attached to two RecyclerViews.
        GridLayoutManager linearLayoutManager=new GridLayoutManager(getContext(),3);
        recyclerViewPeriodSympton.setLayoutManager(linearLayoutManager);
        recyclerViewPeriodSympton.setAdapter(symptomAdapterPeriod);

        GridLayoutManager linearLayoutManagerHead=new GridLayoutManager(getContext(),3);
        recyclerViewHead.setLayoutManager(linearLayoutManagerHead);
        recyclerViewHead.setAdapter(symptomAdapterHead);

        GridLayoutManager linearLayoutManagerAdbomen=new GridLayoutManager(getContext(),3);
        recyclerAddomen.setLayoutManager(linearLayoutManagerAdbomen);
        recyclerAddomen.setAdapter(symptomAdapterAbdomen);

        GridLayoutManager linearLayoutManagerHip=new GridLayoutManager(getContext(),3);
        recyclerHip.setLayoutManager(linearLayoutManagerHip);
        recyclerHip.setAdapter(symptomAdapterHip);

        GridLayoutManager linearLayoutManagerBody=new GridLayoutManager(getContext(),3);
        recyclerBody.setLayoutManager(linearLayoutManagerBody);
        recyclerBody.setAdapter(symptomAdapterBody);

        GridLayoutManager linearLayoutManagerOther=new GridLayoutManager(getContext(),3);
        recyclerOther.setLayoutManager(linearLayoutManagerOther);
        recyclerOther.setAdapter(symptomAdapterOther);



    }

    /**
     * Sets up the title bar. The left title resets all selections, while the right title and the
     * back arrow close the screen.
     */
    @Override
    protected void initViews(Bundle bundle) {
        setCenterTitle(getString(R.string.setting), R.color.black);
        setLeftTitle(getString(R.string.clear), R.color.color_333333).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // notifyDataSetChanged sits inside each loop, so it runs once per entity, for
                // example 11 times for the period list, and each call redraws the whole grid. This
                // also clears the period item that started selected.
                for (SymptomEntity entity:symptomEntitiesPeriod){
                    entity.setSelecte(false);
                    symptomAdapterPeriod.notifyDataSetChanged();

                }

                for (SymptomEntity entity:symptomEntitiesHead){
                    entity.setSelecte(false);
                    symptomAdapterHead.notifyDataSetChanged();

                }

                for (SymptomEntity entity:symptomEntitiesAbdomen){
                    entity.setSelecte(false);
                    symptomAdapterAbdomen.notifyDataSetChanged();

                }

                for (SymptomEntity entity:symptomEntitiesHip){
                    entity.setSelecte(false);
                    symptomAdapterHip.notifyDataSetChanged();

                }

                for (SymptomEntity entity:symptomEntitiesBody){
                    entity.setSelecte(false);
                    symptomAdapterBody.notifyDataSetChanged();

                }
                for (SymptomEntity entity:symptomEntitiesOther){
                    entity.setSelecte(false);
                    symptomAdapterOther.notifyDataSetChanged();

                }
            }
        });
        // Finishes without calling setResult, so the selections are lost when the activity is
        // destroyed.
        setRightTitle(getString(R.string.done), R.color.color_FF6588).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        setLeftButton(R.mipmap.icon_arrow_left_gray, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });


    }

    /**
     * Gives each grid a listener that flips the flag of the tapped entity. All six listeners
     * follow the same pattern with a different list and adapter.
     */
    @Override
    protected void setListener() {
        recyclerViewPeriodSympton.setOnItemClickListener(new XRecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                // The position is used directly as the list index; a position equal to or beyond
                // the list size would throw IndexOutOfBoundsException. For example, tapping
                // position 0 first turns that preselected entry from true to false.
                if (symptomEntitiesPeriod.get(position).isSelecte()){
                    symptomEntitiesPeriod.get(position).setSelecte(false);
                }else {
                    symptomEntitiesPeriod.get(position).setSelecte(true);

                }
                // Redraws the whole grid rather than only the changed item.
                symptomAdapterPeriod.notifyDataSetChanged();
            }

            @Override
            public boolean onItemLongClick(View itemView, int position) {
                // Returns false, so a long click changes nothing.
                return false;
            }
        });

        // Same toggle as the period grid, indexed into the six-item head list.
        recyclerViewHead.setOnItemClickListener(new XRecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                if (symptomEntitiesHead.get(position).isSelecte()){
                    symptomEntitiesHead.get(position).setSelecte(false);

                }else {
                    symptomEntitiesHead.get(position).setSelecte(true);

                }
                symptomAdapterHead.notifyDataSetChanged();
            }

            @Override
            public boolean onItemLongClick(View itemView, int position) {
                return false;
            }
        });

        // Same toggle, indexed into the four-item abdomen list.
        recyclerAddomen.setOnItemClickListener(new XRecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                if (symptomEntitiesAbdomen.get(position).isSelecte()){
                    symptomEntitiesAbdomen.get(position).setSelecte(false);

                }else {
                    symptomEntitiesAbdomen.get(position).setSelecte(true);

                }
                symptomAdapterAbdomen.notifyDataSetChanged();
            }

            @Override
            public boolean onItemLongClick(View itemView, int position) {
                return false;
            }
        });

        // Same toggle, indexed into the two-item hip list.
        recyclerHip.setOnItemClickListener(new XRecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                if (symptomEntitiesHip.get(position).isSelecte()){
                    symptomEntitiesHip.get(position).setSelecte(false);

                }else {
                    symptomEntitiesHip.get(position).setSelecte(true);

                }
                symptomAdapterHip.notifyDataSetChanged();
            }

            @Override
            public boolean onItemLongClick(View itemView, int position) {
                return false;
            }
        });

        // Same toggle, indexed into the four-item body list.
        recyclerBody.setOnItemClickListener(new XRecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {

                if (symptomEntitiesBody.get(position).isSelecte()){
                    symptomEntitiesBody.get(position).setSelecte(false);

                }else {
                    symptomEntitiesBody.get(position).setSelecte(true);

                }
                symptomAdapterBody.notifyDataSetChanged();
            }

            @Override
            public boolean onItemLongClick(View itemView, int position) {
                return false;
            }
        });

        // Same toggle, indexed into the four-item other list.
        recyclerOther.setOnItemClickListener(new XRecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                if (symptomEntitiesOther.get(position).isSelecte()){
                    symptomEntitiesOther.get(position).setSelecte(false);

                }else {
                    symptomEntitiesOther.get(position).setSelecte(true);

                }
                symptomAdapterOther.notifyDataSetChanged();
            }

            @Override
            public boolean onItemLongClick(View itemView, int position) {
                return false;
            }
        });

    }


}
