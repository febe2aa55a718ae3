/*
 * Shows a loading layout and, in initUI, asks for news by category behind a progress dialog.
 * onResponse closes the dialog and reads the response as a list of categories.
 */
package com.valrivik.memovo.ui.news;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valrivik.imsconnection.models.NewsCategory;
import com.valrivik.memovo.R;
import com.valrivik.memovo.ui.GeneralFragment;

import java.util.List;

public class NewsContainerFragment extends GeneralFragment{

    @Override
    public View onCreateView(LayoutInflater inflater,@Nullable ViewGroup container,@Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_loader,container,false);
    }

    @Override
    protected void initUI() {
        // The dialog opened here is the one onResponse closes when the categories arrive.
        showDialog();
        publicTransport.findNewsByCategories();
    }


    @Override
    protected void initEvents() {

    }

    @Override
    public void onResponse(int responseCode) {
        dialog.dismiss();
        List<NewsCategory> newsCategories = (List<NewsCategory>) publicTransport.getRequest().getResponse();
    }
}
