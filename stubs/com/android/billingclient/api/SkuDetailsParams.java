// Stand-in for Play Billing 4.0's SkuDetailsParams: the SKUs and the type to look up.
package com.android.billingclient.api;

import java.util.List;

public class SkuDetailsParams {

    List<String> skusList;
    String skuType;

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder extends SkuDetailsParams {

        public Builder setSkusList(List<String> skusList) {
            this.skusList = skusList;
            return this;
        }

        public Builder setType(String type) {
            skuType = type;
            return this;
        }

        public SkuDetailsParams build() {
            return this;
        }
    }
}
