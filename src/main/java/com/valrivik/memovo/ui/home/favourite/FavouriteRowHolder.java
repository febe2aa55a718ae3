/*
 * Holds the views of one favourite row, looked up once when the holder is created; the fields are
 * protected so that FavouriteAdapter, in the same package, can bind text, icons, tags and click
 * listeners to them directly.
 */
package com.valrivik.memovo.ui.home.favourite;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valrivik.memovo.R;

public class FavouriteRowHolder extends RecyclerView.ViewHolder {

    protected ImageView imageViewFavourite;
    protected ImageView imageViewOptionsMenu;
    protected TextView textViewSubhead;
    protected TextView textViewHeadline;
    protected RelativeLayout relativeLayoutRow;

    public FavouriteRowHolder(View v) {

        super(v);

        this.imageViewFavourite = (ImageView) v.findViewById(R.id.imageViewFavourite);
        this.imageViewOptionsMenu = (ImageView) v.findViewById(R.id.imageViewOptionsMenu);
        this.textViewSubhead = (TextView) v.findViewById(R.id.textViewSubhead);
        this.textViewHeadline = (TextView) v.findViewById(R.id.textViewHeadline);
        this.relativeLayoutRow = (RelativeLayout) v.findViewById(R.id.row);
    }
}
