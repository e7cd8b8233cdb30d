/*
 * Serializable request parameter with two ways to build it. One constructor sets only id, and the
 * other sets goodsId, courseId and levelId, so whichever fields the chosen constructor skips stay
 * null.
 */
package com.taldador.xiaoka.tutor.entity.request;

import java.io.Serializable;

public class CommonParamBean implements Serializable {
    /**
     * goodsId : string
     * courseId : string
     * levelId : string
     */

    public String goodsId;
    public String courseId;
    public String levelId;
    public String id;

    public CommonParamBean(String id) {
        this.id = id;
    }

    public CommonParamBean(String goodsId, String courseId, String levelId) {
        this.goodsId = goodsId;
        this.courseId = courseId;
        this.levelId = levelId;
    }
}
