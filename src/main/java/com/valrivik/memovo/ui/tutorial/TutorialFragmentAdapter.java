/*
 * Supplies a fixed four tutorial pages, each a TutorialFragment made for its position, 0 to 3.
 */
package com.valrivik.memovo.ui.tutorial;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * The four tutorial pages.
 */
public class TutorialFragmentAdapter extends FragmentPagerAdapter {

    private static final int PAGES = 4;

    public TutorialFragmentAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    @Override
    public Fragment getItem(int position) {
        // Called with a position below getCount, so newInstance only ever sees 0 to 3.
        return TutorialFragment.newInstance(position);
    }

    @Override
    public int getCount() {
        return PAGES;
    }
}
