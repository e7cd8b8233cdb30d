/*
 * Static helpers that style TextViews: grey countdown text, spans that colour or enlarge the
 * leading part of a string, and two badge views toggled by an unread count.
 */
package app.tutor.main.common.util;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.taldador.xiaoka.tutor.R;

/**
 * TextView 辅助：倒计时文字、前半段高亮、未读数角标。
 */
public class TextViewHelper {

    /** 倒计时中的灰色提示文字（如 "59s后重新获取"） */
    public static void setCountdownText(Context context, TextView textView, String text) {
        textView.setText(text);
        textView.setTextColor(ContextCompat.getColor(context, R.color.core_text_minor));
    }

    /** splitIndex 之前的部分（如 "3章/共10章" 的 "3章"）用主题色显示 */
    public static void highlightText(Context context, TextView textView, String text, int splitIndex) {
        SpannableString span = new SpannableString(text);
        // A splitIndex of 0, a negative one, or one past the end skips the span and shows plain
        // text. For "3章/共10章", splitIndex 2 colours "3章".
        if (splitIndex > 0 && splitIndex <= text.length()) {
            span.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.core_accent)),
                    0, splitIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textView.setText(span);
    }

    /** splitIndex 之前的数字放大加深（如 "30分钟/60分钟" 的 "30"） */
    public static CharSequence styleText(String text, int splitIndex) {
        SpannableString span = new SpannableString(text);
        if (splitIndex > 0 && splitIndex <= text.length()) {
            // 22 with dip set to true means 22dp, so the size scales with screen density.
            span.setSpan(new AbsoluteSizeSpan(22, true), 0, splitIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Both spans cover the same range. On "30分钟/60分钟", splitIndex 2 styles "30".
            span.setSpan(new ForegroundColorSpan(Color.BLACK), 0, splitIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return span;
    }

    /** 未读数：0 隐藏，1-99 显示数字，更多显示 "99+" 角标 */
    public static void showUnreadCount(TextView countView, TextView maxView, int count) {
        // For counts above zero exactly one view shows, and 0 or less hides both. For example, 120
        // shows only "99+".
        countView.setVisibility(count > 0 && count <= 99 ? View.VISIBLE : View.GONE);
        maxView.setVisibility(count > 99 ? View.VISIBLE : View.GONE);
        // Text is set only on the view being shown, so the hidden view keeps its previous text.
        if (count > 0 && count <= 99) countView.setText(String.valueOf(count));
        if (count > 99) maxView.setText("99+");
    }
}
