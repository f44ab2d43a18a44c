/*
 * Registers the Adjust, Billing and dynamic-link plugins before super.onCreate, since the bridge
 * built there loads only plugins registered by then.
 */
package com.cyrenix.skritter.japanese;

import android.os.Bundle;

import com.getcapacitor.BridgeActivity;

public class MainActivity extends BridgeActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        registerPlugin(AdjustPlugin.class);
        registerPlugin(BillingPlugin.class);
        registerPlugin(FirebaseDynamicLinksPlugin.class);
        super.onCreate(savedInstanceState);
    }
}
