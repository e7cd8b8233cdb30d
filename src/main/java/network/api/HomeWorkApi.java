/*
 * Declares Retrofit endpoints for homework papers: listing courses and papers, checking study
 * status, fetching a paper's questions and submitting answers. Lists are keyed by goodsId, while
 * status checks and detail lookups are keyed by syllabusId. Each call returns an Observable of an
 * HttpDataBean, and no request goes out until that Observable is subscribed.
 */
package network.api;

import com.taldador.common.beans.HttpDataBean;
import com.taldador.common.beans.RequestJsonBean;
import com.taldador.xiaoka.tutor.entity.homework.CourseHomeWorkBean;
import com.taldador.xiaoka.tutor.entity.homework.HomeWorkListBean;
import com.taldador.xiaoka.tutor.entity.homework.anwser.CourseQuestionListBean;
import com.taldador.xiaoka.tutor.entity.homework.anwser.SubmitAnswerBean;
import com.taldador.xiaoka.tutor.entity.homework.evaluation.HomeWorkAnswerBean;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * In getHomeWorkList, status and filterUseService are primitives, so both are always sent and
 * filterUseService goes out as true or false. Both submit calls are typed with a raw HttpDataBean,
 * so the converter gets no payload type for their replies. submitLevelInfo posts under the course
 * study path, not the homework path.
 */
public interface HomeWorkApi {
    /*查询试卷*/
    @GET("/xiaoka/api/study/app/class/homework/course/list")
    Observable<HttpDataBean<List<HomeWorkListBean>>> getHomeWorkCourseList();

    /*校验学习状态*/
    @GET("/xiaoka/api/study/app/class/homework/check/study/status")
    Observable<HttpDataBean<Boolean>> checkStudyStatus(@Query("goodsId") String goodsId, @Query("syllabusId") String syllabusId);

    /*提交测试*/
    @Headers("Content-type:application/json")
    @POST("/xiaoka/api/study/app/course/study/study/level/info")
    Observable<HttpDataBean> submitLevelInfo(@Body RequestJsonBean<SubmitAnswerBean> bean);

    /*试卷->试卷列表*/
    @GET("/xiaoka/api/study/app/class/homework/list")
    Observable<HttpDataBean<List<CourseHomeWorkBean>>> getHomeWorkList(@Query("goodsId") String goodsId, @Query("status") int status, @Query("filterUseService") boolean filterUseService);

    /*试卷详情*/
    @GET("/xiaoka/api/study/app/class/homework/detail")
    Observable<HttpDataBean<List<CourseQuestionListBean>>> getHomeWorkDetail(@Query("syllabusId") String syllabusId);

    /*提交试卷*/
    @Headers("Content-type:application/json")
    @POST("/xiaoka/api/study/app/class/homework/submit")
    Observable<HttpDataBean> submitHomeWork(@Body RequestJsonBean<HomeWorkAnswerBean> bean);
}
