package com.taldador.xiaoka.tutor.entity.request;

/**
 * Phone and password of the audit (test) account login.
 */
public class LoginTestParamBean {
    public String phone;
    public String password;

    public LoginTestParamBean(String phone, String password) {
        this.phone = phone;
        this.password = password;
    }
}
