/*
 * Gives the news pager one NewsTabFragment per category, in list order, with the category name as
 * the page title.
 */
package com.valrivik.memovo.ui.news;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.valrivik.imsconnection.models.NewsCategory;

import java.util.List;

public class NewsTabPagerAdapter extends FragmentStatePagerAdapter {

    List<NewsCategory> newsCategoryList;

    public NewsTabPagerAdapter(FragmentManager fm, List<NewsCategory> newsCategoryList) {
        super(fm);
        this.newsCategoryList = newsCategoryList;
    }

    @Override
    public Fragment getItem(int i) {
        // FragmentStatePagerAdapter calls this whenever a page needs a fragment, including after
        // it has destroyed an off-screen one, so each call builds a new fragment from the
        // category.
        return NewsTabFragment.newInstance(newsCategoryList.get(i));
    }

    @Override
    public int getCount() {
        return newsCategoryList.size();
    }

    @Override
    public String getPageTitle(int position) {
        return newsCategoryList.get(position).getName();
    }
}
