/*
 * Each method issues one StudyApi call through the default Retrofit service and routes the answer
 * to the StudyPlanView kept by BasePresenter. The four loaders take no arguments and report
 * rejections through onApiError. formulatePlan and removePlan send a request body and show
 * rejections as toasts. formulatePlan wraps its bean with RequestFactory.buildRequestBean, whereas
 * removePlan builds the RequestJsonBean envelope itself. Every callback first returns if the view
 * is null, and a null response is ignored without any report.
 */
package app.tutor.presenter;

import com.taldador.common.beans.HttpDataBean;
import com.taldador.common.beans.RequestJsonBean;
import com.taldador.xiaoka.tutor.entity.ClockInfo;
import com.taldador.xiaoka.tutor.entity.study.FormulatePlanBean;
import com.taldador.xiaoka.tutor.entity.study.RemovePlanBean;
import com.taldador.xiaoka.tutor.entity.study.ToDayStudyBean;
import com.taldador.xiaoka.tutor.entity.study.TotalStudyBean;

import app.common.RequestFactory;
import g.app.config.constants.StatusCode;
import g.app.config.net.ApiObserver;
import g.app.config.net.DefaultRetrofitClient;
import g.app.config.presenter.BasePresenter;
import network.api.StudyApi;
import app.user.profile.view.StudyPlanView;

/**
 * Study plan and clock-in requests for a StudyPlanView. In all of them, status "0" is the only
 * success code.
 */
public class StudyPlanPresenter extends BasePresenter<StudyPlanView> {
  public StudyPlanPresenter(StudyPlanView studyPlanView) {
    super(studyPlanView);
  }

  /**
   * Clock share info goes to showClockInfo on success. Its data is passed even if null.
   */
  public void loadClockInfo() {
    subscribe(DefaultRetrofitClient.getInstance().createService(StudyApi.class)
        .getClockShareInfo(), new ApiObserver<HttpDataBean<ClockInfo>>(view, false) {
      @Override
      public void onSuccess(HttpDataBean<ClockInfo> clockInfoHttpDataBean) {
        // Returning on a null view keeps this callback from calling into it; the same guard opens
        // every callback below.
        if (view == null) return;
        if (clockInfoHttpDataBean != null) {
          if (clockInfoHttpDataBean.getStatus().equals(StatusCode.CODE_SUCCESS)) {
            view.showClockInfo(clockInfoHttpDataBean.getData());
          } else {
            view.onApiError(clockInfoHttpDataBean.getMessage(), "");
          }
        }
      }

      @Override
      public void onFailure(String error) {
        // Transport failures take the same onApiError route as server rejections, with an empty
        // second argument.
        if (view != null) {
          view.onApiError(error, "");
        }
      }
    });
  }

  /**
   * Uses the raw HttpDataBean, so getData() carries no checked type. On success it goes to
   * showClockShareCount as is.
   */
  public void loadClockShareCount() {
    subscribe(DefaultRetrofitClient.getInstance().createService(StudyApi.class)
            .getClockShareCount(),
        new ApiObserver<HttpDataBean>(view, false) {
          @Override
          public void onSuccess(HttpDataBean httpDataBean) {
            if (view == null) return;
            if (httpDataBean != null) {
              // Any success status passes the data through, including null. Any other status sends
              // the server message to onApiError, the same route a transport failure takes.
              if (httpDataBean.getStatus().equals(StatusCode.CODE_SUCCESS)) {
                view.showClockShareCount(httpDataBean.getData());
              } else {
                view.onApiError(httpDataBean.getMessage(), "");
              }
            }
          }

          @Override
          public void onFailure(String error) {
            if (view != null) {
              view.onApiError(error, "");
            }
          }
        });
  }

