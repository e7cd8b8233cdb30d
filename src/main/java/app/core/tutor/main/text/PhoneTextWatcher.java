/*
 * Reformats the field on every edit into at most 11 kept characters grouped 3-4-4 with spaces, and
 * keeps the caret after the same number of characters it followed before. Writing the new text
 * fires this watcher again. The callback hears the length only on the pass where the text is
 * already formatted, so each edit reports once.
 */
package app.core.tutor.main.text;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * 手机号输入格式化为 "138 1234 5678"（3-4-4，空格分隔，最多 11 位数字），并报告格式化后的长度（完整为 13）。
 */
public class PhoneTextWatcher implements TextWatcher {
    public EditText editText;
    public Callback callback;

    public PhoneTextWatcher(EditText editText, Callback callback) {
        this.editText = editText;
        this.callback = callback;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String raw = s.toString();
        // getSelectionEnd is negative when the field has no selection, and the caret is then taken
        // to be at the end of the text.
        int cursor = editText.getSelectionEnd() < 0 ? raw.length() : editText.getSelectionEnd();
        int digitsBeforeCursor = 0;
        StringBuilder digits = new StringBuilder();
        // Stops once 11 characters are kept, so anything typed past that is dropped. Every
        // character other than a space is kept.
        for (int i = 0; i < raw.length() && digits.length() < 11; i++) {
            char c = raw.charAt(i);
            if (c == ' ') continue;
            digits.append(c);
            // Counts the kept characters that stood before the caret, so the caret can be put back
            // after the same count once the spaces have moved.
            if (i < cursor) digitsBeforeCursor++;
        }
        StringBuilder formatted = new StringBuilder();
        int newCursor = 0;
        for (int i = 0; i < digits.length(); i++) {
            if (i == 3 || i == 7) formatted.append(' ');
            formatted.append(digits.charAt(i));
            // Example: for kept text 13812345 with the caret after 4 characters, at i=3 the text
            // is "138 1", so newCursor becomes 5.
            if (i < digitsBeforeCursor) newCursor = formatted.length();
        }
        if (!formatted.toString().equals(raw)) {
            // replace() calls this watcher again, which then finds the text already formatted
            s.replace(0, s.length(), formatted);
            // min keeps the caret within the length of the replaced text.
            editText.setSelection(Math.min(newCursor, editText.length()));
            return;
        }
        // A full number gives 13 here: 11 digits plus 2 spaces.
        if (callback != null) callback.onLengthChanged(formatted.length());
    }

    public interface Callback {
        void onLengthChanged(int length);
    }
}
