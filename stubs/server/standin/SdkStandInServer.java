/*
 * Stand-in for the SDK's backend, which can't be had here: an HTTPS server on loopback
 * (mockwebserver and okhttp-tls) that answers every path GameSdk posts to, in memory, from what
 * each request carries. Accounts are kept by email, guest accounts by deviceUpid and third-party
 * accounts by thirdPartyUserId; a session is named by the X-AccessToken header. account_login logs
 * in the account last logged in on the device, or answers code 0 with no access token when there is
 * none. Passwords arrive RSA-encrypted and are not checked. Verify codes are accepted when they have
 * six digits.
 * attach() points an OkHttpClient at it from outside: a Dns that maps every host to loopback, a
 * port rewrite, and trust in the held certificate.
 */
package standin;

import java.io.IOException;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import okhttp3.OkHttpClient;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.tls.HandshakeCertificates;
import okhttp3.tls.HeldCertificate;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * dispatch is synchronized and records every request. It answers /pagead/ paths with an empty 204
 * and event paths with the event name, then parses the JSON body and routes the paths that need no
 * session. Every other path needs an account in sessions under its X-AccessToken header, otherwise
 * it gets ERR_TOKEN, and a path not matched after that check gets HTTP 404. All handlers share the
 * account maps, sessions, lastLoginByDevice and orders, and each login adds a fresh random token
 * while earlier tokens stay valid. login records lastLoginByDevice only for a device the account
 * already lists, and it sets isNeedVerifyCode to 1 for a non-empty deviceUpid the account does not
 * list. Replies carry code 0, msg ok and data, errors carry only code and msg, a malformed body
 * gives code 400, and orders get the ids APJ1, APJ2 and so on.
 */
public class SdkStandInServer extends Dispatcher {
    public static final int ACCOUNT_OFFICIAL = 1;
    public static final int ACCOUNT_GUEST = 2;
    public static final int ACCOUNT_THIRD_PARTY = 3;

    public static final int ERR_TOKEN = 12001;
    public static final int ERR_EMAIL_TAKEN = 12020;
    public static final int ERR_NO_ACCOUNT = 12040;
    public static final int ERR_VERIFY_CODE = 12042;
    public static final int ERR_NO_ORDER = 13011;

    public static class Account {
        public final String userId = UUID.randomUUID().toString();
        public String email = "";
        public int accountType;
        public int userStatus = 1;
        public final Set<String> devices = new HashSet<>();
    }

    public static class Order {
        public final String apjOrderId;
        public final JSONObject created;
        public String state = "created";

        Order(String apjOrderId, JSONObject created) {
            this.apjOrderId = apjOrderId;
            this.created = created;
        }
    }

    public final Map<String, Account> accountsByEmail = new HashMap<>();
    public final Map<String, Account> accountsByDevice = new HashMap<>();
    public final Map<String, Account> accountsByThirdParty = new HashMap<>();
    public final Map<String, Account> sessions = new HashMap<>();
    public final Map<String, Account> lastLoginByDevice = new HashMap<>();
    public final Map<String, Order> orders = new HashMap<>();
    public final List<RecordedRequest> requests = Collections.synchronizedList(new ArrayList<>());

    private final MockWebServer server = new MockWebServer();
    private final HeldCertificate certificate = new HeldCertificate.Builder()
            .addSubjectAlternativeName("sdk-staging.example")
            .addSubjectAlternativeName("sdk-production.example")
            .addSubjectAlternativeName("*.googlesyndication.com")
            .addSubjectAlternativeName("localhost")
            .build();
    private int orderCount = 0;

    public SdkStandInServer start() throws IOException {
        HandshakeCertificates serverCertificates = new HandshakeCertificates.Builder().heldCertificate(certificate).build();
        server.useHttps(serverCertificates.sslSocketFactory(), false);
        server.setDispatcher(this);
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        return this;
    }

    public void stop() throws IOException {
        server.shutdown();
    }

    /**
     * A copy of client that reaches this server for any https host.
     */
    public OkHttpClient attach(OkHttpClient client) throws IOException {
        InetAddress loopback = InetAddress.getByName("127.0.0.1");
        HandshakeCertificates clientCertificates = new HandshakeCertificates.Builder()
                .addTrustedCertificate(certificate.certificate()).build();
        int port = server.getPort();
        return client.newBuilder()
                .dns(host -> Collections.singletonList(loopback))
                .sslSocketFactory(clientCertificates.sslSocketFactory(), clientCertificates.trustManager())
                .addInterceptor(chain -> chain.proceed(chain.request().newBuilder()
                        .url(chain.request().url().newBuilder().port(port).build()).build()))
                .build();
    }

    /**
     * The last request to a path that ends with pathEnd, or null.
     */
    public RecordedRequest lastRequest(String pathEnd) {
        synchronized (requests) {
            for (int i = requests.size() - 1; i >= 0; i--) {
                String path = requests.get(i).getPath();
                if (path != null && path.split("\\?")[0].endsWith(pathEnd)) {
                    return requests.get(i);
                }
            }
        }
        return null;
    }

