/*
 * Base activity for the app's screens. It styles and installs the toolbar during creation and asks
 * AppController to cancel pending requests when the activity stops. It offers helpers to open
 * activities with extras under one fixed key, to swap fragments with optional back-stack entries,
 * and to build managers that report back to this activity. Subclasses receive results by
 * overriding onResponse. The home button pops the fragment back stack and finishes the activity
 * once the stack is empty.
 */
package com.valrivik.memovo.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;

import com.valrivik.imsconnection.IMSResponseListener;
import com.valrivik.memovo.AppController;
import com.valrivik.memovo.R;
import com.valrivik.memovo.net.PublicTransportManager;
import com.valrivik.memovo.net.UserServiceManager;
import com.valrivik.memovo.ui.error.ErrorActivity;

@SuppressLint("Registered")
public class GeneralActivity extends ErrorActivity implements IMSResponseListener {

    private static final int ANIMATION_DOWN = 2;
    private static final int ANIMATION_UP = 1;
    private static final int NO_ANIMATION = 0;

    private Toolbar toolbar;

    /**
     * The cast is unchecked: the target type comes from the caller's assignment, and a mismatch
     * fails there with ClassCastException.
     */
    public <T extends View> T getViewWithId(int id) {
        return (T) findViewById(id);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initToolBar();
    }

    @Override
    protected void onStop() {
        super.onStop();
        AppController.getInstance().cancelPendingRequests();
    }

    public void openActivity(Class activity) {
        Intent intent = new Intent(this, activity);
        startActivity(intent);
    }

    public void openActivity(Class activity, Bundle extras) {
        Intent intent = new Intent(this, activity);
        // Extras are nested under the key BUNDLE, the same key getBundle reads, so both ends must
        // use it.
        intent.putExtra("BUNDLE", extras);
        startActivity(intent);
    }

    public Bundle getBundle() {
        // Returns null when the activity was started without that extra, for example through the
        // one-argument openActivity.
        return getIntent().getBundleExtra("BUNDLE");
    }

    public void replaceFragment(int id, Fragment fragment, boolean back) {
        replaceFragment(id, fragment, back, NO_ANIMATION);
    }

    public void replaceFragmentWithAnimationUp(int id, Fragment fragment, boolean back) {
        replaceFragment(id, fragment, back, ANIMATION_UP);
    }

    private void replaceFragment(int id, Fragment fragment, boolean back, int animation) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        // The class name serves as both the back-stack entry name and the fragment tag, which
        // GeneralFragment.onAttach relies on to find the previous fragment.
        if (back) transaction.addToBackStack(fragment.getClass().getName());

        if (ANIMATION_UP == animation) {
            // Custom animations affect only operations added after them in the transaction, so
            // they must come before replace.
            transaction.setCustomAnimations(R.anim.slide_out_up, R.anim.slide_in_up);
        } else if (ANIMATION_DOWN == animation) {
            transaction.setCustomAnimations(R.anim.slide_out_up, R.anim.slide_in_up);
        }

        transaction.replace(id, fragment, fragment.getClass().getName());
        transaction.show(fragment);
        transaction.commit();
    }

    /**
     * This activity passes itself as the listener and as both error handlers, so every result of
     * the returned manager reaches its callbacks.
     */
    protected PublicTransportManager initNetworking() {
        PublicTransportManager publicTransportManager = new PublicTransportManager();
        publicTransportManager.setImsResponseListener(this);
        publicTransportManager.setGenericConnectionError(this);
        publicTransportManager.setImsConnectionError(this);
        return publicTransportManager;
    }

    protected UserServiceManager initUserServiceManager() {
        UserServiceManager userServiceManager = new UserServiceManager();
        userServiceManager.setImsResponseListener(this);
        userServiceManager.setGenericConnectionError(this);
        userServiceManager.setImsConnectionError(this);
        return userServiceManager;
    }

    @Override
    public void onResponse(int requestCode) throws Exception {

    }

    /**
     * If the current layout has no view with this id, nothing changes. Any exception while styling
     * is logged and not thrown.
     */
    public void initToolBar() {
        try {
            toolbar = (Toolbar) findViewById(R.id.my_toolbar);
            if (null != toolbar) {
                toolbar.setTitleTextColor(getResources().getColor(R.color.white));
                toolbar.setBackgroundColor(getResources().getColor(R.color.main_primary_color));
                setSupportActionBar(toolbar);
            }
        } catch (Exception ex) {
            Log.e("TAG", "initToolBar", ex);
        }
    }

    /**
     * Works like initToolBar but uses the search layout's toolbar and colour, replacing the stored
     * toolbar reference.
     */
    public void initSearchToolBar() {
        try {
            toolbar = (Toolbar) findViewById(R.id.my_search_toolbar);
            if (null != toolbar) {
                toolbar.setTitleTextColor(getResources().getColor(R.color.white));
                toolbar.setBackgroundColor(getResources().getColor(R.color.search_primary_color));
                setSupportActionBar(toolbar);
            }
        } catch (Exception ex) {
            Log.e("TAG", "initToolBar", ex);
        }
    }

    /**
     * Fails with only a log entry when no action bar has been set, for instance when no toolbar
     * was found.
     */
    public void initBack() {
        try {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_action_back);
        } catch (Exception ex) {
            Log.e("TAG", "Error Back", ex);
        }
    }

    public Toolbar getToolbar() {
        return toolbar;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Example: with two back-stack entries the top fragment is popped, and with none the
        // activity finishes. The superclass is called in both cases.
        if (item.getItemId() == android.R.id.home) {
            if (getSupportFragmentManager().getBackStackEntryCount() < 1) {
                finish();
            } else {
                getSupportFragmentManager().popBackStack();
            }
        }
        return super.onOptionsItemSelected(item);
    }
}
