/*
 * Shows news grouped by category as swipeable tabs. onCreate hides the tab strip, shows a progress
 * dialog and asks for news by category. onResponse closes the dialog, builds a NewsTabPagerAdapter
 * from the returned categories and adds one tab per page. Pager and tabs are kept in step both
 * ways: a swipe selects the matching tab, and choosing a tab moves the pager.
 */
package com.valrivik.memovo.ui.news;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.valrivik.imsconnection.models.NewsCategory;
import com.valrivik.memovo.R;
import com.valrivik.memovo.helper.MaterialDialogHelper;
import com.valrivik.memovo.net.PublicTransportManager;
import com.valrivik.memovo.ui.GeneralActivity;

import it.neokree.materialtabs.MaterialTab;
import it.neokree.materialtabs.MaterialTabHost;
import it.neokree.materialtabs.MaterialTabListener;

import java.util.List;

public class NewsActivity extends GeneralActivity implements MaterialTabListener{

    private static final String TAG = "NewsActivity";
    //Views
    private MaterialTabHost tabHost;
    private ViewPager pager;
    private NewsTabPagerAdapter adapter;


    //Manager
    private PublicTransportManager publicTransportManager;
    private MaterialDialog dialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.news_activity);
        initToolBar();
        initBack();
        tabHost = (MaterialTabHost)findViewById(R.id.tabHost);
        // Stays hidden until the categories arrive, so no empty tab strip shows while loading.
        tabHost.setVisibility(View.GONE);

        pager = (ViewPager) findViewById(R.id.pager);
        dialog = MaterialDialogHelper.createProgressDialog(this);
        dialog.show();
        // The manager kept here is the one onResponse later reads the response from.
        publicTransportManager = initNetworking();
        publicTransportManager.findNewsByCategories();
    }

    @Override
    public void onResponse(int code) throws Exception {
        dialog.dismiss();
        // The response of this request is expected to be the list of categories.
        List<NewsCategory> newsCategories = (List<NewsCategory>) publicTransportManager.getRequest().getResponse();

        tabHost.setVisibility(View.VISIBLE);
        adapter = new NewsTabPagerAdapter(this.getSupportFragmentManager(),newsCategories);
        pager.setAdapter(adapter);
        pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener(){
            @Override
            public void onPageSelected(int position) {
                tabHost.setSelectedNavigationItem(position);
            }
        });

        // Tabs are added in page order, so a tab's position equals its pager index, which
        // onTabSelected relies on.
        for (int i = 0; i < adapter.getCount(); i++) {
            MaterialTab tab = tabHost.newTab().setText(adapter.getPageTitle(i)).setTabListener(this);
            tabHost.addTab(tab);
        }
    }

    @Override
    public void onTabSelected(MaterialTab materialTab) {
        pager.setCurrentItem(materialTab.getPosition());
    }

    @Override
    public void onTabReselected(MaterialTab materialTab) {

    }

    @Override
    public void onTabUnselected(MaterialTab materialTab) {

    }
}
