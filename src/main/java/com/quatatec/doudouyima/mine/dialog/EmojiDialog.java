/*
 * Shows a bottom dialog with an 8-column grid of emoji and reports taps, the delete key and
 * show/hide changes to one OnEmojiListener. The constructor inflates the layout, builds the
 * adapter in initView and fills it from EMOJI_LIST in initData. show and dismiss update mIsShow,
 * then report the keyboard state last given to setKeyBoardStatus. getDeleteEndEmojiOrChar is a
 * separate helper that trims one emoji or one character from the end of a text.
 */
package com.quatatec.doudouyima.mine.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;

import com.quatatec.commoncore.utils.DisplayUtils;
import com.quatatec.commoncore.widget.xrecyclerview.CommonViewHolder;
import com.quatatec.commoncore.widget.xrecyclerview.SingleRecyclerAdapter;
import com.quatatec.commoncore.widget.xrecyclerview.XRecyclerView;
import com.quatatec.commonbase.widget.dialog.BaseBottomDialog;
import com.quatatec.doudouyima.R;

import java.util.Arrays;
import java.util.List;

/**
 * 表情Dialog
 */
public class EmojiDialog extends BaseBottomDialog {

    private SingleRecyclerAdapter mAdapter;
    /**
     * Single receiver of all callbacks; while it is null every event is dropped.
     */
    private OnEmojiListener mEmojiListener;

    /**
     * Read through getIsShow; it is true from show until dismiss.
     */
    private boolean mIsShow = false;
    /**
     * Passed back unchanged in onEmojiDialogShow; the dialog only stores it.
     */
    private boolean mKeyBoardShow = false;

    /**
     * Holds dash-separated emoji tokens. initData splits on '-' to build the grid and
     * getDeleteEndEmojiOrChar searches it, so no token may contain a dash.
     */
    public static final String EMOJI_LIST = "☺-\uD83D\uDE0B-\uD83D\uDE0C-\uD83D\uDE0D-\uD83D\uDE0F-\uD83D\uDE1C-\uD83D\uDE1D-\uD83D\uDE1E-\uD83D\uDE14-\uD83D\uDE2A" +
            "-\uD83D\uDE2D-\uD83D\uDE01-\uD83D\uDE02-\uD83D\uDE03-\uD83D\uDE05-\uD83D\uDE06-\uD83D\uDC7F-\uD83D\uDE12-\uD83D\uDE13-\uD83D\uDE14-\uD83D\uDE0F-\uD83D\uDE16-" +
            "\uD83D\uDE18-\uD83D\uDE1A-\uD83D\uDE12-\uD83D\uDE21-\uD83D\uDE22-\uD83D\uDE23-\uD83D\uDE24-\uD83D\uDE22-\uD83D\uDE28-\uD83D\uDE33-\uD83D\uDE35-\uD83D\uDE37-" +
            "\uD83D\uDE38-\uD83D\uDE3B-\uD83D\uDE3C-\uD83D\uDE3D-\uD83D\uDE3E-\uD83D\uDE3F-\uD83D\uDE4A-\uD83D\uDE4B-\uD83D\uDE4F-\u2708-\uD83D\uDE87-\uD83D\uDE83-\uD83D\uDE8C-\uD83C\uDF44-\uD83C" +
            "\uDF45-\uD83C\uDF46-\uD83C\uDF47-\uD83C\uDF48-\uD83C\uDF49-\uD83C\uDF51-\uD83C\uDF52-\uD83C\uDF53-\uD83D\uDC14-\uD83D\uDC36-\uD83D\uDC37-\uD83D\uDC66-\uD83D\uDC67-" +
            "\uD83D\uDC71-\uD83D\uDC69-\uD83D\uDC70-\uD83D\uDC68-\uD83D\uDC72-\uD83D\uDC73-\uD83D\uDC83-\uD83D\uDC84-\uD83D\uDC85-\uD83D\uDC86-\uD83D\uDC87-\uD83C\uDF39-" +
            "\uD83D\uDC91-\uD83D\uDC93-\uD83D\uDC98-\uD83D\uDEB2";

    /**
     * 通过Context创建实例
     */
    public static EmojiDialog getInstance(Context context) {
        EmojiDialog dialog = new EmojiDialog(context);
        return dialog;
    }

