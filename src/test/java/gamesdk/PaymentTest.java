/*
 * Drives GameSdk's Play Billing path against sdk.billingManager and the local test server. Tests
 * put owned purchases and product details straight into the billing manager, or call its handler
 * to simulate purchases and errors, then wait until the matching update_android_order or
 * order_pay_failed request appears or the purchase is consumed. An order is created on the server
 * before the purchase, and the purchase's profile id, or failing that the order id saved in
 * SdkPreferences, ties the Play purchase back to it. Guest login comes first wherever an order is
 * needed.
 */
package gamesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.android.billingclient.api.ProductDetails;
import com.zaldelor.sdk.IABUtil.PurchaseInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import listener.ActivityListener;
import quaderel.ApiConstants;
import quaderel.SdkPreferences;
import support.SdkTestCase;

public class PaymentTest extends SdkTestCase {
    /**
     * A new activity for each test.
     */
    private Activity activity;

    @Before
    public void startActivity() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * initialize starts billing asynchronously, so tests that need it wait until billingReady
     * turns true.
     */
    private void initializeBilling() throws Exception {
        sdk.initialize(activity);
        waitFor(() -> sdk.billingReady);
    }

    /**
     * Only the product and cpOrderId vary; currency, amounts and the role fields are fixed.
     */
    private JSONObject order(String productId, String cpOrderId) throws Exception {
        return call(cb -> sdk.createOrder(activity, productId, "EUR", "1", "1.99", cpOrderId, null, "ext",
                "acc-1", "server-1", "role-1", cb));
    }

    private JSONObject prices(String... productIds) throws Exception {
        return call(cb -> sdk.getProductLocalPrices(new ArrayList<>(Arrays.asList(productIds)), cb));
    }

    /**
     * The profile id carries the server's order id and the token is "token-" plus the product id,
     * so reports can be matched to a product.
     */
    private static PurchaseInfo purchase(String productId, String profileId) {
        return new PurchaseInfo("{\"orderId\":\"GPA.1\",\"productId\":\"" + productId + "\",\"purchaseToken\":\"token-"
                + productId + "\",\"purchaseState\":0,\"obfuscatedProfileId\":\"" + profileId + "\"}", "signature");
    }

    /**
     * Counts the order reports so far, holding the list's lock while it is streamed.
     */
    private long reports() {
        synchronized (server.requests) {
            return server.requests.stream().filter(r -> r.getPath().endsWith("update_android_order")).count();
        }
    }

    /**
     * Feeds a purchase straight into the billing handler, as a completed Play purchase would
     * arrive.
     */
    private void purchased(PurchaseInfo purchase) {
        sdk.billingManager.handler.onProductPurchased(purchase.purchaseData.productId, purchase);
    }

    /** Billing becomes ready and what Play still owns is reported. */
    @Test
    public void initializeReconcilesOwnedPurchases() throws Exception {
        sdk.initialize(activity);
        // Put in place while setup runs, so the reconciliation once billing is ready finds it.
        sdk.billingManager.ownedPurchases.put("gem_1", purchase("gem_1", "APJ7"));
        waitFor(() -> server.lastRequest("update_android_order") != null);
        assertTrue(sdk.billingReady);
        JSONObject body = server.lastBody("update_android_order");
        // The profile id becomes apjOrderId, the purchase token iabPurchaseToken, and Play's order
        // id tpptReceiptId.
        assertEquals("APJ7", body.getString("apjOrderId"));
        assertEquals("token-gem_1", body.getString("iabPurchaseToken"));
        assertEquals("GPA.1", body.getString("tpptReceiptId"));
    }

    /** The stand-in leaves the purchase unpaid. */
    @Test
    public void unpaidOrderEndsInBillingError() throws Exception {
        initializeBilling();
        call(cb -> sdk.guestLogin(cb));
        JSONObject answer = order("gem_1", "cp-1");
        // The purchase is never paid, so createOrder answers with a billing error whose message
        // repeats the code.
        assertEquals(4003, answer.getInt("code"));
        assertEquals("Android_eCode_4003", answer.getString("msg"));
        assertEquals("cp-1", server.lastBody("create_apj_order").getString("cpOrderId"));
        // The server's first order is APJ1; it is marked failed, the failure memo repeats the
        // message, and the saved order id is cleared.
        waitFor(() -> "failed".equals(server.orders.get("APJ1").state));
        assertEquals("Android_eCode_4003", server.lastBody("order_pay_failed").getString("orderMemo"));
        assertEquals("", SdkPreferences.getOrderId(app));
    }

    /** A purchase a test sets paid is reported and, on code 0, consumed. */
    @Test
    public void paidPurchaseIsReportedAndConsumed() throws Exception {
        initializeBilling();
        call(cb -> sdk.guestLogin(cb));
        order("gem_1", "cp-1");
        PurchaseInfo paid = purchase("gem_1", "APJ1");
        // Owned first, so the emptied map below shows it was consumed after the server accepted
        // the report.
        sdk.billingManager.ownedPurchases.put("gem_1", paid);
        purchased(paid);
        waitFor(() -> sdk.billingManager.ownedPurchases.isEmpty());
        assertEquals("paid", server.orders.get("APJ1").state);
    }

    @Test
    public void productLocalPrices() throws Exception {
        initializeBilling();
        sdk.billingManager.productDetails.put("gem_1", new ProductDetails("gem_1", "€1,99"));
        sdk.billingManager.productDetails.put("gem_2", new ProductDetails("gem_2", "€4,99"));
        JSONObject prices = prices("gem_1", "gem_2", "unknown");
        // The unknown id is left out rather than failing the whole request.
        assertEquals(2, prices.length());
        assertEquals("€1,99", prices.getString("gem_1"));
        assertEquals("€4,99", prices.getString("gem_2"));
    }

