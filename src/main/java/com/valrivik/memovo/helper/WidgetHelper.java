/*
 * Shows a long toast from a string resource id or plain text, dropping any exception so a failed
 * toast never reaches the caller.
 */
package com.valrivik.memovo.helper;

import android.content.Context;
import android.widget.Toast;

public class WidgetHelper {

    public static void showToast(Context context, int message) {
        try {
            Toast.makeText(context, message, Toast.LENGTH_LONG).show();
        } catch(Exception e) {
            // nothing
        }
    }

    public static void showToast(Context context, String message) {
        try {
            Toast.makeText(context, message, Toast.LENGTH_LONG).show();
        } catch(Exception e) {
            // nothing
        }
    }

}
