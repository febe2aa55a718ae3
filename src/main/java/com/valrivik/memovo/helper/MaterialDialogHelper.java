/*
 * Builds material dialogs from string and layout resource ids; the confirm and custom-view dialogs
 * run the given callback when the positive button is pressed.
 */
package com.valrivik.memovo.helper;

import android.content.Context;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.valrivik.memovo.R;

public class MaterialDialogHelper {

    /**
     * Unlike the other methods this returns the unbuilt builder, so the caller can add options and
     * must build or show it.
     */
    public static MaterialDialog.Builder createDialog(Context context, int title, int message, int positiveText, int negativeText, MaterialDialog.SingleButtonCallback callback) {

        return new MaterialDialog.Builder(context)
                .title(title)
                .content(message)
                .positiveText(positiveText)
                .negativeText(negativeText)
                .onPositive(callback);

    }

    /**
     * An indeterminate progress spinner with the loading text and no buttons.
     */
    public static MaterialDialog createProgressDialog(Context context) {

        return new MaterialDialog.Builder(context)
                .content(R.string.loading)
                .progress(true, 0)
                .build();

    }

    /**
     * The layout is wrapped in a scroll view and the dialog uses the light theme.
     */
    public static MaterialDialog createCustomViewDialog(Context context, int title, int customView, int positiveText, int negativeText, MaterialDialog.SingleButtonCallback callback) {

        return new MaterialDialog.Builder(context)
                .title(title)
                .customView(customView, true)
                .positiveText(positiveText)
                .negativeText(negativeText)
                .theme(Theme.LIGHT)
                .onPositive(callback)
                .build();

    }

    /**
     * The first item, index 0, starts selected.
     */
    public static MaterialDialog createSingleChoice(Context context, int title, String[] items, int positiveText, MaterialDialog.ListCallbackSingleChoice callback) {

        return new MaterialDialog.Builder(context)
                .title(title)
                .items(items)
                .itemsCallbackSingleChoice(0, callback)
                .positiveText(positiveText)
                .build();

    }

}
