package network.api;

import com.taldador.common.beans.HttpDataBean;
import com.taldador.common.beans.RequestJsonBean;
import com.taldador.xiaoka.tutor.entity.login.AppUpDataBean;
import com.taldador.xiaoka.tutor.entity.request.ColletPageAccessBean;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

/**
 * 杂项接口
 **/
public interface MiscApi {

    /*检查新版本*/
    @GET("xiaoka/api/user/app/version/newest")
    Observable<HttpDataBean<AppUpDataBean>> getNewestVersion();

    /*上报页面访问数据*/
    @POST("/xiaoka/api/study/app/page/collect")
    Observable<HttpDataBean> collectPageAccess(@Body RequestJsonBean<ColletPageAccessBean> bean);
}
