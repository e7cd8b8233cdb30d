/*
 * Checks how a profile load through UserInfoPresenter reports each server answer to its view. The
 * answers come from a local HttpServer that replies with whatever httpCode and body the test set.
 * setUp clears shared preferences and points RetrofitClient.baseUrl at that server, and tearDown
 * restores the saved URL. load() starts one request and returns the view calls it caused, each a
 * string such as success:name, error:message|code or toast:message. The handler also records the
 * token, terminalType and productId headers of the last request.
 */
package g.app.config.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.Utils;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import app.common.AppPrefs;
import app.tutor.presenter.UserInfoPresenter;
import app.user.profile.view.UserInfoView;
import com.taldador.xiaoka.tutor.entity.user.UserCustomInfoBean;

/** A profile request through UserInfoPresenter: the envelope's status, HTTP errors and the request headers. */
@RunWith(RobolectricTestRunner.class)
public class ApiObserverTest {
    private HttpServer server;
    private String savedBaseUrl;
    private int httpCode;
    private String body;
    private String tokenHeader, terminalHeader, productHeader;
    /**
     * load() clears this list first, so each result holds the callbacks of one request in order.
     */
    private final List<String> calls = new ArrayList<>();

    private final UserInfoView view = new UserInfoView() {
        @Override public void onSuccess(Object data) { calls.add("success:" + ((UserCustomInfoBean) data).getNickname()); }
        @Override public void onApiError(String message, String code) { calls.add("error:" + message + "|" + code); }
        @Override public void onHideLoading() { }
        @Override public void showLoading(String msg) { }
        @Override public void showToast(String message) { calls.add("toast:" + message); }
    };

    @Before
    public void setUp() throws Exception {
        Utils.init(RuntimeEnvironment.getApplication());
        // Clearing SPUtils removes any saved token, so the first request is expected to carry no
        // token header.
        SPUtils.getInstance().clear(true);
        // Port 0 lets the system choose a free port, which is read back with
        // getAddress().getPort() for the base URL.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/xiaoka/api/user/custom/info", exchange -> {
            tokenHeader = exchange.getRequestHeaders().getFirst("token");
            terminalHeader = exchange.getRequestHeaders().getFirst("terminalType");
            productHeader = exchange.getRequestHeaders().getFirst("productId");
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            // The exact body length is sent with any status, so a 401 or 404 still carries the
            // body the test set.
            exchange.sendResponseHeaders(httpCode, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
        savedBaseUrl = RetrofitClient.baseUrl;
        RetrofitClient.baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    @After
    public void tearDown() {
        server.stop(0);
        RetrofitClient.baseUrl = savedBaseUrl;
    }

    private List<String> load(int code, String json) throws InterruptedException {
        httpCode = code;
        body = json;
        calls.clear();
        new UserInfoPresenter(view).loadUserInfo();
        // The reply is awaited by idling the main looper and sleeping 10 ms, up to 500 rounds
        // (about 5 s), until the first callback. The final idle catches callbacks queued after
        // that, such as the second error of a 401.
        for (int i = 0; i < 500 && calls.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
        return calls;
    }

    @Test
    public void successCarriesTheHeadersAndData() throws Exception {
        assertEquals("[success:小明]", load(200, "{\"status\":\"0\",\"data\":{\"nickname\":\"小明\"}}").toString());
        // With no token saved the header is absent, while terminalType is 2 and productId is 1016.
        assertNull(tokenHeader);
        assertEquals("2", terminalHeader);
        assertEquals("1016", productHeader);

        // Once a token is saved, the next request sends it in the token header.
        AppPrefs.getInstance().setToken("tok-1");
        load(200, "{\"status\":\"0\",\"data\":{\"nickname\":\"小明\"}}");
        assertEquals("tok-1", tokenHeader);
    }

    @Test
    public void errorStatusesReachTheView() throws Exception {
        // Status V108 reaches onApiError with its code, but with the message 登录过期 instead of the
        // server's.
        assertEquals("[error:登录过期|V108]", load(200, "{\"status\":\"V108\",\"message\":\"token无效\"}").toString());
        // statuses holding a "0" pass ApiObserver; the presenter's own check shows the message
        assertEquals("[toast:图形验证码错误]", load(200, "{\"status\":\"V1027\",\"message\":\"图形验证码错误\"}").toString());
        // E1 holds no 0, so its server message goes to onApiError with an empty code.
        assertEquals("[error:参数错误|]", load(200, "{\"status\":\"E1\",\"message\":\"参数错误\"}").toString());
    }

    @Test
    public void transportErrorsBecomeMessages() throws Exception {
        // A 401 produces two errors in order: an empty message with code V108, then the network
        // message.
        assertEquals("[error:|V108, error:网络异常，请检查网络连接|]", load(401, "{}").toString());
        assertEquals("[error:请求失败,请稍后重试|]", load(404, "{}").toString());
        // A JSON array where an object is expected is reported as a data error.
        assertEquals("[error:数据异常|]", load(200, "[1]").toString());
        // With the server stopped the connection fails, which gives the same network message as
        // the 401's second error.
        server.stop(0);
        assertEquals("[error:网络异常，请检查网络连接|]", load(200, "{}").toString());
    }
}
