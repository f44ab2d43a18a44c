/*
 * Forwards named analytics events from the web layer to the Adjust SDK. When the plugin loads, it
 * maps a fixed set of event names to prebuilt AdjustEvent objects. trackEvent looks up the name
 * the caller sends and passes the stored event to Adjust.trackEvent when one exists. The call
 * resolves either way, so an unknown name is ignored rather than reported.
 */
package com.cyrenix.skritter.japanese;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.getcapacitor.Plugin;
import com.getcapacitor.PluginCall;
import com.getcapacitor.PluginMethod;
import com.getcapacitor.annotation.CapacitorPlugin;

import java.util.HashMap;

@CapacitorPlugin(name = "Adjust")
public class AdjustPlugin extends Plugin {

    /**
     * Keys are the event names the JavaScript side sends. Entries are added only in load, so a
     * lookup before load finds nothing, and the same AdjustEvent instance is reused each time that
     * name is tracked.
     */
    HashMap<String, AdjustEvent> events = new HashMap<>();

    @Override
    public void load() {
        super.load();

        // Track onboarding_signin_skip
        events.put("onboarding_signin_skip", new AdjustEvent("geu6hf"));

        // Track onboarding_signin_view
        events.put("onboarding_signin_view", new AdjustEvent("9crytm"));

        // Track onboarding_signup
        events.put("onboarding_signup", new AdjustEvent("xgsu90"));

        // Track onboarding_spaced_repetition_skip
        events.put("onboarding_spaced_repetition_skip", new AdjustEvent("dw3w7o"));

        // Track onboarding_spaced_repetition_view
        events.put("onboarding_spaced_repetition_view", new AdjustEvent("4d2abe"));

        // Track onboarding_subscribe_more_plans
        events.put("onboarding_subscribe_more_plans", new AdjustEvent("cya8qs"));

        // Track onboarding_subscribe_skip
        events.put("onboarding_subscribe_skip", new AdjustEvent("1q1zd8"));

        // Track onboarding_subscribe_view
        events.put("onboarding_subscribe_view", new AdjustEvent("19d4bf"));

        // Track onboarding_writing_card_complete
        events.put("onboarding_writing_card_complete", new AdjustEvent("xsrxzr"));

        // Track onboarding_writing_card_skip
        events.put("onboarding_writing_card_skip", new AdjustEvent("ep93k6"));

        // Track onboarding_writing_card_view
        events.put("onboarding_writing_card_view", new AdjustEvent("1qx3dg"));

        // Track onboarding_writing_introduction_skip
        events.put("onboarding_writing_introduction_skip", new AdjustEvent("dl9slh"));

        // Track onboarding_writing_introduction_view
        events.put("onboarding_writing_introduction_view", new AdjustEvent("wq12jt"));

        // Track signup
        events.put("signup", new AdjustEvent("e0dh5m"));
    }

    @PluginMethod()
    public void trackEvent(PluginCall call) {
        // A call without "name" falls back to the empty string, which has no entry in the map, so
        // the lookup yields null and nothing is sent.
        String name = call.getString("name", "");
        AdjustEvent adjustEvent = this.events.get(name);
        if (adjustEvent != null) {
            Adjust.trackEvent(adjustEvent);
        }
        // Resolves with no data whether or not an event was sent, so the caller cannot tell an
        // unknown name from a tracked one.
        call.resolve();
    }
}
