/*
 * Base fragment that, once its view exists, builds a progress dialog, the network and user
 * managers wired back to itself, and the position, geocoder, favourite and Facebook helpers. It
 * then lets the subclass set up its UI and events. While attached it hides the menu of the
 * fragment beneath it on the back stack. It also handles stop and line responses by opening a
 * waiting-time view or a route-choice dialog.
 */
package com.valrivik.memovo.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.valrivik.imsconnection.IMSContract;
import com.valrivik.imsconnection.IMSResponseListener;
import com.valrivik.imsconnection.models.Line;
import com.valrivik.imsconnection.models.Route;
import com.valrivik.imsconnection.models.Stop;
import com.valrivik.memovo.AppController;
import com.valrivik.memovo.R;
import com.valrivik.memovo.core.FacebookManager;
import com.valrivik.memovo.core.FavouriteManager;
import com.valrivik.memovo.helper.MaterialDialogHelper;
import com.valrivik.memovo.location.GeocoderService;
import com.valrivik.memovo.location.PositionService;
import com.valrivik.memovo.location.PositionUpdateService;
import com.valrivik.memovo.net.PublicTransportManager;
import com.valrivik.memovo.net.UserServiceManager;
import com.valrivik.memovo.ui.error.ErrorFragment;
import com.valrivik.memovo.ui.search.SearchActivity;
import com.valrivik.memovo.ui.waitingtime.WaitingTimeFragment;

import org.parceler.Parcels;

public abstract class GeneralFragment extends ErrorFragment implements IMSResponseListener,
        MaterialDialog.ListCallbackSingleChoice {

    private static final String TAG = "GeneralFragment";

    protected PublicTransportManager publicTransport;

    protected UserServiceManager userServiceManager;

    private Fragment oldFragment;

    protected PositionService positionService;

    protected PositionUpdateService positionUpdateService;

    protected GeocoderService geocoderService;

    protected FavouriteManager favouriteManager;

    protected FacebookManager facebookManager;

    /**
     * Valid only after onCreateView has returned a view, since getView() is null before that.
     */
    public <T extends View> T getViewWithId(int id) {
        return (T) getView().findViewById(id);
    }

    /**
     * Assumes the host is a GeneralActivity; any other host throws ClassCastException.
     */
    public GeneralActivity getMyActivity() {
        return (GeneralActivity) getActivity();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The managers and services exist before initUI and initEvents run, so subclasses can use
        // them there. The first exception skips the remaining steps and is only logged.
        try {
            dialog = MaterialDialogHelper.createProgressDialog(getMyActivity());
            initFavouriteManager();
            initFacebookManager();
            publicTransport = initNetworking();
            userServiceManager = initUserServiceManager();
            initPosition();
            initGeocoder();
            initUI();
            initEvents();
        } catch (Exception ex) {
            Log.e("TAG", "Error", ex);
        }
    }

    private void setOldFragment(Fragment fragment) {
        this.oldFragment = fragment;
    }

    public Fragment getOldFragment() {
        return this.oldFragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // With no back-stack entries there is no fragment beneath this one to hide.
            if (getActivity().getSupportFragmentManager().getBackStackEntryCount() < 1) return;
            int count = getActivity().getSupportFragmentManager().getBackStackEntryCount();

            // Takes the entry second from the top: with three entries, count is 3 and index 1 is
            // read. With one entry the index is -1, which throws, and the empty catch swallows it,
            // leaving oldFragment null.
            FragmentManager.BackStackEntry entry = getFragmentManager()
                    .getBackStackEntryAt(count - 2);
            Fragment fragment = getFragmentManager().findFragmentByTag(entry.getName());
            setOldFragment(fragment);
            getOldFragment().setMenuVisibility(false);

        } catch (Exception ex) {
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Null when onAttach found no fragment beneath this one, in which case there is nothing to
        // restore.
        if (null != getOldFragment()) {
            getOldFragment().setMenuVisibility(true);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        AppController.getInstance().cancelPendingRequests();
    }

    protected PublicTransportManager initNetworking() {
        PublicTransportManager publicTransportManager = new PublicTransportManager();
        publicTransportManager.setImsResponseListener(this);
        publicTransportManager.setGenericConnectionError(this);
        publicTransportManager.setImsConnectionError(this);
        return publicTransportManager;
    }

    private UserServiceManager initUserServiceManager() {
        UserServiceManager userServiceManager = new UserServiceManager();
        userServiceManager.setImsResponseListener(this);
        userServiceManager.setGenericConnectionError(this);
        userServiceManager.setImsConnectionError(this);
        return userServiceManager;
    }

    private void initPosition() {
        this.positionService = new PositionService(getActivity(), this);
        this.positionUpdateService = new PositionUpdateService(getActivity(), this);
    }

    private void initGeocoder() {
        this.geocoderService = new GeocoderService(getActivity(), this);
    }

    private void initFavouriteManager() {
        favouriteManager = new FavouriteManager(getMyActivity());
    }

    private void initFacebookManager() {
        facebookManager = new FacebookManager(getMyActivity());
    }

    @Override
    public void onResponse(int code) {
        if (IMSContract.IMS_STOP_RESPONSE == code) {
            stopAction((Stop) publicTransport.getRequest().getResponse());

        } else if (IMSContract.IMS_LINE_RESPONSE == code) {
            lineAction((Line) publicTransport.getRequest().getResponse());

        }
    }

    private void stopAction(Stop stop) {
        dialog.dismiss();

        // Parceler wraps the Stop so it can travel in a Bundle under the key WAITING_TIME.
        Parcelable parcelable = Parcels.wrap(stop);
        Bundle bundle = new Bundle();
        bundle.putParcelable("WAITING_TIME", parcelable);

        // Inside SearchActivity the waiting-time fragment replaces the container and goes on the
        // back stack. From any other activity, SearchActivity is started with the same bundle.
        if (getActivity() instanceof SearchActivity) {
            WaitingTimeFragment waitingTimeFragment = new WaitingTimeFragment();
            waitingTimeFragment.setArguments(bundle);
            getMyActivity().replaceFragment(R.id.container, waitingTimeFragment, true);
        } else {
            getMyActivity().openActivity(SearchActivity.class, bundle);
        }
    }

    private void lineAction(Line line) {
        dialog.dismiss();
        // An empty route list shows the not-found error instead of a dialog with no choices.
        if (line.getRoutes().isEmpty())
            notFoundError();
        else {
            // Names are placed at their route's list index so a chosen position maps back to
            // line.getRoutes().
            String[] elements = new String[line.getRoutes().size()];

            for (Route route : line.getRoutes()) {
                elements[line.getRoutes().indexOf(route)] = route.getName();
            }

            // This fragment is the single-choice callback, so the user's pick goes to onSelection.
            MaterialDialogHelper
                    .createSingleChoice(getMyActivity(), R.string.route_direction,
                            elements, R.string.choose, this)
                    .show();
        }
    }

    @Override
    public boolean onSelection(MaterialDialog dialog, View itemView, int i, CharSequence charSequence) {
        return false;
    }

    protected void showDialog() {
        try {
            // Skips showing the dialog if it is already visible, so repeated calls do not stack.
            // Errors, such as a null dialog before onViewCreated, are logged.
            if (!dialog.isShowing()) dialog.show();
        } catch (Exception e) {
            Log.e("showDialog", "Error", e);
        }
    }

    /**
     * Called from onViewCreated after initUI, once all managers and services exist.
     */
    protected abstract void initEvents();

    /**
     * Called from onViewCreated before initEvents; use getViewWithId here to find views.
     */
    protected abstract void initUI();
}
