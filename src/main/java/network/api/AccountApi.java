/*
 * Declares Retrofit endpoints for looking up and switching accounts. Each call returns an RxJava
 * Observable of the server's HttpDataBean envelope. The two udb calls send form-encoded fields,
 * while the detail query posts a JSON body wrapped in RequestJsonBean.
 */
package network.api;

import com.taldador.common.beans.HttpDataBean;
import com.taldador.common.beans.RequestJsonBean;
import com.taldador.xiaoka.tutor.entity.request.AccountUidListBean;
import com.taldador.xiaoka.tutor.entity.user.AccountDetailBean;
import com.taldador.xiaoka.tutor.entity.user.AccountListBean;
import com.taldador.xiaoka.tutor.entity.user.SwitchAccountBean;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface AccountApi {

    /**
     * Both fields go in the form body, and Retrofit drops any field whose value is null, so
     * account or phone can be left out.
     */
    @FormUrlEncoded
    @POST("/api/udb/user/account/list")
    Observable<HttpDataBean<AccountListBean>> queryAccountList(@Field("account") String account, @Field("phone") String phone);

    @FormUrlEncoded
    @POST("/api/udb/login/account")
    Observable<HttpDataBean<SwitchAccountBean>> switchAccount(@Field("account") String account);

    /**
     * 获取用户列表
     */
    @Headers("Content-type:application/json")
    @POST("/xiaoka/api/user/udb/xk/user/account/list")
    Observable<HttpDataBean<List<AccountDetailBean>>> queryAccountDetailList(@Body RequestJsonBean<AccountUidListBean> list);
}
