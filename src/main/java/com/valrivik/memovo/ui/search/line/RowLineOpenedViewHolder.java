/*
 * Binds the expanded row of a stop: a "name (id)" title, the waiting time and remaining stops of
 * its first transit, up to three terminus departures, and a favourite toggle. Tapping the icon
 * adds the stop through FavouriteManager, or, if it is already a favourite, opens a confirm dialog
 * whose callback deletes it; the icon and a toast follow each successful change. stopID and
 * stopName from the latest init are shared by the icon check, add and delete paths, so init must
 * run before any click.
 */
package com.valrivik.memovo.ui.search.line;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.valrivik.imsconnection.models.SimpleTime;
import com.valrivik.memovo.R;
import com.valrivik.memovo.core.FavouriteManager;
import com.valrivik.memovo.core.FavouriteParserException;
import com.valrivik.memovo.helper.MaterialDialogHelper;
import com.valrivik.memovo.helper.WidgetHelper;
import com.valrivik.memovo.model.Favourite;
import com.valrivik.memovo.model.StopItem;
import com.valrivik.memovo.model.TransitItem;
import com.valrivik.memovo.ui.widget.RecyclerViewItemClickListener;

public class RowLineOpenedViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    private TextView textViewStopTitle;
    private TextView textViewWaitingTime;
    private TextView textViewStops;
    private TextView textViewPassed;
    private TextView textViewTime;
    private TextView textViewNext;

    private ImageView imageViewFavourite;

    /**
     * Set by init and read by every favourite action; a Favourite is rebuilt from these two values
     * on both add and delete.
     */
    private String stopID;
    private String stopName;
    private FavouriteManager favouriteManager;

    private RecyclerViewItemClickListener onItemClickListener;

    /**
     * Confirm action of the delete dialog. It rebuilds the Favourite from the stopName/stopID of
     * the last bound stop. The toast is shown only when deletion does not throw.
     */
    private MaterialDialog.SingleButtonCallback singleButtonCallback = new MaterialDialog.SingleButtonCallback() {
        @Override
        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
            try {
                Favourite favourite = new Favourite(stopName, stopID);

                favouriteManager.deleteFavourite(favourite);
                imageViewFavourite.setImageResource(R.drawable.ic_action_add_favorite);
                WidgetHelper.showToast(itemView.getContext(), itemView.getResources().getString(R.string.unsaved_stop));
            } catch (FavouriteParserException e) {
                // On a parse failure only a log line is written; the icon keeps showing the saved
                // state.
                Log.e("", "FavouriteParserException");
            }
        }
    };

    public RowLineOpenedViewHolder(View view) {
        super(view);

        // Created in the constructor so setFavouriteIcon can query it during the first init.
        favouriteManager = new FavouriteManager(view.getContext());

        textViewStopTitle = (TextView) view.findViewById(R.id.textView_news_title);
        textViewWaitingTime = (TextView) view.findViewById(R.id.textView_waiting_time);
        textViewStops = (TextView) view.findViewById(R.id.textView_remaining_stops);
        textViewPassed = (TextView) view.findViewById(R.id.textView_passed_time);
        textViewTime = (TextView) view.findViewById(R.id.textView_current_time);
        textViewNext = (TextView) view.findViewById(R.id.textView_future_time);

        imageViewFavourite = (ImageView) view.findViewById(R.id.imageViewAddFavourite);

    }

    public void init(StopItem stopItem) {

        // Assigned before setFavouriteIcon, which looks up this id.
        stopID = stopItem.getId();
        stopName = stopItem.getName();

        //check favourite
        setFavouriteIcon();

        // The holder itself handles the icon tap and forwards it to the item listener afterwards.
        imageViewFavourite.setOnClickListener(this);

        // Only the first transit is shown; an empty transit list makes get(0) throw.
        TransitItem transit = (TransitItem) stopItem.getTransits().get(0);

        // A stop named "Central" with id "42" is titled "Central (42)".
        textViewStopTitle.setText(String.format("%s (%s)", stopItem.getName(), stopItem.getId()));

        // INVISIBLE rather than GONE keeps the row layout unchanged when offline data has no
        // waiting time or stop count. Live data shows them again on a recycled holder.
        if (transit.isOffline()) {
            textViewWaitingTime.setVisibility(View.INVISIBLE);
            textViewStops.setVisibility(View.INVISIBLE);
        } else {
            textViewWaitingTime.setVisibility(View.VISIBLE);
            textViewStops.setVisibility(View.VISIBLE);
            // A waiting time of 5 becomes "5 " followed by the R.string.min text; the stop count
            // uses R.string.fermate the same way.
            textViewWaitingTime.setText(String.format("%s %s", transit.getWaitingTime(), itemView.getContext().getString(R.string.min)));
            textViewStops.setText(String.format("%s %s", transit.getStopDistance(), itemView.getContext().getString(R.string.fermate)));
        }

        //departures
        int i = 0;
        // Only the first three departures are used. The first two get a trailing comma as a
        // separator; later entries are ignored, and slots without a departure are emptied.
        textViewPassed.setText("");
        textViewTime.setText("");
        textViewNext.setText("");
        // Departures A and B give "A," and "B," with the third slot left empty; the counter keeps
        // rising past 2 without writing anything.
        for (SimpleTime departure : transit.getTerminusDepartures()) {
            if (i == 0) {
                textViewPassed.setText(String.format("%s,",departure.toString()));
            } else if (i == 1) {
                textViewTime.setText(String.format("%s,",departure.toString()));
            } else if (i == 2) {
                textViewNext.setText(String.format("%s",departure.toString()));
            }
            i++;
        }


    }

    public void setOnItemClickListener(RecyclerViewItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    private void clickFavourite() {

        // The choice follows the stored favourite state, not the current icon.
        if (favouriteManager.isFavourite(stopID)) {
            // Delete message
            MaterialDialogHelper.createDialog(
                    itemView.getContext(),
                    R.string.delete_favourite_title,
                    R.string.delete_favourite_message,
                    R.string.ok_dialog,
                    R.string.annulla_dialog,
                    singleButtonCallback)
                    .show();
        } else {
            try {
                addFavourite();
            } catch (FavouriteParserException e) {
                // A failed add is only logged, so neither the icon nor a toast changes.
                Log.e("WaitingTimeFragment", "Problemi nell'aggiunta di un preferito");
            }

        }
    }

    private void addFavourite() throws FavouriteParserException {
        Favourite favourite = new Favourite(stopName, stopID);

        favouriteManager.addFavourite(favourite);
        // The icon switches only after addFavourite returned without throwing.
        imageViewFavourite.setImageResource(R.drawable.ic_action_favorite);

        WidgetHelper.showToast(itemView.getContext(), itemView.getResources().getString(R.string.saved_stop));
    }

    @Override
    public void onClick(View v) {
        // The favourite toggle runs first; the listener always receives position 0 because this
        // holder keeps no row index.
        clickFavourite();

        if (onItemClickListener != null)
            onItemClickListener.onItemClickListener(v, 0);
    }

    private void setFavouriteIcon() {
        // Runs on every bind so a recycled holder shows the stored state of its new stop.
        if (favouriteManager.isFavourite(stopID)) {
            imageViewFavourite.setImageResource(R.drawable.ic_action_favorite);
        } else {
            imageViewFavourite.setImageResource(R.drawable.ic_action_add_favorite);
        }
    }
}
