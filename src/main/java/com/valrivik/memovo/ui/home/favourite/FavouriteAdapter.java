/*
 * Adapts a list of favourite items to rows, each with a headline, a subhead and an icon chosen by
 * distance. Row taps and options-menu taps go to two separate listeners, and each reports the
 * item's current index in the list. The adapter holds the caller's list, so remove changes that
 * list as well, and edit only redraws a row whose item has already been changed.
 */
package com.valrivik.memovo.ui.home.favourite;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valrivik.memovo.R;
import com.valrivik.memovo.helper.AnimationHelper;
import com.valrivik.memovo.model.FavouriteItem;
import com.valrivik.memovo.ui.widget.RecyclerViewItemClickListener;

import java.util.List;

public class FavouriteAdapter extends RecyclerView.Adapter<FavouriteRowHolder> {

    private List<FavouriteItem> favouriteItems;
    private Context context;
    private RecyclerViewItemClickListener recyclerViewItemClickListener;
    private RecyclerViewItemClickListener recyclerViewItemClickListenerMenu;

    /**
     * The index is looked up from the tagged item at tap time, so it follows the list as it is
     * after any removals, not the position at bind time.
     */
    private View.OnClickListener waitingTimeClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            FavouriteItem favouriteItem = (FavouriteItem) v.getTag();
            int position = favouriteItems.indexOf(favouriteItem);

            // The listener must be set before a tap, because it is called without a null check.
            recyclerViewItemClickListener.onItemClickListener(v, position);
        }
    };

    private View.OnClickListener menuOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            FavouriteItem favouriteItem = (FavouriteItem) v.getTag();
            int position = favouriteItems.indexOf(favouriteItem);
            recyclerViewItemClickListenerMenu.onItemClickListener(v, position);
        }
    };

    /**
     * Resets the shared static animation fields in AnimationHelper, so every new adapter starts
     * its enter animations from a clean state.
     */
    public FavouriteAdapter(Context context, List<FavouriteItem> favouriteItems) {

        this.context = context;
        this.favouriteItems = favouriteItems;
        AnimationHelper.animationsLocked = false;
        AnimationHelper.lastAnimatedPosition = -1;
    }

    @Override
    public FavouriteRowHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_favourite, parent, false);

        return new FavouriteRowHolder(v);
    }

    @Override
    public void onBindViewHolder(final FavouriteRowHolder holder, final int position) {

        // Run before binding so the enter animation is applied to each row as it is bound.
        AnimationHelper.runEnterAnimationRow(holder.itemView, position);

        FavouriteItem favouriteItem = getItem(position);

        setImageFavourite(holder, favouriteItem.getDistance());
        holder.relativeLayoutRow.setOnClickListener(waitingTimeClick);
        holder.relativeLayoutRow.setTag(favouriteItem);
        holder.textViewHeadline.setText(favouriteItem.getHeadline());
        holder.textViewSubhead.setText(favouriteItem.getSubhead());
        holder.imageViewOptionsMenu.setOnClickListener(menuOnClick);
        holder.imageViewOptionsMenu.setTag(favouriteItem);
    }

    @Override
    public int getItemCount() {

        // A null list counts as empty and gives zero rows.
        return (null != favouriteItems ? favouriteItems.size() : 0);
    }

    public FavouriteItem getItem(int position) {

        return favouriteItems.get(position);
    }

    public void setRecyclerViewItemClickListener(RecyclerViewItemClickListener recyclerViewItemClickListener) {
        this.recyclerViewItemClickListener = recyclerViewItemClickListener;
    }

    public void setRecyclerViewItemClickListenerMenu(RecyclerViewItemClickListener recyclerViewItemClickListenerMenu) {
        this.recyclerViewItemClickListenerMenu = recyclerViewItemClickListenerMenu;
    }

    /**
     * Below 0.3 gives the near icon and its description; anything else, 0.3 included, gives the
     * far icon.
     */
    private void setImageFavourite(FavouriteRowHolder holder, double distance) {
        if (distance < 0.3) {
            holder.imageViewFavourite.setImageResource(R.drawable.ic_favorite_near);
            holder.imageViewFavourite.setContentDescription(context.getString(R.string.image_favourite_near));
        } else {
            holder.imageViewFavourite.setImageResource(R.drawable.ic_favorite_far);
            holder.imageViewFavourite.setContentDescription(context.getString(R.string.image_favourite));
        }
    }

    /**
     * The item must be in the list; indexOf returns -1 for a missing item, and remove(-1) throws.
     */
    public void remove(FavouriteItem item) {
        int position = favouriteItems.indexOf(item);
        favouriteItems.remove(position);
        notifyItemRemoved(position);
    }

    /**
     * Only redraws the row; the caller must change the item itself first.
     */
    public void edit(FavouriteItem item) {
        int position = favouriteItems.indexOf(item);
        notifyItemChanged(position);
    }

    public List<FavouriteItem> getList() {
        return favouriteItems;
    }
}
