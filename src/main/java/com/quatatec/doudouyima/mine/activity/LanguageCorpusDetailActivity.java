/*
 * Shows one submitted entry with its review state and its messages as a chat list, and lets the
 * user delete or share it. A non-empty mGuardId switches the screen into guard mode, which changes
 * the title, the load request and the delete request. The intent extras fill the string fields,
 * initViews sets the title and the ChatAdapter, and loadData asks the presenter for the matching
 * detail. A CorpusDetailBean is rendered by getLanguageCorpusDetailSuccess, and after a confirmed
 * delete, deleteSuccess broadcasts a count change and closes the screen.
 */
package com.quatatec.doudouyima.mine.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.quatatec.commoncore.event.EventBusUtils;
import com.quatatec.commoncore.event.EventMessage;
import com.quatatec.commonbase.utils.DrawableUtils;
import com.quatatec.commoncore.utils.ToastUtils;
import com.quatatec.commoncore.widget.xrecyclerview.XRecyclerView;
import com.quatatec.commonbase.base.BaseAppActivity;
import com.quatatec.commonbase.event.EventCode;
import com.quatatec.doudouyima.R;
import com.quatatec.doudouyima.listener.OnCommentClickListener;
import com.quatatec.doudouyima.main.adapter.ChatAdapter;
import com.quatatec.doudouyima.module.main.bean.MessageEntity;
import com.quatatec.doudouyima.main.utils.ChatShareUtils;
import com.quatatec.doudouyima.mine.bean.CorpusDetailBean;
import com.quatatec.doudouyima.mine.presenter.LanguageCorpusDetailPresenter;
import com.quatatec.doudouyima.mine.utils.LanguageStatusUtils;

import java.util.List;

@Route(path = "/mine/language_corpus_detail")
public class LanguageCorpusDetailActivity extends BaseAppActivity<LanguageCorpusDetailActivity, LanguageCorpusDetailPresenter> implements OnCommentClickListener {

    @BindView(R.id.corpus_detail_recycler_view)
    XRecyclerView mRecyclerView;

    @BindView(R.id.corpus_detail_tv_time)
    TextView mTvTime;

    @BindView(R.id.corpus_detail_tv_delete)
    TextView mTvDelete;

    @BindView(R.id.corpus_detail_tv_reason)
    TextView mTvReason;

    @BindView(R.id.corpus_detail_tv_state)
    TextView mTvState;

    @BindView(R.id.corpus_detail_total_count)
    View mViewTotalCount;

    @BindView(R.id.corpus_detail_tv_love)
    TextView mTvLoveCount;

    @BindView(R.id.corpus_detail_tv_comment)
    TextView mTvCommentCount;

    @BindView(R.id.corpus_detail_tv_use)
    TextView mTvUsedCount;

    private ChatAdapter mChatAdapter;

    /**
     * The extras injector fills these fields. An empty string means the extra was not supplied.
     */
    @Autowired(name = "start_id")
    String mStarId = "";

    @Autowired(name = "start_name")
    String mStarName = "";

    @Autowired(name = "call_robot")
    String mCallRobot = "";

    @Autowired(name = "sourpus_id")
    String mCorpusId = "";

