/*
 * Checks how PurchaseInfo parses purchase JSON into PurchaseData, and how PurchaseInfo,
 * PurchaseData and SkuDetails survive being written to an android Parcel and read back. One JSON
 * string holding every field is parsed and checked field by field. Sparser or broken JSON then
 * shows the default values and the cases that yield no data at all. The parcel checks reuse the
 * field check on the copy, and build a SkuDetails from values written into a parcel by hand.
 */
package com.zaldelor.sdk.IABUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import billing.PurchaseState;

@RunWith(RobolectricTestRunner.class)
public class PurchaseParcelTest {
    private static final String JSON = "{\"orderId\":\"GPA.1\",\"packageName\":\"com.game\",\"productId\":\"gem_1\","
            + "\"purchaseTime\":1700000000000,\"purchaseState\":2,\"purchaseToken\":\"tok\",\"autoRenewing\":true,"
            + "\"obfuscatedAccountId\":\"user-1\",\"obfuscatedProfileId\":null}";

    private static <T extends Parcelable> T roundTrip(T value, Parcelable.Creator<T> creator) {
        Parcel parcel = Parcel.obtain();
        value.writeToParcel(parcel, 0);
        // Rewinding to 0 makes the creator read from the first written value. The copy is taken
        // before recycle hands the parcel back to the pool.
        parcel.setDataPosition(0);
        T copy = creator.createFromParcel(parcel);
        parcel.recycle();
        return copy;
    }

    /** Every field of JSON, as PurchaseInfo parses it with payload "payload". */
    private static void assertParsedFromJson(PurchaseData data) {
        assertEquals("GPA.1", data.orderId);
        assertEquals("com.game", data.packageName);
        assertEquals("gem_1", data.productId);
        // purchaseTime holds the JSON milliseconds as a Date.
        assertEquals(new Date(1700000000000L), data.purchaseTime);
        assertEquals(PurchaseState.REFUNDED, data.purchaseState);
        assertEquals("payload", data.developerPayload);
        assertEquals("tok", data.purchaseToken);
        assertTrue(data.autoRenewing);
        assertEquals("user-1", data.obfuscatedAccountId);
        assertEquals("", data.obfuscatedProfileId);
    }

    @Test
    public void purchaseJsonParsing() {
        // The three-argument constructor supplies the developer payload, which the JSON itself
        // lacks.
        PurchaseData data = new PurchaseInfo(JSON, "sig", "payload").purchaseData;
        assertParsedFromJson(data);

        // With only a token present, missing strings become empty, the time stays null, the state
        // falls back to CANCELED and autoRenewing to false.
        PurchaseData defaults = new PurchaseInfo("{\"purchaseToken\":\"tok\"}", "sig").purchaseData;
        assertEquals("", defaults.productId);
        assertNull(defaults.purchaseTime);
        assertEquals(PurchaseState.CANCELED, defaults.purchaseState);
        assertFalse(defaults.autoRenewing);
        assertEquals("", defaults.obfuscatedAccountId);

        // JSON without a purchaseToken, and text that is not JSON, both leave purchaseData null
        // instead of throwing.
        assertNull(new PurchaseInfo("{\"productId\":\"gem_1\"}", "sig").purchaseData);
        assertNull(new PurchaseInfo("not json", "sig").purchaseData);
    }

    @Test
    public void parcelRoundTrips() {
        PurchaseInfo info = new PurchaseInfo(JSON, "sig", "payload");
        PurchaseInfo infoCopy = roundTrip(info, PurchaseInfo.CREATOR);
        // This comparison relies on PurchaseInfo.equals; the nested data is then checked
        // separately to have been read back.
        assertEquals(info, infoCopy);
        assertEquals("gem_1", infoCopy.purchaseData.productId);

        PurchaseData data = roundTrip(info.purchaseData, PurchaseData.CREATOR);
        assertParsedFromJson(data);
        // A default PurchaseData keeps a null time and a null state through the parcel, so the
        // parcel format must be able to carry those nulls.
        PurchaseData empty = roundTrip(new PurchaseData(), PurchaseData.CREATOR);
        assertNull(empty.purchaseTime);
        assertNull(empty.purchaseState);

        // The values go in the order the SkuDetails creator reads them; a single write out of
        // place would shift every later field.
        Parcel parcel = Parcel.obtain();
        parcel.writeString("gem_1");
        parcel.writeString("Gems");
        parcel.writeString("inapp");
        // Booleans travel as bytes. This 0 is read as subscription false, and the later 1s as
        // hasIntroductoryPrice and isRenewable true.
        parcel.writeByte((byte) 0);
        parcel.writeString("EUR");
        parcel.writeDouble(1.99);
        parcel.writeLong(1990000L);
        parcel.writeString("€1,99");
        parcel.writeString("P3D");
        parcel.writeString("€0,99");
        parcel.writeByte((byte) 1);
        parcel.writeDouble(0.99);
        parcel.writeLong(990000L);
        parcel.writeString("P1W");
        parcel.writeString("P1M");
        parcel.writeByte((byte) 1);
        parcel.writeInt(2);
        parcel.writeString("A pile of gems");
        parcel.setDataPosition(0);
        SkuDetails sku = roundTrip(SkuDetails.CREATOR.createFromParcel(parcel), SkuDetails.CREATOR);
        parcel.recycle();
        // toString joins the id, the second string, the type in brackets, the price 1.99 printed
        // with six decimals as 1.990000, the currency, and the price text.
        assertEquals("gem_1: Gems(inapp) 1.990000 in EUR (€1,99)", sku.toString());
        assertFalse(sku.subscription);
        assertEquals(1990000L, sku.priceAmountMicros);
        assertEquals("P3D", sku.freeTrialPeriod);
        assertEquals("€0,99", sku.introductoryPrice);
        assertTrue(sku.hasIntroductoryPrice);
        assertEquals(0.99, sku.introductoryPriceAmount, 0);
        assertEquals(990000L, sku.introductoryPriceAmountMicros);
        assertEquals("P1W", sku.introductoryPricePeriod);
        assertEquals("P1M", sku.subscriptionPeriod);
        assertTrue(sku.isRenewable);
        assertEquals(2, sku.introductoryPriceCycles);
        assertEquals("A pile of gems", sku.description);
    }
}
