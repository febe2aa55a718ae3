package com.valrivik.memovo.ui.news;

import android.os.Bundle;
import android.widget.TextView;

import com.valrivik.imsconnection.models.News;
import com.valrivik.memovo.R;
import com.valrivik.memovo.ui.GeneralActivity;

public class NewsDetailActivity extends GeneralActivity {

    private TextView title;
    private TextView body;
    private TextView newsDate;

    /**
     * Shows the news that NewsTabFragment puts in the intent under "NEWS", so a screen the system
     * restores after killing the process still has it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.news_detail_activity);
        initBack();
        title = (TextView) findViewById(R.id.newsTitle);
        body = (TextView) findViewById(R.id.newsBody);
        newsDate = (TextView) findViewById(R.id.newsDate);
        News news = (News) getIntent().getSerializableExtra("NEWS");
        title.setText(news.getTitle());
        body.setText(news.getContent());
        newsDate.setText(news.getPublishDate());
    }

}
