/*
 * Entry screen of the app. onCreate first checks a persisted flag; when it is not set, it opens
 * the Facebook login screen and closes itself before any layout is set. Otherwise it sets the
 * layout, toolbar and drawer, makes the search text open SearchActivity and puts a
 * FavouriteFragment in the container. The drawer entries are built from two arrays, titles and
 * icons, matched by index.
 */
package com.valrivik.memovo.ui.home;

import android.os.Bundle;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.valrivik.memovo.AppContract;
import com.valrivik.memovo.R;
import com.valrivik.memovo.core.PersistenceManager;
import com.valrivik.memovo.model.DrawerItem;
import com.valrivik.memovo.ui.GeneralActivity;
import com.valrivik.memovo.ui.facebook.FacebookLoginActivity;
import com.valrivik.memovo.ui.home.drawer.DrawerAdapter;
import com.valrivik.memovo.ui.home.drawer.MyActionBarDrawerToggle;
import com.valrivik.memovo.ui.home.favourite.FavouriteFragment;
import com.valrivik.memovo.ui.search.SearchActivity;
import com.valrivik.memovo.ui.widget.RecyclerViewItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Home screen: the search field, the favourites and the drawer with the other screens. On the
 * first run the Facebook login screen comes first.
 */
public class MainActivity extends GeneralActivity {

    /**
     * These titles and AppContract.DRAWER_ICONS are paired by index, so the icon array needs at
     * least as many entries in the same order; six titles means icons 0 to 5 are read.
     */
    private static final int[] DRAWER_TITLES = new int[]{R.string.directions, R.string.memo, R.string.news,
            R.string.rateUs, R.string.followUs, R.string.info};

    private DrawerLayout drawerLayout;
    private MyActionBarDrawerToggle drawerToggle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The login screen marks itself as shown, so it opens only once.
        if (!new PersistenceManager(this).isFirstTimeShowFB()) {
            openActivity(FacebookLoginActivity.class);
            // finish and the return stop the rest of onCreate; without them the views below would
            // be set up on an activity that is already closing.
            finish();
            return;
        }

        setContentView(R.layout.activity_main);
        // initDrawer hands getToolbar() to the drawer toggle, so the toolbar is set up first.
        initToolBar();
        initDrawer();

        getViewWithId(R.id.textViewSearch).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openActivity(SearchActivity.class);
            }
        });

        replaceFragment(R.id.container, new FavouriteFragment(), false);
    }

    private void initDrawer() {
        drawerLayout = getViewWithId(R.id.drawer_layout);
        drawerToggle = new MyActionBarDrawerToggle(this, drawerLayout, getToolbar(), R.string.drawer_open, R.string.drawer_close);
        drawerLayout.addDrawerListener(drawerToggle);
        // syncState makes the toggle's icon match whether the drawer is open or closed at this
        // moment.
        drawerToggle.syncState();

        List<DrawerItem> drawerItems = new ArrayList<>();
        // Entry i gets title i and icon i; the adapter puts its header in front, so entry i shows
        // at row i + 1.
        for (int i = 0; i < DRAWER_TITLES.length; i++) {
            DrawerItem drawerItem = new DrawerItem(getString(DRAWER_TITLES[i]));
            drawerItem.setDrawerItemIcon(AppContract.DRAWER_ICONS[i]);
            drawerItems.add(drawerItem);
        }

        RecyclerView recyclerView = getViewWithId(R.id.drawer_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new DrawerAdapter(this, drawerItems, drawerToggle, new RecyclerViewItemClickListener() {
            @Override
            public void onItemClickListener(View view, int position) {
                // The entry's screen opens once the drawer has closed.
                drawerLayout.closeDrawer(GravityCompat.START);
            }
        }));
    }
}
