/*
 * Launches MainActivity with a VIEW intent per link and checks what the FirebaseDynamicLinks
 * plugin's getData gives for a long link, for no link, for a long link without a link parameter,
 * and for a short link.
 */
package com.cyrenix.skritter.japanese;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.net.Uri;

import com.getcapacitor.PluginCall;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FirebaseDynamicLinksPluginTest {

    /**
     * Each case needs its own activity, because the link is read from the intent the activity was
     * launched with.
     */
    private PluginCall getDataLaunchedWith(Uri link) throws Exception {
        return Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_VIEW, link)).setup().get().getBridge()
            .callPluginMethod("FirebaseDynamicLinks", "getData", "{}");
    }

    @Test
    public void getDataGivesTheDeepLinkOfTheLaunchIntent() throws Exception {
        // getQueryParameter decodes the percent-encoded link parameter, so %3A%2F%2F comes back as
        // "://".
        assertEquals("https://example.com/study?list=5", getDataLaunchedWith(Uri.parse(
            "https://japanese.page.link/?link=https%3A%2F%2Fexample.com%2Fstudy%3Flist%3D5&apn=com.cyrenix.skritter.japanese"))
            .getResult().getString("url"));
        assertEquals("", getDataLaunchedWith(null).getResult().getString("url"));
        assertEquals("", getDataLaunchedWith(Uri.parse("https://japanese.page.link/?apn=x")).getResult().getString("url"));
        // A link with no query at all counts as a short link, which the stub cannot resolve.
        assertEquals("Unable to get Dynamic Link data!", getDataLaunchedWith(Uri.parse("https://japanese.page.link/abc")).getErrorMessage());
    }
}
