/*
 * Stand-in for the Facebook SDK's ShareDialog (sharing service, not available here): there is no
 * service to share to, so show only logs the request.
 */
package com.facebook.share.widget;

import android.support.v4.app.Fragment;
import android.util.Log;

import com.facebook.share.model.ShareLinkContent;

/**
 * Shares content from a fragment.
 */
public final class ShareDialog {

    private ShareDialog() {
    }

    public static void show(Fragment fragment, ShareLinkContent shareContent) {
        Log.i("ShareDialog", "Sharing is not available: " + shareContent);
    }
}
