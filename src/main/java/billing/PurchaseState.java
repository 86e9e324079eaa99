package billing;

/**
 * State of a purchase. PurchaseInfo and PurchaseData read and write it by ordinal.
 */
public enum PurchaseState {
    PURCHASED,
    CANCELED,
    REFUNDED,
    SUBSCRIPTION_EXPIRED
}
