/*
 * Exposes a Capacitor plugin method that reads the Firebase Dynamic Link from the intent that
 * started the activity. It resolves the JavaScript call with an object holding the link's url, or
 * an empty url when there is no link, and rejects the call if the lookup fails.
 */
package com.cyrenix.skritter.japanese;

import com.getcapacitor.JSObject;
import com.getcapacitor.Plugin;
import com.getcapacitor.PluginCall;
import com.getcapacitor.PluginMethod;
import com.getcapacitor.annotation.CapacitorPlugin;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.PendingDynamicLinkData;

@CapacitorPlugin(
    name = "FirebaseDynamicLinks"
)
public class FirebaseDynamicLinksPlugin extends Plugin {
    /**
     * Resolved when the lookup succeeds with null data, so the result still has a url key, set to
     * an empty string.
     */
    JSObject defaultResult = new JSObject().put("url", "");

    @PluginMethod
    public void getData(PluginCall call) {

        // Get deep link from intent
        // Link may be null
        FirebaseDynamicLinks.getInstance()
            .getDynamicLink(getActivity().getIntent())
            .addOnSuccessListener(getBridge().getActivity(), data -> {
                if (null != data) call.resolve(formatDataResult(data));
                else call.resolve(defaultResult);
            })
            .addOnFailureListener(getBridge().getActivity(), e -> {
                // The exception is not passed on, so JavaScript sees only this fixed message.
                call.reject("Unable to get Dynamic Link data!");
            });
    }

    private JSObject formatDataResult(PendingDynamicLinkData data) {
        JSObject object = new JSObject();
        // Link data that carries no link gives the empty url, as no link data does.
        object.put("url", data.getLink() == null ? "" : data.getLink().toString());
        return object;
    }
}
