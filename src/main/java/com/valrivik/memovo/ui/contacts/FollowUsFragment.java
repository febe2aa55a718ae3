/*
 * Shows the follow-us screen. onCreateView inflates the layout and sets up the host activity's
 * toolbar with a back arrow. initEvents binds four views to listeners that either compose a mail
 * to a friend or open an external page through Helper.linkTo. Pressing the toolbar's home arrow
 * finishes the whole hosting activity rather than only removing the fragment.
 */
package com.valrivik.memovo.ui.contacts;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.valrivik.memovo.R;
import com.valrivik.memovo.core.FacebookManager;
import com.valrivik.memovo.helper.Helper;
import com.valrivik.memovo.ui.GeneralFragment;

/**
 * The Fragment that realizes the user interface for social network sharing
 */

public class FollowUsFragment extends GeneralFragment {
    private FacebookManager facebookManager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_followus, container, false);
        facebookManager = new FacebookManager(this);
        initToolBar();
        return view;
    }

    @Override
    protected void initUI() {
    }

    /**
     * Each listener calls getMyActivity() at click time, so it uses whichever activity hosts the
     * fragment when the view is tapped.
     */
    private View.OnClickListener sendEmailToFriendListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Helper.sendEmailFriend(getMyActivity());
        }
    };

    private View.OnClickListener twitterListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Helper.linkTo(getMyActivity(), "https://twitter.com/SampleApp");
        }
    };
    private View.OnClickListener instagramListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Helper.linkTo(getMyActivity(), "https://instagram.com/sample_app/");
        }
    };


    private View.OnClickListener fbListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Helper.linkTo(getMyActivity(), "http://www.facebook.com/pages/Sample-App/100000000000000");
        }
    };


    @Override
    protected void initEvents() {
        // The first id gets the mail-to-friend listener, and each of the next three opens one
        // fixed external page.
        getViewWithId(R.id.textview_proponici_amico).setOnClickListener(sendEmailToFriendListener);
        getViewWithId(R.id.textview_seguici_twitter).setOnClickListener(twitterListener);
        getViewWithId(R.id.instagram).setOnClickListener(instagramListener);
        getViewWithId(R.id.fb).setOnClickListener(fbListener);
    }

    /**
     * Init the toolbar with the back navigation
     */
    private void initToolBar() {
        // The toolbar is looked up in the activity, not in the fragment's view, because the view
        // returned by onCreateView is not attached yet. The activity layout therefore has to
        // contain my_toolbar.
        Toolbar toolbar = (Toolbar) getMyActivity().findViewById(R.id.my_toolbar);
        toolbar.setTitleTextColor(getResources().getColor(R.color.white));
        getMyActivity().setSupportActionBar(toolbar);
        getMyActivity().getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getMyActivity().getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_action_back);
        // Without this, the home item set up above would not be routed to this fragment's
        // onOptionsItemSelected.
        setHasOptionsMenu(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            // The up arrow arrives as android.R.id.home. Finishing the activity closes this screen
            // entirely, and any other item goes to the default handling.
            case android.R.id.home:
                getMyActivity().finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

}
