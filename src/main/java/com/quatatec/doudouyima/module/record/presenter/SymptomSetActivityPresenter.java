/*
 * Loads symptom groups from RecordApi and gives the view a flat list in which each group becomes a
 * header row followed by one row that holds its symptoms.
 */
package com.quatatec.doudouyima.module.record.presenter;

import android.util.Log;

import com.quatatec.commonbase.http.HttpHelper;
import com.quatatec.commoncore.base.BasePresenter;
import com.quatatec.commoncore.http.EHttp;
import com.quatatec.commoncore.http.callback.ApiCallback;
import com.quatatec.commoncore.http.exception.ApiException;
import com.quatatec.doudouyima.api.RecordApi;
import com.quatatec.doudouyima.module.record.activity.SymptomSetActivity;
import com.quatatec.doudouyima.module.record.bean.Symptom;
import com.quatatec.doudouyima.module.record.bean.SymptomBean;
import com.quatatec.doudouyima.module.record.bean.SymptomEntity;

import java.util.ArrayList;
import java.util.List;

public class SymptomSetActivityPresenter extends BasePresenter<SymptomSetActivity> {


    public void getSymptomData() {
        HttpHelper.execute(mView, EHttp.create(RecordApi.class).getSymptomData(), new ApiCallback<List<SymptomBean>>() {
            @Override
            public void onSuccess(List<SymptomBean> data) {
                Log.e("lg", "data========" + data.toString());
                mView.setSymptomData(getSymptomList(data));
            }

            @Override
            public void onFailure(ApiException ex, String message, String trackId) {
                // Failure only writes a log line; setSymptomData is not called, so the view keeps
                // its current content.
                Log.e("lg", "data========" + message);
            }
        });
    }

    /**
     * Each group yields exactly two entries. The first is a header Symptom with the tag, no
     * children and type 0. The second is a Symptom with an empty name, the group's symptoms as
     * unselected SymptomEntity children and type 1. For example, two groups of three symptoms each
     * give four entries.
     */
    private List<Symptom> getSymptomList(List<SymptomBean> data) {
        List<Symptom> symptomList = new ArrayList<>();
        for (SymptomBean symptom : data) {
            symptomList.add(new Symptom(symptom.getSymptomTag(), null, 0));
            List<SymptomEntity> childList = new ArrayList<>();
            for (String child : symptom.getSymptoms()) {
                childList.add(new SymptomEntity(child, false));
            }
            symptomList.add(new Symptom("", childList, 1));
        }
        return symptomList;
    }
}
