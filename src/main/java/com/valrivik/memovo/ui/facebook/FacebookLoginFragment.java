package com.valrivik.memovo.ui.facebook;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginResult;
import com.valrivik.imsconnection.IMSContract;
import com.valrivik.imsconnection.models.User;
import com.valrivik.memovo.R;
import com.valrivik.memovo.core.FacebookManager;
import com.valrivik.memovo.core.FavouriteNotFoundException;
import com.valrivik.memovo.core.FavouriteParserException;
import com.valrivik.memovo.helper.WidgetHelper;
import com.valrivik.memovo.model.Favourite;
import com.valrivik.memovo.model.UserFacebook;
import com.valrivik.memovo.ui.GeneralFragment;
import com.valrivik.memovo.ui.home.MainActivity;

import java.util.List;

import org.json.JSONObject;

/**
 * A simple {@link Fragment} subclass.
 */
public class FacebookLoginFragment extends GeneralFragment {
    /**
     * Login offers Facebook sign-in or a skip; both paths end on MainActivity.
     */
    private static final String TAG = "FacebookLoginFragment";
    /**
     * Callback di facebook che notifica il successo o meno del login
     */
    private FacebookCallback<LoginResult> facebookCallback = new FacebookCallback<LoginResult>() {
        @Override
        public void onSuccess(final LoginResult loginResult) {
            // The dialog stays up across the user-info fetch and the register and find calls that
            // follow. onResponse dismisses it on each path that leaves for the main screen.
            showDialog();
            facebookManager.getAsyncUserInfo();
        }

        @Override
        public void onCancel() { }

        @Override
        public void onError(final FacebookException error) {
                // Errors only show a toast and cancel does nothing, so the user stays here and can
                // retry.
                WidgetHelper.showToast(getMyActivity(), "Problemi con il logIn con FB riprovare");
        }
    };

    /**
     * Gestore delle callback throw da facebook, rappresente l'event dispacher
     */
    FacebookManager.FacebookEventListener eventListener = new FacebookManager.FacebookEventListener() {
        @Override
        public void onUserInfo(final JSONObject object) {
            // The singleton must be filled before getUserID is read for registration.
            UserFacebook.getInstance().setPopulateObj(object);
            userServiceManager.registerUser(UserFacebook.getInstance().getUserID());
        }
    };

    private FacebookManager facebookManager;

    /**
     * Costruttore di default
     */
    public FacebookLoginFragment() {
        /* NO-OP */
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The listener and callback are set before any view exists, so they are in place before
        // initUI can call getAsyncUserInfo.
        facebookManager = new FacebookManager(this);
        facebookManager.setFacebookListener(eventListener);
        facebookManager.setFacebookCallback(facebookCallback);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_facebook_login, container, false);
    }

    @Override
    protected void initUI() {
        // An existing session takes the same way as a new login: the user-info fetch, the register
        // and find calls, and then MainActivity from onResponse.
        if (facebookManager.isLogged()) {
            showDialog();
            facebookManager.getAsyncUserInfo();
        }
    }

    @Override
    protected void initEvents() {
       getViewWithId(R.id.facebookButtonLogin).setOnClickListener(loginFacebookClick);
       getViewWithId(R.id.skip).setOnClickListener(skipListener);
    }

    /**
     * Inoltra il risultato dell'activity al FacebookManager
     * @param requestCode codice di request
     * @param resultCode codice di risultato
     * @param data data
     */
    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Login results come back through this method, and facebookManager receives them here.
        facebookManager.onActivityResult(requestCode, resultCode, data);
    }

    /** registro il click sul login di facebook */
    private View.OnClickListener loginFacebookClick = new View.OnClickListener() {
        @Override
        public void onClick(final View view) {
            facebookManager.logIn();
        }
    };

    private View.OnClickListener skipListener = new View.OnClickListener() {
        @Override
        public void onClick(final View view) {
            goToMain();
        }
    };

    /**
     * The activity is finished so that Back does not return to the login screen.
     */
    private void goToMain() {
        getMyActivity().openActivity(MainActivity.class);
        getMyActivity().finish();
    }

    @Override
    public void onResponse(final int responseCode) {
        // Registering starts a lookup of the same user ID, the lookup's result is read, and storing
        // the favourites leaves for the main screen. Any other code is ignored and the dialog stays.
        if (IMSContract.IMS_REGISTER_USER_RESPONSE == responseCode) {
            userServiceManager.findUser(UserFacebook.getInstance().getUserID());
        } else if (IMSContract.IMS_GET_USER_RESPONSE == responseCode) {
            User plainUser = (User) userServiceManager.getRequest().getResponse();
            // A user with null favourites skips the merge and goes straight to the main screen.
            if (plainUser.getFavourites() != null) {
                UserFacebook.getInstance().setUser(plainUser);
                try {
                    // The singleton's favourites are merged, written back, and then stored under
                    // the same user ID.
                    List<Favourite> mergedFav = favouriteManager.synchronizeFavorites(UserFacebook.getInstance()
                            .getListFavourites());
                    UserFacebook.getInstance().setListFavourites(mergedFav);
                    userServiceManager.storeFavourites(UserFacebook.getInstance().getUserID(),
                            UserFacebook.getInstance().getFavourites());
                } catch (FavouriteParserException e) {
                    // A parse failure is logged and leaves for the main screen, as a missing list does.
                    Log.e(TAG, "FavouriteParserException");
                    dialog.dismiss();
                    goToMain();
                } catch (FavouriteNotFoundException ex) {
                    dialog.dismiss();
                    goToMain();
                }

            } else {
                dialog.dismiss();
                goToMain();
            }
        } else if (IMSContract.IMS_STORE_FAVOURITES_RESPONSE == responseCode) {
            dialog.dismiss();
            goToMain();
        }
    }

    @Override
    public void conflictError() {
        // A conflict leads to the same lookup as registering, so it continues through the lookup path.
        userServiceManager.findUser(UserFacebook.getInstance().getUserID());
    }
}
