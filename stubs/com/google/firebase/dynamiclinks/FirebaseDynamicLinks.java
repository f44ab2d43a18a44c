// Stand-in for Firebase Dynamic Links, shut down: a long link gives its "link" query parameter, if
// any, as the deep link; a short link, which only the service could resolve, fails.
package com.google.firebase.dynamiclinks;

import android.content.Intent;
import android.net.Uri;

import com.google.android.gms.tasks.Task;

public class FirebaseDynamicLinks {

    public static FirebaseDynamicLinks getInstance() {
        return new FirebaseDynamicLinks();
    }

    public Task<PendingDynamicLinkData> getDynamicLink(Intent intent) {
        Uri data = intent.getData();
        if (data == null) {
            return new Task<>(null, null);
        }
        if (data.getQuery() == null) {
            return new Task<>(null, new IllegalArgumentException("Cannot resolve short link " + data));
        }
        String link = data.getQueryParameter("link");
        return new Task<>(new PendingDynamicLinkData(link == null ? null : Uri.parse(link)), null);
    }
}
