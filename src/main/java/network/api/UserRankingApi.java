/*
 * Declares Retrofit endpoints for the user's custom profile, China region data, and the clock-in
 * ranking with its banner, each returning an Observable.
 */
package network.api;

import com.taldador.common.beans.HttpDataBean;
import com.taldador.common.beans.RequestJsonBean;
import com.taldador.xiaoka.tutor.entity.RankingBanner;
import com.taldador.xiaoka.tutor.entity.RankingInfoMainBean;
import com.taldador.xiaoka.tutor.entity.citydata.ProvinceDTO;
import com.taldador.xiaoka.tutor.entity.user.UserCustomInfoBean;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * getChinaAreaData is the only call here whose reply is converted straight into a ProvinceDTO
 * list, without the HttpDataBean envelope. getClockRanking always sends pageIndex, pageSize and
 * type, because all three are int.
 */
public interface UserRankingApi {

    /*用户个人信息接口*/
    @Headers("Content-type:application/json")
    @POST("/xiaoka/api/user/custom/info")
    Observable<HttpDataBean<Boolean>> saveUserCustomInfo(@Body RequestJsonBean<UserCustomInfoBean> infoBean);

    /**
     * This call reads from the same path that saveUserCustomInfo posts to; only the HTTP method
     * tells the two apart.
     */
    @GET("/xiaoka/api/user/custom/info")
    Observable<HttpDataBean<UserCustomInfoBean>> getUserCustomInfo();

    /**
     * 获取中国地址数据
     */
    @GET("/res/code/china-area-data.json")
    Observable<List<ProvinceDTO>> getChinaAreaData();

    /*排行榜列表*/
    @GET("/xiaoka/api/marketing/app/clock/rank")
    Observable<HttpDataBean<RankingInfoMainBean>> getClockRanking(@Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize, @Query("type") int type);

    /*排行榜运营banner*/
    @GET("/xiaoka/api/marketing/app/clock/info")
    Observable<HttpDataBean<RankingBanner>> getClockRankingBanner();
}
