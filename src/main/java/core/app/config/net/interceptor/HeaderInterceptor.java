/*
 * Stamps every outgoing request with constant terminal type, terminal version and product id
 * headers from RequestParams.
 */
package core.app.config.net.interceptor;

import java.io.IOException;

import g.app.config.constants.RequestParams;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 给每个请求加上终端类型、终端版本和产品 ID 请求头。
 */
public class HeaderInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        // header() replaces any same-named header a caller set, so the constants always win.
        Request request = chain.request().newBuilder()
                .header(RequestParams.KEY_TERMINAL_TYPE, RequestParams.TERMINAL_TYPE_ANDROID)
                .header(RequestParams.KEY_TERMINAL_VERSION, RequestParams.TERMINAL_VERSION_VALUE)
                .header(RequestParams.KEY_PRODUCT_ID, RequestParams.PRODUCT_ID_VALUE)
                .build();
        return chain.proceed(request);
    }
}
