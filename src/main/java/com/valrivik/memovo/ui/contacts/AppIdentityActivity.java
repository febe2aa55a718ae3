package com.valrivik.memovo.ui.contacts;

import android.os.Bundle;
import android.widget.FrameLayout;

import com.valrivik.memovo.R;
import com.valrivik.memovo.ui.GeneralActivity;

/**
 * This Activity shows either the app information or the follow-us screen,
 * depending on the extras it was started with.
 */

public class AppIdentityActivity extends GeneralActivity {

    private FrameLayout container;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contacts);
        initUI();
        // initUI must run first, because loadFragment reads the container's id.
        loadFragment();
    }

    private void loadFragment() {
        // Only the presence of the "INFO_INTENT" key matters, not its value; a missing bundle or a
        // missing key falls through to the follow-us screen.
        if (getBundle() != null && getBundle().containsKey("INFO_INTENT")) {
            replaceFragment(container.getId(), new InformationFragment(), false);
        } else
            replaceFragment(container.getId(), new FollowUsFragment(), false);

    }

    private void initUI() {
        container = (FrameLayout) getViewWithId(R.id.container);
    }
}
