/*
 * Runs a paged tutorial: a ViewPager filled by TutorialFragmentAdapter, a CircleIndicator that
 * tracks the current page, and a next image that moves forward one page. Each time the activity is
 * created it sets the tutorial flag in PersistenceManager to true. Page selection events reach
 * onPageSelected through the indicator. On the last page onPageSelected hides the next image and
 * the indicator, and on any other page it shows them.
 */
package com.valrivik.memovo.ui.tutorial;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.valrivik.memovo.R;
import com.valrivik.memovo.core.PersistenceManager;
import com.valrivik.memovo.ui.GeneralActivity;

import me.relex.circleindicator.CircleIndicator;

public class TutorialActivity extends GeneralActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {

    private ViewPager defaultViewpager;

    private TutorialFragmentAdapter defaultPagerAdapter;
    private CircleIndicator defaultIndicator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_tutorial);

        defaultViewpager = (ViewPager) findViewById(R.id.viewpager_default);
        defaultIndicator = (CircleIndicator) findViewById(R.id.indicator_default);

        defaultPagerAdapter = new TutorialFragmentAdapter(getSupportFragmentManager());

        defaultViewpager.setAdapter(defaultPagerAdapter);

        defaultIndicator.setViewPager(defaultViewpager);
        // Page changes reach onPageSelected through this registration, which happens after the
        // indicator is bound to the pager.
        defaultIndicator.setOnPageChangeListener(this);

        getViewWithId(R.id.imageNext).setOnClickListener(this);

        PersistenceManager persistence = new PersistenceManager(this);
        // This runs on every creation, including recreation after a configuration change, so the
        // flag is set to true each time the tutorial opens.
        persistence.setFirstTimeShowTutorial(true);

    }

    @Override
    public void onClick(View v) {
        // Moves forward one page. The button is hidden on the last page, and ViewPager clamps an
        // index past the end to the last page.
        defaultViewpager.setCurrentItem(defaultViewpager.getCurrentItem() + 1);
    }

    @Override
    public void onBackPressed() {
        // Back steps to the previous page instead of closing. super.onBackPressed is never called,
        // so on the first page the press does nothing and Back never closes the activity.
        if (defaultViewpager.getCurrentItem() != 0)
            defaultViewpager.setCurrentItem(defaultViewpager.getCurrentItem() - 1);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // With four pages, for example, position 3 hides the controls. Any other position shows
        // them again, which matters when the user swipes back from the last page.
        if (position == defaultPagerAdapter.getCount() -1) {
            getViewWithId(R.id.imageNext).setVisibility(View.GONE);
            defaultIndicator.setVisibility(View.GONE);
        } else {
            getViewWithId(R.id.imageNext).setVisibility(View.VISIBLE);
            defaultIndicator.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

}
