package com.valrivik.memovo.ui.widget;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Shows at most one FavouriteContextMenu, over the screen's content next to the row's options
 * button. Any scroll of the list hides it.
 */
public class FavouriteContextMenuManager extends RecyclerView.OnScrollListener {

    private static FavouriteContextMenuManager instance;

    private FavouriteContextMenu contextMenu;

    public static FavouriteContextMenuManager getInstance() {
        if (instance == null) {
            instance = new FavouriteContextMenuManager();
        }
        return instance;
    }

    /**
     * A second tap while the menu shows only hides it.
     */
    public void toggleContextMenuFromView(View anchor, FavouriteContextMenu.OnFavouriteContextMenuItemClickListener listener) {
        if (isContextMenuShowing()) {
            hideContextMenu();
            return;
        }
        ViewGroup content = (ViewGroup) ((Activity) anchor.getContext()).findViewById(android.R.id.content);
        int[] anchorLocation = new int[2];
        int[] contentLocation = new int[2];
        anchor.getLocationInWindow(anchorLocation);
        content.getLocationInWindow(contentLocation);

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.topMargin = anchorLocation[1] - contentLocation[1] + anchor.getHeight();
        params.leftMargin = Math.max(0, anchorLocation[0] - contentLocation[0] - anchor.getWidth() * 2);

        contextMenu = new FavouriteContextMenu(anchor.getContext(), listener);
        content.addView(contextMenu, params);
    }

    public void hideContextMenu() {
        if (contextMenu != null && contextMenu.getParent() != null) {
            ((ViewGroup) contextMenu.getParent()).removeView(contextMenu);
        }
        contextMenu = null;
    }

    public boolean isContextMenuShowing() {
        return contextMenu != null && contextMenu.getParent() != null;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // A relayout reports a scroll of 0, 0; only a real scroll hides the menu.
        if (dx != 0 || dy != 0) {
            hideContextMenu();
        }
    }
}