    /**
     * The JSON body of the last request to a path that ends with pathEnd, or null.
     */
    public JSONObject lastBody(String pathEnd) throws JSONException {
        RecordedRequest request = lastRequest(pathEnd);
        return request == null ? null : body(request);
    }

    public synchronized void suspend(String email) {
        accountsByEmail.get(email).userStatus = 2;
    }

    @Override
    public synchronized MockResponse dispatch(RecordedRequest request) {
        requests.add(request);
        String path = request.getPath().split("\\?")[0];
        try {
            if (path.startsWith("/pagead/")) {
                return new MockResponse().setResponseCode(204);
            }
            if (path.startsWith("/api/bigdata/v1/event/")) {
                return ok(new JSONObject().put("event", path.substring("/api/bigdata/v1/event/".length())));
            }
            JSONObject body = body(request);
            Account session = sessions.get(request.getHeader("X-AccessToken"));
            switch (path) {
                case "/api/user/v1/passport_verify_code":
                    return verifyCode(body);
                case "/api/user/v1/passport_register":
                    return register(body);
                case "/api/user/v1/passport_login":
                    return passportLogin(body);
                case "/api/user/v1/guest_login":
                    return deviceLogin(body);
                case "/api/user/v1/account_login":
                    return accountLogin(body);
                case "/api/user/v1/sns_login":
                    return snsLogin(body);
                case "/api/user/v1/passport_forget_password":
                    return forgetPassword(body);
                case "/api/user/v1/device_ip_geo":
                    // a loopback caller has no country: "ZZ", the unknown region
                    return ok(new JSONObject().put("countryCode", "ZZ"));
                default:
                    break;
            }
            if (session == null) {
                return error(ERR_TOKEN, "access token missing or expired");
            }
            switch (path) {
                case "/api/user/v1/get_verify_code_with_token":
                    return ok(new JSONObject().put("email", session.email));
                case "/api/user/v1/confirm_verify_code":
                    if (!isSixDigits(body.optString("verifyCode"))) {
                        return error(ERR_VERIFY_CODE, "verify code wrong");
                    }
                    session.devices.add(body.optString("deviceUpid"));
                    return login(session, body);
                case "/api/user/v1/upgrade_to_apj_account":
                    return upgrade(session, body);
                case "/api/user/v1/passport_reset_password":
                    if (!isSixDigits(body.optString("verifyCode"))) {
                        return error(ERR_VERIFY_CODE, "verify code wrong");
                    }
                    return login(session, body);
                case "/api/user/v1/reset_email":
                    return resetEmail(session, body);
                case "/api/user/v1/delete_game_account":
                    return deleteAccount(session, body);
                case "/api/payment/v1/create_apj_order":
                    return createOrder(body);
                case "/api/payment/v1/update_android_order":
                    return updateOrder(body, "paid");
                case "/api/payment/v1/order_pay_failed":
                    return updateOrder(body, "failed");
                default:
                    return new MockResponse().setResponseCode(404).setBody(error(404, "no such path " + path).getBody());
            }
        } catch (JSONException e) {
            return error(400, "bad request: " + e.getMessage());
        }
    }

    private MockResponse verifyCode(JSONObject body) throws JSONException {
        String email = body.optString("email");
        boolean registered = accountsByEmail.containsKey(email);
        // type 1 mails a code to a new email, type 2 to a registered one
        if ("1".equals(body.optString("codeType")) && registered) {
            return error(ERR_EMAIL_TAKEN, "email already registered");
        }
        if ("2".equals(body.optString("codeType")) && !registered) {
            return error(ERR_NO_ACCOUNT, "account not found");
        }
        return ok(new JSONObject().put("email", email));
    }

    private MockResponse register(JSONObject body) throws JSONException {
        String email = body.optString("email");
        if (accountsByEmail.containsKey(email)) {
            return error(ERR_EMAIL_TAKEN, "email already registered");
        }
        if (!isSixDigits(body.optString("verifyCode"))) {
            return error(ERR_VERIFY_CODE, "verify code wrong");
        }
        Account account = new Account();
        account.email = email;
        account.accountType = ACCOUNT_OFFICIAL;
        account.devices.add(body.optString("deviceUpid"));
        accountsByEmail.put(email, account);
        return login(account, body);
    }

    private MockResponse passportLogin(JSONObject body) throws JSONException {
        Account account = accountsByEmail.get(body.optString("email"));
        if (account == null) {
            return error(ERR_NO_ACCOUNT, "account not found");
        }
        return login(account, body);
    }

    private MockResponse deviceLogin(JSONObject body) throws JSONException {
        String device = body.optString("deviceUpid");
        Account account = accountsByDevice.get(device);
        if (account == null) {
            account = new Account();
            account.accountType = ACCOUNT_GUEST;
            account.devices.add(device);
            accountsByDevice.put(device, account);
        }
        return login(account, body);
    }

