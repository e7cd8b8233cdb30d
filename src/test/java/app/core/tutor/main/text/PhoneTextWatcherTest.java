package app.core.tutor.main.text;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The phone field groups digits 3-4-4 and reports the length the submit button waits for (13). */
@RunWith(RobolectricTestRunner.class)
public class PhoneTextWatcherTest {

    @Test
    public void groupsDigitsAndReportsLength() {
        EditText edit = new EditText(RuntimeEnvironment.getApplication());
        int[] length = {-1};
        edit.addTextChangedListener(new PhoneTextWatcher(edit, l -> length[0] = l));

        edit.setText("1381234");
        assertEquals("138 1234", edit.getText().toString());
        assertEquals(8, length[0]);

        edit.append("56789");
        assertEquals("138 1234 5678", edit.getText().toString());
        assertEquals(13, length[0]);

        // deleting the last digit of a group drops the space before it
        edit.setText("138 1");
        edit.getText().delete(4, 5);
        assertEquals("138", edit.getText().toString());
        assertEquals(3, length[0]);
    }
}
