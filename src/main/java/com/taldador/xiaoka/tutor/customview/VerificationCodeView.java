/*
 * Creates four single-character numeric EditText boxes in a row, routes each box's text changes to
 * onBoxChanged, and sends a delete key on an empty box back to the previous box. onBoxChanged
 * moves focus forward and reports the joined code from getCode to the listener, so callers see
 * only these callbacks and never the boxes' own watchers. setEmpty detaches the listener while it
 * clears the boxes.
 */
package com.taldador.xiaoka.tutor.customview;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.taldador.xiaoka.tutor.R;

import app.util.DensityUtils;

/**
 * 短信验证码输入：四个各输一位数字的格子。输完一格焦点跳到下一格，空格上按删除退回上一格；
 * 每次改动回调 onCodeChanged，四格都填满时回调 onCodeFinished（完整的验证码）。
 */
public class VerificationCodeView extends LinearLayout {
    public static final int CODE_LENGTH = 4;

    public EditText[] editTexts = new EditText[CODE_LENGTH];
    public OnCodeFinishListener listener;

    public VerificationCodeView(Context context) {
        this(context, null);
    }

    public VerificationCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        int size = DensityUtils.dp2px(52f);
        int margin = DensityUtils.dp2px(8f);
        for (int i = 0; i < CODE_LENGTH; i++) {
            // Final copy of the loop index so the anonymous listeners know which box they belong
            // to.
            final int index = i;
            EditText editText = new EditText(context);
            editText.setGravity(Gravity.CENTER);
            editText.setTextSize(22);
            editText.setInputType(InputType.TYPE_CLASS_NUMBER);
            // The one-character length filter rejects a second digit in a filled box rather than
            // replacing the first.
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1)});
            editText.setBackgroundResource(R.drawable.shape_code_box);
            editText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Runs for programmatic setText as well as typing, including the clears in
                    // setEmpty and in the delete handler.
                    onBoxChanged(index);
                }
            });
            editText.setOnKeyListener(new OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    // Handled only on key down, in an empty box that is not the first; a delete in
                    // a box holding a digit returns false so the EditText erases it itself.
                    if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN
                            && editTexts[index].length() == 0 && index > 0) {
                        // Clearing the previous box fires its watcher, so the listener sees the
                        // shortened code.
                        editTexts[index - 1].setText("");
                        editTexts[index - 1].requestFocus();
                        return true;
                    }
                    return false;
                }
            });
            LayoutParams params = new LayoutParams(size, size);
            params.setMargins(margin, 0, margin, 0);
            editTexts[i] = editText;
            addView(editText, params);
        }
    }

    /**
     * Example: a digit typed into box 1 focuses box 2 and reports the code so far; once all four
     * boxes hold a digit the code has length 4 and onCodeFinished follows onCodeChanged. A filled
     * last box keeps focus.
     */
    private void onBoxChanged(int index) {
        if (editTexts[index].length() > 0 && index < CODE_LENGTH - 1) {
            editTexts[index + 1].requestFocus();
        }
        String code = getCode();
        if (listener != null) {
            listener.onCodeChanged(editTexts[index], code);
            if (code.length() == CODE_LENGTH) {
                listener.onCodeFinished(editTexts[index], code);
            }
        }
    }

    /** 四个格子里已输入的数字连在一起。 */
    public String getCode() {
        StringBuilder builder = new StringBuilder();
        for (EditText editText : editTexts) {
            builder.append(editText.getText());
        }
        return builder.toString();
    }

    public EditText getFirstEdt() {
        return editTexts[0];
    }

    public void setOnCodeFinishListener(OnCodeFinishListener listener) {
        this.listener = listener;
    }

    /** 清空四个格子，焦点回到第一格。 */
    public void setEmpty() {
        // Without the listener the four setText calls fire no callbacks; it is put back before
        // focus returns to the first box.
        OnCodeFinishListener current = listener;
        listener = null;
        for (int i = CODE_LENGTH - 1; i >= 0; i--) {
            editTexts[i].setText("");
        }
        listener = current;
        editTexts[0].requestFocus();
    }

    public interface OnCodeFinishListener {
        void onCodeChanged(EditText editText, String content);

        void onCodeFinished(EditText editText, String content);
    }
}
