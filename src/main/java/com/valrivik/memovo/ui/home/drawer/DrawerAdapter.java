/*
 * Feeds the navigation drawer's RecyclerView. Row 0 is always a header, and each row after it
 * shows the DrawerItem one index lower, so the count is the list size plus one. Item holders get
 * the activity and the click listener once, when created, and on each bind they get the whole
 * list, their own item and the drawer toggle.
 */
package com.valrivik.memovo.ui.home.drawer;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valrivik.memovo.R;
import com.valrivik.memovo.model.DrawerItem;
import com.valrivik.memovo.ui.GeneralActivity;
import com.valrivik.memovo.ui.widget.RecyclerViewItemClickListener;

import java.util.List;

/**
 * The drawer list: the header first, then one row per entry.
 */
public class DrawerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int ROW_HEADER = 0;
    private static final int ROW_ITEM = 1;

    private GeneralActivity activity;
    private List<DrawerItem> drawerItems;
    private MyActionBarDrawerToggle drawerToggle;
    private RecyclerViewItemClickListener recyclerViewItemClickListener;

    public DrawerAdapter(GeneralActivity activity, List<DrawerItem> drawerItems, MyActionBarDrawerToggle drawerToggle,
                         RecyclerViewItemClickListener recyclerViewItemClickListener) {
        this.activity = activity;
        this.drawerItems = drawerItems;
        this.drawerToggle = drawerToggle;
        this.recyclerViewItemClickListener = recyclerViewItemClickListener;
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 is a header; with an empty list the adapter still shows that single
        // header row.
        return position == 0 ? ROW_HEADER : ROW_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == ROW_HEADER) {
            return new ViewHolderDrawerHeader(inflater.inflate(R.layout.row_drawer_header, parent, false));
        }
        View view = inflater.inflate(R.layout.row_drawer, parent, false);
        ViewHolderDrawer holder = new ViewHolderDrawer(view, activity);
        // The listener is set at creation rather than at bind, so a recycled holder keeps it
        // without setting it again.
        holder.setRecyclerViewItemClickListener(recyclerViewItemClickListener);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolderDrawerHeader) {
            ((ViewHolderDrawerHeader) holder).init();
        } else {
            ((ViewHolderDrawer) holder).init(drawerItems, drawerItems.get(position - 1), drawerToggle);
        }
    }

    @Override
    public int getItemCount() {
        return drawerItems.size() + 1;
    }
}
