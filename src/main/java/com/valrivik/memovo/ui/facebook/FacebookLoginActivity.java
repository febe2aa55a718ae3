/*
 * Hosts the Facebook login screen: it sets the layout, stores a true first-time flag through
 * PersistenceManager, finds the container view and places a new FacebookLoginFragment in it.
 */
package com.valrivik.memovo.ui.facebook;

import android.os.Bundle;
import android.widget.FrameLayout;

import com.valrivik.memovo.R;
import com.valrivik.memovo.core.PersistenceManager;
import com.valrivik.memovo.ui.GeneralActivity;

public class FacebookLoginActivity extends GeneralActivity {

    private FrameLayout container;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_facebook_login);
        new PersistenceManager(this).setFirstTimeShowFB(true);
        // initUI must run before loadFragment, because loadFragment reads the id of container and
        // would fail while the field is still null.
        initUI();
        loadFragment();


    }

    private void loadFragment() {
        replaceFragment(container.getId(), new FacebookLoginFragment(), false);
    }

    private void initUI() {
        container = getViewWithId(R.id.container);
    }
}
