/*
 * Holds only the id of a plan, set once by its constructor.
 */
package com.taldador.xiaoka.tutor.entity.study;

public class RemovePlanBean {

    public String planId;

    public RemovePlanBean(String planId) {
        this.planId = planId;
    }
}
