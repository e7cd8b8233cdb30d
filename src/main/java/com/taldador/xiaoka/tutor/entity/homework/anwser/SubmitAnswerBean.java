/*
 * Carries one answer save or submit request, with every field set by its single constructor.
 */
package com.taldador.xiaoka.tutor.entity.homework.anwser;

public class SubmitAnswerBean {
    /** 用户当前题答案*/
    public String userAnswer;
    /**  商品id*/
    public String goodsId;
    /** 问题id*/
    public String levelId;
    /** 该问题下的小问题id*/
    public String levelDetailId;
    public int complete;
    /** 保存答题记录为0   提交答题记录为1 */
    public int type;

    /**
     * complete is always set to 1 here whatever the type, so a save with type 0 still sends 1.
     * levelDetailId comes before type in the parameter list.
     */
    public SubmitAnswerBean(String userAnswer, String goodsId, String levelId, String levelDetailId, int type) {
        this.userAnswer = userAnswer;
        this.goodsId = goodsId;
        this.levelId = levelId;
        this.type = type;
        this.levelDetailId = levelDetailId;
        complete = 1;
    }
}