  /**
   * The study overview goes to showTotalStudy on success. A rejection or failure goes to
   * onApiError.
   */
  public void loadTotalStudy() {
    subscribe(DefaultRetrofitClient.getInstance().createService(StudyApi.class)
            .getStudyOverview(),
        new ApiObserver<HttpDataBean<TotalStudyBean>>(view, false) {
          @Override
          public void onSuccess(HttpDataBean<TotalStudyBean> totalStudyBeanHttpDataBean) {
            if (view == null) return;
            if (totalStudyBeanHttpDataBean != null) {
              if (totalStudyBeanHttpDataBean.getStatus().equals(StatusCode.CODE_SUCCESS)) {
                view.showTotalStudy(totalStudyBeanHttpDataBean.getData());
              } else {
                view.onApiError(totalStudyBeanHttpDataBean.getMessage(), "");
              }
            }
          }

          @Override
          public void onFailure(String error) {
            if (view != null) {
              view.onApiError(error, "");
            }
          }
        });
  }

  /**
   * Today's plan goes to the view's onSuccess rather than a dedicated show method. As in the other
   * loaders, only the status is checked, so null data can be passed on.
   */
  public void loadTodayStudy() {
    subscribe(DefaultRetrofitClient.getInstance().createService(StudyApi.class).getTodayPlan(),
        new ApiObserver<HttpDataBean<ToDayStudyBean>>(view, false) {
          @Override
          public void onSuccess(HttpDataBean<ToDayStudyBean> todayStudyBeanHttpDataBean) {
            if (view == null) return;
            if (todayStudyBeanHttpDataBean != null) {
              if (todayStudyBeanHttpDataBean.getStatus().equals(StatusCode.CODE_SUCCESS)) {
                view.onSuccess(todayStudyBeanHttpDataBean.getData());
              } else {
                view.onApiError(todayStudyBeanHttpDataBean.getMessage(), "");
              }
            }
          }

          @Override
          public void onFailure(String error) {
            if (view != null) {
              view.onApiError(error, "");
            }
          }
        }
    );
  }

  /**
   * On success the whole response, not just its data, is passed to showPlanMade. A server
   * rejection is a toast, while a transport failure goes to onApiError.
   */
  public void formulatePlan(FormulatePlanBean bean) {
    subscribe(DefaultRetrofitClient.getInstance().createService(StudyApi.class)
        .formulatePlan(RequestFactory.buildRequestBean(bean)),
        new ApiObserver<HttpDataBean>(view, true) {
          @Override
          public void onSuccess(HttpDataBean httpDataBean) {
            if (view == null) return;
            if (httpDataBean != null) {
              // Only the status decides; the view receives the response object itself, which
              // carries both message and data.
              if (httpDataBean.getStatus().equals(StatusCode.CODE_SUCCESS)) {
                view.showPlanMade(httpDataBean);
              } else {
                view.showToast(httpDataBean.getMessage());
              }
            }
          }

          @Override
          public void onFailure(String error) {
            if (view != null) {
              view.onApiError(error, "");
            }
          }
        });
  }

  /**
   * Builds the request envelope by hand instead of through RequestFactory. uid goes into a
   * RemovePlanBean as the data, and a freshly constructed HeaderBean is attached with whatever its
   * constructor sets.
   */
  public void removePlan(String uid) {
    RequestJsonBean<RemovePlanBean> requestJsonBean = new RequestJsonBean<>();
    RemovePlanBean data = new RemovePlanBean(uid);
    RequestJsonBean.HeaderBean header = new RequestJsonBean.HeaderBean();
    requestJsonBean.setData(data);
    requestJsonBean.setHeader(header);
    // closePlan receives the hand-built envelope; with the raw observer type, the reply is handled
    // without a typed payload.
    subscribe(DefaultRetrofitClient.getInstance().createService(StudyApi.class)
            .closePlan(requestJsonBean), new ApiObserver<HttpDataBean>(view, true) {
          @Override
          public void onSuccess(HttpDataBean httpDataBean) {
            if (view == null) return;
            if (httpDataBean != null) {
              // The whole response is handed to showPlanRemoved, not its data.
              if (httpDataBean.getStatus().equals(StatusCode.CODE_SUCCESS)) {
                //关闭成功
                view.showPlanRemoved(httpDataBean);
              } else {
                // A rejection shows the server message as a toast; only transport failures go to
                // onApiError.
                view.showToast(httpDataBean.getMessage());
              }
            }
          }

          @Override
          public void onFailure(String error) {
            if (view != null) {
              view.onApiError(error, "");
            }
          }
        }
    );
  }
}
