/*
 * Narration text block in the language-creation list, built on CreateBaseView's getLayoutId and
 * initView template. It opens the keyboard as soon as it is built. setActivity registers keyboard
 * and focus listeners; when the keyboard is hidden and the text is empty, they ask the inherited
 * listener to remove this block. getUploadData returns the current text, and the delete icon shows
 * only while the field lacks focus.
 */
package com.quatatec.doudouyima.mine.widget.language;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.Nullable;

import com.quatatec.commonbase.utils.DoubleClickUtils;
import com.quatatec.commoncore.utils.KeyboardUtils;
import com.quatatec.doudouyima.R;

/**
 * 旁白
 */
public class CreateAddAsideView extends CreateBaseView  implements  View.OnClickListener {

    private EditText mEdtContent;
    private View mViewDelete;

    /**
     * Starts true and is updated on every keyboard height change; auto-removal runs only while it
     * is true.
     */
    private boolean mKeyBoardHide = true;


    public CreateAddAsideView(Context context) {
        super(context);
    }

    public CreateAddAsideView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_language_create_add_aside;
    }

    @Override
    protected void initView() {
        super.initView();
        mEdtContent = findViewById(R.id.language_create_edt_aside);
        mEdtContent.setOnClickListener(this);
        mViewDelete = findViewById(R.id.language_create_delete);
        mViewDelete.setOnClickListener(this);

        // Asks for the keyboard immediately, so a newly added narration opens ready for typing.
        KeyboardUtils.showSoftInput(mEdtContent);
    }

    public void setEditFocusable(boolean focus){
        mEdtContent.setFocusable(focus);
    }

    @Override
    public LanguageTag getViewTag() {
        return LanguageTag.ASIDE;
    }

    @Override
    public String getUploadData() {
        return mEdtContent.getText().toString();
    }

    /**
     * Must be called for auto-removal and delete-icon toggling to happen; without it neither
     * listener is registered.
     */
    public void setActivity(Activity activity){
        KeyboardUtils.registerSoftInputChangedListener(activity, new KeyboardUtils.OnSoftInputChangedListener() {
            @Override
            public void onSoftInputChanged(int height) {
                //键盘消失是0
                mKeyBoardHide = height == 0;
                //编辑框 focus 的时候回调
                if (mEdtContent.hasFocus()){
                    // Only the focused field reacts, so keyboard changes caused by other fields
                    // leave this one alone.
                    onKeyboardChange(height == 0);
                }
                // For example, the keyboard closes (height 0) while the text is empty, and the
                // block removes itself.
                emptyDataRemoveView();
            }
        });

        mEdtContent.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                onEditFocusChange(hasFocus);
                emptyDataRemoveView();
            }
        });

    }

    /**
     * Hiding makes the field unfocusable, so the next tap goes through onClick, which turns focus
     * back on. Showing moves the cursor to the end; for "abc" the selection becomes 3.
     */
    protected void onKeyboardChange(boolean hide) {
        if (hide){
            mEdtContent.setFocusable(false);
        }else {
            mEdtContent.setSelection(mEdtContent.getText() != null
                    ? mEdtContent.getText().length() : 0);
        }
    }

    /**
     * INVISIBLE keeps the icon's space while editing, so the row does not shift.
     */
    protected void onEditFocusChange(boolean focus) {
        if (!focus){
            mViewDelete.setVisibility(View.VISIBLE);
        }else {
            mViewDelete.setVisibility(View.INVISIBLE);
        }
    }

    private void emptyDataRemoveView(){
        if (!mKeyBoardHide){return;}
        //focus失去 编辑框为空，自动移除view
        if (TextUtils.isEmpty(mEdtContent.getText())){
            // With no listener set, an empty block simply stays.
            if (mListener != null){
                mListener.onClickRemoveView(this);
            }
        }
    }

    @Override
    public void onSureDelete() {
        // Uses the same removal callback as auto-removal.
        mListener.onClickRemoveView(this);
    }

    @Override
    public void onClick(View view) {
        // Fast repeated taps are ignored, and so is every tap while no listener is set.
        if (!DoubleClickUtils.isFastClick() && mListener != null) {
            switch (view.getId()) {
                case R.id.language_create_delete:
                    showDeleteDialog();
                    break;
                case R.id.language_create_edt_aside:
                    // Turns focus back on after onKeyboardChange turned it off.
                    mEdtContent.setFocusable(true);
                    KeyboardUtils.showSoftInput(mEdtContent);

                    break;
                default:
                    break;
            }
        }
    }
}
