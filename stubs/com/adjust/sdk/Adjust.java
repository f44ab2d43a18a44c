// Stand-in for the Adjust SDK, an ad service that is not called here: it logs what it would send
// under the tag "Adjust" and does nothing else.
package com.adjust.sdk;

import android.util.Log;

public class Adjust {

    private static final String TAG = "Adjust";

    public static void trackEvent(AdjustEvent event) {
        Log.i(TAG, "event " + event.eventToken);
    }

    public static void trackPlayStoreSubscription(AdjustPlayStoreSubscription subscription) {
        Log.i(TAG, "subscription " + subscription);
    }
}
