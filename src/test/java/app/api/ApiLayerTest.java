/*
 * Robolectric tests that drive the real request classes of the API layer and check what reaches
 * their callbacks. They run against the AppHost test server or a small loopback HttpServer.
 * Requests complete asynchronously, so each test waits with AppHost.idleUntil for a result or an
 * error before asserting. tearDown stops the host and the loopback server and clears splashUrl
 * after every test.
 */
package app.api;

import android.os.Parcel;

import com.melveren.cm.AppHost;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.api.net.ApiConfig;
import app.api.net.HashUtils;
import app.api.net.ParamSigner;
import app.api.service.callback.ActionCallback;
import app.api.service.callback.SimpleCallback;
import app.api.service.core.ApiCallback;
import app.api.service.core.ApiRequest;
import app.api.service.entity.BaseEntity;
import app.api.service.entity.ChildCommentsEntity;
import app.api.service.entity.CommentsEntity;
import app.api.service.entity.ResultErrorEntity;
import app.api.service.entity.UserInfoEntity;
import app.api.service.request.SendSmsCodeRequest;
import app.api.service.request.SplashRequest;
import app.api.service.request.UserInfoRequest;
import app.api.service.request.VerifySmsCodeRequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The API layer's rules, through the real request classes. */
@RunWith(RobolectricTestRunner.class)
public class ApiLayerTest {
    /**
     * JUnit creates a new instance for each test method, so each test gets its own host.
     */
    private final AppHost host = new AppHost();
    /**
     * Loopback server for bodies the host never sends. It stays null in tests that do not start
     * one.
     */
    private HttpServer odd;

    @After
    public void tearDown() {
        host.stop();
        // splashUrl is static, so it is cleared here to keep one test's URL from leaking into the
        // next.
        ApiConfig.splashUrl = null;
        if (odd != null) {
            odd.stop(0);
        }
    }

    /** Records what a request reports to its UI callback. */
    static class Recorder<T> extends SimpleCallback<T> {
        /**
         * Every result passed to onItemLoaded, in order. Tests wait until either this list or
         * error is filled.
         */
        final List<T> items = new ArrayList<>();
        /**
         * The last error reported, or null until one arrives.
         */
        ResultErrorEntity error;

        @Override
        public void onItemLoaded(T result) {
            items.add(result);
        }

        @Override
        public void onError(ResultErrorEntity result) {
            error = result;
        }

        @Override
        public void onSuccess(String result) {
        }

        @Override
        public void onComplete() {
        }
    }

    @Test
    public void callHandlerTakesStatusOneAsSuccessAndAnyOtherAsErrorWithTheServersMsg() {
        Recorder<String> sent = new Recorder<>();
        new SendSmsCodeRequest().sendSmsCode("13800000001", "register_or_login", sent);
        // Polls until an item or an error arrives or the 5000 limit passes. The asserts that
        // follow show which happened.
        AppHost.idleUntil(() -> !sent.items.isEmpty() || sent.error != null, 5000);
        assertEquals(1, sent.items.size());
        assertFalse("sid", sent.items.get(0).isEmpty());

        // Picks a code that differs from the one the host recorded as sent, so verification is
        // certain to be rejected.
        String wrong = "000000".equals(host.server.lastCode("13800000001")) ? "111111" : "000000";
        Recorder<String> verified = new Recorder<>();
        new VerifySmsCodeRequest().verifySmsCode("13800000001", wrong, "register_or_login", verified);
        AppHost.idleUntil(() -> verified.error != null || !verified.items.isEmpty(), 5000);
        assertTrue(verified.items.isEmpty());
        assertNotNull(verified.error);
        // Here status 0 arrives as an error, while the splash test below treats status 0 as
        // success. The two request paths therefore read status differently.
        assertEquals("0", verified.error.status);
        assertEquals("验证码错误", verified.error.msg);
    }

    @Test
    public void apiRequestTakesStatusZeroAsSuccessAndOneAsError() throws Exception {
        // One path serves a success with status 0 and a data object. The other serves a refusal
        // with status 1 and empty data.
        String base = serveOdd("/splash-ok", "{\"status\":0,\"msg\":\"\",\"data\":{\"state\":\"1\",\"img_url\":\"http://x/a.png\",\"img_v\":\"7\"}}",
                "/splash-no", "{\"status\":1,\"msg\":\"暂无闪屏\",\"data\":\"\"}");

        SplashRecorder ok = loadSplash(base + "splash-ok");
        assertNotNull(ok.details);
        // details follows the onDetailsLoaded argument order. The asserted values trace to state,
        // then img_v, then img_url in the body above.
        assertEquals("1", ok.details[0]);
        assertEquals("7", ok.details[1]);
        assertEquals("http://x/a.png", ok.details[2]);

        SplashRecorder no = loadSplash(base + "splash-no");
        assertNotNull(no.error);
        assertEquals("1", no.error.status);
        assertEquals("暂无闪屏", no.error.msg);
        // A refused splash must not also deliver details.
        assertEquals(null, no.details);
    }

