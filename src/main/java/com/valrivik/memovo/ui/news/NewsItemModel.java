/*
 * Holds the title and date views of one news row, so NewsItemAdapter can keep them as the row's
 * tag.
 */
package com.valrivik.memovo.ui.news;

import android.widget.TextView;

public class NewsItemModel {

    TextView textViewTitle;
    TextView textViewDate;

}
