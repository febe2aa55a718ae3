/*
 * Gives a fragment the same error reactions as the activity variant, showing toasts through
 * getActivity(), and adds one duty: the handlers also dismiss the protected dialog field. That
 * field is never assigned in this class, so it has to be set from outside before any error
 * callback arrives. Handlers that delegate, such as authFailureError or noInternetConnection, rely
 * on the called handler to dismiss it. locationServiceDisable is the only handler that leaves the
 * dialog open.
 */
package com.valrivik.memovo.ui.error;

import android.content.Intent;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.util.Log;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.android.volley.NetworkResponse;
import com.valrivik.imsconnection.error.GenericConnectionError;
import com.valrivik.imsconnection.error.IMSConnectionError;
import com.valrivik.memovo.R;
import com.valrivik.memovo.helper.MaterialDialogHelper;
import com.valrivik.memovo.helper.WidgetHelper;
import com.valrivik.memovo.location.GeocoderServiceError;
import com.valrivik.memovo.location.PositionServiceError;
import com.valrivik.memovo.ui.UpdateActivity;

public class ErrorFragment extends Fragment implements GeocoderServiceError, PositionServiceError, GenericConnectionError, IMSConnectionError {

    private static final String TAG = "ErrorFragment";

    /**
     * The handlers below dismiss this dialog but never create it. Whoever shows it must assign it
     * first, otherwise the first dismiss call throws a NullPointerException.
     */
    protected MaterialDialog dialog;

    @Override
    public void timeOutError() {
        WidgetHelper.showToast(getActivity(), R.string.time_out_error);
        dialog.dismiss();
    }

    /**
     * Relies on internalServerError both for the toast and for dismissing the dialog.
     */
    @Override
    public void authFailureError() {
        internalServerError();
    }

    @Override
    public void serverError() {
        internalServerError();
    }

    @Override
    public void noConnectionError() {
        WidgetHelper.showToast(getActivity(), R.string.no_connection_error);
        dialog.dismiss();
    }

    @Override
    public void parseError() {
        internalServerError();
    }

    /**
     * Dispatches by status code as the activity version does: seven codes have handlers, and a
     * null response or any other code ends in genericError. Every branch dismisses the dialog
     * through the handler it calls.
     */
    @Override
    public void httpError(NetworkResponse networkResponse) {
        if (networkResponse != null && networkResponse.statusCode == 404) {
            notFoundError();
        } else if (networkResponse != null && networkResponse.statusCode == 500) {
            internalServerError();
        } else if (networkResponse != null && networkResponse.statusCode == 400) {
            badRequestError();
        } else if (networkResponse != null && networkResponse.statusCode == 403) {
            forbiddenError();
        } else if (networkResponse != null && networkResponse.statusCode == 501) {
            notImplementedError();
        } else if (networkResponse != null && networkResponse.statusCode == 426) {
            upgradeRequiredError();
        } else if (networkResponse != null && networkResponse.statusCode == 409) {
            conflictError();
        } else {
            genericError();
        }
    }

    /**
     * internalServerError has already closed the dialog, so this dismiss repeats it; either call
     * alone leaves the dialog dismissed.
     */
    @Override
    public void genericError() {
        internalServerError();
        dialog.dismiss();
    }


    /**
     * The same pattern applies here: badRequestError shows the toast and dismisses the dialog, and
     * the extra dismiss repeats it.
     */
    @Override
    public void serviceNotAvailable() {
        badRequestError();
        dialog.dismiss();
    }
    /**
     * Shows no message; the only effect of an invalid coordinate is closing the dialog.
     */
    @Override
    public void invalidLatLngUsed() {
        dialog.dismiss();
    }

    /**
     * Delegates to noConnectionError, which both shows the toast and dismisses the dialog.
     */
    @Override
    public void noInternetConnection() {
        noConnectionError();
    }

