/*
 * Exposes Google Play subscription billing to the web layer and reports new subscriptions to
 * Adjust. load builds the BillingClient and starts its connection. subscribe only works for SKUs
 * cached by an earlier successful getSubscriptions. Results arrive asynchronously: new purchases
 * come through purchasesUpdatedListener and restore queries through purchasesResponseListener, and
 * both feed handlePurchases, which caches and acknowledges each purchase and answers the
 * PluginCall parked by subscribe or restore. Only one pending call of each kind is held, so a
 * newer one replaces the older.
 */
package com.cyrenix.skritter.japanese;

import android.content.Intent;
import android.net.Uri;

import androidx.annotation.NonNull;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustPlayStoreSubscription;
import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.getcapacitor.JSArray;
import com.getcapacitor.JSObject;
import com.getcapacitor.Plugin;
import com.getcapacitor.PluginCall;
import com.getcapacitor.PluginMethod;
import com.getcapacitor.annotation.CapacitorPlugin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@CapacitorPlugin(name = "Billing")
public class BillingPlugin extends Plugin {

    /**
     * Purchases keyed by their first SKU; a later purchase of the same SKU overwrites the earlier
     * entry.
     */
    private final HashMap<String, Purchase> loadedPurchases = new HashMap<>();
    /**
     * SKU details from the latest successful getSubscriptions, keyed by SKU; subscribe,
     * formatPurchaseResponse and trackPurchase all read from this cache.
     */
    private final HashMap<String, SkuDetails> loadedSubscriptions = new HashMap<>();

    private PluginCall restoreCallback;
    /**
     * Set only after launchBillingFlow reports OK, so a failed launch leaves the previous call in
     * place.
     */
    private PluginCall subscribeCallback;

    private BillingClient billingClient;

    /**
     * Copied unchanged into every receipt built by formatPurchaseResponse, next to the purchase
     * signature.
     */
    final String publicKey = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAqO6YEuVqO+E7OmrSU7HEp1mi4hAoIKcMB/WyS7XGbPEZ9t/E+XjIv7MqlhVe9ROsoT7YS3kSlp19XX6uaiibgwbi6TDifyFMVjtOLqSEVcd9XrL6kk22JB8Z/6g8L/lEsLGWdBWyeEpWLpJ+pgewDnA3JsulmGvzo6qoAF5nRUitlYBcFDpFs1asfYh0cLiLO77D+TtIrz3T9bgdO/Hcz7pykiPYW5yuoe6RGKpoI3RNvbfO5aItAcXa3dKeReHx9YgfyASSYZvcmKLXyNAlHgadU0jQ1KoA/fJV429Qx8ACBmecJolT/ydMXbu1X9PWlh02bdvYiMfVPK2GZ/1xawIDAQAB";

    @Override
    public void load() {
        super.load();
        // purchasesUpdatedListener receives the outcome of every flow started by subscribe; the
        // Play Billing library requires enablePendingPurchases before build.
        billingClient = BillingClient.newBuilder(getContext()).setListener(purchasesUpdatedListener).enablePendingPurchases().build();
        // The connection is set up asynchronously and load does not wait for it.
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {

                }
            }

