/*
 * Drives BillingPlugin through the bridge against the stub BillingClient, which answers through
 * the main looper, so each call idles that looper before its outcome is read. The stub owns
 * nothing and cancels every flow, so tests that need a purchase take the plugin's private listener
 * fields by reflection and feed them purchases directly. The checks read the log lines the stub
 * Billing and Adjust classes write, and the result each PluginCall holds.
 */
package com.cyrenix.skritter.japanese;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.getcapacitor.Bridge;
import com.getcapacitor.PluginCall;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class BillingPluginTest {

    /**
     * JUnit makes a new instance per test method, so each test gets a fresh activity, bridge and
     * plugin set.
     */
    private final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

    private PluginCall call(String method, String data) throws Exception {
        PluginCall call = activity.getBridge().callPluginMethod("Billing", method, data);
        // Runs the callbacks the stub client posted to the main handler; without this, results
        // read right after a call are still null.
        shadowOf(Looper.getMainLooper()).idle();
        return call;
    }

    /** A listener BillingPlugin gave the client, for purchases only a paid store has. */
    private Object listener(String name) throws Exception {
        // Bridge keeps its plugins in a private map keyed by the CapacitorPlugin name; if either
        // field is renamed, getDeclaredField throws NoSuchFieldException.
        Field plugins = Bridge.class.getDeclaredField("plugins");
        Field listener = BillingPlugin.class.getDeclaredField(name);
        plugins.setAccessible(true);
        listener.setAccessible(true);
        return listener.get(((Map<?, ?>) plugins.get(activity.getBridge())).get("Billing"));
    }

    private static List<Purchase> ownedMonth(boolean acknowledged) throws Exception {
        // This JSON has no purchaseTime or purchaseState, so the stub Purchase reports 0 for both.
        return List.of(new Purchase("{\"productId\": \"one.month.sub\", \"orderId\": \"GPA.1\", \"purchaseToken\": \"token1\","
            + " \"acknowledged\": " + acknowledged + "}", "sig1"));
    }

    @Test
    public void getSubscriptionsFormatsTheCatalog() throws Exception {
        JSONArray subscriptions = call("getSubscriptions", "{}").getResult().getJSONArray("subscriptions");

        assertEquals("{\"id\":\"one.month.sub\",\"currencyCode\":\"USD\",\"description\":\"Study for a month\",\"price\":\"$14.99\","
            + "\"priceDecimal\":14.99,\"title\":\"1 month\",\"productId\":\"1_month\",\"introductoryPrice\":\"$4.99\",\"introductoryPriceCycles\":1}",
            subscriptions.getString(0));
        assertEquals("6_month", subscriptions.getJSONObject(1).getString("productId"));
        assertFalse(subscriptions.getJSONObject(1).has("introductoryPrice"));
        assertEquals("1_year", subscriptions.getJSONObject(2).getString("productId"));
    }

    @Test
    public void subscribeLaunchesOnlyLoadedSubscriptions() throws Exception {
        // Expected to reject until getSubscriptions has loaded the catalog.
        assertEquals("Subscription not found!", call("subscribe", "{\"subscriptionId\": \"one.month.sub\"}").getErrorMessage());

        call("getSubscriptions", "{}");
        assertEquals("{}", call("subscribe", "{\"subscriptionId\": \"one.month.sub\"}").getResult().toString());
    }

    @Test
    public void aPurchaseUpdateIsAcknowledgedTrackedAndResolved() throws Exception {
        call("getSubscriptions", "{}");
        PluginCall subscribed = call("subscribe", "{\"subscriptionId\": \"one.month.sub\"}");

        ((PurchasesUpdatedListener) listener("purchasesUpdatedListener")).onPurchasesUpdated(new BillingResult(0), ownedMonth(false));

        // Response code 0 is OK; the purchase is unacknowledged, so an acknowledgement of its
        // token is expected first.
        assertEquals("acknowledged token1", ShadowLog.getLogsForTag("Billing").get(0).msg);
        // The price 14990000 is 14.99 in micros (14.99 × 1,000,000); purchaseTime=0 because
        // ownedMonth sets none.
        assertEquals("subscription price=14990000 currency=USD sku=one.month.sub orderId=GPA.1 signature=sig1 purchaseToken=token1 purchaseTime=0",
            ShadowLog.getLogsForTag("Adjust").get(0).msg);
        // Read from the earlier subscribe call, so the update has to settle that call.
        JSONObject purchase = subscribed.getResult().getJSONObject("purchase");
        assertEquals("Android", purchase.getString("platform"));
        assertEquals("1_month", purchase.getJSONObject("product").getString("productId"));
        assertEquals("sig1", purchase.getJSONObject("receipt").getString("signature"));
    }

    @Test
    public void restoreResolvesAnOwnedPurchaseWithoutTrackingIt() throws Exception {
        PluginCall restored = call("restore", "{}");
        assertEquals("{}", restored.getResult().toString());

        ((PurchasesResponseListener) listener("purchasesResponseListener")).onQueryPurchasesResponse(new BillingResult(0), ownedMonth(true));

        // An already acknowledged purchase found by restore is expected to be neither acknowledged
        // again nor reported to Adjust.
        assertTrue(ShadowLog.getLogsForTag("Billing").isEmpty());
        assertTrue(ShadowLog.getLogsForTag("Adjust").isEmpty());
        // The same call now holds the purchase, because the stub PluginCall keeps only the last
        // resolve.
        assertEquals("one.month.sub", restored.getResult().getJSONObject("purchase").getString("id"));
    }

    @Test
    public void manageOpensTheSubscriptionsPage() throws Exception {
        assertEquals("{}", call("manage", "{}").getResult().toString());
        assertEquals("https://play.google.com/store/account/subscriptions", shadowOf(activity).getNextStartedActivity().getDataString());
    }
}