    @Override
    public void badRequestError() {
        Log.i(TAG, "badRequestError");
        WidgetHelper.showToast(getActivity(), R.string.bad_request_error);
        dialog.dismiss();
    }

    @Override
    public void forbiddenError() {
        Log.i(TAG, "forbiddenError");
        WidgetHelper.showToast(getActivity(), R.string.forbidden_error);
        dialog.dismiss();
    }

    @Override
    public void notFoundError() {
        WidgetHelper.showToast(getActivity(), R.string.not_found_error);
        dialog.dismiss();
    }

    @Override
    public void upgradeRequiredError() {
        // The dialog is closed first, then UpdateActivity is started in place of a toast.
        dialog.dismiss();
        startActivity(new Intent(getActivity(), UpdateActivity.class));
    }

    @Override
    public void internalServerError() {
        WidgetHelper.showToast(getActivity(), R.string.internal_server_error);
        dialog.dismiss();
    }

    /**
     * A 501 response, like a 409 below, only closes the dialog and shows nothing.
     */
    @Override
    public void notImplementedError() {
        dialog.dismiss();
    }

    @Override
    public void conflictError() {
        dialog.dismiss();
    }

    @Override
    public void internalError() {
        Log.i(TAG, "Position Internal Error");
        WidgetHelper.showToast(getActivity(), R.string.internal_server_error);
        dialog.dismiss();
    }

    @Override
    public void interrupted() {
        Log.i(TAG, "Position interrupted");
        WidgetHelper.showToast(getActivity(), R.string.gps_interrupted);
        dialog.dismiss();
    }

    @Override
    public void invalidAccount() {
        WidgetHelper.showToast(getActivity(), "invalidAccount");
        dialog.dismiss();
    }

    @Override
    public void networkError() {
        Log.i(TAG, "networkError");
        WidgetHelper.showToast(getActivity(), R.string.network_error);
        dialog.dismiss();
    }

    @Override
    public void googlePlayServiceDisable() {
        Log.i(TAG, "Position googlePlayServiceDisable");
        WidgetHelper.showToast(getActivity(), R.string.google_play_service_disable);
        dialog.dismiss();
    }

    @Override
    public void googlePlayServiceInvalid() {
        WidgetHelper.showToast(getActivity(), "googlePlayServiceInvalid");
        dialog.dismiss();
    }

    @Override
    public void googlePlayServiceMissing() {
        Log.i(TAG, "Position googlePlayServiceMissing");
        WidgetHelper.showToast(getActivity(), R.string.google_play_service_missing);
        dialog.dismiss();
    }

    @Override
    public void googlePlayServiceUpdateRequired() {
        Log.i(TAG, "Position googlePlayServiceUpdateRequired");
        WidgetHelper.showToast(getActivity(), R.string.google_play_service_update_required);
        dialog.dismiss();
    }

    @Override
    public void timeOutPosition() {
        Log.i(TAG, "Position timeOutPosition");
        WidgetHelper.showToast(getActivity(), R.string.time_out_position);
        dialog.dismiss();
    }

    @Override
    public void genericPositionError() {
        Log.i(TAG, "Position genericPositionError");
        WidgetHelper.showToast(getActivity(), R.string.generic_position_error);
        dialog.dismiss();
    }

    /**
     * Unlike every other handler, this one leaves the dialog field open and shows a second dialog
     * offering the location settings.
     */
    @Override
    public void locationServiceDisable() {
        MaterialDialogHelper.createDialog(getActivity(), R.string.google_location_dialog_title, R.string.google_location_dialog_message, R.string.turn_on, R.string.cancel_dialog, callback).show();
    }

    /**
     * Opens the system location source settings whatever action was passed. startActivity goes
     * through the fragment here, so the fragment must still be attached when the button is
     * pressed.
     */
    private MaterialDialog.SingleButtonCallback callback = new MaterialDialog.SingleButtonCallback() {
        @Override
        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
            startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
        }
    };

}