    /**
     * A non-empty value selects guard mode; isLanguageGuard reads this field for every mode
     * decision on this screen.
     */
    @Autowired(name = "guard_id")
    String mGuardId = "";

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_language_corpus_detail;
    }

    @Override
    protected void initVariable(Intent intent) {

    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // In guard mode the title comes from the passed star name. If that name is empty,
        // getLanguageCorpusDetailSuccess may set the title later from the bean instead.
        if (isLanguageGuard()) {
            setCenterTitle(mStarName + "的照片");
        }
        mChatAdapter = new ChatAdapter(this);
        mChatAdapter.setOnCommentClickListener(this);
        mRecyclerView.setAdapter(mChatAdapter);
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void loadData() {
        // The mode decides the request: guard mode needs only the guard id, while corpus mode
        // sends both the star id and the corpus id.
        if (isLanguageGuard()) {
            mPresenter.getLanguageGuardDetail(mGuardId);
        } else {
            mPresenter.getLanguageCorpusDetail(mStarId, mCorpusId);
        }
    }

    @Override
    protected boolean isWhiteBackIcon() {
        return false;
    }

    @OnClick({R.id.corpus_detail_tv_delete})
    public void onClick(View view) {
        if (view.getId() == R.id.corpus_detail_tv_delete) {
            showDeleteDialog();
        }
    }

    private void showDeleteDialog() {
        // Confirming deletes either the guard or the corpus, chosen by the same mode test used in
        // loadData. The back key can cancel the dialog, but a touch outside it cannot.
        final Dialog dialog = new Dialog(this, R.style.BaseDialogTheme);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_lanuage_delete, null);
        view.findViewById(R.id.tv_dialog_sure).setOnClickListener(v -> {
            if (isLanguageGuard()) {
                mPresenter.deleteGuard(mGuardId);
            } else {
                mPresenter.deleteCorpus(mCorpusId);
            }
            // The dialog closes as soon as the request is made, not when it finishes. Success is
            // handled separately in deleteSuccess.
            dialog.dismiss();
        });
        view.findViewById(R.id.tv_dialog_cancel).setOnClickListener(v -> dialog.dismiss());
        dialog.setContentView(view);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * TextUtils.isEmpty treats null as empty, so a null or empty guard id both mean corpus mode.
     */
    private boolean isLanguageGuard() {
        return !TextUtils.isEmpty(mGuardId);
    }

    /**
     * A null bean returns at once and leaves every view as the layout defined it.
     */
    public void getLanguageCorpusDetailSuccess(CorpusDetailBean bean) {
        if (bean == null) {
            return;
        }
        if (!TextUtils.isEmpty(bean.getBehaviorName())) {
            setCenterTitle(bean.getBehaviorName());
        }
        // When no call_robot extra was passed, the bean's star name is used instead. This value is
        // the name handed to ChatShareUtils when sharing.
        if (TextUtils.isEmpty(mCallRobot)) {
            mCallRobot = bean.getStarName();
        }
        // Only replaces the title in guard mode when no star name came in with the intent, so a
        // passed name always wins.
        if (isLanguageGuard() && TextUtils.isEmpty(mStarName) && !TextUtils.isEmpty(bean.getStarName())) {
            setCenterTitle(bean.getStarName() + "的照片");
        }
        mTvTime.setText(bean.getUpdateTime());
        mTvReason.setText(bean.getCorpusStatusDesc());
        // There are three states. A passed entry gets a green badge, hides delete and shows the
        // like, comment and send counts. A rejected entry gets a red badge and can be deleted. Any
        // other status counts as pending, with a grey badge, and can also be deleted. Each badge
        // background is its text colour at a lower alpha with a corner radius of 12.
        if (LanguageStatusUtils.isPass(bean.getCorpusStatus())) {
            mTvState.setText("通过");
            Drawable drawable = DrawableUtils.generateDrawable(0x3381d627, 12.0F);
            mTvState.setBackground(drawable);
            mTvState.setTextColor(0xff81d627);
            mTvDelete.setVisibility(View.GONE);
            mViewTotalCount.setVisibility(View.VISIBLE);
            mTvLoveCount.setText(String.valueOf(bean.getZanCount()));
            mTvCommentCount.setText(String.valueOf(bean.getCommentCount()));
            mTvUsedCount.setText(String.valueOf(bean.getSendCount()));
        } else if (LanguageStatusUtils.isReject(bean.getCorpusStatus())) {
            mTvState.setText("拒绝");
            Drawable drawable = DrawableUtils.generateDrawable(0x33f3495b, 12.0F);
            mTvState.setBackground(drawable);
            mTvState.setTextColor(0xfff3495b);
            mTvDelete.setVisibility(View.VISIBLE);
            mViewTotalCount.setVisibility(View.GONE);
        } else {
            mTvState.setText("待审");
            Drawable drawable = DrawableUtils.generateDrawable(0x14000000, 12.0F);
            mTvState.setBackground(drawable);
            mTvState.setTextColor(0x4d000000);
            mTvDelete.setVisibility(View.VISIBLE);
            mViewTotalCount.setVisibility(View.GONE);
        }
        // The presenter turns the bean into chat messages. A null list leaves the adapter
        // untouched. The head URL is set before the data so the new rows use it.
        List<MessageEntity> list = ((LanguageCorpusDetailPresenter) mPresenter).getMessageEntityByTrans(bean);
        if (list != null) {
            mChatAdapter.setHeadUrl(mPresenter.getStarAvatar(bean));
            mChatAdapter.setData(list);
        }
    }

    public void deleteSuccess() {
        // Posts a change of -1 so that listeners keeping a language count can lower it, then
        // closes the screen.
        EventBusUtils.post(new EventMessage<>(EventCode.EVENT_CODE_LANGUAGE_COUNT_CHANGE, -1));
        ToastUtils.showShort("删除成功");
        finish();
    }

    @Override
    public void onCommentClick(MessageEntity dataBean) {

    }

    @Override
    public void onShareClick(MessageEntity dataBean, int position) {
        // Returns early while a share is already in progress, so taps cannot start overlapping
        // shares.
        if (ChatShareUtils.isSharing()) {
            return;
        }
        ChatShareUtils shareUtils = new ChatShareUtils(this);
        shareUtils.shareChatMessage(mRecyclerView, mChatAdapter, position, mCallRobot, dataBean);
    }

}
