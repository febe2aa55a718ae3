/*
 * Creates a SnackBar with text, button label and click handler without showing it; the caller
 * shows the returned bar.
 */
package com.valrivik.memovo.helper;

import android.app.Activity;
import android.view.View;

import com.gc.materialdesign.widgets.SnackBar;

public class MaterialSnackBarHelper {

    public static SnackBar showSnackBar(Activity activity, String text, String buttonText, View.OnClickListener onClickListener) {

        return new SnackBar(activity, text, buttonText, onClickListener);
    }

}
