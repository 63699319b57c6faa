/*
 * Builds one editable text block for the language-creation editor: an EditText with emoji, mention
 * and delete buttons. The block asks the shared listener to remove it once it is left empty. Three
 * hide flags track the keyboard, the emoji dialog and the mention popup. The soft-input and focus
 * callbacks installed by setActivity, the emoji dialog callbacks, and the popup's show and dismiss
 * all update these flags, then redraw the button row through showEditStatus and the nickname
 * colouring through showEditTextStyle. Emojis and nicknames are appended at the end of the text,
 * and getUploadData turns the two stored nicknames back into placeholders.
 */
package com.quatatec.doudouyima.mine.widget.language;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;

import androidx.annotation.Nullable;

import com.quatatec.commoncore.utils.DisplayUtils;
import com.quatatec.commonbase.utils.DoubleClickUtils;
import com.quatatec.commoncore.utils.KeyboardUtils;
import com.quatatec.doudouyima.R;
import com.quatatec.doudouyima.module.mine.dialog.EmojiDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class CreateAddTextView extends CreateBaseView implements View.OnClickListener, EmojiDialog.OnEmojiListener {

    protected EditText mEdtContent;
    protected View mViewAddEmotion;
    protected View mViewAddAt;
    protected View mViewDelete;

    /**
     * Nicknames inserted by the mention popup, coloured in the text and replaced on upload; while
     * a nickname is empty, colouring and replacement are skipped for it.
     */
    private String mCallMe = "";
    private String mCallRobot = "";
    private EmojiDialog mEmojiDialog;

    private Activity mActivity;
    /**
     * All three flags start true (hidden), so an untouched empty block qualifies for removal as
     * soon as a keyboard or focus callback fires.
     */
    private boolean mKeyBoardHide = true;
    private boolean mAtPopHide = true;
    private boolean mEmojiDialogHide = true;

    public CreateAddTextView(Context context) {
        super(context);
    }

    public CreateAddTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_language_create_add_text;
    }

    @Override
    protected void initView() {
        super.initView();
        mViewAddEmotion = findViewById(R.id.language_create_add_emotion);
        mViewAddEmotion.setOnClickListener(this);
        mViewAddAt = findViewById(R.id.language_create_add_at);
        mViewAddAt.setOnClickListener(this);
        mViewDelete = findViewById(R.id.language_create_delete);
        mViewDelete.setOnClickListener(this);

        mEdtContent = findViewById(R.id.language_create_add_text);
        mEdtContent.setOnClickListener(this);
        showEditStatus(true, true);
        // Photo-text subclasses skip the automatic keyboard here, and emptyDataRemoveView also
        // exempts them from removal.
        if (!(this instanceof CreateAddPhotoTextView)) {
            KeyboardUtils.showSoftInput(mEdtContent);
        }
    }

    public void setEditFocusable(boolean enable){
        mEdtContent.setFocusable(enable);
    }

    @Override
    public LanguageTag getViewTag() {
        return LanguageTag.TEXT;
    }

    /**
     * Example: with mCallMe "ab", the text "hi ab" uploads as "hi {用户昵称}". The user nickname is
     * replaced before the robot nickname, and an empty text is returned unchanged.
     */
    @Override
    public String getUploadData() {
        /*
         * 需要替换用户昵称和明星昵称
         * 规范:{用户昵称}  {明星昵称}
         **/
        String body = mEdtContent.getText().toString();
        if (!TextUtils.isEmpty(body)) {
            if (!TextUtils.isEmpty(mCallMe)) {
                // Pattern.quote makes the nickname match literally, so characters such as "." or
                // "*" in a name are not treated as regex syntax.
                String replace = Pattern.quote(mCallMe);
                body = body.replaceAll(replace, "{用户昵称}");
            }
            if (!TextUtils.isEmpty(mCallRobot)) {
                String replace = Pattern.quote(mCallRobot);
                body = body.replaceAll(replace, "{明星昵称}");
            }
        }
        return body;
    }

    public void setCallName(String callMe, String callHe) {
        mCallMe = callMe;
        mCallRobot = callHe;
    }

    /**
     * Must be called before the mention button is used, because AddAtPopWindow is built from
     * mActivity. It also installs the keyboard and focus callbacks; without them the hide flags
     * change only through the emoji dialog and the popup.
     */
    public void setActivity(Activity activity) {
        this.mActivity = activity;
        KeyboardUtils.registerSoftInputChangedListener(activity, height -> {
            if (mEdtContent.hasFocus()){
                // A reported height of 0 means the keyboard is hidden. The flag is only updated
                // while this text box has focus, so keyboard changes made while another view has
                // focus leave it untouched.
                mKeyBoardHide = (height == 0);
                onKeyboardChange(mKeyBoardHide);
            }
            // Runs even without focus, so an empty block can be removed when the keyboard closes
            // for another view.
            emptyDataRemoveView();
        });
        mEdtContent.setOnFocusChangeListener((v, hasFocus) -> {
            onEditFocusChange(hasFocus);
            emptyDataRemoveView();
        });
    }

    private void emptyDataRemoveView() {
        if (this instanceof CreateAddPhotoTextView) {
            return;
        }
        // Removal needs all three overlays hidden and an empty text; text made only of spaces is
        // kept, since TextUtils.isEmpty checks length only.
        if (mKeyBoardHide && mEmojiDialogHide && mAtPopHide) {
            if (TextUtils.isEmpty(mEdtContent.getText())) {
                if (mListener != null) {
                    mListener.onClickRemoveView(CreateAddTextView.this);
                }
            }
        }
    }
    protected void onKeyboardChange(boolean hide) {
        // True when no emoji dialog is showing, either because none was created yet or because it
        // is hidden.
        boolean emojiVisible = mEmojiDialog == null || !mEmojiDialog.getIsShow();
        showEditStatus(hide, emojiVisible);
        showEditTextStyle(hide);
        // With nothing open, the box is made non-focusable; tapping it then goes through onClick,
        // which restores focusability and the keyboard. Otherwise the cursor is moved to the end
        // of the text.
        if (hide && emojiVisible && mAtPopHide){
            mEdtContent.setFocusable(false);
        }else{
            mEdtContent.setSelection(mEdtContent.getText()== null?0:mEdtContent.getText().length());
        }
    }

    protected void onEditFocusChange(boolean hasFocus) {
        boolean emojiVisible = !(mEmojiDialog != null && mEmojiDialog.getIsShow());
        showEditStatus(!hasFocus, emojiVisible);
        showEditTextStyle(true);
    }

    /**
     * 显示添加表情符号及删除空view
     */
    private void showEditStatus(boolean keyBoardHide, boolean emojiOrKeyBoardShow) {
        // Only the delete button shows when the keyboard, the emoji dialog and the mention popup
        // are all hidden. Otherwise the emoji and mention buttons show, and the emoji button
        // switches to the keyboard icon while the emoji dialog is up.
        if (keyBoardHide && emojiOrKeyBoardShow && mAtPopHide) {
            mViewAddEmotion.setVisibility(GONE);
            mViewAddAt.setVisibility(GONE);
            mViewDelete.setVisibility(VISIBLE);
        } else {
            mViewAddEmotion.setVisibility(VISIBLE);
            mViewAddAt.setVisibility(VISIBLE);
            mViewDelete.setVisibility(GONE);
            mViewAddEmotion.setBackgroundResource(emojiOrKeyBoardShow? R.drawable.icon_language_emotion : R.drawable.icon_language_keyboard);
        }
    }

    /**
     * Called from the confirm button of the base delete dialog; mListener is not null-checked
     * here.
     */
    @Override
    public void onSureDelete() {
        //点击确定 删除view
        mListener.onClickRemoveView(this);
    }

    @Override
    public void onClick(View v) {
        // Every button, the emoji one included, does nothing until a listener is set, and rapid
        // repeat taps are dropped.
        if (DoubleClickUtils.isFastClick() || mListener == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.language_create_add_at:
                //艾特
                AddAtPopWindow pop = new AddAtPopWindow(mActivity);
                KeyboardUtils.hideSoftInput(mEdtContent);
                pop.setKeyBoardShow(!mKeyBoardHide);
                pop.show(mViewAddAt);
                break;
            case R.id.language_create_add_emotion:
                KeyboardUtils.hideSoftInput(mEdtContent);
                showEmojiDialog(true);
                break;
            case R.id.language_create_delete:
                showDeleteDialog();
                break;
            case R.id.language_create_add_text:
                // Reverses the setFocusable(false) done in onKeyboardChange.
                mEdtContent.setFocusable(true);
                KeyboardUtils.showSoftInput(mEdtContent);
                break;
            default:
                break;
        }
    }

    private void showEmojiDialog(boolean isShow) {
        if (isShow) {
            // The dialog is created once, on first use, and reused; it is told whether the
            // keyboard was up when it opens.
            if (mEmojiDialog == null) {
                mEmojiDialog = EmojiDialog.getInstance(getContext());
                mEmojiDialog.setOnEmojiListener(this);
            }
            if (!mEmojiDialog.isShowing()) {
                mEmojiDialog.setKeyBoardStatus(!mKeyBoardHide);
                mEmojiDialog.show();
            }
        } else {
            if (mEmojiDialog != null && mEmojiDialog.isShowing()) {
                mEmojiDialog.dismiss();
            }
        }
        // Set after show or dismiss; onEmojiDialogShow overwrites it later with the dialog's own
        // report.
        mEmojiDialogHide = !isShow;
    }

    //显示编辑文本艾特样式
    public void showEditTextStyle(boolean isStyle) {
        // When isStyle is false, the text is reset as a plain string, which drops the colour
        // spans, and the cursor is put at the end.
        String str = TextUtils.isEmpty(mEdtContent.getText())? "" : mEdtContent.getText().toString();
        if (!isStyle) {
            mEdtContent.setText(str);
            //设置光标在文本末尾
            mEdtContent.setSelection(mEdtContent.getText()== null?0:mEdtContent.getText().length());
            return;
        }
        // Collects [start, end) pairs for each non-overlapping nickname match. For example,
        // mCallMe "ab" in "ab-ab" adds 0,2,3,5. Robot matches follow user matches, so the pairs
        // are unsorted, but each pair is coloured on its own.
        List<Integer> indexList = new ArrayList<>();
        String callMe = mCallMe;
        int modifyLength = callMe.length();
        if (modifyLength > 0) {
            /**3设置文件哪一些地方被选中
             ** str  --1 输入内容
             ** idx --2  在哪里开始查找
             ***/
            int idx = str.indexOf(callMe);
            while (-1 != idx) {
                indexList.add(idx);
                indexList.add(idx + modifyLength);
                idx = str.indexOf(callMe, idx + modifyLength);
            }
        }
        String callHe = mCallRobot;
        int replaceLength = callHe.length();
        if (replaceLength > 0) {
            /**3设置文件哪一些地方被选中
             ** str  --1 输入内容
             ** idx2 --2  在哪里开始查找
             ***/
            int idx2 = str.indexOf(callHe);
            while (-1 != idx2) {
                indexList.add(idx2);
                indexList.add(idx2 + replaceLength);
                idx2 = str.indexOf(callHe, idx2 + replaceLength);
            }
        }
        // 1设置内容
        SpannableString ss = new SpannableString(str);
        // 2设置样式
        for (int i = 0; i < indexList.size() - 1; i += 2) {
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#FFFFA93D"));
            /**4设置文字颜色
             ** colorSpan   --1 设置样式
             ** indexList.get(i) --2  在哪里开始
             ** indexList.get(i + 1) --3  在哪里结束
             ** Spannable.SPAN_INCLUSIVE_EXCLUSIVE  --4 设置跨度
             ***/
            ss.setSpan(colorSpan, indexList.get(i), indexList.get(i + 1), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        mEdtContent.setText(ss);
    }

    @Override
    public void onEmojiDialogShow(boolean isShow, boolean keyBoardShow) {
        mEmojiDialogHide = !isShow;
        showEditStatus(true, !isShow);
        // Reopens the keyboard only when the dialog has closed, the keyboard was up when it
        // opened, and the keyboard is still hidden.
        if (!isShow && keyBoardShow && mKeyBoardHide) {
            KeyboardUtils.showSoftInput(mEdtContent);
        }
    }

    @Override
    public void onEmojiClickSelect(String unicode) {
        onAddEmojiAt(unicode);
    }

    @Override
    public void onEmojiClickDelete() {
        Editable editable = mEdtContent.getText();
        if (editable != null){
            String content = editable.toString();
            if (content != null){
                // The dialog works out what remains after removing the last emoji or character;
                // mEmojiDialog is set, since this listener is only registered on it.
                String value = mEmojiDialog.getDeleteEndEmojiOrChar(content);
                mEdtContent.setText(value);
                mEdtContent.setSelection(value== null?0:value.length());
            }
        }
    }

    private void onAddEmojiAt(String addText) {
        // Appends at the end regardless of the cursor position, then moves the cursor to the end.
        // Both the emoji picker and the two mention entries go through here.
        String value = mEdtContent.getText()==null? addText : (mEdtContent.getText() + addText);
        mEdtContent.setText(value);
        mEdtContent.setSelection(mEdtContent.getText()== null?0:mEdtContent.getText().length());
    }

    /**
     * Inner (non-static) class, so it can read the nicknames and hide flags of the enclosing block
     * and append text through onAddEmojiAt.
     */
    public class AddAtPopWindow extends PopupWindow {
        private boolean mKeyBoardStatusShow = false;
        public AddAtPopWindow(Context context) {
            super(context);
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View mView = inflater.inflate(R.layout.pop_language_create_add_at, null);
            // 设置view
            setContentView(mView);
            setBackgroundDrawable(null);
            // 设置大小
            setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            //获取焦点
            setFocusable(true);
            //点击外部关闭
            setOutsideTouchable(true);
            initView(mView);
        }

        public void setKeyBoardShow(boolean show) {
            mKeyBoardStatusShow = show;
        }

        private void initView(View view) {
            view.findViewById(R.id.tv_my_nick).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Appends the user nickname; an empty mCallMe appends nothing.
                    onAddEmojiAt(mCallMe);
                    dismiss();
                }
            });
            view.findViewById(R.id.tv_he_nick).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onAddEmojiAt(mCallRobot);
                    dismiss();
                }
            });
        }

        @Override
        public void dismiss() {
            super.dismiss();
            // Each way of closing, including taps outside, resets the flag here.
            mAtPopHide = true;
            // Reopens the keyboard if it was up when the popup opened and is still down.
            if (mKeyBoardStatusShow && mKeyBoardHide && getContext() != null){
                KeyboardUtils.showSoftInput(mEdtContent);
            }
        }

        public void show(View view) {
            mAtPopHide = false;
            // The x offset moves the popup left of the anchor by half of 99.5dp plus 10dp.
            int width = DisplayUtils.dp2px(99.5f);
            // 设置popWindow显示位置
            showAsDropDown(view, -width/2 - DisplayUtils.dp2px(10f), 0);
        }
    }

}
