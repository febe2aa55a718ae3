/*
 * Gives an activity one set of reactions to failures reported by the network layer, the geocoder
 * and the position service, by implementing all four error callback interfaces. Most callbacks end
 * in a toast built from a string resource, and several route into shared handlers such as
 * internalServerError. httpError picks a handler by HTTP status code. A required upgrade opens
 * UpdateActivity, and a disabled location service opens a dialog leading to the system settings.
 * Apart from the dialog callback the class keeps no state, so the handlers may be called in any
 * order.
 */
package com.valrivik.memovo.ui.error;

import android.content.Intent;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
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

public class ErrorActivity extends AppCompatActivity implements GeocoderServiceError, PositionServiceError, GenericConnectionError, IMSConnectionError {
    private static final String TAG = "ErrorActivity";

    @Override
    public void timeOutError() {
        WidgetHelper.showToast(this, R.string.time_out_error);
    }

    /**
     * Authentication, server and parse failures get no message of their own; each ends in the same
     * internal-server-error toast.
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
        WidgetHelper.showToast(this, R.string.no_connection_error);
    }

    @Override
    public void parseError() {
        internalServerError();
    }

    /**
     * Maps the response status to a handler. 404, 500, 400, 403, 501, 426 and 409 each have their
     * own. A null response or any other code, such as 502 or 401, falls through to genericError
     * and so to the internal-server-error toast.
     */
    @Override
    public void httpError(NetworkResponse networkResponse) {
        // The null check is repeated on every branch, so a missing response never reaches
        // statusCode and ends in the else branch.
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

    @Override
    public void genericError() {
        internalServerError();
    }


    /**
     * A geocoder that cannot serve requests is reported with the bad-request toast rather than a
     * dedicated message.
     */
    @Override
    public void serviceNotAvailable() {
        badRequestError();
    }
    @Override
    public void invalidLatLngUsed() {

    }

    /**
     * Delegating here makes the geocoder's no-internet case and the network layer's no-connection
     * case show the same toast.
     */
    @Override
    public void noInternetConnection() {
        noConnectionError();
    }

    @Override
    public void badRequestError() {
        Log.e(TAG, "badRequestError");
        WidgetHelper.showToast(this, R.string.bad_request_error);
    }

    @Override
    public void forbiddenError() {
        Log.i(TAG, "forbiddenError");
        WidgetHelper.showToast(this, R.string.forbidden_error);
    }

    @Override
    public void notFoundError() {
        WidgetHelper.showToast(this, R.string.not_found_error);
    }

    /**
     * A 426 response leads here. Instead of showing a toast, it sends the user to UpdateActivity;
     * this activity is not finished, so it stays beneath it.
     */
    @Override
    public void upgradeRequiredError() {
        startActivity(new Intent(this, UpdateActivity.class));
    }

    @Override
    public void internalServerError() {
        WidgetHelper.showToast(this, R.string.internal_server_error);
    }

    @Override
    public void notImplementedError() {

    }

    @Override
    public void conflictError() {

    }

    @Override
    public void internalError() {
        Log.i(TAG, "Position Internal Error");
        WidgetHelper.showToast(this, R.string.internal_server_error);
    }

    @Override
    public void interrupted() {
        Log.i(TAG, "Position interrupted");
        WidgetHelper.showToast(this, R.string.gps_interrupted);
    }

    @Override
    public void invalidAccount() {
        WidgetHelper.showToast(this, "invalidAccount");

    }

    @Override
    public void networkError() {
        Log.i(TAG, "networkError");
        WidgetHelper.showToast(this, R.string.network_error);
    }

    @Override
    public void googlePlayServiceDisable() {
        Log.i(TAG, "Position googlePlayServiceDisable");
        WidgetHelper.showToast(this, R.string.google_play_service_disable);
    }

    @Override
    public void googlePlayServiceInvalid() {
        WidgetHelper.showToast(this, "googlePlayServiceInvalid");

    }

    @Override
    public void googlePlayServiceMissing() {
        Log.i(TAG, "Position googlePlayServiceMissing");
        WidgetHelper.showToast(this, R.string.google_play_service_missing);
    }

    @Override
    public void googlePlayServiceUpdateRequired() {
        Log.i(TAG, "Position googlePlayServiceUpdateRequired");
        WidgetHelper.showToast(this, R.string.google_play_service_update_required);
    }

    @Override
    public void timeOutPosition() {
        Log.i(TAG, "Position timeOutPosition");
        WidgetHelper.showToast(this, R.string.time_out_position);
    }

    @Override
    public void genericPositionError() {
        Log.i(TAG, "Position genericPositionError");
        WidgetHelper.showToast(this, R.string.generic_position_error);
    }

    /**
     * Asks whether to open the location settings instead of only reporting the error. The dialog
     * is built and shown at once and is not kept in a field.
     */
    @Override
    public void locationServiceDisable() {
        MaterialDialogHelper.createDialog(this, R.string.google_location_dialog_title, R.string.google_location_dialog_message, R.string.turn_on, R.string.cancel_dialog, callback).show();
    }

    /**
     * Ignores which action was pressed and always opens the system location source settings; which
     * buttons trigger it is decided inside MaterialDialogHelper.createDialog.
     */
    private MaterialDialog.SingleButtonCallback callback = new MaterialDialog.SingleButtonCallback() {
        @Override
        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
            startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
        }
    };

}
