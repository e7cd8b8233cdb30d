/*
 * Checks the row binding rules of four RecyclerView adapters on their own. Rows come from
 * Gson-parsed JSON or constructors and go into a RecyclerView that a bare activity shows. The list
 * is measured and laid out by hand so its children exist to inspect. The default height of 20000
 * px binds every row at once, while the materials test uses 400 px so that scrolling reuses row
 * views.
 */
package com.taldador.xiaoka.tutor.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.taldador.xiaoka.tutor.R;
import com.taldador.xiaoka.tutor.entity.RankingListInfoBean;
import com.taldador.xiaoka.tutor.entity.homework.anwser.AttachListBean;
import com.taldador.xiaoka.tutor.entity.study.CourseStudyBean;
import com.taldador.xiaoka.tutor.entity.study.StudyPlanBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Row rules of the ranking, study plan, my-courses and course materials lists. */
@RunWith(RobolectricTestRunner.class)
public class ListRowsTest {
    /**
     * JUnit builds a new instance for each test, so each test gets its own activity.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private RecyclerView show(RecyclerView.Adapter<?> adapter) {
        return show(adapter, 20000);
    }

    /**
     * No frame pass runs in the test, so measure and layout at 1080 px wide are called directly to
     * create and bind the visible rows.
     */
    private RecyclerView show(RecyclerView.Adapter<?> adapter, int height) {
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        activity.setContentView(list);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, height);
        return list;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void rankingShowsMedalsThenNumbersCappedAt1000() {
        // Ranks 1 and 3 get a medal image with the number hidden, and 57 is shown as text. 1001 is
        // capped to "1000+", and 0 shows "-" with no medal. The loop checks only the first two
        // rows, ranks 1 and 3.
        List<RankingListInfoBean> rows = new Gson().fromJson(
                "[{\"ranking\":1},{\"ranking\":3},{\"ranking\":57},{\"ranking\":1001},{\"ranking\":0}]",
                new TypeToken<List<RankingListInfoBean>>() { }.getType());
        RecyclerView list = show(new RankingAdapter(rows));

        for (int i = 0; i < 2; i++) {
            assertEquals(View.VISIBLE, list.getChildAt(i).findViewById(R.id.ivRanking).getVisibility());
            assertEquals(View.INVISIBLE, list.getChildAt(i).findViewById(R.id.tvRanking).getVisibility());
        }
        assertEquals("57", text(list.getChildAt(2), R.id.tvRanking));
        assertEquals("1000+", text(list.getChildAt(3), R.id.tvRanking));
        assertEquals("-", text(list.getChildAt(4), R.id.tvRanking));
        assertEquals(View.INVISIBLE, list.getChildAt(4).findViewById(R.id.ivRanking).getVisibility());
    }

    @Test
    public void planListShowsTodaysProgressAndEachCoursesState() {
        List<StudyPlanBean> rows = new ArrayList<>();
        // The header row comes from the constructor: 45 of 60 minutes shows "45分钟/60分钟", and its
        // progress is 45*100/60 = 75.
        rows.add(new StudyPlanBean(5, 0, 45, 60));
        rows.addAll(new Gson().<List<StudyPlanBean>>fromJson(
                "[{\"courseName\":\"数学\",\"status\":0,\"planStatus\":0,\"learnedLevelCount\":3,\"totalLevelCount\":10},"
                        + "{\"courseName\":\"语文\",\"status\":0,\"planStatus\":1}]",
                new TypeToken<List<StudyPlanBean>>() { }.getType()));
        RecyclerView list = show(new StudyPlanAdapter(activity, rows));

        View header = list.getChildAt(0);
        assertEquals("45分钟/60分钟", text(header, R.id.tvStudyTime));
        assertEquals(75, ((android.widget.ProgressBar) header.findViewById(R.id.progressBar)).getProgress());
        // The first course shows 3 of 10 chapters, and its planStatus 0 reads 未完成; planStatus 1 on
        // the second reads 已完成.
        assertEquals("3章/共10章", text(list.getChildAt(1), R.id.tvChapter));
        assertEquals("未完成", text(list.getChildAt(1), R.id.tvState));
        assertEquals("已完成", text(list.getChildAt(2), R.id.tvState));
    }

    @Test
    public void courseButtonFollowsPermissionThenStatusThenPlan() {
        // Rows are ordered by precedence. Permissions 0 gives 权限过期 even with status 2. With
        // permission, status 2 gives 已学完. Status 1 gives 已为计划 when studyPlan is true, or 加入计划 when
        // it is not.
        List<CourseStudyBean> rows = new Gson().fromJson(
                "[{\"permissions\":0,\"status\":2},{\"permissions\":1,\"status\":2},"
                        + "{\"permissions\":1,\"status\":1,\"studyPlan\":true},{\"permissions\":1,\"status\":1}]",
                new TypeToken<List<CourseStudyBean>>() { }.getType());
        RecyclerView list = show(new StudyCourseAdapter(rows));

        List<String> buttons = new ArrayList<>();
        for (int i = 0; i < rows.size(); i++) {
            buttons.add(text(list.getChildAt(i), R.id.btnStudy));
        }
        assertEquals(Arrays.asList("权限过期", "已学完", "已为计划", "加入计划"), buttons);
    }

    @Test
    public void materialsProgressReachesOnlyTheRowOfItsFile() {
        List<AttachListBean> rows = new ArrayList<>();
        for (int i = 0; i < 30; i++) {
            rows.add(new Gson().fromJson("{\"name\":\"f" + i + ".pdf\",\"url\":\"u" + i + "\",\"size\":\"24\"}", AttachListBean.class));
        }
        CourseMaterialsAdapter adapter = new CourseMaterialsAdapter(rows);
        RecyclerView list = show(adapter, 400);
        // u29's row has no view yet: its stored progress must still become 40. u0's update at 60
        // reaches its bound view.
        adapter.updateProgress("u29", 40); // a row not bound yet
        adapter.updateProgress("u0", 60);
        list.scrollBy(0, 10000); // to the end: row 0's views now show another row
        // After scrolling, u0's old views hold another row. The update to 70 must change only u0's
        // data, so each visible bar has to equal the progress stored for the row it now shows.
        adapter.updateProgress("u0", 70);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            assertEquals(rows.get(list.getChildAdapterPosition(row)).getProgress(),
                    ((android.widget.ProgressBar) row.findViewById(R.id.progressBar)).getProgress());
        }
        assertEquals(40, rows.get(29).getProgress());
    }
}
