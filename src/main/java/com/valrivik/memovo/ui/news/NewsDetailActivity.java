package com.valrivik.memovo.ui.news;

import android.os.Bundle;
import android.widget.TextView;

import com.valrivik.memovo.AppContract;
import com.valrivik.memovo.R;
import com.valrivik.memovo.ui.GeneralActivity;

public class NewsDetailActivity extends GeneralActivity {

    private TextView title;
    private TextView body;
    private TextView newsDate;

    /**
     * Shows the news held in AppContract.NEWS, which NewsTabFragment sets before starting this
     * activity. Nothing comes through the intent.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.news_detail_activity);
        initBack();
        title = (TextView) findViewById(R.id.newsTitle);
        body = (TextView) findViewById(R.id.newsBody);
        newsDate = (TextView) findViewById(R.id.newsDate);
        title.setText(AppContract.NEWS.getTitle());
        body.setText(AppContract.NEWS.getContent());
        newsDate.setText(AppContract.NEWS.getPublishDate());
    }

}
