/*
 * Status codes and the login-expired message that the response observer checks replies against.
 */
package g.app.config.constants;

public interface StatusCode {
    String CODE_SUCCESS = "0";
    String CODE_LOGIN_EXPIRED = "V108";
    String MSG_LOGIN_EXPIRED = "登录过期";

    String STATUS_V1010 = "V1010";
    String STATUS_V1027 = "V1027";
    String STATUS_V1028 = "V1028";
}
