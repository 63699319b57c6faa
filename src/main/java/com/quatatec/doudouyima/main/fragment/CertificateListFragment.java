/*
 * Shows a three-column grid of certificates for one star, with a header about the user and task
 * and a footer that opens feedback. getInstance stores the header bean and certificate list in the
 * arguments; initVariable reads them back and fills realData with per-item clones, which initViews
 * passes to the adapter. setListener starts the presenter query, and setUserCertificateList marks
 * matching realData beans as earned before redrawing the grid. Tapping a cell opens
 * DialogCertificate for that bean. mPageNo decides whether incoming lists replace or extend the
 * adapter data.
 */
package com.quatatec.doudouyima.main.fragment;

import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import butterknife.BindView;

import com.quatatec.commoncore.imageloader.ImageLoader;
import com.quatatec.commonbase.utils.DoubleClickUtils;
import com.quatatec.commoncore.utils.ToastUtils;
import com.quatatec.commonbase.widget.pullrefreshlayout.PullRefreshLayout;
import com.quatatec.commoncore.widget.xrecyclerview.XRecyclerView;
import com.quatatec.commonbase.base.BaseAppFragment;
import com.quatatec.commonbase.utils.DeviceUtils;
import com.quatatec.commonbase.widget.GetPullRefreshLayout;
import com.quatatec.doudouyima.R;
import com.quatatec.doudouyima.main.adapter.CertificateListAdapter;
import com.quatatec.doudouyima.main.bean.CertificateBaseList;
import com.quatatec.doudouyima.main.bean.UserCertificateList;
import com.quatatec.doudouyima.main.dialog.DialogCertificate;
import com.quatatec.doudouyima.main.presenter.CertificateListPresenter;
import com.quatatec.doudouyima.module.main.utils.UtilsNumber;
import com.quatatec.doudouyima.module.mine.utils.UserManager;

import java.util.ArrayList;
import java.util.List;

