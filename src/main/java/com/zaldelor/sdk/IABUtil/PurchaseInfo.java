/*
 * Wraps a purchase's raw JSON and signature and derives a PurchaseData from that JSON at
 * construction. Every constructor assigns developerPayload before calling parsePurchaseData,
 * because parsing copies that field into the result. Only the three strings travel through a
 * Parcel; the parsed data is rebuilt from the JSON on the receiving side.
 */
package com.zaldelor.sdk.IABUtil;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import billing.PurchaseState;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class PurchaseInfo implements Parcelable{

    public final String originalJson;
    @Deprecated
    public final String developerPayload;
    /** The item's signature  */
    public final String signature;
    public final PurchaseData purchaseData;

    public PurchaseInfo(String jsonPurchaseInfo, String signature) {
        this.originalJson = jsonPurchaseInfo;
        this.signature = signature;
        this.developerPayload = "";
        // Parsing runs last so the fields it reads are already set; it yields null when the JSON
        // cannot be parsed.
        purchaseData = parsePurchaseData();
    }

    public PurchaseInfo(Parcel in) {
        originalJson = in.readString();
        developerPayload = in.readString();
        signature = in.readString();
        purchaseData = parsePurchaseData();
    }

    public PurchaseInfo(String originalJson, String signature, String developerPayload) {
        this.originalJson = originalJson;
        this.signature = signature;
        this.developerPayload = developerPayload;
        purchaseData = parsePurchaseData();
    }

    /**
     * Builds a PurchaseData from originalJson. Missing keys read with optString come back as empty
     * strings, while a missing purchaseToken makes getString throw, which sends control to the
     * catch block and yields null.
     */
    public final PurchaseData parsePurchaseData() {
        try {
            JSONObject o = new JSONObject(originalJson);
            PurchaseData purchaseData = new PurchaseData();

            purchaseData.orderId = o.optString("orderId");
            purchaseData.packageName = o.optString("packageName");
            purchaseData.productId = o.optString("productId");
            long  purchaseTime_long = o.optLong("purchaseTime", 0);
            // A missing or zero purchaseTime leaves the date null rather than the epoch start.
            purchaseData.purchaseTime = purchaseTime_long != 0 ? new Date(purchaseTime_long) : null;

            // The JSON value is used as an index into PurchaseState.values(); when the key is
            // absent, index 1 is used.
            purchaseData.purchaseState = PurchaseState.values()[o.optInt("purchaseState", 1)];
            purchaseData.developerPayload = developerPayload;
            purchaseData.purchaseToken = o.getString("purchaseToken");
            purchaseData.autoRenewing = o.optBoolean("autoRenewing");
            // A key that is absent or explicitly JSON null becomes an empty string, so this field
            // is never null after a successful parse.
            purchaseData.obfuscatedAccountId = o.has("obfuscatedAccountId") && !o.isNull("obfuscatedAccountId") ?
                    o.getString("obfuscatedAccountId") : "";
            purchaseData.obfuscatedProfileId = o.has("obfuscatedProfileId") && !o.isNull("obfuscatedProfileId") ?
                    o.getString("obfuscatedProfileId") : "";
            return purchaseData;
        } catch (JSONException e) {
            // Parse failures are logged and swallowed; callers must handle a null purchaseData.
            Log.e("GameSDK", "Failed to parse response data", e);
        }

        return null;
    }

    @Override
    public int describeContents() {
        return 0;
    }


    /**
     * Two purchases are equal when their JSON, signature, payload, token and purchase time match.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }

        if (other == null || !(other instanceof PurchaseInfo)) {
            return false;
        }

        PurchaseInfo that = (PurchaseInfo) other;
        return originalJson.equals(that.originalJson)
                && signature.equals(that.signature)
                && developerPayload.equals(that.developerPayload)
                && purchaseData.purchaseToken.equals(that.purchaseData.purchaseToken)
                && purchaseData.purchaseTime.equals(that.purchaseData.purchaseTime);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Field order here must match the Parcel constructor: JSON, payload, then signature.
        dest.writeString(originalJson);
        dest.writeString(developerPayload);
        dest.writeString(signature);
    }

    public static final Parcelable.Creator<PurchaseInfo> CREATOR = new Parcelable.Creator<PurchaseInfo>() {
        @Override
        public PurchaseInfo createFromParcel(Parcel in) {
            return new PurchaseInfo(in);
        }

        @Override
        public PurchaseInfo[] newArray(int size) {
            return new PurchaseInfo[size];
        }
    };
}
