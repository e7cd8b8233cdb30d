/*
 * Retrofit declarations for the call server, each returning an RxJava Observable of the
 * HttpDataBean envelope.
 */
package app.chat.view.call.api;

import com.taldador.common.beans.HttpDataBean;
import com.taldador.common.beans.RequestJsonBean;
import com.tz.imkit.entity.VideoCallBean;
import com.tz.imkit.entity.VideoCallRequestBean;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * 视频通话接口：通话状态心跳、发起/挂断等通话请求。
 */
public interface VideoCallApi {
    @GET("/xiaoka/api/service/im/video/call/state")
    Observable<HttpDataBean<Object>> getCallState();

    /**
     * The request body is sent as JSON wrapped in RequestJsonBean, while the state poll carries no
     * parameters and leaves its data untyped.
     */
    @Headers("Content-type:application/json")
    @POST("/xiaoka/api/service/im/video/call")
    Observable<HttpDataBean<VideoCallBean>> requestVideoCall(@Body RequestJsonBean<VideoCallRequestBean> bean);
}