    private MockResponse accountLogin(JSONObject body) throws JSONException {
        Account account = lastLoginByDevice.get(body.optString("deviceUpid"));
        if (account == null) {
            return ok(new JSONObject().put("accessToken", ""));
        }
        return login(account, body);
    }

    private MockResponse snsLogin(JSONObject body) throws JSONException {
        String thirdPartyUserId = body.optString("thirdPartyUserId");
        Account account = accountsByThirdParty.get(thirdPartyUserId);
        if (account == null) {
            account = new Account();
            account.accountType = ACCOUNT_THIRD_PARTY;
            account.devices.add(body.optString("deviceUpid"));
            accountsByThirdParty.put(thirdPartyUserId, account);
        }
        return login(account, body);
    }

    private MockResponse forgetPassword(JSONObject body) throws JSONException {
        String email = body.optString("email");
        if (!accountsByEmail.containsKey(email)) {
            return error(ERR_NO_ACCOUNT, "account not found");
        }
        if (!isSixDigits(body.optString("verifyCode"))) {
            return error(ERR_VERIFY_CODE, "verify code wrong");
        }
        return ok(new JSONObject().put("email", email));
    }

    private MockResponse upgrade(Account session, JSONObject body) throws JSONException {
        String email = body.optString("email");
        if (accountsByEmail.containsKey(email)) {
            return error(ERR_EMAIL_TAKEN, "email already registered");
        }
        if (!isSixDigits(body.optString("verifyCode"))) {
            return error(ERR_VERIFY_CODE, "verify code wrong");
        }
        session.email = email;
        session.accountType = ACCOUNT_OFFICIAL;
        accountsByEmail.put(email, session);
        return login(session, body);
    }

    private MockResponse resetEmail(Account session, JSONObject body) throws JSONException {
        String newEmail = body.optString("newEmail");
        if (accountsByEmail.containsKey(newEmail)) {
            return error(ERR_EMAIL_TAKEN, "email already registered");
        }
        if (!isSixDigits(body.optString("verifyCode")) || !isSixDigits(body.optString("newVerifyCode"))) {
            return error(ERR_VERIFY_CODE, "verify code wrong");
        }
        accountsByEmail.remove(session.email);
        session.email = newEmail;
        accountsByEmail.put(newEmail, session);
        return login(session, body);
    }

    private MockResponse deleteAccount(Account session, JSONObject body) throws JSONException {
        accountsByEmail.values().remove(session);
        accountsByDevice.values().remove(session);
        accountsByThirdParty.values().remove(session);
        sessions.values().removeIf(account -> account == session);
        lastLoginByDevice.values().removeIf(account -> account == session);
        return ok(new JSONObject().put("userId", session.userId).put("cpExtInfo", body.optString("cpExtInfo")));
    }

    private MockResponse createOrder(JSONObject body) throws JSONException {
        String apjOrderId = "APJ" + (++orderCount);
        orders.put(apjOrderId, new Order(apjOrderId, body));
        return ok(new JSONObject().put("apjOrderId", apjOrderId).put("cpOrderId", body.optString("cpOrderId"))
                .put("productId", body.optString("productId")));
    }

    private MockResponse updateOrder(JSONObject body, String state) throws JSONException {
        Order order = orders.get(body.optString("apjOrderId"));
        if (order == null) {
            return error(ERR_NO_ORDER, "order not found");
        }
        order.state = state;
        return ok(new JSONObject().put("apjOrderId", order.apjOrderId).put("state", state));
    }

    /**
     * A new session for the account. A login from a device the account has not used yet must be
     * confirmed with a mailed code first.
     */
    private MockResponse login(Account account, JSONObject body) throws JSONException {
        String token = UUID.randomUUID().toString();
        sessions.put(token, account);
        String device = body.optString("deviceUpid");
        boolean newDevice = !device.isEmpty() && !account.devices.contains(device);
        if (account.devices.contains(device)) {
            lastLoginByDevice.put(device, account);
        }
        return ok(new JSONObject()
                .put("accessToken", token)
                .put("userId", account.userId)
                .put("accountType", account.accountType)
                .put("userEmail", account.email)
                .put("userStatus", account.userStatus)
                .put("isNeedVerifyCode", newDevice ? 1 : 0));
    }

    private static boolean isSixDigits(String code) {
        return code.matches("[0-9]{6}");
    }

    private static JSONObject body(RecordedRequest request) throws JSONException {
        String text = request.getBody().clone().readUtf8();
        return text.isEmpty() ? new JSONObject() : new JSONObject(text);
    }

    private static MockResponse ok(JSONObject data) throws JSONException {
        return json(new JSONObject().put("code", 0).put("msg", "ok").put("data", data));
    }

    private static MockResponse error(int code, String msg) {
        try {
            return json(new JSONObject().put("code", code).put("msg", msg));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static MockResponse json(JSONObject reply) {
        return new MockResponse().setHeader("Content-Type", "application/json; charset=UTF-8").setBody(reply.toString());
    }
}
