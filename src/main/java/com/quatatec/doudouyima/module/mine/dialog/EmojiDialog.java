/*
 * Shows a bottom dialog with an eight-column grid of emoji built from one hyphen-separated
 * constant. It also offers a delete button and reports selects, deletes and show or hide changes
 * to one listener. The constructor inflates the view and fills the grid. Callers pass the keyboard
 * state through setKeyBoardStatus, and show() and dismiss() hand that state back through the
 * listener. getDeleteEndEmojiOrChar trims text with the same list, so a listed emoji is removed as
 * one unit.
 */
package com.quatatec.doudouyima.module.mine.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;

import com.quatatec.commonbase.widget.dialog.BaseBottomDialog;
import com.quatatec.commoncore.utils.DisplayUtils;
import com.quatatec.commoncore.widget.xrecyclerview.CommonViewHolder;
import com.quatatec.commoncore.widget.xrecyclerview.SingleRecyclerAdapter;
import com.quatatec.commoncore.widget.xrecyclerview.XRecyclerView;
import com.quatatec.doudouyima.R;

import java.util.Arrays;
import java.util.List;

public class EmojiDialog extends BaseBottomDialog {
    public static final String EMOJI_LIST = "\u263a-\ud83d\ude0b-\ud83d\ude0c-\ud83d\ude0d-\ud83d\ude0f-\ud83d\ude1c-\ud83d\ude1d-\ud83d\ude1e-\ud83d\ude14-\ud83d\ude2a-\ud83d\ude2d-\ud83d\ude01-\ud83d\ude02-\ud83d\ude03-\ud83d\ude05-\ud83d\ude06-\ud83d\udc7f-\ud83d\ude12-\ud83d\ude13-\ud83d\ude14-\ud83d\ude0f-\ud83d\ude16-\ud83d\ude18-\ud83d\ude1a-\ud83d\ude12-\ud83d\ude21-\ud83d\ude22-\ud83d\ude23-\ud83d\ude24-\ud83d\ude22-\ud83d\ude28-\ud83d\ude33-\ud83d\ude35-\ud83d\ude37-\ud83d\ude38-\ud83d\ude3b-\ud83d\ude3c-\ud83d\ude3d-\ud83d\ude3e-\ud83d\ude3f-\ud83d\ude4a-\ud83d\ude4b-\ud83d\ude4f-\u2708-\ud83d\ude87-\ud83d\ude83-\ud83d\ude8c-\ud83c\udf44-\ud83c\udf45-\ud83c\udf46-\ud83c\udf47-\ud83c\udf48-\ud83c\udf49-\ud83c\udf51-\ud83c\udf52-\ud83c\udf53-\ud83d\udc14-\ud83d\udc36-\ud83d\udc37-\ud83d\udc66-\ud83d\udc67-\ud83d\udc71-\ud83d\udc69-\ud83d\udc70-\ud83d\udc68-\ud83d\udc72-\ud83d\udc73-\ud83d\udc83-\ud83d\udc84-\ud83d\udc85-\ud83d\udc86-\ud83d\udc87-\ud83c\udf39-\ud83d\udc91-\ud83d\udc93-\ud83d\udc98-\ud83d\udeb2";
    private SingleRecyclerAdapter mAdapter;
    private OnEmojiListener mEmojiListener;
    private boolean mIsShow = false;
    /**
     * Never read here except to be passed back in onEmojiDialogShow.
     */
    private boolean mKeyBoardShow = false;

    /**
     * Zero dim leaves the screen behind undarkened. initView must run before initData, because
     * initData fills mAdapter, which initView creates.
     */
    public EmojiDialog(@NonNull Context context) {
        super(context);
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_emoji, null);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        getWindow().setDimAmount(0f);
        setContentView(dialogView);
        initView(dialogView);
        initData();
    }

    /**
     * Returns a new dialog on each call, not a shared instance.
     */
    public static EmojiDialog getInstance(Context context) {
        return new EmojiDialog(context);
    }


    private void initView(View dialogView) {
        XRecyclerView recycleView = dialogView.findViewById(R.id.recycle_view);
        mAdapter = new SingleRecyclerAdapter<String>(getContext(), R.layout.item_dialog_emoji) {
            @Override
            public void convert(CommonViewHolder holder, String data, int position) {
                holder.setText(R.id.item_view, data);
            }
        };
        recycleView.setLayoutManager(new GridLayoutManager(getContext(), 8));
        recycleView.setAdapter(mAdapter);
        recycleView.setOnItemClickListener(new XRecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Positions at or past the item count are dropped before get(), so the data list
                // is never indexed out of range.
                if (mEmojiListener != null && position < mAdapter.getItemCount()) {
                    Object obj = mAdapter.getData().get(position);
                    String emoji = obj.toString();
                    mEmojiListener.onEmojiClickSelect(emoji);
                }
            }

            @Override
            public boolean onItemLongClick(View view, int position) {
                return false;
            }
        });
        // Only notifies the listener. Removing text is left to the caller, for example through
        // getDeleteEndEmojiOrChar.
        dialogView.findViewById(R.id.iv_emoji_delete).setOnClickListener(v -> {
            if (mEmojiListener != null)
                mEmojiListener.onEmojiClickDelete();
        });

        // A blank 28dp footer that pads the bottom of the grid.
        View footview = new View(getContext());
        int h = DisplayUtils.dp2px(28);
        footview.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, h));
        recycleView.setFooterView(footview);
    }

    public boolean getIsShow() {
        return mIsShow;
    }

    public String getDeleteEndEmojiOrChar(String source) {
        if (!TextUtils.isEmpty(source)) {
            int currentIndex;
            int index2 = source.length() - 2;
            if (index2 >= 0 && Arrays.asList(EMOJI_LIST.split("-")).contains(source.substring(index2, source.length()))) {
                currentIndex = index2;
                return source.substring(0, currentIndex);
            }
            int index1 = source.length() - 1;
            if (index1 >= 0 && Arrays.asList(EMOJI_LIST.split("-")).contains(source.substring(index1, source.length()))) {
                currentIndex = index1;
                return source.substring(0, currentIndex);
            }
            // Any other last char is removed whole, so an emoji not in the list, typed from the
            // system keyboard, is not split into a lone high surrogate.
            currentIndex = source.offsetByCodePoints(source.length(), -1);
            return source.substring(0, currentIndex);
        }
        return source;
    }

    public void setKeyBoardStatus(boolean keyBoardStatus) {
        mKeyBoardShow = keyBoardStatus;
    }

    @Override
    public void show() {
        // The flag is set before super.show() and the listener is called after, so the callback
        // already sees getIsShow() true.
        mIsShow = true;
        super.show();
        if (mEmojiListener != null)
            mEmojiListener.onEmojiDialogShow(true, mKeyBoardShow);
    }

    @Override
    public void dismiss() {
        // The same order as show(), so the listener sees getIsShow() false.
        mIsShow = false;
        super.dismiss();
        if (mEmojiListener != null)
            mEmojiListener.onEmojiDialogShow(false, mKeyBoardShow);
    }

    private void initData() {
        // Arrays.asList gives a fixed-size list backed by the array, so adding to or removing from
        // the adapter data would throw.
        String[] datas = EMOJI_LIST.trim().split("-");
        List<String> list = Arrays.asList(datas);
        mAdapter.setData(list);
    }

    public void setOnEmojiListener(OnEmojiListener listener) {
        mEmojiListener = listener;
    }

    public interface OnEmojiListener {
        void onEmojiClickSelect(String text);

        void onEmojiClickDelete();

        void onEmojiDialogShow(boolean isShow, boolean isKeyboardShow);
    }
}
