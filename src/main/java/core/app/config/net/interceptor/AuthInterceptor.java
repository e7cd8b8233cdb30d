/*
 * Adds the saved login token as a request header to each outgoing request while the user is logged
 * in.
 */
package core.app.config.net.interceptor;

import android.text.TextUtils;

import java.io.IOException;

import app.common.AppPrefs;
import g.app.config.constants.RequestParams;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 已登录时给请求加上 token 请求头。
 */
public class AuthInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        // The token is read for every request, so login and logout take effect at once.
        String token = AppPrefs.getInstance().getToken();
        Request request = chain.request();
        // With no token, the request goes on unchanged. header() replaces any token header already
        // set.
        if (!TextUtils.isEmpty(token)) {
            request = request.newBuilder().header(RequestParams.KEY_TOKEN, token).build();
        }
        return chain.proceed(request);
    }
}
