/*
 * Stand-in for the Material Design library's SnackBar (com.gc.materialdesign, not available
 * here). Its one caller, MaterialSnackBarHelper, only constructs it (and has no caller itself), so
 * it keeps just that constructor and has no UI of its own.
 */
package com.gc.materialdesign.widgets;

import android.app.Activity;
import android.view.View;

/**
 * A message bar with an action.
 */
public class SnackBar {

    public SnackBar(Activity activity, String text, String buttonText, View.OnClickListener onClickListener) {
    }
}
