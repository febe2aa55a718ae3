/*
 * A drawer toggle that refreshes the options menu whenever the drawer finishes opening or closing,
 * and holds one pending action that runs the next time the drawer settles into the idle state, so
 * work such as starting an activity waits until the drawer animation is over.
 */
package com.valrivik.memovo.ui.home.drawer;

import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;

public class MyActionBarDrawerToggle extends ActionBarDrawerToggle {

    private AppCompatActivity activity;

    /**
     * Single slot for the deferred action; it is cleared after it runs, so each scheduled action
     * runs at most once.
     */
    private Runnable runnable;

    public MyActionBarDrawerToggle(AppCompatActivity activity, DrawerLayout drawerLayout, Toolbar toolbar,
                                   int openDrawerContentDescRes, int closeDrawerContentDescRes) {

        super(activity, drawerLayout, toolbar, openDrawerContentDescRes, closeDrawerContentDescRes);
        this.activity = activity;
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        super.onDrawerOpened(drawerView);
        activity.invalidateOptionsMenu(); // creates call to onPrepareOptionsMenu()
    }

    @Override
    public void onDrawerClosed(View view) {
        super.onDrawerClosed(view);
        activity.invalidateOptionsMenu(); // creates call to onPrepareOptionsMenu()
    }

    @Override
    public void onDrawerStateChanged(int newState) {
        super.onDrawerStateChanged(newState);

        // A pending action stays queued through the dragging and settling states and fires only on
        // STATE_IDLE.
        if (runnable != null && newState == DrawerLayout.STATE_IDLE) {
            /** Run the pending runnable once the drawer has settled */
            runnable.run();
            runnable = null;
        }
    }

    /**
     * Replaces any action not yet run, so if two are scheduled before the drawer goes idle only
     * the later one runs.
     */
    public void runWhenIdle(Runnable runnable) {
        this.runnable = runnable;
    }
}
