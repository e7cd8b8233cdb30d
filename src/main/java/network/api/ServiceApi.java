/*
 * Declares Retrofit endpoints for tutoring services: IM contact lookup, service lists and details,
 * record logs, teacher time slots, and making, cancelling and listing reservations. Services are
 * keyed by goodsId and serviceProductId, teachers by teacherId and IM users by accid. Every call
 * returns an Observable of an HttpDataBean.
 */
package network.api;

import com.taldador.common.beans.HttpDataBean;
import com.taldador.common.beans.RequestJsonBean;
import com.taldador.xiaoka.tutor.entity.im.IMChatUserBean;
import com.taldador.xiaoka.tutor.entity.request.CommonParamBean;
import com.taldador.xiaoka.tutor.entity.request.ReserveServiceParamBean;
import com.taldador.xiaoka.tutor.entity.service.MySubscribeBean;
import com.taldador.xiaoka.tutor.entity.service.OneServiceBean;
import com.taldador.xiaoka.tutor.entity.service.ReserveServiceBean;
import com.taldador.xiaoka.tutor.entity.service.ServiceDetailsBean;
import com.taldador.xiaoka.tutor.entity.service.ServiceItemBean;
import com.taldador.xiaoka.tutor.entity.service.ServiceRecordMainBean;
import com.taldador.xiaoka.tutor.entity.service.SubscribeTimeMainBean;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ServiceApi {

    /**
     * The body is a JSON list of strings wrapped in RequestJsonBean, and the reply is a list of
     * IMChatUserBean.
     */
    @Headers("Content-type:application/json")
    @POST("/xiaoka/api/service/im/student/user/list")
    Observable<HttpDataBean<List<IMChatUserBean>>> getImChatUserList(@Body RequestJsonBean<List<String>> jsonBean);

    /**
     * pageIndex and pageSize are primitives, so they are always sent, while a null status is left
     * out of the query.
     */
    @GET("/xiaoka/api/service/app/service/record/log")
    Observable<HttpDataBean<ServiceRecordMainBean>> getServiceRecordLog(@Query("status") String status, @Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize);

    /*一对一课程服务列表*/
    @GET("/xiaoka/api/study/app/course/study/service/course/list")
    Observable<HttpDataBean<List<OneServiceBean>>> getOneServiceCourseList();

    @GET("/xiaoka/api/service/app/service/detail")
    Observable<HttpDataBean<ServiceDetailsBean>> getServiceDetail(@Query("goodsId") String goodsId, @Query("serviceProductId") String serviceProductId);

    @GET("/xiaoka/api/service/app/service/list")
    Observable<HttpDataBean<List<ServiceItemBean>>> getServiceList(@Query("goodsId") String goodsId);

    @Headers("Content-type:application/json")
    @POST("/xiaoka/api/service/app/service/reserve")
    Observable<HttpDataBean<ReserveServiceBean>> reserveService(@Body RequestJsonBean<ReserveServiceParamBean> jsonBean);

    /**
     * Unlike most paths here, this one has no leading slash, so Retrofit resolves it against the
     * base URL's path instead of the host root. The reply payload is an Integer.
     */
    @Headers("Content-type:application/json")
    @POST("xiaoka/api/service/app/service/reserve/cancel")
    Observable<HttpDataBean<Integer>> cancelReservation(@Body RequestJsonBean<CommonParamBean> jsonBean);

    @GET("/xiaoka/api/service/im/student/service/status")
    Observable<HttpDataBean<Integer>> getServiceStatus(@Query("accid") String accid);

    @GET("/xiaoka/api/service/app/service/teacher/time")
    Observable<HttpDataBean<List<SubscribeTimeMainBean>>> getTeacherTimeSlots(@Query("teacherId") String teacherId, @Query("serviceProductId") String serviceProductId);

    /**
     * This path also has no leading slash, so it resolves relative to the base URL's path in the
     * same way.
     */
    @GET("xiaoka/api/service/app/service/reserve/list")
    Observable<HttpDataBean<List<MySubscribeBean>>> getMySubscribeList();
}
