/*
 * Sends answer-related requests: video transcoding, file upload, a security-token fetch and two
 * kinds of submission. Each one goes through subscribe with a one-off ApiObserver whose callbacks
 * report back to the bound AnswerUploadView. Every success handler first returns when the view
 * field is null. It then accepts a response only when the data is non-null and the status equals
 * StatusCode.CODE_SUCCESS. Upload and transcode share an error rule that swaps one exact server
 * message for a retry hint, while the two submit methods show a toast instead. The class declares
 * no fields of its own, so each call stands alone.
 */
package app.tutor.presenter;

import android.text.TextUtils;

import com.taldador.common.beans.HttpDataBean;
import com.taldador.xiaoka.tutor.entity.homework.anwser.CourseQuestionMainBean;
import com.taldador.xiaoka.tutor.entity.homework.anwser.SubmitAnswerBean;
import com.taldador.xiaoka.tutor.entity.homework.anwser.VideoTranscodeBean;
import com.taldador.xiaoka.tutor.entity.homework.evaluation.HomeWorkAnswerBean;
import com.taldador.xiaoka.tutor.entity.study.STSBean;

import okhttp3.MultipartBody;

import retrofit2.http.Part;

import app.common.RequestFactory;
import g.app.config.constants.StatusCode;
import g.app.config.net.ApiObserver;
import g.app.config.net.DefaultRetrofitClient;
import g.app.config.presenter.BasePresenter;
import network.api.FileApi;
import network.api.HomeWorkApi;
import app.user.profile.view.AnswerUploadView;

/**
 * Presenter for an AnswerUploadView handling answer uploads, video transcoding, STS token retrieval and
 * submissions.
 */
public class AnswerUploadPresenter extends BasePresenter<AnswerUploadView> {
    /**
     * Hands the view to BasePresenter; the callbacks below read it back through the inherited view
     * field.
     */
    public AnswerUploadPresenter(AnswerUploadView view) {
        super(view);
    }


    /**
     * Passes its own loading label to the observer. A non-null string result goes to showTranscodedVideo.
     */
    public void transcodeVideo(VideoTranscodeBean param) {
        // The request body is param wrapped by RequestFactory.buildRequestBean and posted through
        // FileApi.transcodeVideo; the observer gets the view, true and a fixed label string.
        subscribe(DefaultRetrofitClient.getInstance().createService(FileApi.class).transcodeVideo(RequestFactory.buildRequestBean(param)), new ApiObserver<HttpDataBean<String>>(view, true, "转码中") {
            @Override
            public void onSuccess(HttpDataBean<String> resultBean) {
                // The response can arrive after the view is gone, so returning here keeps the
                // handler from calling into a null view.
                if (view == null) {
                    return;
                }
                // Both checks must pass: a response with status CODE_SUCCESS but null data still
                // takes the error branch. In that branch only an exact match of the one server
                // message is replaced by a fixed retry hint. Any other message, including an empty
                // or null one, goes to onApiError as it is.
                if (resultBean.getData() != null && resultBean.getStatus().equals(StatusCode.CODE_SUCCESS)) {
                    view.showTranscodedVideo(resultBean.getData());
                } else {
                    // a generic server error is shown as a retry hint
                    if(!TextUtils.isEmpty(resultBean.getMessage())&&resultBean.getMessage().equals("系统异常!"))
                        view.onApiError("上传失败，请重新上传","");
                    else
                        view.onApiError(resultBean.getMessage(), "");
                }
            }

            @Override
            public void onFailure(String apiException) {
                // Transport-level failures arrive as a string and go straight to onApiError with
                // an empty second argument, like the server-side errors above.
                if (view != null) {
                    view.onApiError(apiException, "");
                }
            }
        });
    }

