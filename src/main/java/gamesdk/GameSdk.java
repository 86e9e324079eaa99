/*
 * A single shared GameSdk instance sits between a game and its backend. It covers login and
 * account management, Google sign-in, sharing, store purchases and event tracking. init(AppConfig)
 * must run first: it stores the config and logger, fills hostMap for the three host getters,
 * creates the ApiClient and FirebaseAnalytics, registers the attribution listener and starts the
 * heartbeat timer. initialize(Activity) then builds the Google sign-in client, the Facebook share
 * dialog and the billing manager with its event handler. Account methods check input locally, post
 * form values and store the session in SdkPreferences on a code-0 reply. They answer through a
 * ResultCallback with the server JSON or a {code,msg} error. Flows that return through
 * onActivityResult park their caller in pendingCallback. A purchase flows from createOrder through
 * the billing handler to updateOrderFromPurchase, which consumes it once the server accepts it.
 */
package gamesdk;

import android.app.Activity;
import android.app.Application;
import android.content.ClipData;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.android.billingclient.api.ProductDetails;
import com.zaldelor.sdk.IABUtil.PurchaseInfo;
import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.model.ShareHashtag;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.widget.ShareDialog;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.FirebaseAuth;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

import quaderel.ApiClient;
import quaderel.ApiConstants;
import quaderel.DeviceUtils;
import quaderel.LoadingDialogHelper;
import quaderel.Logger;
import quaderel.LoggerHolder;
import quaderel.ResultCallback;
import quaderel.SdkPreferences;
import quaderel.SdkUtils;

import app.passport.presenter.GameInitPresenter;

import billing.BillingManager;

import listener.ActivityListener;

import appinit.AppInitializer;

import helper.BillingClientWrapper;

import com.facebook.internal.CallbackManagerImpl;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import core.InAppBillingRegistry;
import settings.Language;

import store.PurchaseStore;

import lifecycle.LifecycleRegistry;
import util.concurrent.MainThreadExecutor;

import report.CrashReportConfig;

public class GameSdk {
    /**
     * Holds the one shared instance that getInstance creates on first use; volatile so the write
     * on one thread is seen by readers on others. Every caller of getInstance therefore shares the
     * config, clients and pending callbacks below.
     */
    public static volatile GameSdk instance;
    /**
     * Set by init only after the config passes its null and isValid checks. Most methods read
     * gameConfig.context, channelId or serverRegion without a null check, so init must have
     * succeeded before any of them is called.
     */
    public AppConfig gameConfig;
    /**
     * Taken from LoggerHolder in init after the config checks; before that it is null, which is
     * why init logs its own config errors through LoggerHolder.getLogger() directly.
     */
    public Logger logger;
    public ApiClient apiClient;
    /**
     * Two-level lookup filled by init. The outer key is a service ("sdk", "payment" or "bigdata")
     * and the inner key a server region ("eur" or "jp"). The three host getters index the inner
     * map with gameConfig.serverRegion, so a region other than these two yields a null host.
     */
    public final HashMap<String, HashMap<String, String>> hostMap = new HashMap<>();
    /**
     * Counts started screens: onAppStart reads it, maybe posts app_launch, then increments it, and
     * onAppStop decrements it. The launch event is therefore sent only when the count is zero at
     * onAppStart.
     */
    public int startCount = 0;
    public FirebaseAnalytics analytics;
    public GoogleSignInClient googleSignInClient;
    public CallbackManager callbackManager;
    public ShareDialog shareDialog;
    /**
     * Registered with AppsFlyer by init: the install's media_source becomes the referrer media.
     */
    public AppsFlyerConversionListener conversionListener;

    /**
     * Callback of whichever activity-result flow was started last. shareIntent, sharePhoto and
     * googleSignIn each overwrite it, and onActivityResult and the Facebook share callback read
     * it, so only one such flow can be pending at a time.
     */
    public ResultCallback pendingCallback = null;
    /**
     * Created in initialize only when BillingManager.isBillingAvailable is true; otherwise it
     * stays null while billingReady stays false, so the readiness checks stop before touching it.
     */
    public BillingManager billingManager;
    /**
     * Caller of the most recent createOrder whose server order succeeded, set just before the
     * store purchase starts. Inside the billing handler it is called only from onBillingError.
     */
    public ResultCallback purchaseCallback = null;
    /**
     * Becomes true only in onBillingInitialized. createOrder and getProductLocalPrices need both
     * this flag and billingManager.isReady() before they do anything.
     */
    public boolean billingReady = false;
    /**
     * initialized flag
     */
    public boolean initialized = false;



    /**
     * Returns the shared instance, creating it on the first call. The static method is
     * synchronized on the class and the inner block locks the same monitor, so two threads
     * arriving together still produce one GameSdk. The new instance has no config; init must be
     * called on it before use.
     */
    public static synchronized GameSdk getInstance() {
        if (instance == null) {
            synchronized (GameSdk.class) {
                if (instance == null) {
                    instance = new GameSdk();
                }
            }
        }

        return instance;
    }

