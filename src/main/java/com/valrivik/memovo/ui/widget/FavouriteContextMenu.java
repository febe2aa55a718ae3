/*
 * A small view that inflates the menu layout into itself and passes its two button taps to the
 * listener given at construction.
 */
package com.valrivik.memovo.ui.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.valrivik.memovo.R;

/**
 * The small Edit / Delete menu shown by a favourite row's options button.
 */
public class FavouriteContextMenu extends FrameLayout implements View.OnClickListener {

    public interface OnFavouriteContextMenuItemClickListener {

        void onClickDelete();

        void onClickEdit();

    }

    private OnFavouriteContextMenuItemClickListener listener;

    public FavouriteContextMenu(Context context, OnFavouriteContextMenuItemClickListener listener) {
        super(context);
        this.listener = listener;
        LayoutInflater.from(context).inflate(R.layout.favourite_context_menu, this, true);
        findViewById(R.id.buttonEdit).setOnClickListener(this);
        findViewById(R.id.buttonDelete).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Any click other than the edit button counts as delete; only the two buttons get this
        // listener, so that means the delete button.
        if (v.getId() == R.id.buttonEdit) {
            listener.onClickEdit();
        } else {
            listener.onClickDelete();
        }
    }
}
