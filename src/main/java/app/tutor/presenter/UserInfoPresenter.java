/*
 * Fetches the current user's custom info through a Retrofit service and passes the outcome to
 * UserInfoView. A success status delivers the data, any other status shows the server message as a
 * toast, and an observer failure goes to onApiError. Each callback first checks the view, because
 * it may already be gone.
 */
package app.tutor.presenter;

import com.taldador.common.beans.HttpDataBean;
import com.taldador.xiaoka.tutor.entity.user.UserCustomInfoBean;

import app.user.profile.view.UserInfoView;
import g.app.config.constants.StatusCode;
import g.app.config.net.ApiObserver;
import g.app.config.net.DefaultRetrofitClient;
import g.app.config.presenter.BasePresenter;
import network.api.UserRankingApi;

public class UserInfoPresenter extends BasePresenter<UserInfoView> {

    public UserInfoPresenter(UserInfoView view) {
        super(view);
    }


    public void loadUserInfo(){
        UserRankingApi userRankingApi= DefaultRetrofitClient.getInstance().createService(UserRankingApi.class);
        // The request's subscription is handled by BasePresenter's subscribe.
        subscribe(userRankingApi.getUserCustomInfo(),new ApiObserver<HttpDataBean<UserCustomInfoBean>>(view,false) {
            @Override
            public void onSuccess(HttpDataBean<UserCustomInfoBean> respBean) {
                if (view==null){
                    return;
                }
                if (respBean==null){
                    view.showToast("系统异常!");
                    return;
                }
                // The data is passed on unchanged only when the status equals CODE_SUCCESS.
                if (respBean.getStatus().equals(StatusCode.CODE_SUCCESS)) {
                    view.onSuccess(respBean.getData());
                }else {
                    view.showToast(respBean.getMessage());
                }
            }

            @Override
            public void onFailure(String message) {
                if (view!=null){
                    view.onApiError(message,"");
                }
            }

        });

    }
}
