/*
 * Lists the news of a single category inside one pager tab and opens the detail screen for a
 * tapped item. The category travels in the fragment arguments as a Parceler-wrapped Parcelable:
 * newInstance wraps it, onCreate unwraps it, and initUI builds a NewsItemAdapter over it. Keeping
 * it in the arguments lets the framework recreate the fragment with the same category. A tap reads
 * the News from the adapter and passes it to NewsDetailActivity as the NEWS extra.
 */
package com.valrivik.memovo.ui.news;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.valrivik.imsconnection.models.News;
import com.valrivik.imsconnection.models.NewsCategory;
import com.valrivik.memovo.AppContract;
import com.valrivik.memovo.R;
import com.valrivik.memovo.ui.GeneralFragment;

import org.parceler.Parcels;

public class NewsTabFragment extends GeneralFragment {


    private static final String ARG_NEWS_CATEGORY = "ARG_NEWS_CATEGORY";
    private NewsCategory newsCategory;
    private ListView listViewNews;


    public static NewsTabFragment newInstance(NewsCategory newCategory) {
        NewsTabFragment tabFragment = new NewsTabFragment();
        Parcelable parcelable = Parcels.wrap(newCategory);
        Bundle args = new Bundle();
        args.putParcelable(ARG_NEWS_CATEGORY, parcelable);
        tabFragment.setArguments(args);
        return tabFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments newsCategory stays null, and the adapter built in initUI has no list
        // to read.
        if (getArguments() != null){
            Parcelable parcelable = getArguments().getParcelable(ARG_NEWS_CATEGORY);
            newsCategory = Parcels.unwrap(parcelable);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater,@Nullable ViewGroup container,@Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.news_tab_fragment,container,false);
    }

    @Override
    protected void initUI() {
        NewsItemAdapter adapter=new NewsItemAdapter(newsCategory,getMyActivity());

        listViewNews = (ListView) getViewWithId(R.id.listViewNews);
        listViewNews.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reads the item from the adapter attached below, so the position maps directly to
                // the category's news list.
                News newsSelected = (News) parent.getAdapter().getItem(position);
                // The detail screen reads the selection from the intent that showNewsDetail builds.
                AppContract.NEWS = newsSelected;
                showNewsDetail(newsSelected);
            }
        });

        listViewNews.setAdapter(adapter);
    }

    public void showNewsDetail(News news) {
        Intent intent = new Intent(getActivity(), NewsDetailActivity.class);
        // The key must match the one NewsDetailActivity reads with getSerializableExtra.
        intent.putExtra("NEWS", news);
        startActivityForResult(intent, 0);
    }

    @Override
    protected void initEvents() {

    }
}