public class CertificateListFragment extends BaseAppFragment<CertificateListFragment, CertificateListPresenter>
        implements View.OnClickListener {

    @BindView(R.id.x_recycle_view)
    XRecyclerView mXRecyclerView;
    @BindView(R.id.pullRefreshLayout)
    GetPullRefreshLayout mPullRefreshLayout;
    private CertificateListAdapter mAdapter;
    /**
     * The arguments must carry a non-null header bean: the header, item clicks and the server
     * query all read it directly, and only the custom-area click checks for null.
     */
    private CertificateBaseList.ListBean mHeadData;
    /**
     * The list as passed in; it is never shown itself, only copied by cloneData.
     */
    private ArrayList<CertificateBaseList.ListBean> mCertificateBaseList;
    ImageView ivHead;
    TextView tvMsg;
    TextView tvTaskMsg;
    FrameLayout certificateCustom;

    /**
     * Holds clone() of each bean in mCertificateBaseList; this is the list shown at start and
     * later updated with earned state.
     */
    ArrayList<CertificateBaseList.ListBean> realData = new ArrayList<>();

    /**
     * 1 means the next setStartListToView replaces the adapter data and any higher value appends;
     * a refresh request resets it to 1 and each non-empty delivery increments it.
     */
    private int mPageNo = 1;

    public static CertificateListFragment getInstance(CertificateBaseList.ListBean mHeadData, ArrayList<CertificateBaseList.ListBean> mCertificateBaseList) {
        CertificateListFragment starListFragment = new CertificateListFragment();
        Bundle bundle = new Bundle();
        // These keys must match the ones initVariable reads back.
        bundle.putSerializable("key_head_data_list", mHeadData);
        bundle.putSerializable("key_certificate_base_list", mCertificateBaseList);
        starListFragment.setArguments(bundle);
        return starListFragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_certificate_list;
    }

    private void cloneData() {
        // The clear and refill happen under the fragment's lock, so another block synchronized on
        // this fragment never sees realData half-filled.
        synchronized (this) {
            // With no list, realData stays empty and setStartListToView takes its no-data branch.
            if (mCertificateBaseList != null) {
                realData.clear();
                for (CertificateBaseList.ListBean mData : mCertificateBaseList) {
                    realData.add(mData.clone());
                }
            }
        }
    }

    @Override
    protected void initVariable(Bundle arguments) {
        mHeadData = (CertificateBaseList.ListBean) arguments.getSerializable("key_head_data_list");
        mCertificateBaseList = (ArrayList<CertificateBaseList.ListBean>) arguments.getSerializable("key_certificate_base_list");
        // Must run before initViews, which displays realData.
        cloneData();
        mAdapter = new CertificateListAdapter(getContext());
    }

    @Override
    protected void initViews(View rootView, Bundle savedInstanceState) {
        hideTitleBar();
        setEmptyLayoutBackground(0);
        addHeadView();
        addFooterView();

        mPullRefreshLayout.setHeaderViewBackground(0);
        // Load-more is disabled here, and no path in this class turns it back on.
        mPullRefreshLayout.setLoadMoreEnable(false);


        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3);
        mXRecyclerView.setLayoutManager(gridLayoutManager);
        mXRecyclerView.setAdapter(mAdapter);

        // Shows the local copies right away; the server reply only updates their earned state.
        setStartListToView(realData);
    }

    private void addHeadView() {
        View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.item_certificate_head, null);
        ivHead = (ImageView) headerView.findViewById(R.id.iv_head);
        tvMsg = (TextView) headerView.findViewById(R.id.tv_msg);
        tvTaskMsg = (TextView) headerView.findViewById(R.id.tv_task_msg);
        ImageLoader.displayCircleImage(UserManager.getInstance().getAvatar(), ivHead);
        tvMsg.setText(UserManager.getInstance().getNickName());
        String starName = mHeadData.getStarName();
        // Only a non-empty name is trimmed; a null name reaches the format string unchanged and is
        // formatted as the text null.
        if (!TextUtils.isEmpty(starName)) {
            starName = starName.trim();
        }
        CharSequence charSequence;
        // The mode flag exists from API 24; older devices use the single-argument fromHtml.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            charSequence = Html.fromHtml(getResources().getString(R.string.str_certificate_task_msg, starName, mHeadData.getGrowIntoCount()), Html.FROM_HTML_MODE_LEGACY);
        } else {
            charSequence = Html.fromHtml(getResources().getString(R.string.str_certificate_task_msg, starName, mHeadData.getGrowIntoCount()));
        }
        tvTaskMsg.setText(charSequence);

        certificateCustom = (FrameLayout) headerView.findViewById(R.id.certificate_custom);
        // The fragment handles this click itself in onClick.
        certificateCustom.setOnClickListener(this);
        mXRecyclerView.setHeaderView(headerView);
    }

    @Override
    public void onClick(View mView) {
        if (DoubleClickUtils.isFastClick()) {
            return;
        }
        switch (mView.getId()) {
            case R.id.certificate_custom:
                // Refuses to open the edit dialog when header data is missing or the grow count,
                // parsed with 0 as the fallback, is zero or less.
                if (mHeadData == null || (UtilsNumber.String2Int(mHeadData.getGrowIntoCount(), 0) <= 0)) {
                    ToastUtils.showShort("当前种植0棵，无法生成证书");
                    return;
                }
                // Stops any refresh spinner before the dialog opens.
                mPullRefreshLayout.finishRefresh();
                mPresenter.showEditDialog(mHeadData);
                break;
            default:
                break;
        }
    }

    private void addFooterView() {
        View FooterView = LayoutInflater.from(getActivity()).inflate(R.layout.item_certificate_foot, null);
        TextView tv_kefu = (TextView) FooterView.findViewById(R.id.tv_kefu);
        CharSequence charSequence;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            charSequence = Html.fromHtml(getResources().getString(R.string.str_kefu), Html.FROM_HTML_MODE_LEGACY);
        } else {
            charSequence = Html.fromHtml(getResources().getString(R.string.str_kefu));
        }
        tv_kefu.setText(charSequence);
        // The whole footer is clickable, not just its text view.
        FooterView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View mView) {
                if (DoubleClickUtils.isFastClick()) {
                    return;
                }
                mPullRefreshLayout.finishRefresh();
                mPresenter.showFeedBackDialog();

            }
        });
        mXRecyclerView.setFooterView(FooterView);

    }

    @Override
    protected void setListener() {

        mPullRefreshLayout.setOnRefreshListener(new PullRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullRefreshLayout pullRefreshLayout) {
                // Offline, a refresh only ends the spinner and shows a toast; the grid content
                // already shown stays.
                if (DeviceUtils.isNetConnected()) {
                    mPullRefreshLayout.setLoadMoreEnable(false);
                    requestDataFromServer(true);
                } else {
                    mPullRefreshLayout.finishRefresh();
                    ToastUtils.showShort(getString(R.string.no_network));
                }

            }

            @Override
            public void onLoadMore(PullRefreshLayout pullRefreshLayout) {
                if (DeviceUtils.isNetConnected()) {
                    mPullRefreshLayout.setLoadMoreEnable(false);
                    requestDataFromServer(false);
                } else {
                    mPullRefreshLayout.finishLoadMore(true);
                    ToastUtils.showShort(getString(R.string.no_network));
                }
            }
        });

        // Copies the header's star name and gender onto the tapped bean in place before opening
        // the dialog, so the certificate dialog receives them.
        mAdapter.setOnSelectClickListener((itemData, position) -> {
            mPullRefreshLayout.finishRefresh();
            itemData.setStarName(mHeadData.getStarName());
            itemData.setGender(mHeadData.getGender());
            DialogCertificate.getInstance(getChildFragmentManager(), itemData);
        });
        // The first query runs as a refresh, so mPageNo starts at 1.
        requestDataFromServer(true);
    }

    @Override
    protected void loadData() {

    }

    /**
     * Sends only the header's star id to the presenter; offline, showNoDataView runs instead.
     */
    private void requestDataFromServer(boolean isRefresh) {
        if (DeviceUtils.isNetConnected()) {
            if (isRefresh) {
                mPageNo = 1;
            }
            mPresenter.queryUserCertificateList(mHeadData.getStarId());
        } else {
            showNoDataView();
        }
    }


    public void setStartListToView(List<CertificateBaseList.ListBean> mStarList) {
        if (mStarList != null && mStarList.size() > 0) {
            showContentView();
            // The first page replaces the adapter contents and later pages append; e.g. at mPageNo
            // 1 the initial call sets the data and moves mPageNo to 2.
            if (mPageNo == 1) {
                mAdapter.setData(mStarList);
            } else {
                mAdapter.addData(mStarList);
            }
            mPageNo++;
            mPullRefreshLayout.finishRefresh();
            mPullRefreshLayout.finishLoadMore(false);
        } else {
            // A null or empty list disables load-more and goes to showNoDataView, which shows the
            // empty layout only if the adapter holds nothing.
            mPullRefreshLayout.setLoadMoreEnable(false);
            showNoDataView();
        }
    }

    public void setUserCertificateList(List<UserCertificateList.ListBean> starList) {
        // Both lists must be non-empty; otherwise the spinner stops and, on page 1, the empty view
        // may appear.
        if (starList != null && starList.size() > 0 && realData != null && realData.size() > 0) {

            for (int i = 0; i < realData.size(); i++) {


                for (int j = 0; j < starList.size(); j++) {
                    // Matches by certificate name; each match marks the local bean earned (state
                    // 1) and takes the server's timestamp and id, and with duplicate names in
                    // starList the last match wins.
                    if (realData.get(i).getCertificateName().equals(starList.get(j).getCertificateName())) {

                        realData.get(i).setCertificateState(1);
                        realData.get(i).setCertificateTimeStamp(starList.get(j).getCertificateTimeStamp());
                        realData.get(i).setId(starList.get(j).getId()) ;

                    }
                }

            }

            // Redraws the whole grid because the loop may have changed any item.
            mAdapter.notifyDataSetChanged();
            mPageNo++;
            mPullRefreshLayout.finishRefresh();
            mPullRefreshLayout.finishLoadMore(false);
        } else {
            mPullRefreshLayout.finishRefresh();
            mPullRefreshLayout.setLoadMoreEnable(false);
            if (mPageNo == 1) {
                showNoDataView();
            }
        }
    }

    public void showNoDataView() {
        // The empty layout appears only when the adapter has no items; either way both refresh and
        // load-more indicators stop afterwards.
        if (mAdapter.getItemCount() == 0) {
            setEmptyView("暂无当前分组的爱豆哦~");
            showEmptyView();
            setEmptyView(-1);
            mPullRefreshLayout.setLoadMoreEnable(false);
        }
        mPullRefreshLayout.finishRefresh();
        mPullRefreshLayout.finishLoadMore(true);
    }

}
