/*
 * Holds the ids for a learning report request, with one constructor for goodsId and levelId alone
 * and one for all four ids.
 */
package com.taldador.xiaoka.tutor.entity.homework.anwser;

public class LearnReportBean {

    /** 商品id*/
    public String goodsId;
    public String levelId;
    public String chapterId;
    public String courseId;


    /**
     * Leaves courseId and chapterId null, and Gson's default settings omit null fields from the
     * JSON output.
     */
    public LearnReportBean(String goodsId, String levelId) {
        this.goodsId = goodsId;
        this.levelId = levelId;
    }

    /**
     * Parameters come in goodsId, courseId, chapterId, levelId order, which differs from the field
     * order, so courseId must be passed second.
     */
    public LearnReportBean(String goodsId, String courseId, String chapterId, String levelId) {
        this.goodsId = goodsId;
        this.chapterId = chapterId;
        this.levelId = levelId;
        this.courseId = courseId;
    }

}