    /**
     * Has to be called from the host activity's onActivityResult so the flows started here can
     * finish. The request code picks the flow. The two Facebook codes go to callbackManager, which
     * then calls the FacebookCallback registered in initialize. 10101 is the chooser opened by
     * shareIntent and 9001 the intent started by googleSignIn; any other code is ignored.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Facebook SDK
        if (requestCode == CallbackManagerImpl.RequestCodeOffset.Login.toRequestCode()) {
            // callbackManager is created in initialize, so a Facebook result that arrives before
            // initialize has run is dropped.
            if (callbackManager != null) {
                callbackManager.onActivityResult(requestCode, resultCode, data);
            }
        } else if (requestCode == CallbackManagerImpl.RequestCodeOffset.Share.toRequestCode()) {
            if (callbackManager != null) {
                callbackManager.onActivityResult(requestCode, resultCode, data);
            }
        } else if (requestCode == 10101) {
            // This branch reads neither resultCode nor data, so every return from the share
            // chooser yields code 0 with "share success".
            try {
                JSONObject mJSONObjectResults = new JSONObject();
                mJSONObjectResults.put("code", 0);
                mJSONObjectResults.put("msg", "share success");
                logger.info("sdk result:%s", mJSONObjectResults.toString());
                if (pendingCallback != null) {
                    pendingCallback.onResult(mJSONObjectResults.toString());
                }
            } catch (JSONException e) {
                logger.error("system share err=%s", e.getLocalizedMessage());
            }

        } else if (requestCode == 9001) {
            // Google SDK
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            try {
                GoogleSignInAccount account = task.getResult(ApiException.class);
                // The id and names read here come from the basic profile that the DEFAULT_SIGN_IN
                // options in initialize request.
                logger.info("googleSignIn, userId=%s,userDisplayName=%s", account.getId(), account.getDisplayName());
                // A null account.getId() ends in CODE_LOGIN_FAILED. Otherwise the value goes to
                // thirdPartyLogin together with displayName.
                if (account.getId() != null) {
                    // displayName takes the first non-empty choice, in this order: getDisplayName();
                    // getGivenName() + " " + getFamilyName() when both are set; getFamilyName()
                    // alone; getGivenName() alone. With all empty it stays "", and thirdPartyLogin
                    // sends that as an empty nickname.
                    String displayName = "";
                    if (!SdkUtils.isEmpty2(account.getDisplayName())) {
                        displayName = account.getDisplayName();
                    } else if (!SdkUtils.isEmpty2(account.getFamilyName()) && !SdkUtils.isEmpty2(account.getGivenName())) {
                        displayName = account.getGivenName() + " " + account.getFamilyName();
                    } else if (!SdkUtils.isEmpty2(account.getFamilyName())) {
                        displayName = account.getFamilyName();
                    } else if (!SdkUtils.isEmpty2(account.getGivenName())) {
                        displayName = account.getGivenName();
                    }
                    // With no pending callback the backend login is not attempted at all, so a
                    // Google account alone never creates a session here.
                    if (pendingCallback != null) {
                        thirdPartyLogin(account.getId(), displayName, pendingCallback);
                    }
                } else {
                    try {
                        JSONObject mJSONObjectResults = new JSONObject();
                        mJSONObjectResults.put("code", ApiConstants.CODE_LOGIN_FAILED);
                        mJSONObjectResults.put("msg", "google signIn failed");
                        if (pendingCallback != null) {
                            pendingCallback.onResult(mJSONObjectResults.toString());
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            } catch (ApiException e) {
                try {
                    JSONObject mJSONObjectResults = new JSONObject();
                    mJSONObjectResults.put("code", ApiConstants.CODE_LOGIN_FAILED);
                    mJSONObjectResults.put("msg", "google signIn failed " + e.getLocalizedMessage());
                    if (pendingCallback != null) {
                        pendingCallback.onResult(mJSONObjectResults.toString());
                    }
                } catch (JSONException e2) {
                    e2.printStackTrace();
                }
            }
        }
    }

    /**
     * To be called from an activity's onStart. It first reconnects billing when a manager exists
     * but has lost its connection, then posts app_launch when no other screen was started.
     */
    public void onAppStart() {
        logger.info("ExampleGameSDK", "GameSDK GameSDK onStart");

        // billingManager is null before initialize has run and when billing was unavailable there,
        // so the null check keeps this call harmless in both cases.
        if (billingManager != null && !billingManager.isConnected()) {
            billingManager.connect();
        }
        // Example: the first activity starts with startCount 0, so the event is sent and the count
        // becomes 1. A second activity raises it to 2 without an event. Both stopping bring it
        // back to 0, and the next start sends app_launch again.
        if (this.startCount == 0) {
            String bigdataHost = getBigdataHost();
            logger.info("GameSDK bigdataHost=%s", bigdataHost);
            HashMap<String, String> values = new HashMap<>();
            // appPlatform through gReferrerMedia form the common set that the heartbeat and the
            // tracking methods also send; isAppFirstLaunch appears only in this event.
            values.put("appPlatform", "2");
            values.put("appChannelId", this.gameConfig.channelId);
            values.put("deviceBrand", DeviceUtils.getBrand());
            values.put("deviceModel", DeviceUtils.getModel());
            values.put("deviceOsVersion", DeviceUtils.getOsVersion());
            values.put("apjUdid", this.getUdid());
            values.put("gLevel", SdkPreferences.getGameRoleLevel(gameConfig.context));
            values.put("gReferrerMedia", SdkPreferences.getLocalMedia(gameConfig.context));
            values.put("isAppFirstLaunch", SdkPreferences.getFirstOpenFlag(gameConfig.context));
            // The response is only logged and a failed request is dropped without retry, so a
            // launch event lost to the network is not sent again.
            apiClient.post(bigdataHost, "/api/bigdata/v1/event/app_launch", null, null, values, null, new Callback() {
                @Override
                public final void onResponse(Call call, Response response) throws IOException {
                    JSONObject jo = null;
                    try {
                        jo = new JSONObject(response.body() != null ? response.body().string() : ApiConstants.SERVER_NULL_RESPONSE);
                        logger.info("GameSDK eventRequest response.jsonObject=%s", jo.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public final void onFailure(Call call, IOException e) {
                }
            });
        }
        // Incremented after the check so that the first start sees zero.
        startCount++;
    }

    public void onAppDestroy() {
        logger.debug("ExampleGameSDK", "GameSDK GameSDK onDestroy");
    }

    public void onAppResume() {
        logger.debug("ExampleGameSDK", "GameSDK GameSDK onResume");

    }

    public void onAppPause() {
        logger.debug("ExampleGameSDK", "GameSDK GameSDK onPause");

    }

    public void onAppStop() {
        logger.debug("ExampleGameSDK", "GameSDK GameSDK onStop");


        // Pairs with the increment in onAppStart. An onAppStop with no matching start leaves the
        // count below zero, and the next onAppStart then skips app_launch because the count is not
        // zero.
        startCount--;
    }

    /**
     * Builds a flat JSON object by hand: each entry becomes "key":"value" plus a comma, and the
     * last comma is cut before the closing brace. Example: {p1=$0.99, p2=$1.99} gives
     * {"p1":"$0.99","p2":"$1.99"}, in HashMap iteration order. Keys and values are cast to String,
     * so other types throw ClassCastException. With no entries lastIndexOf finds no comma and
     * substring(0, -1) throws; the only caller always passes at least one entry.
     */
    public static String mapToJsonString(GameSdk sdk, HashMap map) {
        StringBuilder builder = new StringBuilder("{");
        for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
            builder.append("\"");
            builder.append((String) entry.getKey());
            builder.append("\":");
            builder.append("\"");
            builder.append((String) entry.getValue());
            builder.append("\",");
        }
        return new StringBuilder(builder.substring(0, builder.lastIndexOf(","))).append("}").toString();
    }



    /**
     * Save Advertising Id
     */
    private void saveUdid(String udid) {
        // Handed to DeviceUtils.fetchAdvertisingId in init as the receiver of the fetched id,
        // which is then stored with SdkPreferences.setDeviceAdid.
        SdkPreferences.setDeviceAdid(gameConfig.context, udid);
    }

    public String getAccessToken() {
        // Reads the token that the login and account methods store on a code-0 reply; createOrder
        // treats an empty value as not logged in.
        return SdkPreferences.getAccessToken(gameConfig.context);

    }

    public String getUserId() {
        // Holds data.userId from the last successful login or account call; createOrder passes it
        // to billingManager.purchase as the billing account id.
        return SdkPreferences.getUserId(gameConfig.context);
    }

    public int getAccountType() {
        // resetEmail, resetPasswordWithVerifyCode and upgradeToOfficialAccount compare this stored
        // type with ApiConstants.ACCOUNT_TYPE_OFFICIAL before they post anything.
        return SdkPreferences.getUserAccountType(gameConfig.context);
    }

    public String getUserEmail() {
       return SdkPreferences.getUserEmail(gameConfig.context);
    }

    public String getUdid() {
        // Rebuilt on each call by DeviceUtils.getDeviceIdWithPrefix from the device id and the
        // channel id. Requests here send it as apjUdid, deviceUdid or sdkUdid.
        return DeviceUtils.getDeviceIdWithPrefix(gameConfig.context, gameConfig.channelId);
    }




    /**
     * confirm new device login with verify code
     *
     * @param verifyCode verify code
     */
    public void confirmNewDeviceLogin(@NonNull String verifyCode, @NonNull ResultCallback callback) {
        // Checks run in a fixed order and each failure returns at once. An empty code gives
        // CODE_PARAM_EMPTY, then a code failing SdkUtils.isSixDigitCode gives
        // CODE_VERIFY_CODE_INVALID. Example: "12345" passes the first check and fails the second.
        if (SdkUtils.isEmpty2(verifyCode)) {
            JSONObject mJSONObjectResults = new JSONObject();
            try {
                mJSONObjectResults.put("code", ApiConstants.CODE_PARAM_EMPTY);
                mJSONObjectResults.put("msg", "param empty or password not match");

                callback.onResult(mJSONObjectResults.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return;
        }

        if (!SdkUtils.isSixDigitCode(verifyCode)) {
            JSONObject mJSONObjectResults = new JSONObject();
            try {
                mJSONObjectResults.put("code", ApiConstants.CODE_VERIFY_CODE_INVALID);
                mJSONObjectResults.put("msg", "verifyCode invalid");

                callback.onResult(mJSONObjectResults.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return;
        }

        String sdkHost = getSdkHost();
        logger.info("GameSDK sdkHost=%s", sdkHost);
        HashMap<String, String> eventValues = new HashMap<>();

        eventValues.put("verifyCode", verifyCode);

        // deviceUpid, deviceUdid, brand, model, deviceOs "2", deviceType "1" and the OS version
        // form the device block that recurs in every login-style request in this class.
        eventValues.put("deviceUpid", DeviceUtils.getDeviceId(gameConfig.context));
        eventValues.put("deviceUdid", getUdid());
        eventValues.put("deviceBrand", DeviceUtils.getBrand());
        eventValues.put("deviceModel", DeviceUtils.getModel());
        eventValues.put("deviceOs", "2");
        eventValues.put("deviceType", "1");
        eventValues.put("deviceOsVersion", DeviceUtils.getOsVersion());
        logger.info("GameSDK newDeviceLoginConfirmVerifyCode=%s", eventValues);
        apiClient.post(sdkHost, "/api/user/v1/confirm_verify_code", null, null, eventValues, null, new Callback() {
            @Override
            public final void onResponse(Call call, Response response) throws IOException {
                JSONObject jo = null;
                try {
                    jo = new JSONObject(response.body() != null ? response.body().string() : ApiConstants.SERVER_NULL_RESPONSE);
                    logger.info("GameSDK newDeviceLoginConfirmVerifyCode response.jsonObject=%s", jo.toString());
                    int responseCode = jo.getInt("code");
                    // Only code 0 updates the stored session, writing access token, user id,
                    // account type and email in that order. Any other code reaches the caller
                    // unchanged and leaves the previous session in place.
                    if (responseCode == 0) {
                        // getJSONObject and the getters throw JSONException on a missing key, and
                        // the catch then reports CODE_JSON_ERROR. Values written before the
                        // missing key stay stored. For example, a data object without userEmail
                        // leaves the new token, user id and account type saved but reports an
                        // error.
                        JSONObject userInfoDataNode = jo.getJSONObject("data");
                        String accessToken = userInfoDataNode.getString("accessToken");
                        SdkPreferences.setAccessToken(gameConfig.context, accessToken);
                        String userId = userInfoDataNode.getString("userId");
                        SdkPreferences.setUserId(gameConfig.context, userId);
                        int accountType = userInfoDataNode.getInt("accountType");
                        SdkPreferences.setUserAccountType(gameConfig.context, accountType);
                        String userEmail = userInfoDataNode.getString("userEmail");
                        SdkPreferences.setUserEmail(gameConfig.context, userEmail);
                    }
                    // The caller gets the server's JSON verbatim, success or not, and reads code
                    // and msg from the server's own reply.
                    callback.onResult(jo.toString());

                } catch (JSONException e) {
                    e.printStackTrace();
                    JSONObject mJSONObjectResults = new JSONObject();
                    try {
                        mJSONObjectResults.put("code", ApiConstants.CODE_JSON_ERROR);
                        mJSONObjectResults.put("msg", e.getLocalizedMessage());
                        callback.onResult(mJSONObjectResults.toString());
                    } catch (JSONException e2) {
                        e2.printStackTrace();
                    }

                }

            }

            @Override
            public final void onFailure(Call call, IOException e) {
                // Network failure: the IOException message becomes msg with CODE_NETWORK_ERROR.
                // onResult sits outside the try, so even if building the object failed the caller
                // still receives a string.
                JSONObject mJSONObjectResults = new JSONObject();
                try {
                    mJSONObjectResults.put("code", ApiConstants.CODE_NETWORK_ERROR);
                    mJSONObjectResults.put("msg", e.getLocalizedMessage());
                } catch (JSONException ex) {
                    ex.printStackTrace();
                }

                callback.onResult(mJSONObjectResults.toString());

            }
        });
    }

    public void notifyGameAccountDeletionToServer(String cpExtInfo, @NonNull ResultCallback callback) {
        // Posts the game's cpExtInfo to delete_game_account and passes the server JSON back as is;
        // no stored value, the session included, is changed by this call.
        String sdkHost = getSdkHost();
        HashMap<String, String> eventValues = new HashMap<>();
        eventValues.put("cpExtInfo", cpExtInfo);
        apiClient.post(sdkHost, "/api/user/v1/delete_game_account", null, null, eventValues, null, new Callback() {
            @Override
            public final void onResponse(Call call, Response response) throws IOException {
                JSONObject jo = null;
                try {
                    jo = new JSONObject(response.body() != null ? response.body().string() : ApiConstants.SERVER_NULL_RESPONSE);
                    logger.info("GameSDK notifyGameAccountDeletionToServer response.jsonObject=%s", jo.toString());
                    callback.onResult(jo.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                    JSONObject mJSONObjectResults = new JSONObject();
                    try {
                        mJSONObjectResults.put("code", ApiConstants.CODE_JSON_ERROR);
                        mJSONObjectResults.put("msg", e.getLocalizedMessage());
                        callback.onResult(mJSONObjectResults.toString());
                    } catch (JSONException e2) {
                        e2.printStackTrace();
                    }
                }
            }

            @Override
            public final void onFailure(Call call, IOException e) {
                JSONObject mJSONObjectResults = new JSONObject();
                try {
                    mJSONObjectResults.put("code", ApiConstants.CODE_NETWORK_ERROR);
                    mJSONObjectResults.put("msg", e.getLocalizedMessage());
                } catch (JSONException ex) {
                    ex.printStackTrace();
                }
                callback.onResult(mJSONObjectResults.toString());
            }
        });
    }

    /**
     * Starts a paid purchase in two stages. The payment server first creates an order and returns
     * its id. The billing manager then launches the store purchase for productId with the user id
     * and that order id. The store outcome does not come back through this method; it arrives
     * later through the BillingHandler built in initialize.
     */
    public void createOrder(@NonNull Activity activity, @NonNull String productId, @NonNull String currency, @NonNull String amount, @NonNull String price,
                               @NonNull String cpOrderId, String cpPayTempNotifyUrl, String cpExtInfo, @NonNull String cpAccountId,
                               @NonNull String cpServerId, @NonNull String cpRoleId, @NonNull ResultCallback callback) {
        // billingReady is tested first so that, when billing was unavailable and billingManager is
        // null, isReady() is never called on it.
        if (!(billingReady && billingManager.isReady())) {
            JSONObject mJSONObjectResults = new JSONObject();
            try {
                mJSONObjectResults.put("code", ApiConstants.CODE_BILLING_UNAVAILABLE);
                mJSONObjectResults.put("msg", "Android Billing Service unavailable or init failed, restart game please!");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            callback.onResult(mJSONObjectResults.toString());
            return;
        }

        // productId and cpOrderId are required, and cpOrderId may be at most 255 characters: 255
        // passes, 256 fails with CODE_PARAM_REQUIRED. The other cp fields are sent as given, null
        // included.
        if (SdkUtils.isEmpty2(productId) || SdkUtils.isEmpty2(cpOrderId) || cpOrderId.length() > 255) {
            JSONObject mJSONObjectResults = new JSONObject();
            try {
                mJSONObjectResults.put("code", ApiConstants.CODE_PARAM_REQUIRED);
                mJSONObjectResults.put("msg", "required param empty");


            } catch (JSONException e) {
                e.printStackTrace();
            }
            callback.onResult(mJSONObjectResults.toString());
            return;
        }

        // An empty stored token means no login has stored a session, so the order is refused with
        // CODE_PARAM_REQUIRED before any request goes out.
        String accessToken = getAccessToken();
        if (SdkUtils.isEmpty2(accessToken)) {
            JSONObject mJSONObjectResults = new JSONObject();
            try {
                mJSONObjectResults.put("code", ApiConstants.CODE_PARAM_REQUIRED);
                mJSONObjectResults.put("msg", "login please");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            callback.onResult(mJSONObjectResults.toString());
            return;
        }

        // Saved before the order request so that onBillingError can read it back under the same
        // "mProductId" key for its errorCode 7 path.
        SdkPreferences.putValue(gameConfig.context, "mProductId", productId);

        HashMap<String, String> eventValues = new HashMap<>();
        eventValues.put("cpOrderId", cpOrderId);
        eventValues.put("cpPayTempNotifyUrl", cpPayTempNotifyUrl);
        eventValues.put("cpExtInfo", cpExtInfo);
        eventValues.put("cpAccountId", cpAccountId);
        eventValues.put("cpServerId", cpServerId);
        eventValues.put("cpRoleId", cpRoleId);
        eventValues.put("productId", productId);
        // payPlatformId and tpptType are fixed at "2"; updateOrderFromPurchase sends the same
        // tpptType value when it reports the finished purchase.
        eventValues.put("payPlatformId", "2");
        eventValues.put("tpptType", "2");
        eventValues.put("sdkUdid", getUdid());

        String host = getPaymentHost();
        logger.info("GameSDK createApjOrder, host=%s, will post billing data=%s", host, eventValues);
        apiClient.post(host, "/api/payment/v1/create_apj_order", null, null, eventValues, null, new Callback() {
            @Override
            public final void onResponse(Call call, Response response) throws IOException {
                JSONObject jo = null;
                try {
                    jo = new JSONObject(response.body() != null ? response.body().string() : ApiConstants.SERVER_NULL_RESPONSE);
                    logger.info("GameSDK 创建订单response.jsonObject=%s", jo.toString());
                    int responseCode = jo.getInt("code");
                    // On code 0 the server order id is saved with setOrderId before the purchase
                    // starts. onBillingError reports failures against that stored id, and
                    // updateOrderFromPurchase falls back to it when the purchase carries no order
                    // id of its own.
                    if (responseCode == 0) {
                        JSONObject orderInfoDataNode = jo.getJSONObject("data");
                        String mSdkOrderId = orderInfoDataNode.getString("apjOrderId");
                        SdkPreferences.setOrderId(gameConfig.context, mSdkOrderId);

                        String billingAccountId = SdkPreferences.getUserId(gameConfig.context);
                        // Set just before the store flow starts, so a billing error from this
                        // purchase reaches this caller; a later successful createOrder replaces
                        // it.
                        purchaseCallback = callback;
                        billingManager.purchase(activity, productId, billingAccountId, mSdkOrderId);
                    } else  {
                        JSONObject mJSONObjectResults = new JSONObject();
                        try {
                            mJSONObjectResults.put("code", ApiConstants.CODE_BILLING_ERROR);
                            mJSONObjectResults.put("msg", "create order failed, please try again");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        callback.onResult(mJSONObjectResults.toString());
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    JSONObject mJSONObjectResults = new JSONObject();
                    try {
                        mJSONObjectResults.put("code", ApiConstants.CODE_JSON_ERROR);
                        mJSONObjectResults.put("msg", e.getLocalizedMessage());
                    } catch (JSONException e2) {
                        e2.printStackTrace();
                    }
                    callback.onResult(mJSONObjectResults.toString());
                }
            }

            @Override
            public final void onFailure(Call call, IOException e) {

                JSONObject mJSONObjectResults = new JSONObject();
                try {
                    mJSONObjectResults.put("code", ApiConstants.CODE_NETWORK_ERROR);
                    mJSONObjectResults.put("msg", e.getLocalizedMessage());
                } catch (JSONException ex) {
                    ex.printStackTrace();
                }
                callback.onResult(mJSONObjectResults.toString());
            }
        });
    }

    /**
     * init sdk
     *
     */
    public void init(AppConfig config) {
        // Everything else reads gameConfig, logger, apiClient or hostMap, so init must run first.
        // A null or invalid config logs an error and returns with all of these still unset.
        if (config == null) {
            LoggerHolder.getLogger().error("GameSDKConfig is missing");
            return;
        }

        if (!config.isValid()) {
            LoggerHolder.getLogger().error("GameSDKConfig init failed");
            return;
        }
        this.logger = LoggerHolder.getLogger();

        this.gameConfig = config;
        HashMap<String, String> sdkUrls = new HashMap<>();
        HashMap<String, String> billingUrls = new HashMap<>();
        HashMap<String, String> bigdataUrls = new HashMap<>();
        String host;
        // Only the exact string "sandbox" selects the staging host. Any other environment value,
        // including "Sandbox" with a capital letter, selects production. The chosen host is then
        // stored for every service and both regions.
        if (gameConfig.environment.equals("sandbox")) {
            host = "sdk-staging.example";
        } else {
            host = "sdk-production.example";
        }
        sdkUrls.put("eur", host);
        sdkUrls.put("jp", host);

        billingUrls.put("eur", host);
        billingUrls.put("jp", host);

        bigdataUrls.put("eur", host);
        bigdataUrls.put("jp", host);

        // These three keys are the ones the host getters look up; a key missing here makes
        // requireNonNull in the matching getter throw.
        hostMap.put("sdk", sdkUrls);
        hostMap.put("payment", billingUrls);
        hostMap.put("bigdata", bigdataUrls);
        // ApiClient is built from the app id, key and secret, and every post in this class goes
        // through this one client.
        this.apiClient = ApiClient.getInstance(gameConfig.appId, gameConfig.appKey, gameConfig.appSecret, gameConfig.context);
        // The advertising id arrives later through saveUdid, which stores it through
        // SdkPreferences.
        DeviceUtils.fetchAdvertisingId(gameConfig.context, this::saveUdid);
        this.analytics = FirebaseAnalytics.getInstance(gameConfig.context);
        // AppInitializer needs the Application, so the config context is widened to its
        // application context; the cast relies on that context being the Application object.
        Application application = (Application) config.context.getApplicationContext();
        AppInitializer.init(application);
        // The passport screens look their resources up through the context handed over here.
        InAppBillingRegistry.getInstance().init(gameConfig.context);
        // Organic attribution has no media_source, so the stored "Organic" stays.
        this.conversionListener = new AppsFlyerConversionListener() {
            @Override
            public void onConversionDataSuccess(Map<String, Object> data) {
                // A non-null value is stored through toString(). It is read back as gReferrerMedia
                // by launch, heartbeat, tracking and order-update requests, and by
                // getReferrerMedia.
                Object media = data.get("media_source");
                if (media != null) {
                    SdkPreferences.setLocalMedia(gameConfig.context, media.toString());
                }
            }

            @Override
            public void onConversionDataFail(String error) {
                logger.error("AppsFlyer conversion data error=%s", error);
            }

            @Override
            public void onAppOpenAttribution(Map<String, String> data) {
                logger.info("AppsFlyer app open attribution=%s", data);
            }

            @Override
            public void onAttributionFailure(String error) {
                logger.error("AppsFlyer attribution error=%s", error);
            }
        };
        // Registered with the config context; conversion data that arrives later changes the
        // referrer media sent by all following events.
        AppsFlyerLib.getInstance().registerConversionListener(gameConfig.context, conversionListener);

        // Each init call creates its own Timer and schedules a new heartbeat task on it.
        Timer timer = new Timer();
        final TimerTask task = new TimerTask() {
            @Override
            public final void run() {
                // SdkPreferences.shouldSendHeartbeat decides on each tick whether this tick posts;
                // a false result skips it until the next period.
                if (SdkPreferences.shouldSendHeartbeat(gameConfig.context)) {
                    logger.info("GameSDK Heartbeat合法");
                    String bigdataHost = getBigdataHost();
                    logger.info("GameSDK bigdataHost=%s", bigdataHost);
                    HashMap<String, String> heartbeat = new HashMap<>();
                    heartbeat.put("appPlatform", "2");
                    heartbeat.put("appChannelId", gameConfig.channelId);
                    heartbeat.put("deviceBrand", DeviceUtils.getBrand());
                    heartbeat.put("deviceModel", DeviceUtils.getModel());
                    heartbeat.put("deviceOsVersion", DeviceUtils.getOsVersion());
                    heartbeat.put("apjUdid", getUdid());
                    heartbeat.put("gLevel", SdkPreferences.getGameRoleLevel(gameConfig.context));
                    heartbeat.put("gReferrerMedia", SdkPreferences.getLocalMedia(gameConfig.context));
                    // heartbeatSeconds reports the interval itself, the same HEARTBEAT_SECONDS
                    // value the schedule below is built from.
                    heartbeat.put("heartbeatSeconds", ApiConstants.HEARTBEAT_SECONDS.toString());
                    logger.info("GameSDK apjTrackAppHeartbeat=%s", heartbeat);
                    // The reply is only logged and failures are ignored; the next tick sends a
                    // fresh heartbeat rather than retrying this one.
                    apiClient.post(bigdataHost, "/api/bigdata/v1/event/app_heartbeat", null, null, heartbeat, null, new Callback() {
                        @Override
                        public final void onResponse(Call call, Response response) throws IOException {
                            JSONObject jo = null;
                            try {
                                jo = new JSONObject(response.body() != null ? response.body().string() : ApiConstants.SERVER_NULL_RESPONSE);
                                logger.info("GameSDK IMPRESSION response.jsonObject=%s", jo.toString());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }

                        @Override
                        public final void onFailure(Call call, IOException e) {
                        }
                    });

                }

            }

        };
        // The first run comes one full interval after init, and later runs follow at that fixed
        // rate. Both delays are HEARTBEAT_SECONDS times 1000 milliseconds, so a value of 60 gives
        // 60000 ms each. The task runs on the Timer's own thread, not the main thread.
        timer.scheduleAtFixedRate(task, ApiConstants.HEARTBEAT_SECONDS * 1000, ApiConstants.HEARTBEAT_SECONDS * 1000);

    }

    /**
     * Asks the store, through the billing manager, for each product's formatted local price.
     * Success returns a flat object of product id to price built by mapToJsonString, such as
     * {"gem_pack":"4.99"}. Failures use the usual code and msg object: CODE_BILLING_UNAVAILABLE
     * when billing is not ready, CODE_PARAM_REQUIRED for every later failure.
     */
    public void getProductLocalPrices(@NonNull ArrayList<String> productIds, @NonNull ResultCallback callback) {
        if (!(billingReady && billingManager.isReady())) {
            JSONObject mJSONObjectResults = new JSONObject();
            try {
                mJSONObjectResults.put("code", ApiConstants.CODE_BILLING_UNAVAILABLE);
                mJSONObjectResults.put("msg", "Android Billing Service unavailable or init failed");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            callback.onResult(mJSONObjectResults.toString());
            return;
        }

        // An empty id list is refused before any store query.
        if (productIds.size() == 0) {
            JSONObject mJSONObjectResults = new JSONObject();
            try {
                mJSONObjectResults.put("code", ApiConstants.CODE_PARAM_REQUIRED);
                mJSONObjectResults.put("msg", "required param empty");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            callback.onResult(mJSONObjectResults.toString());
            return;
        }

        billingManager.queryProductDetails(productIds, new BillingManager.ProductDetailsListener() {
            @Override
            public final void onFailure(String message) {
                JSONObject mJSONObjectResults = new JSONObject();
                try {
                    mJSONObjectResults.put("code", ApiConstants.CODE_PARAM_REQUIRED);
                    mJSONObjectResults.put("msg", "get product localPrice failed");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                callback.onResult(mJSONObjectResults.toString());
            }

            @Override
            public final void onSuccess(List<ProductDetails> productDetailsList) {
                // A null or empty list gets the same code and message as onFailure, so the caller
                // cannot tell the two apart.
                if (productDetailsList != null && !productDetailsList.isEmpty()) {
                    HashMap<String, String> prices = new HashMap<>();
                    for (ProductDetails details : productDetailsList) {
                        String productId = details.getProductId();
                        ProductDetails.OneTimePurchaseOfferDetails offerDetails = details.getOneTimePurchaseOfferDetails();
                        // Each entry needs a non-null details.getOneTimePurchaseOfferDetails(). A null one throws
                        // NullPointerException out of onSuccess before the callback runs.
                        Objects.requireNonNull(offerDetails);
                        prices.put(productId, offerDetails.getFormattedPrice());
                    }
                    // prices holds at least one entry here because the list was non-empty, which
                    // keeps mapToJsonString away from its no-comma case.
                    callback.onResult(mapToJsonString(GameSdk.this, prices));
                } else {
                    JSONObject mJSONObjectResults = new JSONObject();
                    try {
                        mJSONObjectResults.put("code", ApiConstants.CODE_PARAM_REQUIRED);
                        mJSONObjectResults.put("msg", "get product localPrice failed");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    callback.onResult(mJSONObjectResults.toString());
                }
            }
        });
    }

    public final String getBigdataHost() {
        // When init never ran or returned early, requireNonNull throws NullPointerException
        // because hostMap has no "bigdata" entry. After init, the result is the host for
        // gameConfig.serverRegion, or null for a region other than "eur" or "jp".
        HashMap<String, String> bigdataHost = hostMap.get("bigdata");
        Objects.requireNonNull(bigdataHost);
        return bigdataHost.get(gameConfig.serverRegion);
    }

    public final String getPaymentHost() {
        // Same lookup over the "payment" map; createOrder, the billing error handler and
        // updateOrderFromPurchase post to this host.
        HashMap<String, String> billingHost = hostMap.get("payment");
        Objects.requireNonNull(billingHost);
        return billingHost.get(gameConfig.serverRegion);
    }

    public final String getSdkHost() {
        // Same lookup over the "sdk" map; every login, account and verify-code request posts to
        // this host.
        HashMap<String, String> serverHost = hostMap.get("sdk");
        Objects.requireNonNull(serverHost);
        return serverHost.get(gameConfig.serverRegion);
    }

    /**
     * @param userId                    google userId
     * @param nickNameOrEmail           google nick name or email
     * @param callback                  callback
     */
    public final void thirdPartyLogin(@NonNull String userId, String nickNameOrEmail, @NonNull ResultCallback callback) {
        // An empty or null userId stops here with CODE_LOGIN_FAILED. onActivityResult only passes
        // non-null ids, but an empty one still ends here.
        if (SdkUtils.isEmpty2(userId)) {
            try {
                JSONObject mJSONObjectResults = new JSONObject();
                mJSONObjectResults.put("code", ApiConstants.CODE_LOGIN_FAILED);
                mJSONObjectResults.put("msg", "get third-party userId failed");
                callback.onResult(mJSONObjectResults.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return;
        }

        String sdkHost = getSdkHost();
        logger.info("GameSDK sdkHost=%s", sdkHost);
        HashMap<String, String> eventValues = new HashMap<>();

        eventValues.put("deviceUpid", DeviceUtils.getDeviceId(gameConfig.context));
        eventValues.put("deviceUdid", getUdid());
        eventValues.put("deviceBrand", DeviceUtils.getBrand());
        eventValues.put("deviceModel", DeviceUtils.getModel());
        eventValues.put("deviceType", "1");
        eventValues.put("deviceOs", "2");
        eventValues.put("deviceOsVersion", DeviceUtils.getOsVersion());

        // thirdPartyType is fixed at "2" and the id goes out as thirdPartyUserId; the Google
        // branch of onActivityResult is the caller that fills it with the account id.
        eventValues.put("thirdPartyType", "2");
        eventValues.put("thirdPartyUserId", userId);
        // The nickname key is always present: an empty or null name is sent as "" rather than left
        // out.
        if (!SdkUtils.isEmpty2(nickNameOrEmail)) {
            eventValues.put("thirdPartyNickname", nickNameOrEmail);
        } else {
            eventValues.put("thirdPartyNickname", "");
        }

        logger.info("GameSDK thirdPartyLogin=%s", eventValues);
        apiClient.post(sdkHost, "/api/user/v1/sns_login", null, null, eventValues, null, new Callback() {
            @Override
            public final void onResponse(Call call, Response response) throws IOException {
                JSONObject jo = null;
                try {
                    jo = new JSONObject(response.body() != null ? response.body().string() : ApiConstants.SERVER_NULL_RESPONSE);
                    logger.info("GameSDK SDK_API_USER_SNS_LOGIN response.jsonObject=%s", jo.toString());
                    int responseCode = jo.getInt("code");

                    // A code-0 reply replaces the stored session with the four values from
                    // sns_login, exactly as the other login methods do.
                    if (responseCode == 0) {
                        JSONObject userInfoDataNode = jo.getJSONObject("data");
                        String accessToken = userInfoDataNode.getString("accessToken");
                        SdkPreferences.setAccessToken(gameConfig.context, accessToken);

                        String userId = userInfoDataNode.getString("userId");
                        SdkPreferences.setUserId(gameConfig.context, userId);
                        int accountType = userInfoDataNode.getInt("accountType");
                        SdkPreferences.setUserAccountType(gameConfig.context, accountType);

                        String userEmail = userInfoDataNode.getString("userEmail");
                        SdkPreferences.setUserEmail(gameConfig.context, userEmail);
                    }
                    callback.onResult(jo.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                    JSONObject mJSONObjectResults = new JSONObject();
                    try {
                        mJSONObjectResults.put("code", ApiConstants.CODE_JSON_ERROR);
                        mJSONObjectResults.put("msg", e.getLocalizedMessage());
                        callback.onResult(mJSONObjectResults.toString());
                    } catch (JSONException e2) {
                        e2.printStackTrace();
                    }

                }
            }

            @Override
            public final void onFailure(Call call, IOException e) {
                JSONObject mJSONObjectResults = new JSONObject();
                try {
                    mJSONObjectResults.put("code", ApiConstants.CODE_NETWORK_ERROR);
                    mJSONObjectResults.put("msg", e.getLocalizedMessage());
                } catch (JSONException ex) {
                    ex.printStackTrace();
                }
                callback.onResult(mJSONObjectResults.toString());

            }
        });

    }

    /**
     * tracking Level Up event
     */
    public void trackLevelUp(@NonNull String upToLevel) {
        // An empty level is dropped silently. Otherwise gLevel is read before the store below, so
        // it holds the previous level. Example: stored "5" and upToLevel "6" send gLevel "5" and
        // upToLevel "6", and later events report "6".
        if (SdkUtils.isEmpty2(upToLevel)) {
            return;
        }
        String bigdataHost = getBigdataHost();
        logger.info("GameSDK bigdataHost=%s", bigdataHost);
        HashMap<String, String> eventValues = new HashMap<>();
        eventValues.put("appPlatform", "2");
        eventValues.put("appChannelId", gameConfig.channelId);
        eventValues.put("deviceBrand", DeviceUtils.getBrand());
        eventValues.put("deviceModel", DeviceUtils.getModel());
        eventValues.put("deviceOsVersion", DeviceUtils.getOsVersion());
        eventValues.put("apjUdid", getUdid());
        eventValues.put("gLevel", SdkPreferences.getGameRoleLevel(gameConfig.context));
        eventValues.put("gReferrerMedia", SdkPreferences.getLocalMedia(gameConfig.context));
        eventValues.put("upToLevel", upToLevel);
        // Stored before the request goes out, so the new level is kept even when the post fails.
        SdkPreferences.setGameRoleLevel(gameConfig.context, upToLevel);
        logger.info("GameSDK apjTrackLevelUpEvent=%s", eventValues);
        // The tracking posts only log the body or the error; nothing is retried or reported to the
        // game.
        apiClient.post(bigdataHost, "/api/bigdata/v1/event/app_level_up", null, null, eventValues, null, new Callback() {
            @Override
            public final void onResponse(Call call, Response response) throws IOException {
                logger.debug(response.body().string());
            }

            @Override
            public final void onFailure(Call call, IOException e) {
                logger.error(e.getLocalizedMessage());
            }
        });
    }

    /**
     * tracking Register event
     */
    public void trackRegister(@NonNull String gameAccountId, @NonNull String serverId, @NonNull String roleId,
                              @NonNull String roleLevel) {
        // All four values are required; one empty value drops the event silently and stores none
        // of them.
        if (SdkUtils.isEmpty2(gameAccountId) || SdkUtils.isEmpty2(serverId) || SdkUtils.isEmpty2(roleId)
                || SdkUtils.isEmpty2(roleLevel)) {
            return;
        }
        // Stored before the event is built, so gLevel in this event already equals roleLevel.
        SdkPreferences.setGameAccountId(gameConfig.context, gameAccountId);
        SdkPreferences.setGameServerId(gameConfig.context, serverId);
        SdkPreferences.setGameRoleId(gameConfig.context, roleId);
        SdkPreferences.setGameRoleLevel(gameConfig.context, roleLevel);
        String bigdataHost = getBigdataHost();
        logger.info("GameSDK bigdataHost=%s", bigdataHost);
        HashMap<String, String> eventValues = new HashMap<>();
        eventValues.put("appPlatform", "2");
        eventValues.put("appChannelId", gameConfig.channelId);
        eventValues.put("deviceBrand", DeviceUtils.getBrand());
        eventValues.put("deviceModel", DeviceUtils.getModel());
        eventValues.put("deviceOsVersion", DeviceUtils.getOsVersion());
        eventValues.put("apjUdid", getUdid());
        eventValues.put("gLevel", SdkPreferences.getGameRoleLevel(gameConfig.context));
        eventValues.put("gReferrerMedia", SdkPreferences.getLocalMedia(gameConfig.context));
        logger.info("GameSDK apjTrackRegisterEvent=%s", eventValues);
        apiClient.post(bigdataHost, "/api/bigdata/v1/event/app_register", null, null, eventValues, null, new Callback() {
            @Override
            public final void onResponse(Call call, Response response) throws IOException {
                logger.debug(response.body().string());
            }

            @Override
            public final void onFailure(Call call, IOException e) {
                logger.error(e.getLocalizedMessage());
            }
        });
    }

    /**
     * tracking Login event
     */
    public void trackLogin(String gameAccountId, String serverId, String roleId, String roleLevel, String guildId) {
        // Unlike trackRegister, every argument is optional. An empty guildId is sent as "Unknown",
        // and empty ids or level keep the stored values rather than clearing them. Example:
        // roleLevel "" with a stored "12" sends gLevel "12".
        if (SdkUtils.isEmpty2(guildId)) {
            guildId = "Unknown";
        }
        if (!SdkUtils.isEmpty2(gameAccountId)) {
            SdkPreferences.setGameAccountId(gameConfig.context, gameAccountId);
        }
        if (!SdkUtils.isEmpty2(serverId)) {
            SdkPreferences.setGameServerId(gameConfig.context, serverId);
        }
        if (!SdkUtils.isEmpty2(roleId)) {
            SdkPreferences.setGameRoleId(gameConfig.context, roleId);
        }
        if (!SdkUtils.isEmpty2(roleLevel)) {
            SdkPreferences.setGameRoleLevel(gameConfig.context, roleLevel);
        }
        String bigdataHost = getBigdataHost();
        logger.info("GameSDK bigdataHost=%s", bigdataHost);
        HashMap<String, String> eventValues = new HashMap<>();
        eventValues.put("appPlatform", "2");
        eventValues.put("appChannelId", gameConfig.channelId);
        eventValues.put("deviceBrand", DeviceUtils.getBrand());
        eventValues.put("deviceModel", DeviceUtils.getModel());
        eventValues.put("deviceOsVersion", DeviceUtils.getOsVersion());
        eventValues.put("apjUdid", getUdid());
        eventValues.put("gLevel", SdkPreferences.getGameRoleLevel(gameConfig.context));
        eventValues.put("gReferrerMedia", SdkPreferences.getLocalMedia(gameConfig.context));
        eventValues.put("guildId", guildId);
        logger.info("GameSDK apjTrackLoginEvent=%s", eventValues);
        apiClient.post(bigdataHost, "/api/bigdata/v1/event/app_login", null, null, eventValues, null, new Callback() {
            @Override
            public final void onResponse(Call call, Response response) throws IOException {
                logger.debug(response.body().string());
            }

            @Override
            public final void onFailure(Call call, IOException e) {
                logger.error(e.getLocalizedMessage());
            }
        });
    }

    /**
     * tracking tutorial start event
     */
    public void trackTutorialStart() {
        // Tutorial start and completion share the app_tutorial endpoint and differ only in
        // isTutorialComplete, "0" here and "1" in trackTutorialComplete.
        String bigdataHost = getBigdataHost();
        logger.info("GameSDK bigdataHost=%s", bigdataHost);
        HashMap<String, String> eventValues = new HashMap<>();
        eventValues.put("appPlatform", "2");
        eventValues.put("appChannelId", gameConfig.channelId);
        eventValues.put("deviceBrand", DeviceUtils.getBrand());
        eventValues.put("deviceModel", DeviceUtils.getModel());
        eventValues.put("deviceOsVersion", DeviceUtils.getOsVersion());
        eventValues.put("apjUdid", getUdid());
        eventValues.put("gLevel", SdkPreferences.getGameRoleLevel(gameConfig.context));
        eventValues.put("gReferrerMedia", SdkPreferences.getLocalMedia(gameConfig.context));
        eventValues.put("isTutorialComplete", "0");
        logger.info("GameSDK apjTrackTutorialStartEvent=%s", eventValues);
        apiClient.post(bigdataHost, "/api/bigdata/v1/event/app_tutorial", null, null, eventValues, null, new Callback() {
            @Override
            public final void onResponse(Call call, Response response) throws IOException {
                logger.debug(response.body().string());
            }

            @Override
            public final void onFailure(Call call, IOException e) {
                logger.error(e.getLocalizedMessage());
            }
        });
    }

    /**
     * tracking tutorial complete event
     */
    public void trackTutorialComplete() {
        // Neither tutorial method stores any tutorial state, so calling either twice sends two
        // events.
        String bigdataHost = getBigdataHost();
        logger.info("GameSDK bigdataHost=%s", bigdataHost);
        HashMap<String, String> eventValues = new HashMap<>();
        eventValues.put("appPlatform", "2");
        eventValues.put("appChannelId", gameConfig.channelId);
        eventValues.put("deviceBrand", DeviceUtils.getBrand());
        eventValues.put("deviceModel", DeviceUtils.getModel());
        eventValues.put("deviceOsVersion", DeviceUtils.getOsVersion());
        eventValues.put("apjUdid", getUdid());
        eventValues.put("gLevel", SdkPreferences.getGameRoleLevel(gameConfig.context));
        eventValues.put("gReferrerMedia", SdkPreferences.getLocalMedia(gameConfig.context));
        eventValues.put("isTutorialComplete", "1");
        logger.info("GameSDK apjTrackTutorialCompleteEvent=%s", eventValues);
        apiClient.post(bigdataHost, "/api/bigdata/v1/event/app_tutorial", null, null, eventValues, null, new Callback() {
            @Override
            public final void onResponse(Call call, Response response) throws IOException {
                logger.debug(response.body().string());
            }

            @Override
            public final void onFailure(Call call, IOException e) {
                logger.error(e.getLocalizedMessage());
            }
        });
    }

    /**
     * track AppsFlyer Event
     *
     * @param eventName   eventName
     * @param eventValues extra parameters
     */
    public void trackAppsFlyerEvent(String eventName, Map<String, Object> eventValues) {
        // An empty name is logged and dropped; eventValues goes to AppsFlyerLib.logEvent as given,
        // null included.
        if (SdkUtils.isEmpty2(eventName)) {
            logger.error("AppsFlyer Tracking Event Error- eventName is missing");
            return;
        }
        logger.info("AppsFlyer Tracking Event- eventName=%s,eventValues=%s", eventName, eventValues);
        AppsFlyerLib.getInstance().logEvent(gameConfig.context, eventName, eventValues);

    }

    /**
     * @param eventName   eventName
     * @param eventValues extra parameters
     */
    public void trackFirebaseEvent(String eventName, Bundle eventValues) {
        // Same empty-name rule as trackAppsFlyerEvent. The event goes to the FirebaseAnalytics
        // instance created in init, so init must have run.
        if (SdkUtils.isEmpty2(eventName)) {
            logger.error("Firebase Tracking Event Error- eventName is missing");
            return;
        }
        logger.info("Firebase Tracking Event- eventName=%s,eventValues=%s", eventName, eventValues);
        analytics.logEvent(eventName, eventValues);
    }

    /**
     * @param callback    callback
     */
    public void accountLogin(@NonNull ResultCallback callback) {
        // Sends only the device block, with no user credentials, to account_login. Unlike the
        // other logins it writes the session only when code is 0 and the returned accessToken is
        // non-empty. A code-0 reply with an empty token still reaches the caller but leaves the
        // stored session unchanged.
        String sdkHost = getSdkHost();
        HashMap<String, String> eventValues = new HashMap<>();
        eventValues.put("deviceUpid", DeviceUtils.getDeviceId(gameConfig.context));
        eventValues.put("deviceUdid", getUdid());
        eventValues.put("deviceBrand", DeviceUtils.getBrand());
        eventValues.put("deviceModel", DeviceUtils.getModel());
        eventValues.put("deviceType", "1");
        eventValues.put("deviceOs", "2");
        eventValues.put("deviceOsVersion", DeviceUtils.getOsVersion());
        apiClient.post(sdkHost, "/api/user/v1/account_login", null, null, eventValues, null, new Callback() {
            @Override
            public final void onResponse(Call call, Response response) throws IOException {

                JSONObject jo = null;
                try {
                    jo = new JSONObject(response.body() != null ? response.body().string() : ApiConstants.SERVER_NULL_RESPONSE);
                    logger.info("GameSDK SDK_API_USER_ACCOUNT_LOGIN response.jsonObject=%s", jo.toString());
                    int responseCode = jo.getInt("code");
                    if (responseCode == 0) {
                        JSONObject userInfoDataNode = jo.getJSONObject("data");
                        String accessToken = userInfoDataNode.getString("accessToken");
                        if (!SdkUtils.isEmpty2(accessToken)) {
                            SdkPreferences.setAccessToken(gameConfig.context, accessToken);
                            String userId = userInfoDataNode.getString("userId");
                            SdkPreferences.setUserId(gameConfig.context, userId);
                            int accountType = userInfoDataNode.getInt("accountType");
                            SdkPreferences.setUserAccountType(gameConfig.context, accountType);
                            String userEmail = userInfoDataNode.getString("userEmail");
                            SdkPreferences.setUserEmail(gameConfig.context, userEmail);
                        }
                    }
                    callback.onResult(jo.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                    JSONObject mJSONObjectResults = new JSONObject();
                    try {
                        mJSONObjectResults.put("code", ApiConstants.CODE_JSON_ERROR);
                        mJSONObjectResults.put("msg", e.getLocalizedMessage());
                        callback.onResult(mJSONObjectResults.toString());
                    } catch (JSONException e2) {
                        e2.printStackTrace();
                    }
                }


            }

            @Override
            public final void onFailure(Call call, IOException e) {
                JSONObject mJSONObjectResults = new JSONObject();
                try {
                    mJSONObjectResults.put("code", ApiConstants.CODE_NETWORK_ERROR);
                    mJSONObjectResults.put("msg", e.getLocalizedMessage());
                } catch (JSONException ex) {
                    ex.printStackTrace();
                }
                callback.onResult(mJSONObjectResults.toString());
            }
        });
    }

    /**
     * @param email    email
     * @param password password
     * @param callback callback
     */
    public void emailLogin(@NonNull String email, @NonNull String password, @NonNull ResultCallback callback) {
        // Local checks run in order: both fields present, email format, then password rules, each
        // with its own code. Example: an empty password fails the first check with
        // CODE_PARAM_REQUIRED before the email format is looked at.
        if (SdkUtils.isEmpty2(email) || SdkUtils.isEmpty2(password)) {
            JSONObject mJSONObjectResults = new JSONObject();
            try {
                mJSONObjectResults.put("code", ApiConstants.CODE_PARAM_REQUIRED);
                mJSONObjectResults.put("msg", "SDK_CLIENT_ERROR_CODE_PARAM_REQUIRED");
                callback.onResult(mJSONObjectResults.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return;
        }

        if (!SdkUtils.isValidEmail(email)) {
            JSONObject mJSONObjectResults = new JSONObject();
            try {
                mJSONObjectResults.put("code", ApiConstants.CODE_EMAIL_INVALID);
                mJSONObjectResults.put("msg", "email invalid");
                callback.onResult(mJSONObjectResults.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return;
        }

        if (!SdkUtils.isValidPassword(password)) {
            JSONObject mJSONObjectResults = new JSONObject();
            try {
                mJSONObjectResults.put("code", ApiConstants.CODE_PASSWORD_INVALID);
                mJSONObjectResults.put("msg", "password invalid");
                callback.onResult(mJSONObjectResults.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return;
        }

        String sdkHost = getSdkHost();
        logger.info("GameSDK sdkHost=%s", sdkHost);
        HashMap<String, String> eventValues = new HashMap<>();
        eventValues.put("deviceUpid", DeviceUtils.getDeviceId(gameConfig.context));
        eventValues.put("deviceBrand", DeviceUtils.getBrand());
        eventValues.put("deviceModel", DeviceUtils.getModel());
        eventValues.put("deviceOs", "2");
        eventValues.put("deviceType", "1");
        eventValues.put("deviceOsVersion", DeviceUtils.getOsVersion());
        eventValues.put("deviceUdid", getUdid());
        eventValues.put("email", email);
        // SdkUtils.rsaEncrypt runs before the password enters the map, so the map that is logged
        // and posted holds only the encrypted form.
        String encryptedPassword = SdkUtils.rsaEncrypt(password);
        eventValues.put("password", encryptedPassword);

        logger.info("GameSDK emailLogin=%s", eventValues);
        apiClient.post(sdkHost, "/api/user/v1/passport_login", null, null, eventValues, null, new Callback() {
            @Override
            public final void onResponse(Call call, Response response) throws IOException {
                JSONObject jo = null;
                try {
                    jo = new JSONObject(response.body() != null ? response.body().string() : ApiConstants.SERVER_NULL_RESPONSE);
                    logger.info("GameSDK SDK_API_USER_EMAIL_LOGIN response.jsonObject=%s", jo.toString());
                    int responseCode = jo.getInt("code");
                    // Code 0 stores the session from passport_login as in the other login methods;
                    // other codes pass through untouched.
                    if (responseCode == 0) {
                        JSONObject userInfoDataNode = jo.getJSONObject("data");
                        String accessToken = userInfoDataNode.getString("accessToken");
                        SdkPreferences.setAccessToken(gameConfig.context, accessToken);
                        String userId = userInfoDataNode.getString("userId");
                        SdkPreferences.setUserId(gameConfig.context, userId);
                        int accountType = userInfoDataNode.getInt("accountType");
                        SdkPreferences.setUserAccountType(gameConfig.context, accountType);
                        String userEmail = userInfoDataNode.getString("userEmail");
                        SdkPreferences.setUserEmail(gameConfig.context, userEmail);
                    }
                    callback.onResult(jo.toString());

                } catch (JSONException e) {
                    e.printStackTrace();
                    JSONObject mJSONObjectResults = new JSONObject();
                    try {
                        mJSONObjectResults.put("code", ApiConstants.CODE_JSON_ERROR);
                        mJSONObjectResults.put("msg", e.getLocalizedMessage());
                        callback.onResult(mJSONObjectResults.toString());
                    } catch (JSONException e2) {
                        e2.printStackTrace();
                    }
                }
            }

            @Override
            public final void onFailure(Call call, IOException e) {
                JSONObject mJSONObjectResults = new JSONObject();
                try {
                    mJSONObjectResults.put("code", ApiConstants.CODE_NETWORK_ERROR);
                    mJSONObjectResults.put("msg", e.getLocalizedMessage());
                } catch (JSONException ex) {
                    ex.printStackTrace();
                }
                callback.onResult(mJSONObjectResults.toString());
            }
        });
    }

    /**
     * @param email           email
     * @param verifyCode      verifyCode
     * @param newPassword        password
     * @param confirmPassword confirmPassword
     * @param callback        callback
     */
    public void resetPassword(@NonNull String email, @NonNull String verifyCode, @NonNull String newPassword,
                                           @NonNull String confirmPassword, @NonNull ResultCallback callback) {
        // Checks run as: any empty field, passwords differ, email format, password rules, then the
        // six-digit code. Example: mismatched passwords with a five-digit code report
        // CODE_PASSWORD_NOT_SAME, since the code is checked last.
        if (SdkUtils.isEmpty2(email) || SdkUtils.isEmpty2(verifyCode) || SdkUtils.isEmpty2(newPassword)
                || SdkUtils.isEmpty2(confirmPassword)) {
            JSONObject mJSONObjectResults = new JSONObject();
            try {
                mJSONObjectResults.put("code", ApiConstants.CODE_PARAM_EMPTY);
                mJSONObjectResults.put("msg", "param empty");

                callback.onResult(mJSONObjectResults.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return;
        }

        if (!newPassword.equals(confirmPassword)) {
            JSONObject mJSONObjectResults = new JSONObject();
            try {
                mJSONObjectResults.put("code", ApiConstants.CODE_PASSWORD_NOT_SAME);
                mJSONObjectResults.put("msg", "password not same");

                callback.onResult(mJSONObjectResults.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return;
        }

        if (!SdkUtils.isValidEmail(email)) {
            JSONObject mJSONObjectResults = new JSONObject();
            try {
                mJSONObjectResults.put("code", ApiConstants.CODE_EMAIL_INVALID);
                mJSONObjectResults.put("msg", "email invalid");

                callback.onResult(mJSONObjectResults.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return;
        }

        if (!SdkUtils.isValidPassword(newPassword)) {
            JSONObject mJSONObjectResults = new JSONObject();
            try {
                mJSONObjectResults.put("code", ApiConstants.CODE_PASSWORD_INVALID);
                mJSONObjectResults.put("msg", "password invalid");

                callback.onResult(mJSONObjectResults.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return;
        }

        if (!SdkUtils.isSixDigitCode(verifyCode)) {
            JSONObject mJSONObjectResults = new JSONObject();
            try {
                mJSONObjectResults.put("code", ApiConstants.CODE_VERIFY_CODE_INVALID);
                mJSONObjectResults.put("msg", "verifyCode invalid");

                callback.onResult(mJSONObjectResults.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return;
        }

        String sdkHost = getSdkHost();
        logger.info("GameSDK sdkHost=%s", sdkHost);
        HashMap<String, String> eventValues = new HashMap<>();

        eventValues.put("email", email);

        eventValues.put("verifyCode", verifyCode);

        // Only the new password is encrypted and sent; confirmPassword served solely for the local
        // equality check.
        String encryptedPassword = SdkUtils.rsaEncrypt(newPassword);

        eventValues.put("password", encryptedPassword);

        logger.info("GameSDK resetPassword=%s", eventValues);
        apiClient.post(sdkHost, "/api/user/v1/passport_forget_password", null, null, eventValues, null, new Callback() {
            @Override
            public final void onResponse(Call call, Response response) throws IOException {
                JSONObject jo = null;
                try {
                    jo = new JSONObject(response.body() != null ? response.body().string() : ApiConstants.SERVER_NULL_RESPONSE);
                    logger.info("GameSDK SDK_API_USER_FORGET_PASSWORD response.jsonObject=%s", jo.toString());

                    // The reply goes to the caller as is and no session value is stored, unlike
                    // emailRegister and the login methods.
                    callback.onResult(jo.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                    JSONObject mJSONObjectResults = new JSONObject();
                    try {
                        mJSONObjectResults.put("code", ApiConstants.CODE_JSON_ERROR);
                        mJSONObjectResults.put("msg", e.getLocalizedMessage());
                        callback.onResult(mJSONObjectResults.toString());
                    } catch (JSONException e2) {
                        e2.printStackTrace();
                    }

                }
            }

            @Override
            public final void onFailure(Call call, IOException e) {
                JSONObject mJSONObjectResults = new JSONObject();
                try {
                    mJSONObjectResults.put("code", ApiConstants.CODE_NETWORK_ERROR);
                    mJSONObjectResults.put("msg", e.getLocalizedMessage());
                } catch (JSONException ex) {
                    ex.printStackTrace();
                }
                callback.onResult(mJSONObjectResults.toString());

            }
        });

    }

    /**
     * @param email        email
     * @param verifyCode   verifyCode
     * @param password        password
     * @param confirmPassword confirmPassword
     * @param callback    callback
     */
    public void emailRegister(@NonNull String email, @NonNull String verifyCode, @NonNull String password,
                                           @NonNull String confirmPassword, @NonNull ResultCallback callback) {
        // Same check order as resetPassword. The request adds the device block, and a code-0 reply
        // stores the new account's session, so a successful registration also leaves the user
        // logged in.
        if (SdkUtils.isEmpty2(email) || SdkUtils.isEmpty2(verifyCode) || SdkUtils.isEmpty2(password) || SdkUtils.isEmpty2(confirmPassword)) {
            JSONObject mJSONObjectResults = new JSONObject();
            try {
                mJSONObjectResults.put("code", ApiConstants.CODE_PARAM_EMPTY);
                mJSONObjectResults.put("msg", "param empty");

                callback.onResult(mJSONObjectResults.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return;
        }

        if (!password.equals(confirmPassword)) {
            JSONObject mJSONObjectResults = new JSONObject();
            try {
                mJSONObjectResults.put("code", ApiConstants.CODE_PASSWORD_NOT_SAME);
                mJSONObjectResults.put("msg", "password not same");

                callback.onResult(mJSONObjectResults.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return;
        }

        if (!SdkUtils.isValidEmail(email)) {
            JSONObject mJSONObjectResults = new JSONObject();
            try {
                mJSONObjectResults.put("code", ApiConstants.CODE_EMAIL_INVALID);
                mJSONObjectResults.put("msg", "email invalid");

                callback.onResult(mJSONObjectResults.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return;
        }

        if (!SdkUtils.isValidPassword(password)) {
            JSONObject mJSONObjectResults = new JSONObject();
            try {
                mJSONObjectResults.put("code", ApiConstants.CODE_PASSWORD_INVALID);
                mJSONObjectResults.put("msg", "password invalid");

                callback.onResult(mJSONObjectResults.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return;
        }

        if (!SdkUtils.isSixDigitCode(verifyCode)) {
            JSONObject mJSONObjectResults = new JSONObject();
            try {
                mJSONObjectResults.put("code", ApiConstants.CODE_VERIFY_CODE_INVALID);
                mJSONObjectResults.put("msg", "verifyCode invalid");

                callback.onResult(mJSONObjectResults.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return;
        }

        String sdkHost = getSdkHost();
        logger.info("GameSDK sdkHost=%s", sdkHost);
        HashMap<String, String> eventValues = new HashMap<>();
        eventValues.put("deviceUpid", DeviceUtils.getDeviceId(gameConfig.context));
        eventValues.put("deviceUdid", getUdid());
        eventValues.put("deviceBrand", DeviceUtils.getBrand());
        eventValues.put("deviceModel", DeviceUtils.getModel());
        eventValues.put("deviceType", "1");
        eventValues.put("deviceOs", "2");
        eventValues.put("deviceOsVersion", DeviceUtils.getOsVersion());

        eventValues.put("email", email);
        String encryptedPassword = SdkUtils.rsaEncrypt(password);
        eventValues.put("password", encryptedPassword);

        eventValues.put("verifyCode", verifyCode);

        logger.info("GameSDK emailRegister=%s", eventValues);
        apiClient.post(sdkHost, "/api/user/v1/passport_register", null, null, eventValues, null, new Callback() {
            @Override
            public final void onResponse(Call call, Response response) throws IOException {

                JSONObject jo = null;
                try {
                    jo = new JSONObject(response.body() != null ? response.body().string() : ApiConstants.SERVER_NULL_RESPONSE);
                    logger.info("GameSDK SDK_API_USER_EMAIL_REGISTER response.jsonObject=%s", jo.toString());
                    int responseCode = jo.getInt("code");
                    if (responseCode == 0) {
                        JSONObject userInfoDataNode = jo.getJSONObject("data");
                        String accessToken = userInfoDataNode.getString("accessToken");
                        SdkPreferences.setAccessToken(gameConfig.context, accessToken);
                        String userId = userInfoDataNode.getString("userId");
                        SdkPreferences.setUserId(gameConfig.context, userId);
                        int accountType = userInfoDataNode.getInt("accountType");
                        SdkPreferences.setUserAccountType(gameConfig.context, accountType);
                        String userEmail = userInfoDataNode.getString("userEmail");
                        SdkPreferences.setUserEmail(gameConfig.context, userEmail);
                    }

                    callback.onResult(jo.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                    JSONObject mJSONObjectResults = new JSONObject();
                    try {
                        mJSONObjectResults.put("code", ApiConstants.CODE_JSON_ERROR);
                        mJSONObjectResults.put("msg", e.getLocalizedMessage());
                        callback.onResult(mJSONObjectResults.toString());
                    } catch (JSONException e2) {
                        e2.printStackTrace();
                    }

                }

            }

            @Override
            public final void onFailure(Call call, IOException e) {
                JSONObject mJSONObjectResults = new JSONObject();
                try {
                    mJSONObjectResults.put("code", ApiConstants.CODE_NETWORK_ERROR);
                    mJSONObjectResults.put("msg", e.getLocalizedMessage());
                } catch (JSONException ex) {
                    ex.printStackTrace();
                }
                callback.onResult(mJSONObjectResults.toString());

            }
        });
    }

    /**
     * official account user reset email
     * @param oldEmailVerifyCode oldEmailVerifyCode
     * @param newEmail           newEmail
     * @param newEmailVerifyCode newEmailVerifyCode
     * @param callback           callback
     */
    public void resetEmail(@NonNull String oldEmailVerifyCode, @NonNull String newEmail, @NonNull String newEmailVerifyCode, @NonNull ResultCallback callback) {
        // Checks run as: any empty field, new email format, both codes six digits, then the stored
        // account type must be ACCOUNT_TYPE_OFFICIAL. Only the new address is checked locally; the
        // current address is not passed in.
        if (SdkUtils.isEmpty2(newEmail) || SdkUtils.isEmpty2(oldEmailVerifyCode) || SdkUtils.isEmpty2(newEmailVerifyCode)) {
            JSONObject mJSONObjectResults = new JSONObject();
            try {
                mJSONObjectResults.put("code", ApiConstants.CODE_PARAM_EMPTY);
                mJSONObjectResults.put("msg", "param empty or password not match");

                callback.onResult(mJSONObjectResults.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return;
        }

        if (!SdkUtils.isValidEmail(newEmail)) {
            JSONObject mJSONObjectResults = new JSONObject();
            try {
                mJSONObjectResults.put("code", ApiConstants.CODE_EMAIL_INVALID);
                mJSONObjectResults.put("msg", "email invalid");

                callback.onResult(mJSONObjectResults.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return;
        }
        if (!SdkUtils.isSixDigitCode(oldEmailVerifyCode) || !SdkUtils.isSixDigitCode(newEmailVerifyCode)) {
            JSONObject mJSONObjectResults = new JSONObject();
            try {
                mJSONObjectResults.put("code", ApiConstants.CODE_VERIFY_CODE_INVALID);
                mJSONObjectResults.put("msg", "verifyCode invalid");
                callback.onResult(mJSONObjectResults.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return;
        }

        int accountType = getAccountType();
        // The type comes from the last stored session, not from the server at call time; a session
        // stored with another type is refused without a request.
        if (accountType != ApiConstants.ACCOUNT_TYPE_OFFICIAL) {
            JSONObject mJSONObjectResults = new JSONObject();
            try {
                mJSONObjectResults.put("code", ApiConstants.CODE_ACCOUNT_TYPE_INVALID);
                mJSONObjectResults.put("msg", "acme official account needed");
                callback.onResult(mJSONObjectResults.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return;
        }
        String sdkHost = getSdkHost();
        logger.info("GameSDK sdkHost=%s", sdkHost);
        HashMap<String, String> eventValues = new HashMap<>();

        eventValues.put("newEmail", newEmail);

        // The code sent to the current address goes out as verifyCode and the one for the new
        // address as newVerifyCode.
        eventValues.put("verifyCode", oldEmailVerifyCode);

        eventValues.put("newVerifyCode", newEmailVerifyCode);

        logger.info("GameSDK apjAccountResetEmail=%s", eventValues);
        apiClient.post(sdkHost, "/api/user/v1/reset_email", null, null, eventValues, null, new Callback() {
            @Override
            public final void onResponse(Call call, Response response) throws IOException {
                JSONObject jo = null;
                try {
                    jo = new JSONObject(response.body() != null ? response.body().string() : ApiConstants.SERVER_NULL_RESPONSE);
                    logger.info("GameSDK SDK_API_USER_EMAIL_RESET response.jsonObject=%s", jo.toString());
                    int responseCode = jo.getInt("code");
                    // A code-0 reply carries a full session that replaces the stored one, so the
                    // stored email becomes the value the server returns.
                    if (responseCode == 0) {
                        JSONObject userInfoDataNode = jo.getJSONObject("data");
                        String accessToken = userInfoDataNode.getString("accessToken");
                        SdkPreferences.setAccessToken(gameConfig.context, accessToken);
                        String userId = userInfoDataNode.getString("userId");
                        SdkPreferences.setUserId(gameConfig.context, userId);
                        int accountType = userInfoDataNode.getInt("accountType");
                        SdkPreferences.setUserAccountType(gameConfig.context, accountType);
                        String userEmail = userInfoDataNode.getString("userEmail");
                        SdkPreferences.setUserEmail(gameConfig.context, userEmail);
                    }
                    callback.onResult(jo.toString());

                } catch (JSONException e) {
                    e.printStackTrace();
                    JSONObject mJSONObjectResults = new JSONObject();
                    try {
                        mJSONObjectResults.put("code", ApiConstants.CODE_JSON_ERROR);
                        mJSONObjectResults.put("msg", e.getLocalizedMessage());
                        callback.onResult(mJSONObjectResults.toString());
                    } catch (JSONException e2) {
                        e2.printStackTrace();
                    }

                }
            }

            @Override
            public final void onFailure(Call call, IOException e) {
                JSONObject mJSONObjectResults = new JSONObject();
                try {
                    mJSONObjectResults.put("code", ApiConstants.CODE_NETWORK_ERROR);
                    mJSONObjectResults.put("msg", e.getLocalizedMessage());
                } catch (JSONException ex) {
                    ex.printStackTrace();
                }
                callback.onResult(mJSONObjectResults.toString());
            }
        });
    }

    /**
     * official account reset password
     *
     * @param verifyCode      verifyCode
     * @param newPassword        password
     * @param confirmPassword confirmPassword
     * @param callback        callback
     */
    public void resetPasswordWithVerifyCode(@NonNull String verifyCode, @NonNull String newPassword,
                                                             @NonNull String confirmPassword, @NonNull ResultCallback callback) {
        // The order differs from resetPassword: the six-digit code is checked right after
        // emptiness, before the passwords are compared, and account type comes last. Example: code
        // "abc" with mismatched passwords gives CODE_VERIFY_CODE_INVALID here but
        // CODE_PASSWORD_NOT_SAME in resetPassword.
        if (SdkUtils.isEmpty2(verifyCode) || SdkUtils.isEmpty2(newPassword) || SdkUtils.isEmpty2(confirmPassword)) {
            JSONObject mJSONObjectResults = new JSONObject();
            try {
                mJSONObjectResults.put("code", ApiConstants.CODE_PARAM_EMPTY);
                mJSONObjectResults.put("msg", "param empty or password not match");

                callback.onResult(mJSONObjectResults.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return;
        } else if (!SdkUtils.isSixDigitCode(verifyCode)) {
            JSONObject mJSONObjectResults = new JSONObject();
            try {
                mJSONObjectResults.put("code", ApiConstants.CODE_VERIFY_CODE_INVALID);
                mJSONObjectResults.put("msg", "verifyCode invalid");

                callback.onResult(mJSONObjectResults.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return;
        }

        if (!newPassword.equals(confirmPassword)) {
            JSONObject mJSONObjectResults = new JSONObject();
            try {
                mJSONObjectResults.put("code", ApiConstants.CODE_PASSWORD_NOT_SAME);
                mJSONObjectResults.put("msg", "password not same");

                callback.onResult(mJSONObjectResults.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return;
        }

        if (!SdkUtils.isValidPassword(newPassword)) {
            JSONObject mJSONObjectResults = new JSONObject();
            try {
                mJSONObjectResults.put("code", ApiConstants.CODE_PASSWORD_INVALID);
                mJSONObjectResults.put("msg", "password invalid");
                callback.onResult(mJSONObjectResults.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return;
        }

        int accountType = getAccountType();
        // Only a stored official account continues; any other type gets CODE_ACCOUNT_TYPE_INVALID
        // without a request.
        if (accountType != ApiConstants.ACCOUNT_TYPE_OFFICIAL) {
            JSONObject mJSONObjectResults = new JSONObject();
            try {
                mJSONObjectResults.put("code", ApiConstants.CODE_ACCOUNT_TYPE_INVALID);
                mJSONObjectResults.put("msg", "only acme official account can reset password");
                callback.onResult(mJSONObjectResults.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return;
        }

        String sdkHost = getSdkHost();
        logger.info("GameSDK sdkHost=%s", sdkHost);
        HashMap<String, String> eventValues = new HashMap<>();
        // Unlike resetPassword no email is sent; only the encrypted password and the code go to
        // passport_reset_password.
        String encryptedPassword = SdkUtils.rsaEncrypt(newPassword);
        eventValues.put("password", encryptedPassword);

        eventValues.put("verifyCode", verifyCode);

        logger.info("GameSDK apjAccountResetPassword =%s", eventValues);
        apiClient.post(sdkHost, "/api/user/v1/passport_reset_password", null, null, eventValues, null, new Callback() {
            @Override
            public final void onResponse(Call call, Response response) throws IOException {
                JSONObject jo = null;
                try {
                    jo = new JSONObject(response.body() != null ? response.body().string() : ApiConstants.SERVER_NULL_RESPONSE);
                    logger.info("GameSDK resetPassword response.jsonObject=%s", jo.toString());
                    int responseCode = jo.getInt("code");
                    // A code-0 reply refreshes the stored session, so the token in the reply
                    // replaces the one held before.
                    if (responseCode == 0) {
                        JSONObject userInfoDataNode = jo.getJSONObject("data");
                        String accessToken = userInfoDataNode.getString("accessToken");
                        SdkPreferences.setAccessToken(gameConfig.context, accessToken);
                        String userId = userInfoDataNode.getString("userId");
                        SdkPreferences.setUserId(gameConfig.context, userId);
                        int accountType = userInfoDataNode.getInt("accountType");
                        SdkPreferences.setUserAccountType(gameConfig.context, accountType);
                        String userEmail = userInfoDataNode.getString("userEmail");
                        SdkPreferences.setUserEmail(gameConfig.context, userEmail);
                    }
                    callback.onResult(jo.toString());

                } catch (JSONException e) {
                    e.printStackTrace();
                    JSONObject mJSONObjectResults = new JSONObject();
                    try {
                        mJSONObjectResults.put("code", ApiConstants.CODE_JSON_ERROR);
                        mJSONObjectResults.put("msg", e.getLocalizedMessage());
                        callback.onResult(mJSONObjectResults.toString());
                    } catch (JSONException e2) {
                        e2.printStackTrace();
                    }
                }
            }

            @Override
            public final void onFailure(Call call, IOException e) {
                JSONObject mJSONObjectResults = new JSONObject();
                try {
                    mJSONObjectResults.put("code", ApiConstants.CODE_NETWORK_ERROR);
                    mJSONObjectResults.put("msg", e.getLocalizedMessage());
                } catch (JSONException ex) {
                    ex.printStackTrace();
                }
                callback.onResult(mJSONObjectResults.toString());
            }
        });
    }

    /**
     * Maps the requested language onto one of six supported ones, stores that language's code
     * through SdkPreferences and switches the activity's resources to the matching locale.
     */
    public void setLanguage(Activity activity, @NonNull String language) {
        // This early return compares the raw argument with the stored code, which is
        // case-sensitive. The branches below compare the lowercased language that new
        // Locale(...).getLanguage() yields. An argument that differs from the stored code only by
        // case therefore goes through and stores the code from Language.
        if (language.equals(SdkPreferences.getLanguageInfo(gameConfig.context))) {
            return;
        }
        Resources resources = activity.getResources();
        Configuration configuration = resources.getConfiguration();
        Locale locale;
        // German and English use the predefined Locale.GERMAN and Locale.ENGLISH, and French uses
        // Locale.FRANCE, which also carries a country. Portuguese, Spanish and Arabic build
        // language-only locales from their codes.
        if (new Locale(language).getLanguage().equals(new Locale(Language.DE.getCode()).getLanguage())) {
            SdkPreferences.putValue(gameConfig.context, "QuadeRelLanguageInfo", Language.DE.getCode());
            locale = Locale.GERMAN;
        } else if (new Locale(language).getLanguage().equals(new Locale(Language.FR.getCode()).getLanguage())) {
            SdkPreferences.putValue(gameConfig.context, "QuadeRelLanguageInfo", Language.FR.getCode());
            locale = Locale.FRANCE;
        } else if (new Locale(language).getLanguage().equals(new Locale(Language.PT.getCode()).getLanguage())) {
            SdkPreferences.putValue(gameConfig.context, "QuadeRelLanguageInfo", Language.PT.getCode());
            locale = new Locale(Language.PT.getCode());
        } else if (new Locale(language).getLanguage().equals(new Locale(Language.ES.getCode()).getLanguage())) {
            SdkPreferences.putValue(gameConfig.context, "QuadeRelLanguageInfo", Language.ES.getCode());
            locale = new Locale(Language.ES.getCode());
        } else if (new Locale(language).getLanguage().equals(new Locale(Language.AR.getCode()).getLanguage())) {
            SdkPreferences.putValue(gameConfig.context, "QuadeRelLanguageInfo", Language.AR.getCode());
            locale = new Locale(Language.AR.getCode());
        } else {
            // Any argument that matches none of the five languages above falls back to English and
            // stores the English code.
            SdkPreferences.putValue(gameConfig.context, "QuadeRelLanguageInfo", Language.EN.getCode());
            locale = Locale.ENGLISH;
        }
        configuration.setLocale(locale);
        // updateConfiguration changes this activity's Resources in place. The stored code is what
        // getLanguageInfo later returns as appLanguage for the verify-code requests.
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }

    /**
     * @param shareMessage share message text
     * @param imageUri     url
     * @param activity     current activity
     * @param callback     callback
     */
    public void shareIntent(String shareMessage, Uri imageUri, @NonNull Activity activity, @NonNull ResultCallback callback) {
        // Set first so the result routed through onActivityResult under request code 10101 reaches
        // this caller.
        pendingCallback = callback;
        Intent shareIntent = new Intent();
        shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        shareIntent.setAction(Intent.ACTION_SEND);
        if (!SdkUtils.isEmpty2(shareMessage)) {
            shareIntent.setType("text/plain");
            shareIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);
        }

        if (imageUri != null) {
            shareIntent.setType("image/*");
            shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
            // The ClipData repeats the image uri so the read and write grant flags set above apply
            // to it for the app the user picks.
            shareIntent.setClipData(new ClipData("image",
                    new String[]{"image/png","image/bmp","image/jpeg","image/gif"},
                    new ClipData.Item(imageUri)));

        }
        // The result only arrives when the host activity forwards onActivityResult to this class;
        // otherwise the callback is never called.
        activity.startActivityForResult(Intent.createChooser(shareIntent, "Share"), 10101);
    }

    /**
     * @param text     share message text
     * @param imageUrl url
     * @param activity current activity
     * @param callback callback
     */
    public void sharePhoto(String text, @NonNull String imageUrl, @NonNull Activity activity, @NonNull ResultCallback callback) {
        BitmapFactory.Options bmOptions = new BitmapFactory.Options();
        // decodeFile treats imageUrl as a local file path, not a web address. A missing or
        // unreadable file gives a null bitmap and an immediate CODE_SHARE_ERROR, and no dialog is
        // shown.
        Bitmap bitmap = BitmapFactory.decodeFile(imageUrl, bmOptions);

        if (bitmap != null) {
            SharePhoto photo = new SharePhoto.Builder()
                    .setBitmap(bitmap)
                    .build();
            SharePhotoContent.Builder contentBuilder = new SharePhotoContent.Builder();
            if (!SdkUtils.isEmpty2(text)) {
                // The text, when present, becomes the post's hashtag rather than a caption.
                contentBuilder.setShareHashtag(
                        new ShareHashtag.Builder()
                                .setHashtag(text)
                                .build());
            }

            SharePhotoContent content = contentBuilder.addPhoto(photo).build();

            // shareDialog is built in initialize, and its result comes back through the
            // FacebookCallback registered there, which reads pendingCallback set on the next line.
            shareDialog.show(content);
            this.pendingCallback = callback;
        } else {

            JSONObject mJSONObjectResults = new JSONObject();
            try {
                mJSONObjectResults.put("code", ApiConstants.CODE_SHARE_ERROR);
                mJSONObjectResults.put("msg", "share image error - image not found");

            } catch (JSONException e) {
                e.printStackTrace();
            }
            callback.onResult(mJSONObjectResults.toString());

        }

    }

    public void logout(Activity activity) {
        // Logout is local: no server request is made, and SdkPreferences.clearSession is the only step.
        SdkPreferences.clearSession(gameConfig.context);
    }

    /**
     * @param callback callback
     * @param activity activity required
     */
    public void loginPlaceholder(@NonNull ResultCallback callback, @NonNull Activity activity) {
    }


    /**
     * @param callback callback
     * @param activity activity required
     */
    public void googleSignIn(@NonNull ResultCallback callback, @NonNull Activity activity) {
        // googleSignInClient is created in initialize, which must have run first. The result comes
        // back through onActivityResult under request code 9001 and, on success, goes on to
        // thirdPartyLogin.
        pendingCallback = callback;
        Intent signInIntent = googleSignInClient.getSignInIntent();
        activity.startActivityForResult(signInIntent, 9001);
    }

    public void guestLogin(@NonNull ResultCallback callback) {
        // Sends only the device block to guest_login; a code-0 reply stores the guest session
        // exactly as the other logins do, replacing any session held before.
        String sdkHost = getSdkHost();
        logger.info("GameSDK sdkHost=%s", sdkHost);
        HashMap<String, String> eventValues = new HashMap<>();
        eventValues.put("deviceUpid", DeviceUtils.getDeviceId(gameConfig.context));
        eventValues.put("deviceUdid", getUdid());
        eventValues.put("deviceBrand", DeviceUtils.getBrand());
        eventValues.put("deviceModel", DeviceUtils.getModel());
        eventValues.put("deviceType", "1");
        eventValues.put("deviceOs", "2");
        eventValues.put("deviceOsVersion", DeviceUtils.getOsVersion());
        logger.info("GameSDK guestLogin=%s", eventValues);
        apiClient.post(sdkHost, "/api/user/v1/guest_login", null, null, eventValues, null, new Callback() {
            @Override
            public final void onResponse(Call call, Response response) throws IOException {
                JSONObject jo = null;
                try {
                    jo = new JSONObject(response.body() != null ? response.body().string() : ApiConstants.SERVER_NULL_RESPONSE);
                    logger.info("GameSDK SDK_API_USER_GUEST_LOGIN response.jsonObject=%s", jo.toString());
                    int responseCode = jo.getInt("code");
                    if (responseCode == 0) {
                        JSONObject userInfoDataNode = jo.getJSONObject("data");
                        String accessToken = userInfoDataNode.getString("accessToken");
                        SdkPreferences.setAccessToken(gameConfig.context, accessToken);
                        String userId = userInfoDataNode.getString("userId");
                        SdkPreferences.setUserId(gameConfig.context, userId);
                        int accountType = userInfoDataNode.getInt("accountType");
                        SdkPreferences.setUserAccountType(gameConfig.context, accountType);
                        String userEmail = userInfoDataNode.getString("userEmail");
                        SdkPreferences.setUserEmail(gameConfig.context, userEmail);
                    }
                    callback.onResult(jo.toString());

                } catch (JSONException e) {
                    e.printStackTrace();
                    JSONObject mJSONObjectResults = new JSONObject();
                    try {
                        mJSONObjectResults.put("code", ApiConstants.CODE_JSON_ERROR);
                        mJSONObjectResults.put("msg", e.getLocalizedMessage());
                        callback.onResult(mJSONObjectResults.toString());
                    } catch (JSONException e2) {
                        e2.printStackTrace();
                    }
                }
            }

            @Override
            public final void onFailure(Call call, IOException e) {
                JSONObject mJSONObjectResults = new JSONObject();
                try {
                    mJSONObjectResults.put("code", ApiConstants.CODE_NETWORK_ERROR);
                    mJSONObjectResults.put("msg", e.getLocalizedMessage());
                } catch (JSONException ex) {
                    ex.printStackTrace();
                }
                callback.onResult(mJSONObjectResults.toString());
            }
        });
    }

    /**
     * @param email           email
     * @param verifyCode      verifyCode
     * @param password        password
     * @param confirmPassword confirmPassword
     * @param callback        callback
     */
    public void upgradeToOfficialAccount(@NonNull String email, @NonNull String verifyCode, @NonNull String password,
                                     @NonNull String confirmPassword, @NonNull ResultCallback callback) {
        // Checks run as: empty fields, email format, six-digit code, matching passwords, password
        // rules, then account type. Example: mismatched passwords with a five-digit code give
        // CODE_VERIFY_CODE_INVALID here, while emailRegister reports CODE_PASSWORD_NOT_SAME for
        // the same input.
        if (SdkUtils.isEmpty2(email) || SdkUtils.isEmpty2(verifyCode) || SdkUtils.isEmpty2(password) || SdkUtils.isEmpty2(confirmPassword)) {
            JSONObject mJSONObjectResults = new JSONObject();
            try {
                mJSONObjectResults.put("code", ApiConstants.CODE_PARAM_EMPTY);
                mJSONObjectResults.put("msg", "param empty");
                callback.onResult(mJSONObjectResults.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return;
        }

        if (!SdkUtils.isValidEmail(email)) {
            JSONObject mJSONObjectResults = new JSONObject();
            try {
                mJSONObjectResults.put("code", ApiConstants.CODE_EMAIL_INVALID);
                mJSONObjectResults.put("msg", "email invalid");
                callback.onResult(mJSONObjectResults.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return;
        }

        if (!SdkUtils.isSixDigitCode(verifyCode)) {
            JSONObject mJSONObjectResults = new JSONObject();
            try {
                mJSONObjectResults.put("code", ApiConstants.CODE_VERIFY_CODE_INVALID);
                mJSONObjectResults.put("msg", "verifyCode invalid");
                callback.onResult(mJSONObjectResults.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return;
        }
        if (!password.equals(confirmPassword)) {
            JSONObject mJSONObjectResults = new JSONObject();
            try {
                mJSONObjectResults.put("code", ApiConstants.CODE_PASSWORD_NOT_SAME);
                mJSONObjectResults.put("msg", "password not same");
                callback.onResult(mJSONObjectResults.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return;
        }
        if (!SdkUtils.isValidPassword(password)) {
            JSONObject mJSONObjectResults = new JSONObject();
            try {
                mJSONObjectResults.put("code", ApiConstants.CODE_PASSWORD_INVALID);
                mJSONObjectResults.put("msg", "password invalid");
                callback.onResult(mJSONObjectResults.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return;
        }

        int accountType = getAccountType();
        // The reverse of resetEmail's rule: a session already stored as official is refused, and
        // any other type may upgrade.
        if (accountType == ApiConstants.ACCOUNT_TYPE_OFFICIAL) {
            JSONObject mJSONObjectResults = new JSONObject();
            try {
                mJSONObjectResults.put("code", ApiConstants.CODE_ACCOUNT_TYPE_INVALID);
                mJSONObjectResults.put("msg", "account is acme official account already");
                callback.onResult(mJSONObjectResults.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return;
        }

        String sdkHost = getSdkHost();
        logger.info("GameSDK sdkHost=%s", sdkHost);
        HashMap<String, String> eventValues = new HashMap<>();

        eventValues.put("email", email);
        String encryptedPassword = SdkUtils.rsaEncrypt(password);
        eventValues.put("password", encryptedPassword);
        eventValues.put("verifyCode", verifyCode);

        logger.info("GameSDK upgradeToApjAccount=%s", eventValues);
        apiClient.post(sdkHost, "/api/user/v1/upgrade_to_apj_account", null, null, eventValues, null, new Callback() {
            @Override
            public final void onResponse(Call call, Response response) throws IOException {
                JSONObject jo = null;
                try {
                    jo = new JSONObject(response.body() != null ? response.body().string() : ApiConstants.SERVER_NULL_RESPONSE);
                    logger.info("GameSDK SDK_API_USER_UPGRADE_TO_APJ_ACCOUNT response.jsonObject=%s", jo.toString());
                    int responseCode = jo.getInt("code");
                    // A code-0 reply replaces the stored session, so the stored type becomes
                    // whatever the server now returns. If that type is official, a second upgrade
                    // call is refused locally.
                    if (responseCode == 0) {
                        JSONObject userInfoDataNode = jo.getJSONObject("data");
                        String accessToken = userInfoDataNode.getString("accessToken");
                        SdkPreferences.setAccessToken(gameConfig.context, accessToken);
                        String userId = userInfoDataNode.getString("userId");
                        SdkPreferences.setUserId(gameConfig.context, userId);
                        int accountType = userInfoDataNode.getInt("accountType");
                        SdkPreferences.setUserAccountType(gameConfig.context, accountType);
                        String userEmail = userInfoDataNode.getString("userEmail");
                        SdkPreferences.setUserEmail(gameConfig.context, userEmail);
                    }
                    callback.onResult(jo.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                    JSONObject mJSONObjectResults = new JSONObject();
                    try {
                        mJSONObjectResults.put("code", ApiConstants.CODE_JSON_ERROR);
                        mJSONObjectResults.put("msg", e.getLocalizedMessage());
                        callback.onResult(mJSONObjectResults.toString());
                    } catch (JSONException e2) {
                        e2.printStackTrace();
                    }

                }
            }

            @Override
            public final void onFailure(Call call, IOException e) {
                JSONObject mJSONObjectResults = new JSONObject();
                try {
                    mJSONObjectResults.put("code", ApiConstants.CODE_NETWORK_ERROR);
                    mJSONObjectResults.put("msg", e.getLocalizedMessage());
                } catch (JSONException ex) {
                    ex.printStackTrace();
                }
                callback.onResult(mJSONObjectResults.toString());
            }
        });

    }

    /**
     * Neither takes nor sends an email: the form carries only appLanguage. The reply is passed
     * through without storing anything.
     */
    public void requestVerifyCodeForLoggedInEmail(@NonNull ResultCallback callback) {
        String userLanguage = SdkPreferences.getLanguageInfo(gameConfig.context);
        String sdkHost = getSdkHost();
        logger.info("GameSDK sdkHost=%s", sdkHost);
        HashMap<String, String> eventValues = new HashMap<>();
        eventValues.put("appLanguage", userLanguage);
        logger.info("GameSDK eventValues=%s", eventValues);
        apiClient.post(sdkHost, "/api/user/v1/get_verify_code_with_token", null, null, eventValues, null, new Callback() {
            @Override
            public final void onResponse(Call call, Response response) throws IOException {
                JSONObject jo = null;
                try {
                    jo = new JSONObject(response.body() != null ? response.body().string() : ApiConstants.SERVER_NULL_RESPONSE);
                    logger.info("GameSDK requestVerifyCodeForLoggedInEmail response.jsonObject=%s", jo.toString());

                    callback.onResult(jo.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                    JSONObject mJSONObjectResults = new JSONObject();
                    try {
                        mJSONObjectResults.put("code", ApiConstants.CODE_JSON_ERROR);
                        mJSONObjectResults.put("msg", e.getLocalizedMessage());
                        callback.onResult(mJSONObjectResults.toString());
                    } catch (JSONException e2) {
                        e2.printStackTrace();
                    }

                }
            }

            @Override
            public final void onFailure(Call call, IOException e) {
                JSONObject mJSONObjectResults = new JSONObject();
                try {
                    mJSONObjectResults.put("code", ApiConstants.CODE_NETWORK_ERROR);
                    mJSONObjectResults.put("msg", e.getLocalizedMessage());
                } catch (JSONException ex) {
                    ex.printStackTrace();
                }
                callback.onResult(mJSONObjectResults.toString());
            }
        });
    }

    /**
     * @param email    email
     * @param codeType verify code type, "1" or "2"
     * @param callback callback
     */
    public void requestVerifyCode(@NonNull String email, @NonNull String codeType, @NonNull ResultCallback callback) {
        // Checks run as: email present, codeType exactly "1" or "2", then email format. A codeType
        // such as "3" gets CODE_PARAM_EMPTY, the same code as a missing email, and only msg tells
        // them apart.
        if (SdkUtils.isEmpty2(email)) {
            JSONObject mJSONObjectResults = new JSONObject();
            try {
                mJSONObjectResults.put("code", ApiConstants.CODE_PARAM_EMPTY);
                mJSONObjectResults.put("msg", "email is required");
                callback.onResult(mJSONObjectResults.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return;
        }

        if (!(codeType.equals("1") || codeType.equals("2"))) {
            JSONObject mJSONObjectResults = new JSONObject();
            try {
                mJSONObjectResults.put("code", ApiConstants.CODE_PARAM_EMPTY);
                mJSONObjectResults.put("msg", "verifyCodeType should be 1 or 2");
                callback.onResult(mJSONObjectResults.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return;
        }

        if (!SdkUtils.isValidEmail(email)) {
            JSONObject mJSONObjectResults = new JSONObject();
            try {
                mJSONObjectResults.put("code", ApiConstants.CODE_EMAIL_INVALID);
                mJSONObjectResults.put("msg", "email invalid");
                callback.onResult(mJSONObjectResults.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return;
        }
        // appLanguage is read from SdkPreferences.getLanguageInfo on each call, so a language
        // change applies to the next code request.
        String userLanguage = SdkPreferences.getLanguageInfo(gameConfig.context);
        String sdkHost = getSdkHost();
        logger.info("GameSDK sdkHost=%s", sdkHost);
        HashMap<String, String> eventValues = new HashMap<>();
        eventValues.put("email", email);
        eventValues.put("codeType", codeType);
        eventValues.put("appLanguage", userLanguage);
        logger.info("GameSDK requestVerifyCode=%s", eventValues);
        apiClient.post(sdkHost, "/api/user/v1/passport_verify_code", null, null, eventValues, null, new Callback() {
            @Override
            public final void onResponse(Call call, Response response) throws IOException {
                JSONObject jo = null;
                try {
                    jo = new JSONObject(response.body() != null ? response.body().string() : ApiConstants.SERVER_NULL_RESPONSE);
                    logger.info("GameSDK SDK_API_USER_GET_VERIFY_CODE response.jsonObject=%s", jo.toString());

                    callback.onResult(jo.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                    JSONObject mJSONObjectResults = new JSONObject();
                    try {
                        mJSONObjectResults.put("code", ApiConstants.CODE_JSON_ERROR);
                        mJSONObjectResults.put("msg", e.getLocalizedMessage());
                        callback.onResult(mJSONObjectResults.toString());
                    } catch (JSONException e2) {
                        e2.printStackTrace();
                    }

                }
            }

            @Override
            public final void onFailure(Call call, IOException e) {
                JSONObject mJSONObjectResults = new JSONObject();
                try {
                    mJSONObjectResults.put("code", ApiConstants.CODE_NETWORK_ERROR);
                    mJSONObjectResults.put("msg", e.getLocalizedMessage());
                } catch (JSONException ex) {
                    ex.printStackTrace();
                }
                callback.onResult(mJSONObjectResults.toString());

            }

        });
    }

    /**
     * Opens gameConfig.supportUrl with ACTION_VIEW from the given activity. When no installed app
     * handles the URI, startActivity throws ActivityNotFoundException, which is not caught here.
     */
    public void openCustomerSupport(Activity activity) {
        if (activity == null) {
            logger.error("openCustomerSupportCenter - current activity is missing");
            return;
        }

        logger.info("openCustomerSupportCenter");
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse(gameConfig.supportUrl));
        activity.startActivity(intent);
    }

    public void getIpGeoCountryCode(@NonNull ResultCallback callback) {
        // Posts with no form values and hands the server JSON to the caller unchanged; nothing is
        // stored, so each call asks the server again.
        String sdkHost = getSdkHost();
        apiClient.post(sdkHost, "/api/user/v1/device_ip_geo", null, null,null, null, new Callback() {
            @Override
            public final void onResponse(Call call, Response response) throws IOException {
                JSONObject jo = null;
                try {
                    jo = new JSONObject(response.body() != null ? response.body().string() : ApiConstants.SERVER_NULL_RESPONSE);
                    logger.info("GameSDK getIpGeoCountryCode response.jsonObject=%s", jo.toString());
                    callback.onResult(jo.toString());
                } catch (JSONException e) {
                    e.printStackTrace();

                    JSONObject mJSONObjectResults = new JSONObject();
                    try {
                        mJSONObjectResults.put("code", ApiConstants.CODE_JSON_ERROR);
                        mJSONObjectResults.put("msg", e.getLocalizedMessage());
                        callback.onResult(mJSONObjectResults.toString());
                    } catch (JSONException e2) {
                        e2.printStackTrace();
                    }
                }
            }

            @Override
            public final void onFailure(Call call, IOException e) {
                JSONObject mJSONObjectResults = new JSONObject();
                try {
                    mJSONObjectResults.put("code", ApiConstants.CODE_NETWORK_ERROR);
                    mJSONObjectResults.put("msg", e.getLocalizedMessage());
                } catch (JSONException ex) {
                    ex.printStackTrace();
                }
                callback.onResult(mJSONObjectResults.toString());
            }
        });
    }

    public String getReferrerMedia() {
       // Returns the media source written by the attribution listener registered in init, or
       // whatever SdkPreferences returns before one has been stored.
       return SdkPreferences.getLocalMedia(gameConfig.context);
    }

    /**
     * Second setup step, which needs an Activity. It builds the Google sign-in client, the
     * Facebook callback manager and share dialog, and the billing manager with its event handler.
     * init must have run first because the billing check reads gameConfig.context.
     */
    public void initialize(Activity activity) {
        logger.debug("ExampleGameSDK GameSDK GameSDK onCreate");
        if (initialized) {
            return;
        }
        FirebaseAuth.getInstance();

        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                    .build();

        googleSignInClient = GoogleSignIn.getClient(activity, gso);

        // onActivityResult forwards Facebook results to this object, so replacing it on a repeated
        // call also changes where those results go.
        callbackManager = CallbackManager.Factory.create();
        shareDialog = new ShareDialog(activity);
        shareDialog.registerCallback(callbackManager, new FacebookCallback() {
            @Override
            public final void onSuccess(Object result) {
                logger.info("fb share success");
                if (pendingCallback != null) {
                    // Success sends a fixed JSON literal with code 0 and msg "ok"; the share
                    // result object itself is not passed on.
                    pendingCallback.onResult("{\"code\":0,\"msg\":\"ok\"}");
                }
            }

            @Override
            public final void onCancel() {

                logger.info("fb share cancel");
                JSONObject mJSONObjectResults = new JSONObject();
                try {
                    // Cancel and error reach the same pendingCallback with CODE_SHARE_CANCELLED or
                    // CODE_SHARE_ERROR, and nothing is sent when no callback is pending.
                    mJSONObjectResults.put("code", ApiConstants.CODE_SHARE_CANCELLED);
                    mJSONObjectResults.put("msg", "facebook share cancelled");
                    if (pendingCallback != null) {
                        pendingCallback.onResult(mJSONObjectResults.toString());
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public final void onError(@NonNull FacebookException e) {
                logger.error("fb share error, err=%s", e.getMessage());
                JSONObject mJSONObjectResults = new JSONObject();
                try {
                    mJSONObjectResults.put("code", ApiConstants.CODE_SHARE_ERROR);
                    mJSONObjectResults.put("msg", e.getMessage());
                    if (pendingCallback != null) {
                        pendingCallback.onResult(mJSONObjectResults.toString());
                    }

                } catch (JSONException ex) {
                    ex.printStackTrace();
                }
            }
        });

        // When billing is unavailable no manager is built. billingReady and initialized both stay
        // false, since only onBillingInitialized sets them.
        if (BillingManager.isBillingAvailable(gameConfig.context)) {
            // The handler reads billingManager through the outer field when each event fires, so
            // it uses the manager assigned below even though the handler is built first.
            BillingManager.BillingHandler listener = new BillingManager.BillingHandler() {
                @Override
                public void onPurchaseHistoryRestored() {
                    logger.info("onPurchaseHistoryRestored()");
                }

                @Override
                public void onBillingInitialized() {
                    // IAB is fully set up.
                    billingReady = true;
                    initialized = true;
                    logger.debug("googleIab init OK");

                    // Once billing is ready, purchases owned on the device are loaded, and each
                    // purchased one goes through updateOrderFromPurchase. Owned purchases left
                    // from an earlier session are reported again this way.
                    billingManager.loadOwnedPurchasesFromGoogleAsync(new BillingManager.OwnedPurchasesListener() {
                        @Override
                        public void onError() {
                            logger.info("从GooglePlay刷新本地数据Error");
                        }

                        @Override
                        public void onLoaded() {
                            // A product is reported only when isPurchased confirms it and purchase
                            // info exists; the log lines before the report only trace that info.
                            for (String sku : billingManager.listOwnedProducts()) {
                                boolean hasP = billingManager.isPurchased(sku);
                                if (hasP) {
                                    PurchaseInfo mPurchaseInfo = billingManager.getPurchaseInfo(sku);
                                    if (mPurchaseInfo != null) {

                                        logger.info("loadOwnedPurchasesFromGoogleAsync, mPurchaseInfo.purchaseData.orderId=%s", mPurchaseInfo.purchaseData.orderId);
                                        logger.info("loadOwnedPurchasesFromGoogleAsync, mPurchaseInfo.purchaseData.purchaseToken=%s", mPurchaseInfo.purchaseData.purchaseToken);
                                        logger.info("loadOwnedPurchasesFromGoogleAsync, mPurchaseInfo.purchaseData.purchaseState=%s", mPurchaseInfo.purchaseData.purchaseState);
                                        logger.info("loadOwnedPurchasesFromGoogleAsync, mPurchaseInfo.purchaseData.obfuscatedAccountId=%s", mPurchaseInfo.purchaseData.obfuscatedAccountId);
                                        logger.info("loadOwnedPurchasesFromGoogleAsync, mPurchaseInfo.purchaseData.obfuscatedProfileId=%s", mPurchaseInfo.purchaseData.obfuscatedProfileId);
                                        logger.info("loadOwnedPurchasesFromGoogleAsync, mPurchaseInfo.purchaseData.packageName=%s", mPurchaseInfo.purchaseData.packageName);
                                        updateOrderFromPurchase(GameSdk.this, mPurchaseInfo);

                                    }
                                }
                            }
                        }
                    });
                }

                @Override
                public void onProductPurchased(@NonNull String productId, PurchaseInfo mPurchaseInfo) {
                    // A new purchase is reported to the payment server at once; a null info is
                    // skipped.
                    if (mPurchaseInfo != null) {
                        updateOrderFromPurchase(GameSdk.this, mPurchaseInfo);
                    }
                }

                @Override
                public void onBillingError(int errorCode, Throwable cause) {
                    // The code sent to the caller is CODE_BILLING_ERROR plus the billing error
                    // code. For instance, with CODE_BILLING_ERROR at 4000 and errorCode 7, the
                    // caller sees code 4007 and msg "Android_eCode_4007".
                    String errorString = "Android_eCode_" + (ApiConstants.CODE_BILLING_ERROR + errorCode);

                    try {
                        JSONObject mJSONObjectResults = new JSONObject();
                        mJSONObjectResults.put("code", ApiConstants.CODE_BILLING_ERROR + errorCode);
                        mJSONObjectResults.put("msg", errorString);
                        // purchaseCallback is null when no order has succeeded since start; the
                        // error then only reaches the server report below.
                        if (purchaseCallback != null) {
                            purchaseCallback.onResult(mJSONObjectResults.toString());
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // The id saved by createOrder locates the owned purchase for the errorCode 7
                    // path.
                    String productId = SdkPreferences.getStoredValue(gameConfig.context, "mProductId");


                    // The owned purchase is reported through updateOrderFromPurchase, which consumes
                    // it only once the server confirms it. It is posted, so it runs after the failure
                    // report below.
                    if (errorCode == 7 && !SdkUtils.isEmpty2(productId)) {
                        MainThreadExecutor.INSTANCE.execute(() -> {
                            PurchaseInfo ownedPurchaseInfo = billingManager.getPurchaseInfo(productId);
                            if (ownedPurchaseInfo != null) {
                                updateOrderFromPurchase(GameSdk.this, ownedPurchaseInfo);
                            }
                        });
                    }

                    // report the failure for the order that is still pending
                    String apjOrderId = SdkPreferences.getOrderId(gameConfig.context);
                    // With no stored order id the failure is not reported to the server, though
                    // the caller was still told above.
                    if (!SdkUtils.isEmpty2(apjOrderId)) {
                        HashMap<String, String> eventValues = new HashMap<>();
                        eventValues.put("apjOrderId", apjOrderId);
                        eventValues.put("orderMemo", errorString);
                        eventValues.put("sdkUdid", getUdid());
                        String host = getPaymentHost();
                        logger.info("GameSDK updateOrderFailed, host=%s, will post billing data=%s", host, eventValues);
                        // The failure report's reply is only logged, and a network failure is
                        // ignored without retry.
                        apiClient.post(host, "/api/payment/v1/order_pay_failed", null, null, eventValues, null, new Callback() {
                            @Override
                            public final void onResponse(Call call, Response response) throws IOException {

                                JSONObject jo = null;
                                try {
                                    jo = new JSONObject(response.body() != null ? response.body().string() : ApiConstants.SERVER_NULL_RESPONSE);
                                    logger.info("GameSDK updateOrderFailed response.jsonObject=%s", jo.toString());
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }


                            }

                            @Override
                            public final void onFailure(Call call, IOException e) {
                            }
                        });

                    }
                    // Runs whether or not a report was sent, without waiting for any reply.
                    SdkPreferences.putValue(gameConfig.context, "ApjApiOrderId", "");
                }
            };
            // Built from the config's licenseKey, null as the third argument and the handler
            // above, which receives every later billing event.
            billingManager = new BillingManager(gameConfig.context, gameConfig.licenseKey,null, listener);
        } else {
            logger.error("In-app billing service is unavailable, please upgrade Android Market/Play to version >= 3.9.16");
            billingReady = false;
        }

    }

    /**
     * Reports one store purchase to the payment server and consumes it once the server answers
     * code 0. The order id comes from the profile id carried in purchaseData, then from the id
     * createOrder stored.
     */
    public static void updateOrderFromPurchase(GameSdk sdk, PurchaseInfo mPurchaseInfo) {
        // A null info or purchaseData is ignored without a consume, so such a purchase stays
        // owned.
        if (mPurchaseInfo == null || mPurchaseInfo.purchaseData == null) {
            return;
        }
        String apjOrderId = "";


        // Example: a purchase whose profile id holds an order id uses it even when another order
        // id is stored; one with an empty profile id falls back to the stored id.
        if (!TextUtils.isEmpty(mPurchaseInfo.purchaseData.obfuscatedProfileId)) {
            apjOrderId = mPurchaseInfo.purchaseData.obfuscatedProfileId;
        }

        sdk.logger.info("getApjOrderIdFromPurchaseInfo, mApjOrderId=%s", apjOrderId);
        if (SdkUtils.isEmpty2(apjOrderId)) {
            apjOrderId = SdkPreferences.getOrderId(sdk.gameConfig.context);
            sdk.logger.info("get apjOrderId from local storage, mApjOrderId=%s", apjOrderId);
        }
        // No order id from either source. The product is consumed, so nothing about this purchase
        // reaches the payment server.
        if (SdkUtils.isEmpty2(apjOrderId)) {
            // The consume callback is empty, so its outcome is not checked.
            SdkPreferences.setOrderId(sdk.gameConfig.context, "");
            sdk.billingManager.consumePurchaseAsync(mPurchaseInfo.purchaseData.productId, (productId, purchaseInfo) -> {
            });
        } else {
            HashMap<String, String> eventValues = new HashMap<>();
            eventValues.put("apjOrderId", apjOrderId);
            eventValues.put("appBundleId", DeviceUtils.getPackageName(sdk.gameConfig.context));
            // The store's purchase token and its own order id are sent, the latter as
            // tpptReceiptId. productId comes from the purchase itself, not from the value
            // createOrder saved.
            eventValues.put("iabPurchaseToken", mPurchaseInfo.purchaseData.purchaseToken);
            eventValues.put("sdkUdid", sdk.getUdid());
            eventValues.put("productId", mPurchaseInfo.purchaseData.productId);
            eventValues.put("tpptType", "2");
            eventValues.put("tpptReceiptId", mPurchaseInfo.purchaseData.orderId);
            eventValues.put("appPlatform", "2");
            eventValues.put("appChannelId", sdk.gameConfig.channelId);
            eventValues.put("deviceBrand", DeviceUtils.getBrand());
            eventValues.put("deviceModel", DeviceUtils.getModel());
            eventValues.put("deviceOsVersion", DeviceUtils.getOsVersion());
            eventValues.put("gLevel", SdkPreferences.getGameRoleLevel(sdk.gameConfig.context));
            eventValues.put("gReferrerMedia", SdkPreferences.getLocalMedia(sdk.gameConfig.context));

            String host = sdk.getPaymentHost();
            sdk.logger.info("GameSDK updateOrderInfo, host=%s, will post billing data=%s", host, eventValues);
            sdk.apiClient.post(host, "/api/payment/v1/update_android_order", null, null, eventValues, null, new Callback() {
                @Override
                public final void onResponse(Call call, Response response) throws IOException {
                    JSONObject jo;

                    try {
                        jo = new JSONObject(response.body() != null ? response.body().string() : ApiConstants.SERVER_NULL_RESPONSE);
                        sdk.logger.info("GameSDK updateOrderInfo response.jsonObject=%s", jo.toString());

                        int responseCode = jo.getInt("code");

                        // Only a code-0 answer consumes the product. Any other code, a parse error
                        // or a network failure leaves the purchase owned, so onLoaded in
                        // initialize can report it again later.
                        if (responseCode == 0) {
                            sdk.billingManager.consumePurchaseAsync(mPurchaseInfo.purchaseData.productId, (productId, purchaseInfo) -> {
                            });
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public final void onFailure(Call call, IOException e) {
                }
            });
            // Runs right after the post is issued, before the answer arrives, and only on the
            // branch that sends a report.
            SdkPreferences.putValue(sdk.gameConfig.context, "ApjApiOrderId", "");

        }
    }

    /**
     * @param activity activity
     * @param callback callback
     */
    public void initPayment(Activity activity, ActivityListener callback) {
        // Registers this instance with LifecycleRegistry, installs a fresh PurchaseStore shared
        // through InAppBillingRegistry and starts the presenter. The wrapper and presenter are
        // created only on the first call, with that call's activity and listener. Later calls
        // replace this.callback and the store, but iapManager keeps its first listener, and init()
        // runs on it every time.
        LifecycleRegistry.getInstance().register(this);
        purchaseStore = new PurchaseStore();
        InAppBillingRegistry.getInstance().purchaseStore = purchaseStore;
        this.callback = callback;
        if (billingHelper == null) {
            // The loading dialog factory is set before the billing wrapper and presenter are
            // built.
            LoadingDialogHelper.setDialogFactory(new CrashReportConfig());
            this.billingHelper = new BillingClientWrapper(activity);
            this.iapManager = new GameInitPresenter(this.billingHelper, callback);
        }

        this.iapManager.init();

    }

    /**
     * Created on the first initPayment call and kept; being non-null is what stops initPayment
     * from building a second wrapper and presenter.
     */
    public BillingClientWrapper billingHelper;

    /**
     * Presenter built once from billingHelper and the first listener; initPayment calls init() on
     * it on every call.
     */
    public GameInitPresenter iapManager;

    /**
     * Replaced by a new, empty store on each initPayment call; the same object is handed to
     * InAppBillingRegistry.
     */
    public PurchaseStore purchaseStore;

    /**
     * Last listener passed to initPayment, overwritten on each call.
     */
    public ActivityListener callback;

}
