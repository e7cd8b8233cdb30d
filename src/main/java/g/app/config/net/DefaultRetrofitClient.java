/*
 * A process-wide client that adds no interceptor of its own, so requests carry only the base
 * class's header and auth interceptors.
 */
package g.app.config.net;

import okhttp3.Interceptor;

/**
 * 默认 Retrofit 客户端实现，不添加额外拦截器。
 */
public class DefaultRetrofitClient extends RetrofitClient {

    public static volatile DefaultRetrofitClient instance;

    /**
     * Double-checked locking on the volatile field creates a single instance.
     */
    public static DefaultRetrofitClient getInstance() {
        if (instance == null) {
            synchronized (DefaultRetrofitClient.class) {
                if (instance == null) {
                    instance = new DefaultRetrofitClient();
                }
            }
        }
        return instance;
    }

    @Override
    public Interceptor createInterceptor() {
        return null;
    }
}
