/*
 * Billing stand-in. The Play Billing library is not served here and billing services are not
 * rebuilt, so this answers unpaid: billing is available and ready at once, no purchases are owned,
 * no product details are known, and every purchase flow ends in onBillingError with
 * BILLING_UNAVAILABLE. Only tests may add product details or owned purchases, or report a paid
 * purchase through the handler that GameSdk registered.
 */
package billing;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.android.billingclient.api.ProductDetails;
import com.zaldelor.sdk.IABUtil.PurchaseInfo;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class BillingManager {
    /**
     * The Play Billing response code for "billing unavailable".
     */
    public static final int BILLING_UNAVAILABLE = 3;

    public interface BillingHandler {
        void onProductPurchased(String productId, PurchaseInfo purchaseInfo);

        void onPurchaseHistoryRestored();

        void onBillingError(int errorCode, Throwable cause);

        void onBillingInitialized();
    }

    public interface ProductDetailsListener {
        void onSuccess(List<ProductDetails> productDetailsList);

        void onFailure(String message);
    }

    public interface OwnedPurchasesListener {
        void onLoaded();

        void onError();
    }

    public interface ConsumeListener {
        void onConsumed(String productId, PurchaseInfo purchaseInfo);
    }

    public final Context context;
    public final String licenseKey;
    public final BillingHandler handler;
    public final Map<String, ProductDetails> productDetails = new LinkedHashMap<>();
    public final Map<String, PurchaseInfo> ownedPurchases = new LinkedHashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean connected;

    public BillingManager(Context context, String licenseKey, String merchantId, BillingHandler handler) {
        this.context = context;
        this.licenseKey = licenseKey;
        this.handler = handler;
        connect();
    }

    public static boolean isBillingAvailable(Context context) {
        return true;
    }

    public void connect() {
        connected = true;
        mainHandler.post(handler::onBillingInitialized);
    }

    public boolean isConnected() {
        return connected;
    }

    public boolean isReady() {
        return connected;
    }

    public void purchase(Activity activity, String productId, String obfuscatedAccountId, String obfuscatedProfileId) {
        mainHandler.post(() -> handler.onBillingError(BILLING_UNAVAILABLE, null));
    }

    public void queryProductDetails(ArrayList<String> productIds, ProductDetailsListener listener) {
        List<ProductDetails> found = new ArrayList<>();
        for (String productId : productIds) {
            if (productDetails.containsKey(productId)) {
                found.add(productDetails.get(productId));
            }
        }
        mainHandler.post(() -> listener.onSuccess(found));
    }

    public void loadOwnedPurchasesFromGoogleAsync(OwnedPurchasesListener listener) {
        mainHandler.post(listener::onLoaded);
    }

    public List<String> listOwnedProducts() {
        return new ArrayList<>(ownedPurchases.keySet());
    }

    public boolean isPurchased(String productId) {
        return ownedPurchases.containsKey(productId);
    }

    public PurchaseInfo getPurchaseInfo(String productId) {
        return ownedPurchases.get(productId);
    }

    public void consumePurchaseAsync(String productId, ConsumeListener listener) {
        PurchaseInfo consumed = ownedPurchases.remove(productId);
        mainHandler.post(() -> listener.onConsumed(productId, consumed));
    }
}
