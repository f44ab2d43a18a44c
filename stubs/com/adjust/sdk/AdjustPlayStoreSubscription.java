// Stand-in for the Adjust SDK's AdjustPlayStoreSubscription: a Play Store subscription to track.
package com.adjust.sdk;

public class AdjustPlayStoreSubscription {

    private String fields;

    public AdjustPlayStoreSubscription(long price, String currency, String sku, String orderId, String signature, String purchaseToken) {
        fields = "price=" + price + " currency=" + currency + " sku=" + sku + " orderId=" + orderId
            + " signature=" + signature + " purchaseToken=" + purchaseToken;
    }

    public void setPurchaseTime(long purchaseTime) {
        // Each call appends another entry here, while the SDK's setter overwrites its single
        // value.
        fields += " purchaseTime=" + purchaseTime;
    }

    @Override
    public String toString() {
        return fields;
    }
}
