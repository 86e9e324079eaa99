/*
 * Holds the fields of one purchase and moves them across Android Parcels. writeToParcel and the
 * Parcel constructor handle the same fields in the same order, so any field added or moved must
 * change in both together. A null purchase time or purchase state is encoded as -1.
 */
package com.zaldelor.sdk.IABUtil;

import android.os.Parcel;
import android.os.Parcelable;

import billing.PurchaseState;

import java.util.Date;

public class PurchaseData implements Parcelable {


    public String orderId;
    /**
     * The application package from which the purchase originated.
     */
    public String packageName;
    /**
     * The product identifier.
     */
    public String productId;
    /**
     * The time the product was purchased.
     */
    public Date purchaseTime;
    /**
     * The purchase state.
     */
    public PurchaseState purchaseState;
    @Deprecated
    public String developerPayload;

    /**
     * A unique identifier for the purchase.
     */
    public String purchaseToken;
    public boolean autoRenewing;

    public String obfuscatedAccountId;

    public String obfuscatedProfileId;


    public PurchaseData() {
    }

    /**
     * Rebuilds an instance from a Parcel written by writeToParcel; reading out of order would
     * shift every later value.
     */
    public PurchaseData(Parcel in) {
        orderId = in.readString();
        packageName = in.readString();
        productId = in.readString();
        long tmpPurchaseTime = in.readLong();
        purchaseTime = tmpPurchaseTime == -1 ? null : new Date(tmpPurchaseTime);
        int tmpPurchaseState = in.readInt();
        // The stored int is the enum ordinal, so it decodes correctly only while PurchaseState
        // keeps the same constant order on both sides.
        purchaseState = tmpPurchaseState == -1 ? null : PurchaseState.values()[tmpPurchaseState];
        developerPayload = in.readString();
        purchaseToken = in.readString();
        // Any non-zero byte reads as true; writeToParcel writes 1 or 0.
        autoRenewing = in.readByte() != 0;
        obfuscatedAccountId = in.readString();
        obfuscatedProfileId = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(orderId);
        dest.writeString(packageName);
        dest.writeString(productId);
        dest.writeLong(purchaseTime != null ? purchaseTime.getTime() : -1);
        dest.writeInt(purchaseState == null ? -1 : purchaseState.ordinal());
        dest.writeString(developerPayload);
        dest.writeString(purchaseToken);
        dest.writeByte(autoRenewing ? (byte) 1 : (byte) 0);
        dest.writeString(obfuscatedAccountId);
        dest.writeString(obfuscatedProfileId);
    }

    /**
     * Android uses this creator to rebuild instances and arrays when unparcelling.
     */
    public static final Parcelable.Creator<PurchaseData> CREATOR = new Parcelable.Creator<PurchaseData>() {
        @Override
        public PurchaseData createFromParcel(Parcel in) {
            return new PurchaseData(in);
        }

        @Override
        public PurchaseData[] newArray(int size) {
            return new PurchaseData[size];
        }
    };



}
