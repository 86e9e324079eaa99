/*
 * Holds immutable product listing details that are filled only from an Android Parcel;
 * writeToParcel writes the fields in the same order the Parcel constructor reads them, so the two
 * must change together. Identity rests on the product id and subscription flag alone: equals and
 * hashCode both use only those two fields, so listings that differ in price or title still compare
 * equal.
 */
package com.zaldelor.sdk.IABUtil;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import java.util.Locale;
import java.util.Objects;

public class SkuDetails implements Parcelable {

    public final String title;
    /**
     * The SKU product type, such as subscription or item
     */
    public final String type;
    /**
     * Whether this is subscription
     */
    public final boolean subscription;
    /**
     * The string representing the price
     */
    public final String formattedPrice;
    /**
     * The price currency code
     */
    public final String priceCurrencyCode;
    /**
     * The price amount
     */
    public final Double priceAmount;

    public final long priceAmountMicros;
    /**
     * The ID of the SKU
     */
    public final String productId;
    /**
     * The subscription trial period
     */
    public final String freeTrialPeriod;

    public final String introductoryPrice;

    public final boolean hasIntroductoryPrice;

    public final double introductoryPriceAmount;

    public final long introductoryPriceAmountMicros;

    public final String introductoryPricePeriod;

    public final String subscriptionPeriod;

    public final boolean isRenewable;

    public final int introductoryPriceCycles;
    /**
     * The description of the SKU
     */
    public final String description;

    /**
     * Reads fields in exactly the order writeToParcel writes them, starting with productId rather
     * than following declaration order; booleans are stored as single bytes, where any non-zero
     * value means true.
     */
    public SkuDetails(Parcel in) {
        productId = in.readString();
        title = in.readString();
        type = in.readString();
        subscription = in.readByte() != 0;
        priceCurrencyCode = in.readString();
        // readDouble returns a primitive that is boxed into the Double field.
        priceAmount = in.readDouble();
        priceAmountMicros = in.readLong();
        formattedPrice = in.readString();
        freeTrialPeriod = in.readString();
        introductoryPrice = in.readString();
        hasIntroductoryPrice = in.readByte() != 0;
        introductoryPriceAmount = in.readDouble();
        introductoryPriceAmountMicros = in.readLong();
        introductoryPricePeriod = in.readString();
        subscriptionPeriod = in.readString();
        isRenewable = in.readByte() != 0;
        introductoryPriceCycles = in.readInt();
        description = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // The getClass comparison, unlike instanceof, means a subclass instance never equals a
        // plain SkuDetails.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        SkuDetails that = (SkuDetails) o;
        return subscription == that.subscription
                && Objects.equals(productId, that.productId);
    }

    @Override
    public int hashCode() {
        // Combines the same two fields as equals, so equal objects share a hash: a null productId
        // contributes 0, then the subscription flag adds 1 or 0 after multiplying by 31.
        int result = productId != null ? productId.hashCode() : 0;
        return result * 31 + (subscription ? 1 : 0);
    }

    @NonNull
    @Override
    public String toString() {
        // Locale.US fixes the decimal point, and %f prints six decimals: productId "gems", title
        // "Gems", type "inapp", priceAmount 0.99, code "USD" and formattedPrice "$0.99" give
        // "gems: Gems(inapp) 0.990000 in USD ($0.99)".
        return String.format(Locale.US, "%s: %s(%s) %f in %s (%s)",
                productId, title, type, priceAmount, priceCurrencyCode, formattedPrice);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(productId);
        dest.writeString(title);
        dest.writeString(type);
        dest.writeByte((byte) (subscription ? 1 : 0));
        dest.writeString(priceCurrencyCode);
        dest.writeDouble(priceAmount);
        dest.writeLong(priceAmountMicros);
        dest.writeString(formattedPrice);
        dest.writeString(freeTrialPeriod);
        dest.writeString(introductoryPrice);
        dest.writeByte((byte) (hasIntroductoryPrice ? 1 : 0));
        dest.writeDouble(introductoryPriceAmount);
        dest.writeLong(introductoryPriceAmountMicros);
        dest.writeString(introductoryPricePeriod);
        dest.writeString(subscriptionPeriod);
        dest.writeByte((byte) (isRenewable ? 1 : 0));
        dest.writeInt(introductoryPriceCycles);
        dest.writeString(description);
    }

    /**
     * Android calls this to rebuild instances from Parcel data written by writeToParcel.
     */
    public static final Parcelable.Creator<SkuDetails> CREATOR = new Parcelable.Creator<SkuDetails>() {
        @Override
        public SkuDetails createFromParcel(Parcel in) {
            return new SkuDetails(in);
        }

        @Override
        public SkuDetails[] newArray(int size) {
            return new SkuDetails[size];
        }
    };
}
