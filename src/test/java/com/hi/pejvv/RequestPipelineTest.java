/*
 * Runs the app's Volley request helpers end to end against two local servers. A StandInServer fed
 * from pipeline.json gives the normal replies. A raw socket server records each request's line,
 * headers and decoded body, and answers with a fixed success reply and a session cookie. The
 * shared callback logs every result into got and keeps the last data object, and tests wait on got
 * through Await.until. Each test picks a server by setting ApiUrls.serviceBaseUrlOverride.
 */
package com.hi.pejvv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Looper;

import com.hi.pejvv.config.ApiUrls;
import com.hi.pejvv.util.PreTemp;
import com.hi.pejvv.volley.ApiRequest;
import com.hi.pejvv.volley.bean.BaseParame;
import com.hi.pejvv.volley.bean.DeleteAddressParame;
import com.hi.pejvv.volley.callback.ResponseCallback;
import com.hi.pejvv.volley.callback.ResponseDispatcher;
import com.hi.pejvv.volley.util.SignUtils;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import standin.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class RequestPipelineTest {
    private StandInServer backend;
    private ServerSocket capture;
    /**
     * Synchronized because the capture thread appends requests while the test thread reads them.
     */
    private final List<Map<String, String>> requests = Collections.synchronizedList(new ArrayList<>());
    private final List<String> got = new ArrayList<>();
    private JSONObject data;
    private Activity activity;

    private final ResponseCallback callback = new ResponseCallback() {
        @Override public void onSuccess(int code, boolean success, String tag, String message, JSONObject d) {
            got.add("ok " + code + " " + message);
            data = d;
        }
        @Override public void onError(int code, boolean success, String tag, String message) {
            got.add("error " + code + " " + message);
        }
    };

    @Before
    public void setUp() throws Exception {
        // Turns error toasts on, so the refusal test can read the toast text.
        ResponseDispatcher.showErrorToast = true;
        backend = Backend.start("src/test/resources/data/pipeline.json");
        // a raw server that records each request as it came
        capture = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        new Thread(() -> {
            // The loop ends once tearDown closes capture: accept then throws, the exception is
            // swallowed, and the isClosed check stops the thread.
            while (!capture.isClosed()) {
                // One request per connection: the reply says Connection: close, and
                // try-with-resources closes the socket after answering.
                try (Socket socket = capture.accept()) {
                    // ISO-8859-1 maps each byte to one char, so a content-length given in bytes
                    // equals the number of chars to read for the body.
                    BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.ISO_8859_1));
                    Map<String, String> request = new HashMap<>();
                    request.put("line", in.readLine());
                    // Reads header lines up to the blank line, storing each name in lower case and
                    // its value trimmed, so tests look headers up as "cookie" or "ostype".
                    for (String l = in.readLine(); !l.isEmpty(); l = in.readLine()) {
                        request.put(l.substring(0, l.indexOf(':')).toLowerCase(), l.substring(l.indexOf(':') + 1).trim());
                    }
                    char[] body = new char[Integer.parseInt(request.getOrDefault("content-length", "0"))];
                    // read may return fewer chars than asked for, so this loops until the whole
                    // declared body has arrived.
                    for (int n = 0; n < body.length; ) n += in.read(body, n, body.length - n);
                    // The whole body is URL-decoded in one piece, so the test sees json=… and
                    // sign=… as readable text.
                    request.put("body", URLDecoder.decode(new String(body), "UTF-8"));
                    requests.add(request);
                    String reply = "{\"code\":1,\"success\":true,\"message\":\"ok\",\"data\":{}}";
                    // Every request gets the same success reply plus a SESSION cookie.
                    // Content-Length uses reply.length(), which equals the byte count because the
                    // reply is ASCII.
                    socket.getOutputStream().write(("HTTP/1.1 200 OK\r\nSet-Cookie: SESSION=c0ffee; Path=/\r\nContent-Length: "
                            + reply.length() + "\r\nConnection: close\r\n\r\n" + reply).getBytes(StandardCharsets.ISO_8859_1));
                } catch (IOException closed) {
                }
            }
        }).start();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() throws IOException {
        // Stops both servers so that neither port nor thread outlives the test.
        backend.stop();
        capture.close();
    }

    private static DeleteAddressParame deletion(String id) {
        DeleteAddressParame param = new DeleteAddressParame();
        param.setAddressId(id);
        return param;
    }

    @Test
    public void couponListComesBackFromTheServer() {
        // With true, a progress dialog shows at once; the test expects it to be gone once the
        // response has been delivered.
        ApiRequest.getCouponList(activity, true, new BaseParame(), callback);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        Await.until(() -> !got.isEmpty());
        assertEquals("[ok 1 成功]", got.toString());
        assertEquals("管线测试券", data.optJSONArray("cashTicketList").optJSONObject(0).optString("name"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void requestIsSignedCarriesDeviceHeadersAndSendsTheCookieBack() {
        ApiUrls.serviceBaseUrlOverride = "http://127.0.0.1:" + capture.getLocalPort();
        // Two identical calls. The first goes out without a cookie and stores the server's
        // Set-Cookie in PreTemp, and the second must send that stored value back.
        ApiRequest.deleteAddress(activity, false, deletion("7"), callback);
        Await.until(() -> got.size() == 1);
        ApiRequest.deleteAddress(activity, false, deletion("7"), callback);
        Await.until(() -> got.size() == 2);

        Map<String, String> h = requests.get(0);
        assertEquals("POST /mobile/address/del HTTP/1.1", h.get("line"));
        // The order of the body's parameters isn't fixed, so the parts are sorted before
        // comparing; the expected sign comes from SignUtils over the same single addressId entry.
        assertEquals("[json={\"addressId\":\"7\"}, sign=" + SignUtils.sign(Collections.singletonMap("addressId", "7")) + "]",
                new TreeSet<>(Arrays.asList(h.get("body").split("&"))).toString());
        // The six device headers are joined into one string, so a single assertion checks them all
        // against AppFlags and Build.
        assertEquals("ANDROID NORMAL official " + AppFlags.versionCode + " " + Build.MODEL + " " + Build.VERSION.RELEASE,
                h.get("ostype") + " " + h.get("appversiontype") + " " + h.get("channelid") + " "
                        + h.get("versioncode") + " " + h.get("phonemodel") + " " + h.get("phonesystem"));
        assertNull(h.get("cookie"));
        assertEquals("SESSION=c0ffee", PreTemp.getString(activity, "Set-Cookie", null));
        assertEquals("SESSION=c0ffee", requests.get(1).get("cookie"));
    }

    @Test
    public void offlineAnswersCode5AndSendsNothing() throws Exception {
        ApiUrls.serviceBaseUrlOverride = "http://127.0.0.1:" + capture.getLocalPort();
        // Makes the active network a disconnected WiFi network, so the request must be rejected
        // without any network use.
        shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI,
                        0, true, NetworkInfo.State.DISCONNECTED));
        ApiRequest.requestWithUrl(activity, true, ApiUrls.mailUrl, new BaseParame(), callback);
        // Drains the looper, then sleeps briefly so that a request which did go out would reach
        // capture before the emptiness check.
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(300);
        assertEquals("[error 5 网络未连接]", got.toString());
        // Although true was passed, no progress dialog appears when offline.
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(requests.isEmpty());
    }

    @Test
    public void refusalToastsItsMessageAndHttpFailureIs404() {
        // Against StandInServer, address 99 is refused. Code 102 and its message still arrive
        // through onSuccess, and the message is also shown as a toast.
        ApiRequest.deleteAddress(activity, false, deletion("99"), callback);
        Await.until(() -> got.size() == 1);
        assertEquals("地址不存在", ShadowToast.getTextOfLatestToast());
        // An unknown path yields HTTP 404, reported through onError with code 404 and the message
        // "404".
        ApiRequest.requestWithUrl(activity, false, ApiUrls.ServiceRootUrl + "/mobile/no/such/path", new BaseParame(), callback);
        Await.until(() -> got.size() == 2);
        assertEquals("[ok 102 地址不存在, error 404 404]", got.toString());
    }
}
