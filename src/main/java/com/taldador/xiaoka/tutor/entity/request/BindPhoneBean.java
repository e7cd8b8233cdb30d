/*
 * Carries the current mobile, the mobile to change to and a code, all set together by the sole
 * constructor.
 */
package com.taldador.xiaoka.tutor.entity.request;

public class BindPhoneBean {
    public String mobile;
    public String changeMobile;
    public String code;

    public BindPhoneBean(String mobile, String changeMobile, String code) {
        this.mobile = mobile;
        this.changeMobile = changeMobile;
        this.code = code;
    }
}
