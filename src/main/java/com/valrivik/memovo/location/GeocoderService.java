/*
 * Runs Android Geocoder lookups on a new background thread per call and returns the outcome
 * through this Handler, so the listeners run on the looper of the thread that built the service.
 * fromCoordinates asks for one address for a point, and toAddress asks for up to five matches for
 * a text. Each worker puts the result list in the message's obj and tags the bundle with the
 * lookup that ran or with an error code. handleMessage reads that tag and routes the result to
 * GeocoderCallback, or to GeocoderServiceError on failure. The callback must be set before results
 * arrive, or they are only logged.
 */
package com.valrivik.memovo.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

public class GeocoderService extends Handler {

    /**
     * Bundle key for the tag that names the lookup that ran (0 or 1) or marks a failure (4);
     * failures also carry 2 or 3 under ERROR_KEY.
     */
    private static final String MESSAGE = "MESSAGE";
    private static final int METHOD_FROM_COORDINATES = 0;
    private static final int METHOD_TO_ADDRESS = 1;
    private static final int ERROR_MESSAGE = 4;
    private static final String ERROR_KEY = "ERROR";
    private static final int ERROR_INVALID_LAT_LNG_USED = 3;
    private static final int ERROR_SERVICE_NOT_AVAILABLE = 2;

    private Geocoder geocoder;

    private GeocoderCallback callback;
    private GeocoderServiceError error;

    public interface GeocoderCallback{

        void onSuccess(List<Address> addresses);
        void onSuccessAddress(Address address);
        void noAddressFound();

    }

    public GeocoderService(Context context, GeocoderServiceError error) {

        this.error = error;
        // The Geocoder is bound to the default locale at construction time, so later locale
        // changes do not reach it.
        geocoder = new Geocoder(context, Locale.getDefault());

    }

    public void fromCoordinates(final double lat, final double lng) {

        // Each lookup's list travels in its own message (obj), so lookups do not overwrite each
        // other's result.
        new Thread(new Runnable() {
            @Override
            public void run() {

                Message message = Message.obtain(GeocoderService.this);
                Bundle bundle = new Bundle();

                try {

                    // At most one result is requested, which is why the success path reads only
                    // index 0. IOException (no network or backend) and IllegalArgumentException
                    // (latitude or longitude out of range) leave obj null and switch the tag to an
                    // error.
                    message.obj = geocoder.getFromLocation(lat,lng, 1);
                    bundle.putInt(MESSAGE, METHOD_FROM_COORDINATES);

                } catch (IOException e) {

                    bundle.putInt(MESSAGE, ERROR_MESSAGE);
                    bundle.putInt(ERROR_KEY, ERROR_SERVICE_NOT_AVAILABLE);

                } catch (IllegalArgumentException e) {

                    bundle.putInt(MESSAGE, ERROR_MESSAGE);
                    bundle.putInt(ERROR_KEY, ERROR_INVALID_LAT_LNG_USED);

                }

                message.setData(bundle);
                sendMessage(message);

            }
        }).start();

    }

    public void toAddress(final String street) {

        new Thread(new Runnable() {
            @Override
            public void run() {

                Message message = Message.obtain(GeocoderService.this);
                Bundle bundle = new Bundle();

                try {

                    message.obj = geocoder.getFromLocationName(street, 5);
                    bundle.putInt(MESSAGE, METHOD_TO_ADDRESS);

                } catch (IOException e) {

                    bundle.putInt(MESSAGE, ERROR_MESSAGE);
                    bundle.putInt(ERROR_KEY, ERROR_SERVICE_NOT_AVAILABLE);

                } catch (IllegalArgumentException e) {

                    bundle.putInt(MESSAGE, ERROR_MESSAGE);
                    bundle.putInt(ERROR_KEY, ERROR_INVALID_LAT_LNG_USED);

                }

                message.setData(bundle);
                // The result is delivered no sooner than 500 ms after the lookup ends, while
                // fromCoordinates sends at once.
                sendMessageDelayed(message, 500);

            }
        }).start();

    }

    /**
     * Joins the first address line and the locality with a space, so line "Via Roma 1" and
     * locality "Milano" give "Via Roma 1 Milano"; with no locality only the first line is
     * returned.
     */
    public static String addressToString(Address address) {

        if(address.getLocality() != null){

            return String.format("%s %s", address.getAddressLine(0), address.getLocality());

        }else{

            return address.getAddressLine(0);

        }

    }

    public void setGeocoderCallback(GeocoderCallback callback){

        this.callback = callback;

    }

    @Override
    public void handleMessage(Message message) {

        // getInt returns 0 when the key is absent, and 0 is METHOD_FROM_COORDINATES, so an
        // untagged message is treated as a coordinate lookup.
        int functionCalled = message.getData().getInt(MESSAGE);
        List<Address> addresses = (List<Address>) message.obj;

        if(callback != null){

            // Errors go to the error listener; otherwise a null list and an empty list are both
            // reported as noAddressFound.
            if(functionCalled == ERROR_MESSAGE || addresses != null && addresses.size() != 0){

                if (functionCalled == METHOD_TO_ADDRESS){

                    callback.onSuccess(addresses);

                }else if(functionCalled == METHOD_FROM_COORDINATES){

                    // Index 0 exists here because the guard above admits a success tag only with a
                    // non-null, non-empty list.
                    callback.onSuccessAddress(addresses.get(0));

                }else if (functionCalled == ERROR_MESSAGE){

                    int errorType = message.getData().getInt(ERROR_KEY);

                    if (errorType == ERROR_INVALID_LAT_LNG_USED)
                        error.serviceNotAvailable();
                    else if (errorType == ERROR_SERVICE_NOT_AVAILABLE)
                        error.serviceNotAvailable();

                }

            }else{

                callback.noAddressFound();

            }

        }else{

            Log.e("GeocoderService", "GeocoderCallBack non inizializzata");

        }

    }
}