    public EmojiDialog(@NonNull Context context) {
        super(context);
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_emoji, null);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        //背景不变暗
        getWindow().setDimAmount(0);
        setContentView(contentView);
        initView(contentView);
        // initData calls mAdapter.setData, so it must follow initView, which creates mAdapter; in
        // the other order it throws NullPointerException.
        initData();
    }

    private void initView(View contentView) {
        XRecyclerView recyclerView = contentView.findViewById(R.id.recycle_view);
        mAdapter = new SingleRecyclerAdapter<String>(getContext(), R.layout.item_dialog_emoji)  {
            @Override
            public void convert(CommonViewHolder holder, String itemData, int position) {
                holder.setText(R.id.item_view, itemData);
            }
        };
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 8));
        recyclerView.setAdapter(mAdapter);
        recyclerView.setOnItemClickListener(new XRecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                // Positions at or beyond the adapter's item count are ignored instead of being
                // read from getData.
                if (mEmojiListener != null && position < mAdapter.getItemCount()) {
                    String emoji = mAdapter.getData().get(position).toString();
                    mEmojiListener.onEmojiClickSelect(emoji);
                }
            }

            @Override
            public boolean onItemLongClick(View itemView, int position) {
                return false;
            }
        });
        contentView.findViewById(R.id.iv_emoji_delete).setOnClickListener(v -> {
            if (null != mEmojiListener) {
                mEmojiListener.onEmojiClickDelete();
            }
        });

        View foot = new View(getContext());
        // A 28dp blank footer leaves space below the last grid row.
        int height = DisplayUtils.dp2px(28);
        foot.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, height));
        recyclerView.setFooterView(foot);
    }

    public boolean getIsShow() {
        return mIsShow;
    }

    /**
     * 获取删除结尾的表情或者普通字符后的字符串
     */
    public String getDeleteEndEmojiOrChar(String string) {
        // Null or empty input is returned as is, so the callers' empty case needs no special
        // handling.
        if(TextUtils.isEmpty(string)){
            return string;
        }else{
            int length = string.length();
            // First tries to drop a two-char emoji. For a one-char text this is -1, so the check
            // is skipped.
            int emojiStart = length - 2;
            // Two chars count as one emoji if they form a surrogate pair or match a whole token.
            // Wrapping both sides in dashes stops a match across token borders. Example: "ab"
            // followed by a surrogate pair has length 4, emojiStart 2, and "ab" is returned.
            if(emojiStart >= 0 && (Character.isSurrogatePair(string.charAt(emojiStart), string.charAt(length - 1))
                    || ("-" + EMOJI_LIST + "-").contains("-" + string.substring(emojiStart, length) + "-"))){
                return string.substring(0, emojiStart);
            }else {
                // Otherwise one char is removed whether or not it appears in the list. For
                // example, "abc" gives "ab" unless "bc" is a whole token, and "x" gives the empty
                // string.
                emojiStart = length - 1;
                if(emojiStart >= 0 && EMOJI_LIST.contains(string.substring(emojiStart, length))){
                    return string.substring(0, emojiStart);
                }else{
                    return string.substring(0, length-1);
                }
            }
        }
    }

    public void setKeyBoardStatus(boolean open) {
        mKeyBoardShow = open;
    }

    @Override
    public void show() {
        // The flag changes before super.show, and the listener is told only afterwards, with the
        // stored keyboard state.
        mIsShow = true;
        super.show();
        if (mEmojiListener != null)
            mEmojiListener.onEmojiDialogShow(true, mKeyBoardShow);
    }

    @Override
    public void dismiss() {
        // Mirrors show: the flag is cleared first and the listener is notified after the dialog is
        // dismissed.
        mIsShow = false;
        super.dismiss();
        if (mEmojiListener != null)
            mEmojiListener.onEmojiDialogShow(false, mKeyBoardShow);
    }


    private void initData() {
        // Each dash-separated token becomes one grid cell. Arrays.asList gives a fixed-size list,
        // so adding to it or removing from it throws UnsupportedOperationException.
        String[] split = EMOJI_LIST.trim().split("-");
        List<String> emojiLists = Arrays.asList(split);
        mAdapter.setData(emojiLists);
    }

    public void setOnEmojiListener(OnEmojiListener listener) {
        mEmojiListener = listener;
    }

    public interface OnEmojiListener {
        void onEmojiClickSelect(String emoji);

        void onEmojiClickDelete();

        void onEmojiDialogShow(boolean show, boolean keyBoardShow);
    }
}
