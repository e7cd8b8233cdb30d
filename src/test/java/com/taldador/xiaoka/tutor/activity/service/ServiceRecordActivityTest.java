/*
 * Fills the cancelled tab by booking and cancelling one slot through the service API, then opens
 * the service record screen and drives paging with pull-ups. The first test checks the 10-row
 * first page and a second page that brings the total to 12. It then checks a third pull that finds
 * nothing more, and done rows that open either the evaluation screen or a chat. The second test
 * points the Retrofit base URL at a closed port for one pull, restores it, and expects the next
 * pull to fetch the missed page.
 */
package com.taldador.xiaoka.tutor.activity.service;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.taldador.common.beans.RequestJsonBean;
import com.taldador.xiaoka.tutor.R;
import com.taldador.xiaoka.tutor.Screens;
import com.taldador.xiaoka.tutor.TestApp;
import com.taldador.xiaoka.tutor.activity.homework.EvaluationActivity;
import com.taldador.xiaoka.tutor.entity.request.CommonParamBean;
import com.taldador.xiaoka.tutor.entity.request.ReserveServiceParamBean;
import com.taldador.xiaoka.tutor.fragment.service.ServiceRecordFragment;
import com.tz.imkit.ChatRoomActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;

import app.common.RequestFactory;
import g.app.config.net.DefaultRetrofitClient;
import g.app.config.net.RetrofitClient;
import network.api.ServiceApi;

/** 服务记录: the cancelled ones page by page, the done ones open the homework review or the chat. */
@RunWith(RobolectricTestRunner.class)
public class ServiceRecordActivityTest {

    /**
     * Books teacher E1001's 09:00 slot three days from today, so the slot is always in the future,
     * then cancels it by the returned service log id; this repeats `times` times and each cancel
     * must report 1.
     */
    @SuppressWarnings("unchecked")
    private static void bookAndCancel(int times) {
        ServiceApi api = DefaultRetrofitClient.getInstance().createService(ServiceApi.class);
        ReserveServiceParamBean slot = new ReserveServiceParamBean();
        slot.setGoodsId("g101");
        slot.setCourseId("c101");
        slot.setServiceProductId("s101");
        slot.setTeacherEmpId("E1001");
        slot.setShiftServiceTimeId("t1_" + LocalDate.now().plusDays(3) + "_09:00");
        RequestJsonBean<ReserveServiceParamBean> booking = RequestFactory.buildRequestBean(slot);
        for (int i = 0; i < times; i++) {
            RequestJsonBean<CommonParamBean> cancel = RequestFactory.buildRequestBean(
                    new CommonParamBean(api.reserveService(booking).blockingFirst().getData().getServiceLogId()));
            assertEquals(Integer.valueOf(1), api.cancelReservation(cancel).blockingFirst().getData());
        }
    }

    @Test
    public void cancelledOnesPageAndDoneOnesOpenTheirDetails() throws Exception {
        Screens.home();
        bookAndCancel(11);
        ServiceRecordActivity records = Robolectric.buildActivity(ServiceRecordActivity.class).setup().get();
        TestApp.idle();
        // Tab 1 holds the cancelled records, tab 0 the done ones.
        ServiceRecordFragment cancelled = (ServiceRecordFragment) records.fixedAdapter.getItem(1);
        // 11 are cancelled here, yet 12 rows appear in total, so one cancelled record already
        // exists; the first page shows 10.
        assertEquals(10, cancelled.recyclerView.getAdapter().getItemCount());
        Screens.pull(cancelled.refreshLayout, true);
        // The second page adds the last 2.
        assertEquals(12, cancelled.recyclerView.getAdapter().getItemCount());
        Screens.pull(cancelled.refreshLayout, true);
        // A pull after the last page shows the no-more-data toast and leaves the list at 12.
        assertEquals("没有更多数据了", Screens.toast());
        assertEquals(12, cancelled.recyclerView.getAdapter().getItemCount());

        RecyclerView done = ((ServiceRecordFragment) records.fixedAdapter.getItem(0)).recyclerView;
        assertEquals("1对1作业批改", Screens.text(Screens.row(done, 0), R.id.tv_service_type));
        Screens.tap(Screens.row(done, 0), R.id.btn_service_details);
        Intent review = Screens.next();
        assertEquals(EvaluationActivity.class.getName(), review.getComponent().getClassName());
        // The done homework review opens the evaluation screen with chapter ch101.
        assertEquals("ch101", review.getStringExtra("syllabusId"));
        Screens.tap(Screens.row(done, 1), R.id.btn_service_details);
        Intent chat = Screens.next();
        assertEquals(ChatRoomActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("王芳", chat.getStringExtra("name"));
        // The other done record opens a chat with serviceStatus 4.
        assertEquals(4, chat.getIntExtra("serviceStatus", 0));
    }

    @Test
    public void aFailedLoadMoreIsAskedForAgain() throws Exception {
        Screens.home();
        bookAndCancel(11);
        ServiceRecordActivity records = Robolectric.buildActivity(ServiceRecordActivity.class).setup().get();
        TestApp.idle();
        ServiceRecordFragment cancelled = (ServiceRecordFragment) records.fixedAdapter.getItem(1);
        // Keeps the real base URL so the finally block restores it even if the pull throws,
        // keeping later requests on the test server.
        String server = RetrofitClient.baseUrl;
        RetrofitClient.baseUrl = "http://127.0.0.1:1/"; // nothing answers there
        try {
            Screens.pull(cancelled.refreshLayout, true);
        } finally {
            RetrofitClient.baseUrl = server;
        }
        assertEquals("网络异常，请检查网络连接", Screens.toast());
        // The failed page adds nothing, so the list keeps its first 10 rows.
        assertEquals(10, cancelled.recyclerView.getAdapter().getItemCount());
        // The next pull fetches the page that failed and brings in the 2 missing rows.
        Screens.pull(cancelled.refreshLayout, true);
        assertEquals(12, cancelled.recyclerView.getAdapter().getItemCount());
    }
}
