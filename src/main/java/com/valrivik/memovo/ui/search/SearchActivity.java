/*
 * Hosts one fragment in its container, chosen from the launch bundle. A WAITING_TIME key opens a
 * WaitingTimeFragment, a DIRECTIONS_INTENT key opens a DirectionsFragment, and anything else opens
 * a SearchFragment with the soft keyboard shown. The toolbar is set up and tinted before the
 * fragment is loaded, because loadFragment uses the container that initUI finds.
 */
package com.valrivik.memovo.ui.search;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.valrivik.memovo.R;
import com.valrivik.memovo.ui.GeneralActivity;
import com.valrivik.memovo.ui.getDirections.DirectionsFragment;
import com.valrivik.memovo.ui.search.line.LineFragment;
import com.valrivik.memovo.ui.waitingtime.WaitingTimeFragment;

/**
 * SearchActivity is the layer that interacts between the ToolBar and the contents to be displayed in it based on the various contexts.
 *
 */
public class SearchActivity extends GeneralActivity  {

    private FrameLayout container;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);

        initSearchToolBar();
        initUI();
        loadFragment();
    }

    private void loadFragment() {

        // WAITING_TIME wins when both keys are present, since it is tested first. Only the
        // waiting-time fragment receives the launch bundle; the directions fragment gets an empty
        // Bundle that SearchFragment can later write into.
        if(getBundle()!=null && getBundle().containsKey("WAITING_TIME")){
            WaitingTimeFragment fragment = new WaitingTimeFragment();
            fragment.setArguments(getBundle());
            replaceFragment(container.getId(),fragment,false);
        }else if(getBundle()!=null && getBundle().containsKey("DIRECTIONS_INTENT")) {
            DirectionsFragment fragment = new DirectionsFragment();
            fragment.setArguments(new Bundle());
            replaceFragment(container.getId(),fragment,false);
        }else{
            replaceFragment(container.getId(), new SearchFragment(), false);
            // Keyboard visibility is requested only for the plain search case.
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }

    }

    private void initUI() {
        container = (FrameLayout) getViewWithId(R.id.container);

        if(getToolbar()!=null){
            getToolbar().setBackgroundColor(getResources().getColor(R.color.search_primary_color));
        }
    }

    @Override
    public void onBackPressed() {
        // Removes any view that a LineFragment added to the toolbar under its tag, so it does not
        // stay on the toolbar after the normal back handling runs.
        View view = getToolbar().findViewWithTag(LineFragment.TAG);
        if(view!=null && getToolbar()!=null){
            getToolbar().removeView(view);
        }
        super.onBackPressed();
    }
}
