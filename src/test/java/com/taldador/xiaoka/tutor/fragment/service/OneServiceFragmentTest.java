/*
 * Checks the 1V1 page, the first page of Home's service tab, whose list is expected to hold three
 * courses. Using the first course opens a dialog listing its services. Its first service opens
 * ServiceDetailsActivity with the product id and mode 3, and its second service opens
 * HomeworkChapterActivity with mode 6. The third course's contract is unsigned, so its use button
 * shows a notice whose confirm button opens WebActivity on the signing page.
 */
package com.taldador.xiaoka.tutor.fragment.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.taldador.xiaoka.tutor.R;
import com.taldador.xiaoka.tutor.Screens;
import com.taldador.xiaoka.tutor.activity.WebActivity;
import com.taldador.xiaoka.tutor.activity.homework.HomeworkChapterActivity;
import com.taldador.xiaoka.tutor.activity.service.ServiceDetailsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** 1V1辅导: a course's services (after the contract check) lead to the service details or the homework chapters. */
@RunWith(RobolectricTestRunner.class)
public class OneServiceFragmentTest {

    /**
     * Taps the use button of the course at position and returns the service list inside the dialog
     * that the tap opens. It is called again before each service tap, so every tap goes through a
     * freshly opened dialog.
     */
    private static RecyclerView useCourse(OneServiceFragment page, int position) {
        Screens.tap(Screens.row(page.recyclerView, position), R.id.btn_use);
        return page.serviceDialog.dialog.findViewById(R.id.recyclerView);
    }

    @Test
    public void courseServiceOpensItsPageAndAnUnsignedContractTheSigningPage() throws Exception {
        OneServiceFragment page = (OneServiceFragment) Screens.serviceTab(Screens.home()).pageFragments.get(0);
        RecyclerView courses = page.recyclerView;
        assertEquals(3, courses.getAdapter().getItemCount());
        // The course row shows its remaining count, here 5.
        assertEquals("5次", Screens.text(Screens.row(courses, 0), R.id.tv_number));

        RecyclerView services = useCourse(page, 0);
        assertEquals("1对1阅读辅导", Screens.text(Screens.row(services, 0), R.id.tv_name));
        assertEquals("3次", Screens.text(Screens.row(services, 0), R.id.tv_number));
        Screens.tap(Screens.row(services, 0), R.id.tv_use);
        Intent details = Screens.next();
        assertEquals(ServiceDetailsActivity.class.getName(), details.getComponent().getClassName());
        // The extras must match what ServiceDetailsActivity reads: the service's product id and
        // mode 3.
        assertEquals("s101", details.getStringExtra("serviceProductId"));
        assertEquals(3, details.getIntExtra("mode", 0));

        services = useCourse(page, 0);
        Screens.tap(Screens.row(services, 1), R.id.tv_use);
        Intent chapters = Screens.next();
        assertEquals(HomeworkChapterActivity.class.getName(), chapters.getComponent().getClassName());
        // The second service of the same course goes to the homework chapters with mode 6 instead
        // of the details page.
        assertEquals(6, chapters.getIntExtra("mode", 0));

        // the third course's contract is not signed yet
        Screens.tap(Screens.row(courses, 2), R.id.btn_use);
        // The contract notice is a dialog rather than an activity, so it is taken from
        // ShadowDialog instead of from Screens.next.
        Dialog contract = ShadowDialog.getLatestDialog();
        assertEquals("请先签署合同后再学习", Screens.text(contract.getWindow().getDecorView(), R.id.tv_content));
        Screens.tap(contract.getWindow().getDecorView(), R.id.tv_confirm);
        Intent web = Screens.next();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        // The URL is also the failure message, so a mismatch shows it. Only the fixed query part
        // is checked, since the token differs between runs.
        assertTrue(web.getStringExtra("url"), web.getStringExtra("url").contains("?type=xk&isFromApp=1&token="));
    }
}
