/*
 * Not a test but a runner. It launches MainActivity with the optional link property as a VIEW
 * intent's data, then runs each call in the semicolon-separated calls property and prints whether
 * it resolved or was rejected.
 */
package com.cyrenix.skritter.japanese;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.getcapacitor.Bridge;
import com.getcapacitor.PluginCall;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The start, not a test: see the README. */
@RunWith(RobolectricTestRunner.class)
public class Example {

    @Test
    public void run() throws Exception {
        String link = System.getProperty("link");
        Intent intent = new Intent(Intent.ACTION_VIEW, link == null ? null : Uri.parse(link));
        Bridge bridge = Robolectric.buildActivity(MainActivity.class, intent).setup().get().getBridge();
        for (String webCall : System.getProperty("calls").split(";")) {
            // A limit of 3 splits only at the first two dots or spaces, so "Billing.subscribe
            // {...}" gives Billing, subscribe, and JSON that may itself hold spaces; a call
            // without data fails when index 2 is read.
            String[] pluginMethodData = webCall.trim().split("[. ]", 3);
            PluginCall call = bridge.callPluginMethod(pluginMethodData[0], pluginMethodData[1], pluginMethodData[2]);
            // Lets callbacks posted to the main looper settle before the outcome is printed.
            shadowOf(Looper.getMainLooper()).idle();
            System.out.println(webCall.trim() + (call.getErrorMessage() != null
                ? " rejected: " + call.getErrorMessage() : " resolved: " + call.getResult()));
        }
    }
}
