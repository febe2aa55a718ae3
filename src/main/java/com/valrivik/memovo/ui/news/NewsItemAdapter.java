/*
 * Feeds a ListView with the news of one category, one row per item showing its title and publish
 * date. Rows follow the view-holder pattern: a NewsItemModel is set as the tag of each newly
 * inflated row and read back when the list reuses that row.
 */
package com.valrivik.memovo.ui.news;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valrivik.imsconnection.models.News;
import com.valrivik.imsconnection.models.NewsCategory;
import com.valrivik.memovo.R;

public class NewsItemAdapter extends BaseAdapter {

    private NewsCategory newsCategory;
    private Context context;

    /**
     * Only the category reference is kept. Count and items are read from its news list on each
     * call, so a changed list shows up the next time rows are built.
     */
    public NewsItemAdapter(NewsCategory newsCategory,Context context) {
        this.newsCategory = newsCategory;
        this.context = context;
    }

    @Override
    public int getCount() {
        return newsCategory.getNewsList().size();
    }

    @Override
    public News getItem(int location) {
        return newsCategory.getNewsList().get(location);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        NewsItemModel model = null;
        View view = convertView;
        // A null convertView means there is no row to reuse, so a new one is inflated and gets a
        // fresh holder.
        if (view == null) {
            model = new NewsItemModel();
            view = LayoutInflater.from(context).inflate(R.layout.news_item_fragment, parent, false);
            view.setTag(model);
        }
        else {
            model = (NewsItemModel) view.getTag();
        }
        // The views are looked up again even for reused rows, and both fields are overwritten with
        // the same views.
        model.textViewTitle = (TextView) view.findViewById(R.id.news_title_textView);
        model.textViewDate = (TextView) view.findViewById(R.id.news_date_textView);
        model.textViewTitle.setText(getItem(position).getTitle());
        model.textViewDate.setText(getItem(position).getPublishDate());
        return view;
    }
}
