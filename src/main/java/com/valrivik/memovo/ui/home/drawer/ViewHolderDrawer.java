/*
 * Binds one navigation drawer row: shows the item's title and icon, marks where the list is split,
 * and on a tap picks the action from the item's title, queues it on the drawer toggle to run once
 * the drawer is idle, then reports the tapped position to the listener. The toggle and item list
 * come from init, and the click listener from setRecyclerViewItemClickListener; both must be set
 * before the row is tapped.
 */
package com.valrivik.memovo.ui.home.drawer;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valrivik.memovo.R;
import com.valrivik.memovo.helper.Helper;
import com.valrivik.memovo.model.DrawerItem;
import com.valrivik.memovo.ui.GeneralActivity;
import com.valrivik.memovo.ui.contacts.AppIdentityActivity;
import com.valrivik.memovo.ui.memo.MeMoActivity;
import com.valrivik.memovo.ui.news.NewsActivity;
import com.valrivik.memovo.ui.search.SearchActivity;
import com.valrivik.memovo.ui.widget.RecyclerViewItemClickListener;

import java.util.List;

public class ViewHolderDrawer extends RecyclerView.ViewHolder implements View.OnClickListener {

    GeneralActivity activity;
    private TextView textViewRowText;
    RelativeLayout relativeLayoutRow;
    RecyclerViewItemClickListener recyclerViewItemClickListener;
    List<DrawerItem> drawerItems;
    private MyActionBarDrawerToggle drawerToggle;
    private View viewDivider;

    public ViewHolderDrawer(View itemView, GeneralActivity activity) {
        super(itemView);
        this.activity = activity;
        this.textViewRowText = (TextView) itemView.findViewById(R.id.textView_row_drawer_primary);
        this.viewDivider = itemView.findViewById(R.id.divider);
        this.relativeLayoutRow = (RelativeLayout) itemView.findViewById(R.id.row);
    }

    /**
     * Called on every bind, so the divider and icon state are set again each time; this matters
     * because recycled holders keep what the previous item set.
     */
    public void init(List<DrawerItem> drawerItems, DrawerItem drawerItem, MyActionBarDrawerToggle drawerToggle) {
        this.drawerItems = drawerItems;
        this.drawerToggle = drawerToggle;
        textViewRowText.setText(drawerItem.getDrawerItemTitle());
        textViewRowText.setCompoundDrawablesWithIntrinsicBounds(itemView.getContext().getResources().getDrawable(drawerItem.getDrawerItemIcon()), null, null, null);

        // Position is found with indexOf, which matches by equals and returns the first match;
        // only the item at index 3 shows the divider, e.g. indexes 0 to 2 get an icon and no
        // divider, and index 3 gets an icon plus the divider.
        if (drawerItems.indexOf(drawerItem) == 3) {
            viewDivider.setVisibility(View.VISIBLE);
        } else {
            viewDivider.setVisibility(View.GONE);
        }

        // Items from index 4 onward have the icon set just above removed again, so they show text
        // only.
        if (drawerItems.indexOf(drawerItem) > 3) {
            textViewRowText.setCompoundDrawables(null, null, null, null);
        }

        // The item is stored as the tag so onClick can recover it from the clicked view.
        relativeLayoutRow.setOnClickListener(this);
        relativeLayoutRow.setTag(drawerItem);
    }

    @Override
    public void onClick(View view) {
        final DrawerItem drawerItem = (DrawerItem) view.getTag();

        // Each branch compares the title with a localized string resource, so a title that matches
        // none of them schedules nothing, but the listener below is still notified.
        if (drawerItem.getDrawerItemTitle().equals(itemView.getResources().getString(R.string.directions))) {
            // The action is only queued here; it runs when the drawer toggle next reports
            // STATE_IDLE.
            drawerToggle.runWhenIdle(new Runnable() {
                @Override
                public void run() {
                    Bundle extras = new Bundle();
                    extras.putString("DIRECTIONS_INTENT", "DIRECTIONS_INTENT");
                    activity.openActivity(SearchActivity.class, extras);
                }
            });
        } else if (drawerItem.getDrawerItemTitle().equals(itemView.getResources().getString(R.string.memo))) {
            drawerToggle.runWhenIdle(new Runnable() {
                @Override
                public void run() {
                    activity.openActivity(MeMoActivity.class);
                }
            });
        } else if (drawerItem.getDrawerItemTitle().equals(itemView.getResources().getString(R.string.news))) {
            drawerToggle.runWhenIdle(new Runnable() {
                @Override
                public void run() {
                    activity.openActivity(NewsActivity.class);
                }
            });
        } else if (drawerItem.getDrawerItemTitle().equals(itemView.getResources().getString(R.string.rateUs))) {
            drawerToggle.runWhenIdle(new Runnable() {
                @Override
                public void run() {
                    Helper.linkTo(itemView.getContext(), "https://play.google.com/store/apps/details?id=com.valrivik.android.romebus");
                }
            });
        } else if (drawerItem.getDrawerItemTitle().equals(itemView.getResources().getString(R.string.followUs))) {
            drawerToggle.runWhenIdle(new Runnable() {
                @Override
                public void run() {
                    activity.openActivity(AppIdentityActivity.class);
                }
            });
        } else if (drawerItem.getDrawerItemTitle().equals(itemView.getResources().getString(R.string.info))) {
            drawerToggle.runWhenIdle(new Runnable() {
                @Override
                public void run() {
                    Bundle extras = new Bundle();
                    extras.putString("INFO_INTENT", "INFO_INTENT");
                    activity.openActivity(AppIdentityActivity.class, extras);
                }
            });
        }

        // Runs for every tap, after the action has been queued; the index again comes from
        // indexOf, so a duplicate item reports the first match.
        recyclerViewItemClickListener.onItemClickListener(view, drawerItems.indexOf(drawerItem));

    }

    public void setRecyclerViewItemClickListener(RecyclerViewItemClickListener recyclerViewItemClickListener) {
        this.recyclerViewItemClickListener = recyclerViewItemClickListener;
    }
}