    @Test
    public void aCancelReachesTheListenerWithAnErrorEntity() {
        ResultErrorEntity[] got = new ResultErrorEntity[1];
        // Built without a real call, so only its state dispatch is exercised.
        ApiRequest<String> request = new ApiRequest<>();
        request.setListener(new ApiCallback.ResultListener<String>() {
            public void onStart() {
            }

            public void onSuccess(BaseEntity result) {
            }

            public void onMessage(String message) {
            }

            public void onError(ResultErrorEntity errorEntity) {
                got[0] = errorEntity;
            }
        });
        // Only checks that some error entity arrives. Its status and msg are not asserted.
        request.dispatchState(3); // STATE_CANCEL
        assertNotNull(got[0]);
    }

    @Test
    public void emptyBodyIsMinus103AndUnparsableBodyIsMinus101() throws Exception {
        // The empty path answers 200 with no body. The garbled path answers an HTML page that is
        // not JSON.
        String base = serveOdd("/empty/user/user-info", "",
                "/garbled/user/user-info", "<html>502 Bad Gateway</html>");

        Recorder<UserInfoEntity> empty = userInfoFrom(base + "empty");
        assertNotNull(empty.error);
        assertEquals("-103", empty.error.status);

        Recorder<UserInfoEntity> garbled = userInfoFrom(base + "garbled");
        assertNotNull(garbled.error);
        assertEquals("-101", garbled.error.status);
        // Neither failure may also deliver an item.
        assertTrue(empty.items.isEmpty() && garbled.items.isEmpty());
    }

    @Test
    public void signerDropsEmptyValuesAndSignsTheSortedKeys() throws Exception {
        // Insertion-ordered, so the key check below shows the signer removed the empty entries
        // from the passed map itself.
        Map<String, String> params = new LinkedHashMap<>();
        params.put("mobile", "13800000001");
        params.put("empty", "");
        params.put("code", "123456");
        params.put("none", null);

        String sign = ParamSigner.sign(params);

        assertEquals("[mobile, code]", params.keySet().toString());
        // The expected signature is the hash of the key, each remaining pair as key plus value
        // sorted by key (code before mobile), the secret, then the key again.
        assertEquals(HashUtils.hash("YOUR_APP_KEY" + "code123456mobile13800000001" + "YOUR_APP_SECRET" + "YOUR_APP_KEY"), sign);
    }

    @Test
    public void aCommentParcelCarriesItsReplies() {
        CommentsEntity comment = new CommentsEntity();
        ChildCommentsEntity reply = new ChildCommentsEntity();
        reply.content = "谢谢";
        reply.author.username = "宠友0002";
        comment.sub_comments.add(reply);
        // Written and read back through a Parcel, rewound to position 0 in between, to check that
        // the nested reply list and its author survive.
        Parcel parcel = Parcel.obtain();
        comment.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        CommentsEntity read = CommentsEntity.CREATOR.createFromParcel(parcel);
        assertEquals("谢谢", read.sub_comments.get(0).content);
        assertEquals("宠友0002", read.sub_comments.get(0).author.username);
    }

    /** A loopback server answering fixed bodies by path, for answers the real server never sends. */
    private String serveOdd(String path1, String body1, String path2, String body2) throws Exception {
        Map<String, String> bodies = new HashMap<>();
        bodies.put(path1, body1);
        bodies.put(path2, body2);
        // Port 0 lets the system choose a free port, which is read back below for the base URL.
        odd = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        odd.createContext("/", ex -> {
            // Unknown paths answer with an empty body.
            byte[] body = bodies.getOrDefault(ex.getRequestURI().getPath(), "").getBytes(StandardCharsets.UTF_8);
            // A length of -1 tells HttpServer that no body follows, so the empty case sends a
            // truly empty response.
            ex.sendResponseHeaders(200, body.length == 0 ? -1 : body.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        });
        odd.start();
        // Ends with a slash so callers can append path segments directly.
        return "http://127.0.0.1:" + odd.getAddress().getPort() + "/";
    }

    /** The splash request, posted to the given splash URL. */
    private static SplashRecorder loadSplash(String splashUrl) {
        // Static config, so this redirects every later splash request until tearDown clears it.
        ApiConfig.splashUrl = splashUrl;
        SplashRecorder splash = new SplashRecorder();
        new SplashRequest().load("1080x1920", splash);
        AppHost.idleUntil(() -> splash.details != null || splash.error != null, 5000);
        return splash;
    }

    /** The user-info request against the given realm, until it fails. */
    private static Recorder<UserInfoEntity> userInfoFrom(String realm) {
        // Used as the base that the user-info path follows, which is how the requests reach the
        // served paths.
        ApiConfig.currentRealm = realm;
        Recorder<UserInfoEntity> user = new Recorder<>();
        new UserInfoRequest().getUserInfo(user);
        // Waits only for an error, since both cases are expected to fail.
        AppHost.idleUntil(() -> user.error != null, 5000);
        return user;
    }

    /**
     * Captures the splash request's outcome: either the seven detail strings in argument order, or
     * the error.
     */
    static class SplashRecorder implements ActionCallback {
        String[] details;
        ResultErrorEntity error;

        @Override
        public void onSuccess(String result) {
        }

        @Override
        public void onComplete() {
        }

        @Override
        public void onDetailsLoaded(String r1, String r2, String r3, String r4, String r5, String r6, String r7) {
            // The tests assert only the first three entries.
            details = new String[] {r1, r2, r3, r4, r5, r6, r7};
        }

        @Override
        public void onError(ResultErrorEntity result) {
            error = result;
        }
    }
}
