/*
 * Second step of the sticker upload flow. It asks the presenter for the idol list, shows it
 * through UploadAidouAdapter, and opens UploadMoodIconActivity3 with the tapped idol as the "data"
 * extra. arrayList is created in initVariable and handed to the adapter. getSucessListIdol later
 * refills that same list, and the click handler reads positions from it.
 */
package com.quatatec.doudouyima.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import com.quatatec.commoncore.utils.SPUtils;
import com.quatatec.commoncore.widget.xrecyclerview.XRecyclerView;
import com.quatatec.commonbase.base.BaseAppActivity;
import com.quatatec.doudouyima.R;
import com.quatatec.doudouyima.module.chat.bean.IdolBean;
import com.quatatec.doudouyima.mine.adapter.UploadAidouAdapter;
import com.quatatec.doudouyima.mine.presenter.UploadMoodIconActivity2Presenter;

import java.util.ArrayList;

//上传明星表情包
public class UploadMoodIconActivity2 extends BaseAppActivity<UploadMoodIconActivity2, UploadMoodIconActivity2Presenter> {

    @BindView(R.id.list_idou)
    XRecyclerView listIdou;
    @BindView(R.id.et_search_name)
    EditText editText;

    /**
     * The adapter is created in initVariable and only attached to the list in setListener.
     */
    private UploadAidouAdapter searchAidouAdapter;
    private ArrayList<IdolBean.DataBean.ListBean> arrayList;

    /**
     * deviceld and token are read once from SPUtils when the screen starts and reused for the list
     * request.
     */
    private String deviceld;
    private String token;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_upload_2;
    }

    @Override
    protected void initVariable(Intent intent) {
        searchAidouAdapter = new UploadAidouAdapter(getContext());
        arrayList = new ArrayList<>();
        // The adapter starts with the empty list, so the screen is blank until getSucessListIdol
        // delivers data.
        searchAidouAdapter.setData(arrayList);
        deviceld = (String) SPUtils.get("deviceld");
        token = (String) SPUtils.get("token");
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setCenterTitle("上传明星表情包", R.color.black);
        setLeftButton(R.mipmap.icon_arrow_left_gray, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void setListener() {
        listIdou.setAdapter(searchAidouAdapter);

        listIdou.setOnItemClickListener(new XRecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                Intent intent = new Intent(getContext(), UploadMoodIconActivity3.class);
                // The clicked position is used directly as an index into arrayList. The order of
                // the list must therefore match what the adapter was last given.
                IdolBean.DataBean.ListBean data = arrayList.get(position);
                // The bean is read back in UploadMoodIconActivity3 with getSerializableExtra, so
                // it travels as a Serializable extra.
                intent.putExtra("data", data);
                startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(View itemView, int position) {
                return false;
            }
        });
    }

    @Override
    protected void loadData() {
        // There is a single request with the fixed arguments 1 and 100, and null for the two
        // middle parameters. Its result comes back through getSucessListIdol.
        mPresenter.getListIdol(1, 100, null, null, token, deviceld);
    }

    //明星列表
    public void getSucessListIdol(IdolBean.DataBean result) {
        // A null result keeps whatever list is already shown. Otherwise the list is cleared before
        // adding, so each response replaces the entries rather than appending to them.
        if (result != null) {
            arrayList.clear();
            arrayList.addAll(result.getList());
            searchAidouAdapter.setData(arrayList);
        }
    }

}
