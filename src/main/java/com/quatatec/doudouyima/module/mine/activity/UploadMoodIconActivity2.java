/*
 * Lists idols as a paged, searchable list and opens UploadMoodIconActivity3 with the tapped idol.
 * loadData requests page 1 with no name filter. Typing restarts at page 1 with the new name, and
 * reaching the list end asks for the next page with the current name, ten items per page.
 * getSucessListIdol merges each page into arrayList, which the adapter shows. It also turns
 * load-more on or off by comparing the loaded count with the total.
 */
package com.quatatec.doudouyima.module.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import com.quatatec.commonbase.base.BaseAppActivity;
import com.quatatec.commoncore.utils.SPUtils;
import com.quatatec.commoncore.utils.ToastUtils;
import com.quatatec.commoncore.widget.xrecyclerview.XRecyclerView;
import com.quatatec.doudouyima.R;
import com.quatatec.doudouyima.module.chat.bean.IdolBean;
import com.quatatec.doudouyima.module.mine.adapter.UploadAidouAdapter;
import com.quatatec.doudouyima.module.mine.presenter.UploadMoodIconActivity2Presenter;

import java.util.ArrayList;

public class UploadMoodIconActivity2 extends BaseAppActivity<UploadMoodIconActivity2, UploadMoodIconActivity2Presenter> {


    @BindView(R.id.et_search_name)
    EditText editText;
    @BindView(R.id.list_idou)
    XRecyclerView listIdou;

    /**
     * This list is shared with the adapter, and item clicks index into it, so it must match what
     * the list shows.
     */
    private ArrayList<IdolBean.DataBean.ListBean> arrayList;
    private UploadAidouAdapter searchAidouAdapter;
    /**
     * One-based page of the latest request; it is reset to 1 on each search and raised by one
     * before each load-more.
     */
    private int pageNum = 1;
    private String token;
    private String deviceld;
    private String name;

    @Override
    protected void initVariable(Intent intent) {

        searchAidouAdapter = new UploadAidouAdapter(getContext());
        arrayList = new ArrayList<>();
        searchAidouAdapter.setData(arrayList);

        // The token and the stored deviceld value are read once here and reused for every request.
        deviceld = (String) SPUtils.get("deviceld");
        token = (String) SPUtils.get("token");    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setCenterTitle("上传明星表情包", R.color.black);

        setLeftButton(R.mipmap.icon_arrow_left_gray, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UploadMoodIconActivity2.this.finish();
            }
        });
    }

    @Override
    protected void setListener() {
        listIdou.setAdapter(searchAidouAdapter);
        listIdou.setOnItemClickListener(new XRecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(getContext(), UploadMoodIconActivity3.class);
                // The whole tapped item is passed under the "data" key for the next screen.
                intent.putExtra("data", arrayList.get(position));
                startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(View view, int position) {
                return false;
            }
        });

        listIdou.setAutoLoadEnabled(true);
        listIdou.setOnLoadListener(view -> {
            Log.d("OkHttp", "setOnLoadListener");
            // The page advances before the request, so after pages 1 and 2 the next scroll asks
            // for page 3.
            pageNum++;
            mPresenter.getListIdol(pageNum, 10, null, name, token, deviceld);
        });

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
                // 输入框内容改变前调用方法
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // 输入框内容改变时调用方法

            }

            @Override
            public void afterTextChanged(Editable s) {
                // 输入框内容改变后调用方法
                name = s.toString();
                pageNum = 1;
                mPresenter.getListIdol(pageNum, 10, null, name, token, deviceld);
            }
        });

    }

    @Override
    protected void loadData() {
        mPresenter.getListIdol(pageNum, 10, null, null, token, deviceld);
    }

    public void getSucessListIdol(IdolBean.DataBean data, Integer pagenum) {
        // Page 1 means a first load or a new search, so old results are dropped before the new
        // ones are added.
        if (pagenum == 1) {
            Log.e(TAG, "pagenum ===== " + pagenum);
            searchAidouAdapter.clear();
            arrayList.clear();
        }
        if (data != null && data.getList().size() > 0) {

            arrayList.addAll(data.getList());
            searchAidouAdapter.setData(arrayList);

            // Load-more stays on while fewer items than the total have arrived: with a total of 25
            // and pages of 10, it stays on after 10 and 20 and turns off at 25.
            if (arrayList.size() < data.getTotal()) {
                listIdou.setAutoLoadEnabled(true, true);
                listIdou.onLoadSuccess(true);
            } else {//没有更多
                listIdou.setAutoLoadEnabled(false, false);
                listIdou.onLoadSuccess(false);
            }

        } else if (pagenum == 1) {
            // An empty or null first page clears the adapter and shows a toast.
            searchAidouAdapter.clear();
            ToastUtils.showShort("没有搜索到");
        } else {
            // An empty or null later page keeps the shown results and ends load-more.
            listIdou.setAutoLoadEnabled(false, false);
            listIdou.onLoadSuccess(false);
        }

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_upload_2;
    }

}
