/*
 * Shows symptom groups where the user ticks symptoms and types extra ones, then returns them as
 * one comma-joined string in the "symptom" result extra. On load it reads the saved comma string
 * from the launching intent and asks the presenter for the groups. When setSymptomData receives
 * them, it marks saved names as selected and puts unmatched parts into the free-text field before
 * handing the list to the adapter. Saving reads the selected flags back from the adapter's data,
 * because the adapter toggles them directly on the entities.
 */
package com.quatatec.doudouyima.module.record.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.quatatec.commonbase.base.BaseAppActivity;
import com.quatatec.commonbase.utils.statistics.NormalStatisticsEvent;
import com.quatatec.commonbase.utils.statistics.PageStatisticsEvent;
import com.quatatec.commonbase.utils.statistics.TalkingDataUtils;
import com.quatatec.commoncore.widget.xrecyclerview.XRecyclerView;
import com.quatatec.doudouyima.R;
import com.quatatec.doudouyima.module.record.adpater.SymptomAdapter;
import com.quatatec.doudouyima.module.record.bean.Symptom;
import com.quatatec.doudouyima.module.record.bean.SymptomEntity;
import com.quatatec.doudouyima.module.record.presenter.SymptomSetActivityPresenter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 描述: 症状设置
 **/

public class SymptomSetActivity extends BaseAppActivity<SymptomSetActivity, SymptomSetActivityPresenter> {
    @BindView(R.id.rv_symptom)
    XRecyclerView rv_symptom;
    @BindView(R.id.et_Other)
    EditText editOther;
    private SymptomAdapter adapter;
    /**
     * Comma-separated symptoms passed in by the caller. It is assigned in loadData before the
     * presenter request, so setSymptomData can match against it.
     */
    String symptom;

    @Override
    public PageStatisticsEvent getPageEvent() {
        return PageStatisticsEvent.symptom_view_page;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // Keeps the soft keyboard closed on entry even though the page contains the free-text
        // field.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setLeftButton(R.mipmap.icon_arrow_left_gray, v -> {
            finish();
        });
        TextView title = setCenterTitle(getString(R.string.setting), R.color.color_03081A);
        title.setTextSize(17);

        TextView rightTitle = setRightTitle("保存", R.color.color_FF6588);
        rightTitle.setTextSize(16);
        // The result lists the ticked entity names in list order, then the trimmed free text. For
        // example, ticked "headache" and "cramps" plus "nausea" give "headache,cramps,nausea".
        // With nothing ticked and an empty field, an empty string is still returned with
        // RESULT_OK.
        rightTitle.setOnClickListener(v -> {
            List<String> list = getSelected();
            String name = editOther.getText().toString().trim();
            if(!TextUtils.isEmpty(name)){
                list.add(name);
            }
            StringBuilder builder = new StringBuilder();
            // A comma goes only between items, so the result has no trailing separator.
            for (int i = 0; i < list.size(); i++) {
                builder.append(list.get(i));
                if (i < list.size() - 1) {
                    builder.append(",");
                }
            }
            TalkingDataUtils.onEvent(NormalStatisticsEvent.symptom_A_click.putExtension("症状选择", builder.toString()));
            Intent intent = new Intent();
            intent.putExtra("symptom", builder.toString());
            setResult(Activity.RESULT_OK, intent);
            finish();
        });
        adapter = new SymptomAdapter(getContext());
        rv_symptom.setLayoutManager(new LinearLayoutManager(getContext()));
        rv_symptom.setAdapter(adapter);
    }

    @Override
    protected void initVariable(Intent intent) {

    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void loadData() {
        // Read here, before the data request, so the saved value is in place when the groups
        // arrive.
        symptom = getIntent().getStringExtra("symptom");
        mPresenter.getSymptomData();
        TalkingDataUtils.onEvent(NormalStatisticsEvent.symptom_view_page);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_symptom_set;
    }

    /**
     * Receives the symptom groups, applies the saved selection to them, then redraws the whole
     * list.
     */
    public void setSymptomData(List<Symptom> data) {
        List<Symptom> list = selectedData(data,  symptom);
        adapter.setData(list);
        adapter.notifyDataSetChanged();
    }

    /**
     * Marks saved symptoms as selected. A name matches when it equals one comma-separated part
     * of the saved string; parts matching no name go back into the other field. Only rows of view type 1
     * hold entities. If data is null or symptom is empty, the list comes back unchanged.
     */
    private List<Symptom> selectedData(List<Symptom> data, String symptom) {
        if (data != null && !TextUtils.isEmpty(symptom)) {
            // Parts keep any surrounding spaces, so " cramps" does not match "cramps".
            // Arrays.asList gives a fixed-size list, which is why a separate mutable copy is used
            // for removals.
            List<String> names = Arrays.asList(symptom.split(","));
            List<String> others = new ArrayList<>(names);
            for (int i = 0; i < data.size(); i++) {
                int type = data.get(i).getViewType();
                if (type == 1) {
                    List<SymptomEntity> entities = data.get(i).getData();
                    for (SymptomEntity entity : entities) {
                        if (names.contains(entity.getName())) {
                            entity.setSelecte(true);
                            // remove(Object) drops only the first equal part. For saved "a,b,x"
                            // where only a and b are names, others ends as ["x"] and the field
                            // shows "x".
                            others.remove(entity.getName());
                        }
                    }
                }
            }
            // The field is overwritten even when every part matched, leaving it empty.
            editOther.setText(TextUtils.join(",", others));
        }
        return data;
    }

    /**
     * Collects selected names from view-type-1 rows only, into a new mutable list so the save
     * handler can append the free text.
     */
    private List<String> getSelected() {
        List<String> symptom = new ArrayList<>();
        List<Symptom> data = adapter.getData();
        for (int i = 0; i < data.size(); i++) {
            int type = data.get(i).getViewType();
            if (type == 1) {
                List<SymptomEntity> entities = data.get(i).getData();
                for (SymptomEntity entity : entities) {
                    if (entity.isSelecte()) {
                        symptom.add(entity.getName());
                    }
                }
            }
        }
        return symptom;
    }
}
