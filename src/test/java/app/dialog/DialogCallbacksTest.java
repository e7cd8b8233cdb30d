/*
 * Robolectric tests of two app dialogs' callbacks. Both tests append to one calls list, so its
 * final contents prove the order in which buttons and callbacks fired. CommonDialog is built
 * through a helper in its two-button and single-button layouts. ImgCodeDialog is given an inline
 * image, typed into, refreshed and confirmed.
 */
package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.taldador.xiaoka.tutor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The confirm dialog's button indices and the captcha dialog's four-character rule. */
@RunWith(RobolectricTestRunner.class)
public class DialogCallbacksTest {
    /**
     * Each test gets a fresh list, because JUnit creates a new instance for every test.
     */
    private final List<String> calls = new ArrayList<>();

    /**
     * single picks the layout: true hides the two-button row and shows btnSingle, false does the
     * reverse. The dialog is already shown when it is returned.
     */
    private CommonDialog commonDialog(Activity activity, boolean single) {
        CommonDialog dialog = new CommonDialog(activity, R.style.MyDialogStyle, new CommonDialog.ButtonListener() {
            @Override public void onButtonClick(int index) { calls.add("button" + index); }
            @Override public void onCancel() { calls.add("cancel"); }
        }).setTitleAndContent("提示", "内容").setButtons("取消", "确定", single);
        dialog.show();
        return dialog;
    }

    @Test
    public void commonDialogReportsWhichButtonAndCloses() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CommonDialog two = commonDialog(activity, false);
        assertEquals(View.GONE, two.findViewById(R.id.btnSingle).getVisibility());
        // Confirm reports index 1 and closes the dialog.
        two.findViewById(R.id.btnConfirm).performClick();
        assertFalse(two.isShowing());
        // A second dialog's cancel button reports onCancel rather than a button index.
        commonDialog(activity, false).findViewById(R.id.btCancel).performClick();
        CommonDialog single = commonDialog(activity, true);
        assertEquals(View.GONE, single.findViewById(R.id.llBtnTwo).getVisibility());
        // The single button reports index 2.
        single.findViewById(R.id.btnSingle).performClick();
        assertEquals("[button1, cancel, button2]", calls.toString());
    }

    @Test
    public void imageCodeNeedsFourCharacters() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ImgCodeDialog dialog = new ImgCodeDialog(activity, R.style.MyDialogStyle, new ImgCodeDialog.CodeListener() {
            @Override public void onCodeEntered(String code) { calls.add("code:" + code); }
            @Override public void onRefresh() { calls.add("refresh"); }
        }).setImageData("data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAAAIAAAACCAYAAABytg0kAAAAEUlEQVR42mOQ63j6H4QZYAwAVXoKKUqL+9YAAAAASUVORK5CYII=");
        dialog.show();
        EditText input = dialog.findViewById(R.id.edt_view);
        View confirm = dialog.findViewById(R.id.btnConfirm);

        input.setText("ab1");
        // Three characters leave confirm disabled, and a fourth enables it.
        assertFalse(confirm.isEnabled());
        input.setText("ab1c");
        assertTrue(confirm.isEnabled());
        // The refresh link only reports onRefresh and leaves the dialog open, since confirm still
        // closes it afterwards.
        dialog.findViewById(R.id.tv_get_imgcode).performClick();
        confirm.performClick();
        assertFalse(dialog.isShowing());
        assertEquals("[refresh, code:ab1c]", calls.toString());
    }
}
