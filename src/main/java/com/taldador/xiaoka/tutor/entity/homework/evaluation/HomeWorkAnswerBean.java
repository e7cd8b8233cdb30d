/*
 * Holds one answer a user gives to a homework item, with the ids that place it, the question type
 * and the answer text; every constructed instance starts with complete set to 1.
 */
package com.taldador.xiaoka.tutor.entity.homework.evaluation;

public class HomeWorkAnswerBean {
    public String id;
    public String goodsId;
    public String syllabusId;
    public String syllabusWorkId;
    public int type;//题型
    public String userAnswer;//用户答案
    public int complete;

    public HomeWorkAnswerBean(String id, String goodsId, String syllabusId, String syllabusWorkId, int type, String userAnswer) {
        this.id = id;
        this.goodsId = goodsId;
        this.syllabusId = syllabusId;
        this.syllabusWorkId = syllabusWorkId;
        this.type = type;
        this.userAnswer = userAnswer;
        this.complete = 1;
    }
}
