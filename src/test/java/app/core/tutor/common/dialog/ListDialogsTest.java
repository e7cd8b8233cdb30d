/*
 * Drives two list dialogs through Robolectric: the answer card, given three questions with index 1
 * as current, and the service sheet, given two services. Rows are read after a forced layout. Then
 * one row is clicked, and the test checks the position recorded in picked and that the dialog
 * closed.
 */
package app.core.tutor.common.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.taldador.xiaoka.tutor.R;
import com.taldador.xiaoka.tutor.entity.homework.anwser.CourseQuestionListBean;
import com.taldador.xiaoka.tutor.entity.service.ServiceItemBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.shared.tutor.main.dialog.ServiceDialog;
import shared.core.tutor.app.dialog.ServiceSelectDialog;

/** The answer card jumps to the tapped question; the service list hands on the service whose "use" was tapped. */
@RunWith(RobolectricTestRunner.class)
public class ListDialogsTest {
    /**
     * activity and picked are created anew for each test, since JUnit makes a new instance for
     * every test method.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<Integer> picked = new ArrayList<>();

    /**
     * RecyclerView attaches rows only during layout, so without this getChildAt would return null.
     * An exact 1080×3000 size is tall enough for every row here to be attached.
     */
    private static RecyclerView laidOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 3000);
        return list;
    }

    @Test
    public void answerCardMarksTheCurrentQuestionAndJumps() {
        // Question 0 is complete and questions 1 and 2 are not; setData marks index 1 as current.
        List<CourseQuestionListBean> questions = new Gson().fromJson("[{\"complete\":1},{\"complete\":0},{\"complete\":0}]",
                new TypeToken<List<CourseQuestionListBean>>() { }.getType());
        AnswerCardDialog dialog = new AnswerCardDialog(activity, R.style.MyDialogStyle, picked::add)
                .setData(questions, 1).showDialog();
        RecyclerView list = laidOut(dialog.findViewById(R.id.recyclerView));

        assertEquals("已完成", ((TextView) list.getChildAt(0).findViewById(R.id.tv_state)).getText().toString());
        // The index marker shows only on the current row: hidden at 0, shown at 1.
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.iv_index).getVisibility());
        assertEquals(View.VISIBLE, list.getChildAt(1).findViewById(R.id.iv_index).getVisibility());
        list.getChildAt(2).performClick();
        // The click reports the row's adapter position, 2, and closes the card.
        assertEquals("[2]", picked.toString());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void serviceListOffersUseOnlyWithServicesLeft() {
        // The first service has none left and the second has two.
        List<ServiceItemBean> services = new Gson().fromJson("[{\"name\":\"批改\",\"totalServiceNum\":0},{\"name\":\"答疑\",\"totalServiceNum\":2}]",
                new TypeToken<List<ServiceItemBean>>() { }.getType());
        ServiceSelectDialog dialog = new ServiceDialog(activity, R.style.MyDialogStyle, picked::add)
                .setOptions(true, true).setItems(services).show();
        RecyclerView list = laidOut(dialog.dialog.findViewById(R.id.recyclerView));

        // A service with totalServiceNum 0 hides its use button, so the second row's button is
        // clicked instead.
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.tv_use).getVisibility());
        list.getChildAt(1).findViewById(R.id.tv_use).performClick();
        assertEquals("[1]", picked.toString());
        assertFalse(dialog.dialog.isShowing());
    }
}
