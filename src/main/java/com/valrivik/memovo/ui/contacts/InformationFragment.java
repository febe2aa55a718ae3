/*
 * Shows the app information screen. onCreateView inflates its layout and configures the host
 * activity's toolbar with a back arrow, initUI fills the version label, and initEvents wires four
 * views to listeners that open web pages or compose an email. The home arrow finishes the hosting
 * activity, so leaving through it always closes the whole screen, not just this fragment.
 */
package com.valrivik.memovo.ui.contacts;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valrivik.memovo.R;
import com.valrivik.memovo.helper.Helper;
import com.valrivik.memovo.helper.UserAgentHelper;
import com.valrivik.memovo.ui.GeneralFragment;

/**
 * The fragment that shows the application information to the user,
 * with version number and contact information.
 */

public class InformationFragment extends GeneralFragment {

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_information, container, false);
        initToolBar();
        return view;
    }

    /**
     * Init the toolbar with the back navigation
     */
    private void initToolBar() {
        // The toolbar is found through the activity because the fragment's own view is still
        // detached at this point, so the activity layout has to provide my_toolbar.
        Toolbar toolbar = (Toolbar) getMyActivity().findViewById(R.id.my_toolbar);
        toolbar.setTitleTextColor(getResources().getColor(R.color.white));
        getMyActivity().setSupportActionBar(toolbar);
        getMyActivity().getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getMyActivity().getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_action_back);
        // This is needed so the home item is delivered to this fragment's onOptionsItemSelected.
        setHasOptionsMenu(true);
    }

    /**
     * The label joins the app name and the version with one space; for example, an app name of
     * AppName and a version of 1.0 give the text AppName 1.0.
     */
    @Override
    protected void initUI() {
        ((TextView) getViewWithId(R.id.textViewVersion)).setText(String.format("%s %s", getString(R.string.app_name), UserAgentHelper.getAppVersion()));

    }

    /**
     * Event list
     */
    private View.OnClickListener faqListener = new View.OnClickListener() {
        // Three of the listeners open fixed web pages through Helper.linkTo with the current host
        // activity, and the mail listener hands composing to Helper.sendEmail.
        @Override
        public void onClick(View v) {
            Helper.linkTo(getMyActivity(), "http://mobile.sample.example/index_android.html#faq");
        }
    };

    private View.OnClickListener mailListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Helper.sendEmail(getMyActivity());
        }
    };

    private View.OnClickListener websiteListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Helper.linkTo(getMyActivity(), "http://mobile.sample.example/");
        }
    };
    private View.OnClickListener privacyPolicyListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Helper.linkTo(getMyActivity(), "http://mobile.sample.example/policy.html");
        }
    };

    @Override
    protected void initEvents() {
        getViewWithId(R.id.faq).setOnClickListener(faqListener);
        getViewWithId(R.id.mail).setOnClickListener(mailListener);
        getViewWithId(R.id.website).setOnClickListener(websiteListener);
        getViewWithId(R.id.privacyPolicy).setOnClickListener(privacyPolicyListener);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            // Calling finish rather than popping a back stack closes the activity that hosts this
            // fragment, together with the fragment.
            case android.R.id.home:
                getMyActivity().finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