    /**
     * On success it shows a fixed confirmation string through showSubmitSuccess, and the returned
     * question bean is not used.
     */
    public void submitHomework(HomeWorkAnswerBean param) {
        // Posts the wrapped param through HomeWorkApi.submitHomeWork; unlike the upload calls, the
        // observer is built without a label string.
        subscribe(DefaultRetrofitClient.getInstance().createService(HomeWorkApi.class).submitHomeWork(RequestFactory.buildRequestBean(param)), new ApiObserver<HttpDataBean<CourseQuestionMainBean>>(view, true) {
            @Override
            public void onSuccess(HttpDataBean<CourseQuestionMainBean> resultBean) {
                if (view == null) {
                    return;
                }
                // Data must be non-null even though only a fixed string reaches the view, so a
                // success status with null data ends as a toast of the server message.
                if (resultBean.getData() != null && resultBean.getStatus().equals(StatusCode.CODE_SUCCESS)) {
                    view.showSubmitSuccess("提交成功");
                } else {
                    // The error path here is a plain toast, with no retry-hint substitution as in
                    // transcodeVideo.
                    view.showToast(resultBean.getMessage());
                }
            }

            @Override
            public void onFailure(String apiException) {
                if (view != null) {
                    view.onApiError(apiException, "");
                }
            }
        });
    }

    /**
     * file is an already built multipart part, and param travels beside it with two fixed string
     * arguments to FileApi.uploadFile. On success the returned string goes to view.onSuccess.
     * Error handling matches transcodeVideo, retry-hint substitution included.
     */
    public void uploadFile(@Part MultipartBody.Part file, String param) {
        subscribe(DefaultRetrofitClient.getInstance().createService(FileApi.class).uploadFile(file, param, "xiaoka", "study"), new ApiObserver<HttpDataBean<String>>(view, true, "上传中") {
            @Override
            public void onSuccess(HttpDataBean<String> resultBean) {
                if (view == null) {
                    return;
                }
                if (resultBean.getData() != null && resultBean.getStatus().equals(StatusCode.CODE_SUCCESS)) {
                    view.onSuccess(resultBean.getData());
                } else {
                    // a generic server error is shown as a retry hint
                    if(!TextUtils.isEmpty(resultBean.getMessage())&&resultBean.getMessage().equals("系统异常!"))
                        view.onApiError("上传失败，请重新上传","");
                    else
                        view.onApiError(resultBean.getMessage(), "");
                }
            }

            @Override
            public void onFailure(String apiException) {
                if (view != null) {
                    view.onApiError(apiException, "");
                }
            }
        });
    }

    public void loadStsToken() {
        // Takes no arguments and builds its observer with false. The STSBean reaches the view
        // through a method named onSuccess, as the uploaded-file string does in uploadFile. This
        // handler also returns early on a null response object.
        subscribe(DefaultRetrofitClient.getInstance().createService(FileApi.class).getStsToken(), new ApiObserver<HttpDataBean<STSBean>>(view, false) {
            @Override
            public void onSuccess(HttpDataBean<STSBean> resultBean) {
                if (view == null || resultBean == null) {
                    return;
                }
                if (resultBean.getData() != null && resultBean.getStatus().equals(StatusCode.CODE_SUCCESS)) {
                    view.onSuccess(resultBean.getData());
                } else {
                    // Error messages go out unchanged here; there is no retry-hint substitution.
                    view.onApiError(resultBean.getMessage(), "");
                }
            }

            @Override
            public void onFailure(String apiException) {
                if (view != null) {
                    view.onApiError(apiException, "");
                }
            }
        });
    }

    /**
     * Same handling as submitHomework, but it posts a SubmitAnswerBean through
     * HomeWorkApi.submitLevelInfo. Both methods end in showSubmitSuccess with the same fixed
     * string, so the text alone does not tell the view which submission succeeded.
     */
    public void submitAnswer(SubmitAnswerBean param) {
        subscribe(DefaultRetrofitClient.getInstance().createService(HomeWorkApi.class).submitLevelInfo(RequestFactory.buildRequestBean(param)), new ApiObserver<HttpDataBean<CourseQuestionMainBean>>(view, true) {
            @Override
            public void onSuccess(HttpDataBean<CourseQuestionMainBean> resultBean) {
                if (view == null) {
                    return;
                }
                if (resultBean.getData() != null && resultBean.getStatus().equals(StatusCode.CODE_SUCCESS)) {
                    view.showSubmitSuccess("提交成功");
                } else {
                    view.showToast(resultBean.getMessage());
                }
            }

            @Override
            public void onFailure(String apiException) {
                if (view != null) {
                    view.onApiError(apiException, "");
                }
            }
        });
    }
}