    /** A set-up that fails reaches the registered listener; the parts are built once. */
    @Test
    public void initPaymentRunsSetUp() throws Exception {
        List<Integer> events = new ArrayList<>();
        ActivityListener first = event -> events.add(event.code);
        sdk.initPayment(activity, first);
        // Before billing is set up, the listener gets event code 1.
        assertEquals(Collections.singletonList(1), events);

        initializeBilling();
        ActivityListener second = event -> events.add(-event.code);
        sdk.initPayment(activity, second);
        // Once billing is ready, a second initPayment does not run setup again: the negating
        // listener is never called.
        assertEquals(Collections.singletonList(1), events);
    }

    @Test
    public void createOrderInputChecks() throws Exception {
        // Without initialize the order is refused before any input check.
        assertEquals(ApiConstants.CODE_BILLING_UNAVAILABLE.intValue(), order("gem_1", "cp-1").getInt("code"));
        initializeBilling();
        assertEquals(ApiConstants.CODE_PARAM_REQUIRED.intValue(), order("", "cp-1").getInt("code"));
        assertEquals(ApiConstants.CODE_PARAM_REQUIRED.intValue(), order("gem_1", "").getInt("code"));
        // 256 characters is one too many for cpOrderId; 255 passes the length check and fails only
        // on the missing login, both answering CODE_PARAM_REQUIRED with different messages.
        JSONObject tooLong = order("gem_1", "c".repeat(256));
        assertEquals(ApiConstants.CODE_PARAM_REQUIRED.intValue(), tooLong.getInt("code"));
        assertEquals("required param empty", tooLong.getString("msg"));
        JSONObject notLoggedIn = order("gem_1", "c".repeat(255));
        assertEquals(ApiConstants.CODE_PARAM_REQUIRED.intValue(), notLoggedIn.getInt("code"));
        assertEquals("login please", notLoggedIn.getString("msg"));
        assertNull(server.lastRequest("create_apj_order"));
    }

    @Test
    public void productLocalPricesFailures() throws Exception {
        assertEquals(ApiConstants.CODE_BILLING_UNAVAILABLE.intValue(), prices("gem_1").getInt("code"));
        initializeBilling();
        // An empty list and a list of only unknown ids give the same code and are told apart by
        // message.
        JSONObject none = prices();
        assertEquals(ApiConstants.CODE_PARAM_REQUIRED.intValue(), none.getInt("code"));
        assertEquals("required param empty", none.getString("msg"));
        JSONObject unknown = prices("unknown");
        assertEquals(ApiConstants.CODE_PARAM_REQUIRED.intValue(), unknown.getInt("code"));
        assertEquals("get product localPrice failed", unknown.getString("msg"));
    }

    /** Billing error 7 (already owned) answers 4007 and reports the stored product, consumed once the server confirms it. */
    @Test
    public void alreadyOwnedErrorReportsTheStoredProduct() throws Exception {
        initializeBilling();
        call(cb -> sdk.guestLogin(cb));
        order("gem_1", "cp-1");
        sdk.billingManager.ownedPurchases.put("gem_1", purchase("gem_1", "APJ1"));
        JSONObject answer = call(cb -> {
            // The error is delivered to purchaseCallback, so the test points it at call's
            // callback.
            sdk.purchaseCallback = cb;
            sdk.billingManager.handler.onBillingError(7, null);
        });
        assertEquals(ApiConstants.CODE_BILLING_ERROR + 7, answer.getInt("code"));
        assertEquals("Android_eCode_4007", answer.getString("msg"));
        // The stored gem_1 purchase is reported for APJ1; once the server marks it paid, it is
        // consumed.
        waitFor(() -> "paid".equals(server.orders.get("APJ1").state));
        waitFor(() -> sdk.billingManager.ownedPurchases.isEmpty());

        // An order id the server does not know is still reported, but the purchase stays owned.
        sdk.billingManager.ownedPurchases.put("gem_1", purchase("gem_1", "APJ-unknown"));
        call(cb -> {
            sdk.purchaseCallback = cb;
            sdk.billingManager.handler.onBillingError(7, null);
        });
        waitFor(() -> reports() == 2);
        // One more round trip before checking that gem_1 was not consumed.
        call(cb -> sdk.getIpGeoCountryCode(cb));
        assertTrue(sdk.billingManager.ownedPurchases.containsKey("gem_1"));
    }

    @Test
    public void orderIdFallsBackFromProfileIdToStoredId() throws Exception {
        initializeBilling();
        // A saved order id loses to the purchase's profile id, and the report clears it.
        SdkPreferences.setOrderId(app, "APJ-stored");
        purchased(purchase("gem_1", "APJ-profile"));
        waitFor(() -> server.lastRequest("update_android_order") != null);
        assertEquals("APJ-profile", server.lastBody("update_android_order").getString("apjOrderId"));
        assertEquals("", SdkPreferences.getOrderId(app));

        SdkPreferences.setOrderId(app, "APJ-stored");
        // With an empty profile id the saved order id is used.
        purchased(purchase("gem_2", ""));
        waitFor(() -> reports() == 2);
        assertEquals("APJ-stored", server.lastBody("update_android_order").getString("apjOrderId"));

        // The saved id was cleared by the previous report, so this purchase has no order id: it is
        // consumed without a report, and the count stays at two.
        PurchaseInfo noOrder = purchase("gem_3", "");
        sdk.billingManager.ownedPurchases.put("gem_3", noOrder);
        purchased(noOrder);
        waitFor(() -> sdk.billingManager.ownedPurchases.isEmpty());
        call(cb -> sdk.getIpGeoCountryCode(cb));
        assertEquals(2, reports());
    }
}
