package store;

/**
 * Payment state published through InAppBillingRegistry.purchaseStore by GameSdk.initPayment.
 */
public class PurchaseStore {
}
