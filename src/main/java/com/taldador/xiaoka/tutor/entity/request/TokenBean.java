package com.taldador.xiaoka.tutor.entity.request;

/**
 * The open platform's login token, sent to synchronize the user.
 */
public class TokenBean {
    public String token;

    public TokenBean(String token) {
        this.token = token;
    }
}
