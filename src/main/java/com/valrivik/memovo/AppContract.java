/*
 * Holds app-wide values: request codes, string keys for intent extras and bundles, outbound web,
 * social and mail addresses, and the drawer icon list. Some members are not final.
 * SPLASH_TIME_OUT, NEWS and DRAWER_ICONS are public mutable statics that any class can change at
 * run time, so they act as shared global state rather than constants.
 */
package com.valrivik.memovo;

import com.valrivik.imsconnection.models.News;

public class AppContract {

    /**
     * The two request codes differ so that a result handler can tell the departure result from the
     * arrival result.
     */
    public static final int REQ_CODE_DEPARTURE = 1010;
    public static final int REQ_CODE_ARRIVAL = 1011;
    public static int SPLASH_TIME_OUT = 4000;
    public static final String MEMOVO_URL = "https://play.google.com/store/apps/details?id=com.example.app";
    /**
     * Starts as null, so readers must handle the case where no News has been assigned yet.
     */
    public static News NEWS = null;

    /**
     * Each key below is a string equal to its own name. The keys must stay distinct, or two extras
     * put into one Intent or Bundle would overwrite each other.
     */
    public static final String STOP_ID = "STOP_ID";
    public static final String REQUEST = "REQUEST";
    public static final String DIRECTION_ITEM = "DIRECTION_ITEM";
    public static final String DIRECTIONS_INTENT = "DIRECTIONS_INTENT";
    public static final String FAVOURITE_INTENT = "FAVOURITE_INTENT";
    public static final String INFO_INTENT = "INFO_INTENT";
    public static final String WAITING_TIME = "WAITING_TIME";
    public static final String ADDRESS = "ADDRESS";
    public static final String ADDRESS_DEPARTURE = "ADDRESS_DEPARTURE";
    public static final String ROUTE_ITEM = "ROUTE_ITEM";
    public static final String ROUTE_STOPS = "ROUTE_STOPS";
    public static final String LOCATION_ADDRESS = "LOCATION_ADDRESS";
    public static final String LOCATION_ADDRESS_DEPARTURE = "LOCATION_ADDRESS_DEPARTURE";
    public static final String BUS_ID = "BUS_ID";
    public static final String TIME_TABLE = "TIME_TABLE";
    public static final String TIME_TABLE_LINE = "TIME_TABLE_LINE";
    public static final String LINE = "LINE";
    public static final String BUNDLE = "BUNDLE";
    public static final String FACEBOOK_PAGE_URL = "http://www.facebook.com/pages/Example-Page/000000000000000";
    public static final String TWITTER_URL = "https://twitter.com/Example_App";
    public static final String INSTAGRAM_URL = "https://instagram.com/example_app/";
    public static final String MEMOVO_BROWSER_URL = "http://mobile.app.example/";
    public static final String PRIVACY_POLICY_BROWSER_URL = "http://mobile.app.example/policy.html";
    public static final String FAQ_URL = "http://mobile.app.example/index_android.html#faq";
    public static final String MAIL_URL = "feedback@app.example";
    /**
     * The version in this subject is fixed text and is not read from the app's version.
     */
    public static final String EXTRA_SUBJECT_MAIL = "MeMovo 5.0.0 Android - Feedback";


    /**
     * Seven entries in which the directions, memo and news icons each appear twice, so an icon
     * alone does not identify a position in the array.
     */
    public static int[] DRAWER_ICONS = new int[]{R.drawable.ic_drawer_directions, R.drawable.ic_drawer_memo,
            R.drawable.ic_drawer_news, R.drawable.ic_drawer_tickets, R.drawable.ic_drawer_directions, R.drawable.ic_drawer_news, R.drawable.ic_drawer_memo};

}
