/*
 * Calls AdjustPlugin's trackEvent through the bridge for a known and an unknown name and expects
 * both to resolve with an empty object, but only one Adjust log line in total.
 */
package com.cyrenix.skritter.japanese;

import static org.junit.Assert.assertEquals;

import com.getcapacitor.Bridge;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AdjustPluginTest {

    @Test
    public void trackEventTracksOnlyTheNamesPutInLoad() throws Exception {
        Bridge bridge = Robolectric.buildActivity(MainActivity.class).setup().get().getBridge();

        assertEquals("{}", bridge.callPluginMethod("Adjust", "trackEvent", "{\"name\": \"signup\"}").getResult().toString());
        assertEquals("{}", bridge.callPluginMethod("Adjust", "trackEvent", "{\"name\": \"no_such_event\"}").getResult().toString());

        assertEquals(1, ShadowLog.getLogsForTag("Adjust").size());
        // The stub Adjust logs "event " plus the event token, so this single line is the token
        // sent for signup; the unknown name sends nothing.
        assertEquals("event e0dh5m", ShadowLog.getLogsForTag("Adjust").get(0).msg);
    }
}
