/*
 * Declares Retrofit endpoints for signing in and phone verification. SMS, WeChat and phone login
 * live under /api/udb, while user sync, audit-config login and mobile change live under /xiaoka.
 * Each call returns an Observable of an HttpDataBean. The udb logins yield TzLoginInfoBean, while
 * the sync and audit logins yield LoginInfoBean.
 */
package network.api;

import com.taldador.common.beans.HttpDataBean;
import com.taldador.common.beans.RequestJsonBean;
import com.taldador.xiaoka.tutor.entity.login.ImgCodeBean;
import com.taldador.xiaoka.tutor.entity.login.LoginInfoBean;
import com.taldador.xiaoka.tutor.entity.login.TzLoginInfoBean;
import com.taldador.xiaoka.tutor.entity.request.BindPhoneBean;
import com.taldador.xiaoka.tutor.entity.request.LoginTestParamBean;
import com.taldador.xiaoka.tutor.entity.request.TokenBean;
import com.taldador.xiaoka.tutor.entity.study.CommonBean;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface LoginApi {
    @FormUrlEncoded
    @POST("/api/udb/login/phone/login")
    Observable<HttpDataBean<TzLoginInfoBean>> loginByPhone(@Field("phone") String phone, @Field("code") String code);

    /**
     * The SMS code is sent under the form name code, next to the WeChat ticket and the phone.
     */
    @FormUrlEncoded
    @POST("/api/udb/login/wechat/bindphone")
    Observable<HttpDataBean<TzLoginInfoBean>> bindWechatPhone(@Field("phone") String phone,
                                                    @Field("code") String smsCode, @Field("ticket") String ticket);

    @FormUrlEncoded
    @POST("/api/udb/login/app/wechat")
    Observable<HttpDataBean<TzLoginInfoBean>> loginByWechat(@Field("code") String code);

    @Headers("Content-type:application/json")
    @POST("/xiaoka/api/user/udb/xk/synchronize/info")
    Observable<HttpDataBean<LoginInfoBean>> synchronizeUserInfo(@Body RequestJsonBean<TokenBean> jsonBean);

    /**
     * No content type is declared here, so the JSON body carries whatever media type the
     * registered converter assigns.
     */
    @POST("/xiaoka/api/user/app/submit/audit/login")
    Observable<HttpDataBean<LoginInfoBean>> loginByAuditConfig(@Body RequestJsonBean<LoginTestParamBean> bean);

    @GET("/xiaoka/api/user/app/submit/audit/config")
    Observable<HttpDataBean<CommonBean>> getAuditConfig();

    @Headers("Content-type:application/json")
    @POST("/xiaoka/api/user/udb/xk/user/change/mobile")
    Observable<HttpDataBean<Boolean>> changeMobile(@Body RequestJsonBean<BindPhoneBean> jsonBean);

    /**
     * Each map entry becomes one query parameter with its value turned into a string, and a null
     * key or value makes Retrofit throw IllegalArgumentException. The request has no body, so the
     * declared content type goes out only as a request header.
     */
    @GET("/api/udb/verifycode/get/smscode")
    @Headers("Content-type:application/json")
    Observable<HttpDataBean> getSmsCode(@QueryMap Map<String, Object> queries);

    @GET("/api/udb/verifycode/get/imagecode")
    @Headers("Content-type:application/json")
    Observable<HttpDataBean<ImgCodeBean>> getImageCode();
}