            @Override
            public void onBillingServiceDisconnected() {

            }
        });
    }

    @PluginMethod()
    public void getSubscriptions(PluginCall call) {
        // The queried SKUs are fixed here; a SKU outside this list never enters
        // loadedSubscriptions and so can never be subscribed to.
        List<String> skuList = new ArrayList<>();
        skuList.add("one.month.sub");
        skuList.add("six.month.sub");
        skuList.add("one.year.sub");
        SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
        params.setSkusList(skuList).setType(BillingClient.SkuType.SUBS);
        this.billingClient.querySkuDetailsAsync(params.build(), (billingResult, skuDetailsList) -> {
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                JSObject ret = new JSObject();
                JSArray subscriptions = new JSArray();
                // Cleared only after an OK response, so a failed query keeps the previous cache.
                this.loadedSubscriptions.clear();
                if (skuDetailsList != null) {
                    for (SkuDetails skuDetails : skuDetailsList) {
                        this.loadedSubscriptions.put(skuDetails.getSku(), skuDetails);
                        subscriptions.put(formatProductResponse(skuDetails));
                    }
                }
                ret.put("subscriptions", subscriptions);
                call.resolve(ret);
            } else {
                call.reject("Fetching subscriptions failed (" + billingResult.getResponseCode() + ")!");
            }
        });
    }

    @PluginMethod()
    public void manage(PluginCall call) {
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse("https://play.google.com/store/account/subscriptions"));
        // Resolves straight away, without waiting for the user to return from the Play Store page.
        getActivity().startActivity(i);
        call.resolve();
    }

    @PluginMethod()
    public void restore(PluginCall call) {
        this.restoreCallback = call;
        // The answer arrives in purchasesResponseListener, which resolves restoreCallback without
        // Adjust tracking.
        this.billingClient.queryPurchasesAsync(BillingClient.SkuType.SUBS, this.purchasesResponseListener);
    }

    @PluginMethod()
    public void subscribe(PluginCall call) {
        String subscriptionId = call.getString("subscriptionId", "");
        // A missing id defaults to "", and an id not loaded by getSubscriptions also yields null;
        // both reject with "Subscription not found!".
        SkuDetails subscription = this.loadedSubscriptions.get(subscriptionId);
        if (subscription != null) {
            BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                .setSkuDetails(subscription)
                .build();
            // OK only means the flow started. The purchase outcome comes later through
            // purchasesUpdatedListener, so the call is parked instead of resolved.
            int responseCode = this.billingClient.launchBillingFlow(getActivity(), flowParams).getResponseCode();
            if (responseCode == BillingClient.BillingResponseCode.OK) {
                this.subscribeCallback = call;
            } else {
                call.reject("Subscribing failed (" + responseCode + ")!");
            }
        } else {
            call.reject("Subscription not found!");
        }
    }

    /**
     * Play Billing refunds purchases left unacknowledged, so handlePurchases calls this for each
     * unacknowledged purchase, keyed by its token.
     */
    private void acknowledgePurchase(@NonNull Purchase purchase) {
        AcknowledgePurchaseParams acknowledgePurchaseParams =
            AcknowledgePurchaseParams.newBuilder()
                .setPurchaseToken(purchase.getPurchaseToken())
                .build();
        billingClient.acknowledgePurchase(acknowledgePurchaseParams, acknowledgePurchaseResponseListener);
    }

    @NonNull
    private JSObject formatProductResponse(SkuDetails skuDetails) {
        JSObject formatted = new JSObject();

        formatted.put("id", skuDetails.getSku());
        formatted.put("currencyCode", skuDetails.getPriceCurrencyCode());
        formatted.put("description", skuDetails.getDescription());
        formatted.put("price", skuDetails.getPrice());
        // For example, 4990000 micros becomes 4.99.
        formatted.put("priceDecimal", this.convertMicrosToDecimal(skuDetails.getPriceAmountMicros()));
        formatted.put("title", skuDetails.getTitle());

        // The period is an ISO 8601 duration: "P6M" maps to "6_month", while any other value, such
        // as "P3M", falls back to the raw SKU id.
        switch (skuDetails.getSubscriptionPeriod()) {
            case "P1M":
                formatted.put("productId", "1_month");
                break;
            case "P6M":
                formatted.put("productId", "6_month");
                break;
            case "P1Y":
                formatted.put("productId", "1_year");
                break;
            default:
                formatted.put("productId", skuDetails.getSku());
        }

        // An empty introductory price means there is no intro offer, so both intro fields are left
        // out.
        if (!skuDetails.getIntroductoryPrice().isEmpty()) {
            formatted.put("introductoryPrice", skuDetails.getIntroductoryPrice());
            formatted.put("introductoryPriceCycles", skuDetails.getIntroductoryPriceCycles());
        }

        return formatted;
    }

    @NonNull
    private JSObject formatPurchaseResponse(Purchase purchase) {
        JSObject formatted = new JSObject();
        JSObject receipt = new JSObject();
        String productId = purchase.getSkus().get(0);
        SkuDetails sku = this.loadedSubscriptions.get(productId);

        receipt.put("packageName", purchase.getPackageName());
        receipt.put("orderId", purchase.getOrderId());
        receipt.put("publicKey", this.publicKey);
        receipt.put("productId", productId);
        receipt.put("purchaseToken", purchase.getPurchaseToken());
        receipt.put("signature", purchase.getSignature());

        formatted.put("id", purchase.getSkus().get(0));
        formatted.put("platform", "Android");
        formatted.put("receipt", receipt);
        formatted.put("state", purchase.getPurchaseState());

        if (sku != null) {
            formatted.put("product", this.formatProductResponse(sku));
        }

        return formatted;
    }

    /**
     * Every purchase is cached and acknowledged if needed, but only the first one in the list is
     * returned to the caller. track is true only on the subscribe path.
     */
    private void handlePurchases(BillingResult billingResult, List<Purchase> purchases, PluginCall call, boolean track) {
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
            JSObject ret = new JSObject();
            for (Purchase purchase : purchases) {
                this.loadedPurchases.put(purchase.getSkus().get(0), purchase);
                if (!purchase.isAcknowledged()) {
                    this.acknowledgePurchase(purchase);
                }
                if (track) {
                    this.trackPurchase(purchase);
                }
            }
            // A restore without any owned subscription yields an empty list
            if (!purchases.isEmpty()) {
                ret.put("purchase", this.formatPurchaseResponse(purchases.get(0)));
            }
            call.resolve(ret);
        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
            call.resolve();
        } else {
            call.reject("Unable to complete purchase!");
        }
    }

    /**
     * Builds the Adjust report from the price, currency and SKU in the cached SkuDetails plus the
     * order id, signature, token and purchase time from the purchase.
     */
    private void trackPurchase(Purchase purchase) {
        String productId = purchase.getSkus().get(0);
        SkuDetails sku = this.loadedSubscriptions.get(productId);
        AdjustPlayStoreSubscription subscription = new AdjustPlayStoreSubscription(
            sku.getPriceAmountMicros(),
            sku.getPriceCurrencyCode(),
            sku.getSku(),
            purchase.getOrderId(),
            purchase.getSignature(),
            purchase.getPurchaseToken()
        );

        subscription.setPurchaseTime(purchase.getPurchaseTime());
        Adjust.trackPlayStoreSubscription(subscription);
    }

    /**
     * The floating-point division turns micros into the currency amount, for example 12990000 into
     * 12.99.
     */
    private double convertMicrosToDecimal(long micros) {
        return micros / 1000000.;
    }

    private final AcknowledgePurchaseResponseListener acknowledgePurchaseResponseListener = billingResult -> {

    };

    /**
     * Restore passes false so that subscriptions already owned are not reported to Adjust a second
     * time.
     */
    private final PurchasesResponseListener purchasesResponseListener= (billingResult, purchases) -> {
        this.handlePurchases(billingResult, purchases, this.restoreCallback, false);
    };

    /**
     * Receives results of flows started by subscribe and passes true, so each new purchase is
     * tracked in Adjust.
     */
    private final PurchasesUpdatedListener purchasesUpdatedListener = (billingResult, purchases) -> {
        this.handlePurchases(billingResult, purchases, this.subscribeCallback, true);
    };
}
