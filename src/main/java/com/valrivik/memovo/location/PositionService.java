/*
 * Gets the device's last known position from the fused location provider through a GoogleApiClient
 * and reports it, or the reason it is missing, to two listeners. getLastPosition is the entry
 * point. If the client is not connected, that call only starts connecting, and onConnected then
 * calls getLastPosition again, so the first answer arrives later. A position goes to
 * PositionCallBack, while a null position or a failed connection goes to PositionServiceError.
 * onStop disconnects, and a later getLastPosition reconnects.
 */
package com.valrivik.memovo.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;

public class PositionService implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

    private PositionServiceError error;
    private LocationManager manager;

    protected GoogleApiClient mGoogleApiClient;
    protected PositionCallBack callBack;
    protected Context context;

    public PositionService(Context context, PositionServiceError error) {

        this.error = error;
        this.context = context;
        // context must be assigned before this call because the builder reads that field.
        buildGoogleApiClient();
        manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);

    }

    private synchronized void buildGoogleApiClient() {

        mGoogleApiClient = new GoogleApiClient.Builder(context)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build();

    }

    public void setPositionCallBack(PositionCallBack callBack){

        this.callBack = callBack;

    }

    @Override
    public void onConnected(Bundle connectionHint) {

        getLastPosition();

    }

    @Override
    public void onConnectionSuspended(int cause) {

        // Reconnects at once; when the connection is back, onConnected fetches the position again.
        mGoogleApiClient.connect();

    }

    @Override
    public void onConnectionFailed(ConnectionResult result) {

        // Each listed ConnectionResult code maps to one error method. Three account-related codes
        // collapse into invalidAccount, and any unlisted code falls to genericPositionError.
        if(result.getErrorCode() == ConnectionResult.INTERNAL_ERROR){

            error.internalError();

        }else if(result.getErrorCode() == ConnectionResult.INTERRUPTED){

            error.interrupted();

        }else if(result.getErrorCode() == ConnectionResult.NETWORK_ERROR){

            error.networkError();

        }else if(result.getErrorCode() == ConnectionResult.SERVICE_DISABLED){

            error.googlePlayServiceDisable();

        }else if(result.getErrorCode() == ConnectionResult.SERVICE_INVALID){

            error.googlePlayServiceInvalid();

        }else if(result.getErrorCode() == ConnectionResult.SERVICE_MISSING){

            error.googlePlayServiceMissing();

        }else if(result.getErrorCode() == ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED){

            error.googlePlayServiceUpdateRequired();

        }else if(result.getErrorCode() == ConnectionResult.TIMEOUT){

            error.timeOutPosition();

        }else if(result.getErrorCode() == ConnectionResult.RESOLUTION_REQUIRED){

            // Only the user can resolve it and this service cannot ask, so it is reported.
            error.genericPositionError();

        }else if(result.getErrorCode() == ConnectionResult.INVALID_ACCOUNT || result.getErrorCode() == ConnectionResult.LICENSE_CHECK_FAILED || result.getErrorCode() == ConnectionResult.SIGN_IN_REQUIRED){

            error.invalidAccount();

        }else{

            error.genericPositionError();

        }

    }

    public void onStop(){

        // After this, getLastPosition starts a new connection instead of reading a location.
        mGoogleApiClient.disconnect();

    }

    public void getLastPosition(){

        if(mGoogleApiClient.isConnected()){

            Location position = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);

            if(position != null){

                // callBack is not null-checked, so setPositionCallBack must be called before a
                // position can be found.
                callBack.onPosition(position);

            }else{

                // A null last location is reported as the GPS being off, or with GPS on (no fix
                // yet) as a position that is not available.
                if(!isCanGetLocation()){

                    error.locationServiceDisable();

                }else{

                    error.genericPositionError();

                }

            }

        }else{

            // Nothing is reported now: onConnected calls back into this method once connected, and
            // a failure arrives through onConnectionFailed.
            mGoogleApiClient.connect();

        }

    }

    /**
     *
     * @return <b>true</b> se la posizione di tipo GPS è abilitata
     */
    public boolean isCanGetLocation(){
        // Only the GPS provider is checked, so with just network location on, this returns false
        // and getLastPosition reports locationServiceDisable.
        return manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    public interface PositionCallBack{

        void onPosition(Location location);

    }

}
