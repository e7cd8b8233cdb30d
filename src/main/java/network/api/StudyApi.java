/*
 * Declares Retrofit endpoints for course study: overview counts, chapter trees, paged study lists,
 * learning plans, contract checks, level details, progress reports and clock-in sharing. Courses
 * are keyed by goodsId, plans by planId, levels by levelId and contracts by orderId. Every call
 * returns an Observable of an HttpDataBean, and the request is made only when that Observable is
 * subscribed.
 */
package network.api;

import com.taldador.common.beans.HttpDataBean;
import com.taldador.common.beans.RequestJsonBean;
import com.taldador.xiaoka.tutor.entity.ClockInfo;
import com.taldador.xiaoka.tutor.entity.PopBoxBean;
import com.taldador.xiaoka.tutor.entity.homework.anwser.CourseQuestionMainBean;
import com.taldador.xiaoka.tutor.entity.homework.anwser.LearnReportBean;
import com.taldador.xiaoka.tutor.entity.request.CommonParamBean;
import com.taldador.xiaoka.tutor.entity.study.CheckContractBean;
import com.taldador.xiaoka.tutor.entity.study.CourseDetailBean;
import com.taldador.xiaoka.tutor.entity.study.CourseStudyBean;
import com.taldador.xiaoka.tutor.entity.study.CourseStudyMainBean;
import com.taldador.xiaoka.tutor.entity.study.FormulatePlanBean;
import com.taldador.xiaoka.tutor.entity.study.RemovePlanBean;
import com.taldador.xiaoka.tutor.entity.study.ToDayStudyBean;
import com.taldador.xiaoka.tutor.entity.study.TotalStudyBean;
import com.taldador.xiaoka.tutor.entity.study.node.CourseRootNode;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Only closePlan declares a JSON content type; the other POSTs send whatever media type the
 * converter gives the body.
 */
public interface StudyApi {

    /*获取用户学习总人数*/
    @GET("/xiaoka/api/study/app/course/study/overview")
    Observable<HttpDataBean<TotalStudyBean>> getStudyOverview();

    /*加入即将学习*/
    @POST("/xiaoka/api/study/app/course/study/coming/course")
    Observable<HttpDataBean> addComingCourse(@Body RequestJsonBean<CommonParamBean> paramBeanRequestJsonBean);

    /*课程详情->章节内容*/
    @GET("/xiaoka/api/study/app/course/study/chapter/contents")
    Observable<HttpDataBean<List<CourseRootNode>>> getChapterContents(@Query("goodsId") String goodsId);

    /**
     * This call uses the marketing path, not the study path, and getClockShareCount below uses the
     * same clock/share prefix.
     */
    @GET("/xiaoka/api/marketing/app/clock/share/info")
    Observable<HttpDataBean<ClockInfo>> getClockShareInfo();

    /*获取学习列表*/
    @GET("/xiaoka/api/study/app/course/study/list")
    Observable<HttpDataBean<CourseStudyMainBean>> getCourseStudyList(@Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize);

    /**
     * A null planId is dropped from the query rather than sent as an empty value.
     */
    @GET("/xiaoka/api/study/app/course/study/learnPlan")
    Observable<HttpDataBean<CourseStudyBean>> getLearnPlan(@Query("planId") String planId);

    /**
     * The removal is posted as a JSON RemovePlanBean, and the raw HttpDataBean reply carries no
     * typed payload.
     */
    @Headers("Content-type:application/json")
    @POST("/xiaoka/api/study/app/course/study/planClose")
    Observable<HttpDataBean> closePlan(@Body RequestJsonBean<RemovePlanBean> planBeanRequestJsonBean);

    /*提交计划->排课*/
    @POST("/xiaoka/api/study/app/course/study/formulatePlan")
    Observable<HttpDataBean> formulatePlan(@Body RequestJsonBean<FormulatePlanBean> studyForm);

    /*校验合同状态*/
    @GET("/xiaoka/api/study/app/course/study/check/contractNew")
    Observable<HttpDataBean<CheckContractBean>> checkContract(@Query("orderId") String orderId);

    /**
     * addComingCourse and this call post the same CommonParamBean wrapper to different paths, and
     * both return a raw HttpDataBean.
     */
    @POST("/xiaoka/api/study/app/course/study/last/Level")
    Observable<HttpDataBean> submitLastLevel(@Body RequestJsonBean<CommonParamBean> paramBeanRequestJsonBean);

    /**
     * reportVideoComplete posts the same LearnReportBean body, but only this call returns a
     * PopBoxBean.
     */
    @POST("/xiaoka/api/study/app/course/study/report")
    Observable<HttpDataBean<PopBoxBean>> submitLearnReport(@Body RequestJsonBean<LearnReportBean> reportBean);

    /*层级详情*/
    @GET("/xiaoka/api/study/app/course/study/level/detail")
    Observable<HttpDataBean<CourseQuestionMainBean>> getLevelDetail(@Query("goodsId") String goodsId, @Query("levelId") String levelId);

    /**
     * 课程详情-》显示随堂测
     */
    @GET("/xiaoka/api/study/app/course/study/course/detail")
    Observable<HttpDataBean<CourseDetailBean>> getCourseDetail(@Query("goodsId")String goodsId);

    /**
     * Posts the LearnReportBean to the video-completion route and returns a raw HttpDataBean with
     * no typed payload.
     */
    @POST("/xiaoka/api/study/app/course/study/vedio/complete/report")
    Observable<HttpDataBean> reportVideoComplete(@Body RequestJsonBean<LearnReportBean> reportBeanRequestJsonBean);

    /**
     * 更新打卡次数
     */
    @GET("/xiaoka/api/marketing/app/clock/share/count")
    Observable<HttpDataBean> getClockShareCount();

    /*今日学习计划*/
    @GET("/xiaoka/api/study/app/course/study/todayPlan")
    Observable<HttpDataBean<ToDayStudyBean>> getTodayPlan();
}
