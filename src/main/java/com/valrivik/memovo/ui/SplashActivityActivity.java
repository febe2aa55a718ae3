/*
 * Two flows start at launch. A delayed run moves on to the tutorial or the main screen after
 * AppContract.SPLASH_TIME_OUT. For a user already logged in with Facebook, a chain fetches the
 * profile, then the user record from the server, and replaces the local favourites with the
 * server's list. The two flows are not coordinated, so the favourites change only if the reply
 * arrives before this screen's inherited onStop asks to cancel pending requests.
 */
package com.valrivik.memovo.ui;

import android.os.Bundle;
import android.os.Handler;

import com.valrivik.imsconnection.IMSContract;
import com.valrivik.imsconnection.IMSResponseListener;
import com.valrivik.imsconnection.error.IMSConnectionError;
import com.valrivik.imsconnection.models.User;
import com.valrivik.memovo.AppContract;
import com.valrivik.memovo.R;
import com.valrivik.memovo.core.FacebookManager;
import com.valrivik.memovo.core.FavouriteManager;
import com.valrivik.memovo.core.PersistenceManager;
import com.valrivik.memovo.model.UserFacebook;
import com.valrivik.memovo.net.UserServiceManager;
import com.valrivik.memovo.ui.home.MainActivity;
import com.valrivik.memovo.ui.tutorial.TutorialActivity;

import org.json.JSONObject;

/**
 * Splashscreen which will be the launch activity. Will show an image for a few seconds while
 * doing only the initial loading of the app.
 */
public class SplashActivityActivity extends GeneralActivity implements Runnable, IMSResponseListener, IMSConnectionError {

    private UserServiceManager userServiceManager;
    private PersistenceManager persistenceManager;

    private FacebookManager facebookManager;

    /**
     * Kept so notFoundError can remove the pending delayed run.
     */
    private Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Show the layout
        setContentView(R.layout.activity_splash);
        facebookManager = new FacebookManager(this);
        persistenceManager = new PersistenceManager(this);
        userServiceManager = initUserServiceManager();

        // Without a logged-in session the server lookup is skipped and only the timer runs.
        if (facebookManager.isLogged()) {
            facebookManager.setFacebookListener(eventListener);
            facebookManager.getAsyncUserInfo();
        }

        handler = new Handler();
        handler.postDelayed(this, AppContract.SPLASH_TIME_OUT);

    }

    private void getFavorites() {

        // A null id skips the server request.
        String id = UserFacebook.getInstance().getUserID();
        if (null != id) {
            this.userServiceManager.findUser(id);
        }
    }

    private FacebookManager.FacebookEventListener eventListener = new FacebookManager.FacebookEventListener() {
        @Override
        public void onUserInfo(JSONObject object) {
            UserFacebook.getInstance().setPopulateObj(object);
            getFavorites();
        }
    };

    @Override
    public void run() {
        // Start the tutorial or the main screen
        if (!persistenceManager.isFirstTimeShowTutorial()) {
            // When isFirstTimeShowTutorial returns false the tutorial opens, otherwise the main
            // screen. Finishing after either launch keeps this screen out of the back stack.
            openActivity(TutorialActivity.class);
            finish();
        } else {
            openActivity(MainActivity.class);
            finish();
        }
    }

    @Override
    public void onResponse(int code) throws Exception {

        if (IMSContract.IMS_GET_USER_RESPONSE == code) {
            // The response comes from the manager's last request, which here is the findUser call.
            User userResp = (User) this.userServiceManager.getRequest().getResponse();
            // A user with null favourites leaves both UserFacebook and the local favourites
            // untouched.
            if(userResp.getFavourites() != null) {
                UserFacebook.getInstance().setUser(userResp);
                FavouriteManager favouriteManager = new FavouriteManager(this);
                favouriteManager.replaceFavourites(UserFacebook.getInstance().getListFavourites());
            }

        }
    }

    @Override
    public void notFoundError() {
        // The timer would open the next screen a second time.
        handler.removeCallbacks(this);
        openActivity(MainActivity.class);
        finish();
    }
}
