/*
 * Builds Retrofit service proxies that share one OkHttpClient per client object, with 30-second
 * timeouts, the platform trust store, and header and auth interceptors. createService reuses
 * Retrofit objects cached by baseUrl plus the service class, while createServiceWithUrl builds an
 * uncached one for any URL. subscribeWith moves work to the io scheduler and results to the main
 * thread.
 */
package g.app.config.net;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import g.app.config.constants.Environment;
import core.app.config.net.interceptor.AuthInterceptor;
import core.app.config.net.interceptor.HeaderInterceptor;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.annotations.NonNull;
import io.reactivex.schedulers.Schedulers;

import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Retrofit 客户端基类，按 baseUrl 与接口类名缓存 Retrofit 对象
 */
public abstract class RetrofitClient {

    /**
     * Read when a Retrofit object is built and as part of the cache key. Changing it makes later
     * createService calls build and cache new Retrofit objects for the new host.
     */
    public static String baseUrl = Environment.SUB_BASE_URL;

    /**
     * Static, so it is shared by every subclass. An entry built by one subclass carries that
     * subclass's OkHttpClient and is returned to the others.
     */
    public static HashMap<String, Retrofit> retrofitCache = new HashMap<>();
    public OkHttpClient okHttpClient;

    /**
     * Shared by both service builders. Dates use this pattern with a literal Z, and serializeNulls
     * writes null fields instead of dropping them.
     */
    public static final Gson GSON =
            new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").serializeNulls().create();
    public final int timeoutSeconds = 30;

    private OkHttpClient buildOkHttpClient() {
        // The client is built once, on first use, and reused by every Retrofit object this
        // instance creates, so timeouts and interceptors are fixed from then on.
        if (okHttpClient == null) {
            OkHttpClient.Builder httpClient = createClientBuilder();
            httpClient.connectTimeout(timeoutSeconds, TimeUnit.SECONDS);
            httpClient.readTimeout(timeoutSeconds, TimeUnit.SECONDS);
            httpClient.writeTimeout(timeoutSeconds, TimeUnit.SECONDS);
            httpClient.addInterceptor(new HeaderInterceptor());
            httpClient.addInterceptor(new AuthInterceptor());
            // A null means no extra interceptor. When there is one, it is added after the header
            // and auth interceptors, so it runs after them.
            if (createInterceptor() != null)
                httpClient.addInterceptor(createInterceptor());

            okHttpClient = httpClient.build();
        }
        return okHttpClient;
    }

    /**
     * 创建拦截器
     *
     */
    public abstract Interceptor createInterceptor();

    /**
     * 根据类创建网络请求接口对象
     */
    public <T> T createService(Class<T> service) {
        return getRetrofit(service).create(service);
    }

    /**
     * 根据类和指定的 baseUrl 创建网络请求接口对象
     */
    public <T> T createServiceWithUrl(Class<T> service, String baseUrl) {
        // This builder has no scalars converter, so only JSON bodies are converted, and a new
        // Retrofit object is built on each call.
        Retrofit retrofit =
                new Retrofit.Builder().baseUrl(baseUrl).client(buildOkHttpClient()).addConverterFactory(GsonConverterFactory.create(GSON)).addCallAdapterFactory(RxJava2CallAdapterFactory.create()).build();
        return retrofit.create(service);
    }


    /**
     * 获得Retrofit 对象， 时间复杂度为 O(1)
     */
    public Retrofit getRetrofit(Class t) {
        if (retrofitCache.get(baseUrl + t.getName()) != null) return retrofitCache.get(baseUrl + t.getName());

        // Scalars is registered before Gson, so string and primitive bodies are read as raw text
        // and everything else goes to JSON.
        Retrofit retrofit =
                new Retrofit.Builder().baseUrl(baseUrl).client(buildOkHttpClient()).addConverterFactory(ScalarsConverterFactory.create()).addConverterFactory(GsonConverterFactory.create(GSON))//json转换
                        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())//rx调用方式
                        .build();
        retrofitCache.put(baseUrl+ t.getName(),retrofit);
        return retrofit;
    }

    /**
     * 返回 ObservableTransformer 对象，为链式调用做准备
     */
    public <T> ObservableTransformer<T, T> subscribeWith(final Observer<T> observer) {
        return new ObservableTransformer<T, T>() {
            @Override
            @NonNull
            public ObservableSource<T> apply(@NonNull final Observable<T> upstream) {
                //设置订阅线程和观察线程
                Observable<T> observable = upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
                // The observer is subscribed as soon as the transformer is applied, and the same
                // scheduled observable is also returned to the chain.
                observable.subscribe(observer);
                return observable;
            }
        };
    }

    public static void log(String msg){
    }

    public OkHttpClient.Builder createClientBuilder() {
        try {
            // Use the platform's default trust store
            TrustManagerFactory trustManagerFactory =
                    TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory load the platform's default trusted certificates.
            trustManagerFactory.init((KeyStore) null);
            final TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();

            final SSLContext sslContext = SSLContext.getInstance("SSL");
            sslContext.init(null, trustManagers, new SecureRandom());
            final SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();

            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            builder.sslSocketFactory(sslSocketFactory, (X509TrustManager) trustManagers[0]);

            OkHttpClient okHttpClient = builder.build();
            return okHttpClient.newBuilder();

        } catch (Exception e) {
            // A setup failure is rethrown unchecked from the first client build.
            throw new RuntimeException(e);
        }
    }
}
