/*
 * A screen that lists the saved favourites. The list is built from the favourite store in initUI
 * and rebuilt with a fresh adapter in onResume, after the store is reloaded. A row tap asks for
 * waiting information for that favourite. The options icon opens a context menu and records the
 * chosen favourite, which the delete and edit actions then use. After any change, the favourites
 * are also sent to the user service when the user is logged in, with a dialog shown until the
 * store response comes back.
 */
package com.valrivik.memovo.ui.home.favourite;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.valrivik.imsconnection.IMSContract;
import com.valrivik.memovo.AppController;
import com.valrivik.memovo.R;
import com.valrivik.memovo.core.FavouriteNotFoundException;
import com.valrivik.memovo.core.FavouriteParserException;
import com.valrivik.memovo.helper.MaterialDialogHelper;
import com.valrivik.memovo.helper.WidgetHelper;
import com.valrivik.memovo.model.Favourite;
import com.valrivik.memovo.model.FavouriteItem;
import com.valrivik.memovo.model.UserFacebook;
import com.valrivik.memovo.ui.GeneralFragment;
import com.valrivik.memovo.ui.widget.FavouriteContextMenu;
import com.valrivik.memovo.ui.widget.FavouriteContextMenuManager;
import com.valrivik.memovo.ui.widget.RecyclerViewItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class FavouriteFragment extends GeneralFragment {

    private static final String TAG = FavouriteFragment.class.getSimpleName();

    private RecyclerView mRecyclerView;
    private FavouriteAdapter adapter;
    private List<FavouriteItem> items;
    private FavouriteItem favouriteSelected;
    private EditText editTextEditFavourite;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_favourite, container, false);
    }

    @Override
    protected void initUI() {

        initItems();

        mRecyclerView = (RecyclerView) getViewWithId(R.id.recycler_view);
        mRecyclerView.setOnScrollListener(FavouriteContextMenuManager.getInstance());
        // The adapter is wired to the view in initEvents, which relies on initUI having run first.
        adapter = new FavouriteAdapter(getActivity(), items);

    }

    @Override
    protected void initEvents() {

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter.setRecyclerViewItemClickListener(recyclerViewItemClickListener);
        adapter.setRecyclerViewItemClickListenerMenu(recyclerViewItemClickListenerMenu);
        mRecyclerView.setAdapter(adapter);
        // Touches on the list or on the root view close any open context menu.
        mRecyclerView.setOnTouchListener(onTouchListener);
        if (getView() != null) {
            getView().setOnTouchListener(onTouchListener);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // If loading fails the error is only logged, and the list is rebuilt from whatever the
            // manager still holds.
            favouriteManager.loadFavourites();
        } catch (FavouriteNotFoundException | FavouriteParserException e) {
            Log.e(TAG, "Error");
        }
        initItems();
        // A new adapter is built on every resume, which also resets the shared animation state, so
        // rows animate in again.
        adapter = new FavouriteAdapter(getActivity(), items);
        adapter.setRecyclerViewItemClickListener(recyclerViewItemClickListener);
        adapter.setRecyclerViewItemClickListenerMenu(recyclerViewItemClickListenerMenu);
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (android.R.id.home == item.getItemId()) {
            FavouriteContextMenuManager.getInstance().hideContextMenu();
            getMyActivity().getSupportFragmentManager().popBackStack();
        }

        // Returns true for every menu item, not only home, so no item is passed on to other
        // handlers.
        return true;
    }

    @Override
    public void onResponse(int code) {

        super.onResponse(code);

        // Only the response to storing favourites closes the progress dialog opened by
        // storeFavouriteIfLogged.
        if (IMSContract.IMS_STORE_FAVOURITES_RESPONSE == code) {
            dialog.dismiss();
        }
    }

    /**
     * Copies the current favourites onto the user singleton before sending them, so the service
     * gets the list as it is after the change.
     */
    private void storeFavouriteIfLogged() {
        if (facebookManager.isLogged()) {
            showDialog();
            UserFacebook.getInstance().setListFavourites(favouriteManager.getFavourites());
            userServiceManager.storeFavourites(UserFacebook.getInstance().getUserID(), UserFacebook.getInstance().getFavourites());
        }
    }

    //
    // listener
    //

    private View.OnTouchListener onTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {

            FavouriteContextMenuManager.getInstance().hideContextMenu();
            // Returning false lets the touch go on to the normal scroll and click handling.
            return false;
        }
    };

    private RecyclerViewItemClickListener recyclerViewItemClickListener = new RecyclerViewItemClickListener() {

        @Override
        public void onItemClickListener(View v, int position) {

            // Cancels requests still in flight before starting a new one, so an older answer
            // cannot arrive after the new request.
            AppController.getInstance().cancelPendingRequests();

            // While the context menu is open, the first tap only closes it, and a second tap loads
            // the waiting info.
            if (FavouriteContextMenuManager.getInstance().isContextMenuShowing()) {
                FavouriteContextMenuManager.getInstance().hideContextMenu();
            } else {
                publicTransport.findWaitingInfo(adapter.getItem(position).getId());
                showDialog();
            }
        }
    };

    private RecyclerViewItemClickListener recyclerViewItemClickListenerMenu = new RecyclerViewItemClickListener() {

        @Override
        public void onItemClickListener(View v, int position) {

            // The item is kept here because the delete and edit callbacks run later and have no
            // position of their own.
            favouriteSelected = adapter.getItem(position);
            FavouriteContextMenuManager.getInstance().toggleContextMenuFromView(v, onFavouriteContextMenuItemClickListener);
        }
    };

    private FavouriteContextMenu.OnFavouriteContextMenuItemClickListener onFavouriteContextMenuItemClickListener = new FavouriteContextMenu.OnFavouriteContextMenuItemClickListener() {

        @Override
        public void onClickDelete() {

            try {
                FavouriteContextMenuManager.getInstance().hideContextMenu();
                // The row leaves the adapter only after storage has dropped it, so it stays if
                // deleteFavourite throws. Deleting the last favourite finishes the activity.
                favouriteManager.deleteFavourite(favouriteSelected);
                adapter.remove(favouriteSelected);
                storeFavouriteIfLogged();
                WidgetHelper.showToast(getMyActivity(), getString(R.string.unsaved_stop));
                if (favouriteManager.getFavourites().isEmpty()) {
                    getMyActivity().finish();
                }
            } catch (FavouriteParserException e) {
                Log.i("TAG", "FavouriteParserException", e);
            }
        }

        @Override
        public void onClickEdit() {
            FavouriteContextMenuManager.getInstance().hideContextMenu();

            // The dialog's confirm and cancel buttons come from the helper, which is given
            // editButtonCallback.
            MaterialDialog dialogCustom = MaterialDialogHelper.createCustomViewDialog(
                    getMyActivity(),
                    R.string.modify_favourite,
                    R.layout.custom_view_edit_text,
                    R.string.ok_dialog,
                    R.string.annulla_dialog,
                    editButtonCallback
            );

            // Prefilled with the headline that is shown, so the user edits the current visible
            // name.
            editTextEditFavourite = (EditText) dialogCustom.getCustomView();
            editTextEditFavourite.setText(favouriteSelected.getHeadline());

            dialogCustom.show();
        }
    };

    MaterialDialog.SingleButtonCallback editButtonCallback = new MaterialDialog.SingleButtonCallback() {
        @Override
        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
            try {
                // Storage is updated first, and the in-memory item and row change only if that
                // succeeds; if it throws, the screen stays as it was.
                favouriteManager.editFavourite(editTextEditFavourite.getText().toString(), favouriteSelected.getId());
                favouriteSelected.setCustomName(editTextEditFavourite.getText().toString());
                adapter.edit(favouriteSelected);
                storeFavouriteIfLogged();
            } catch (FavouriteParserException e) {
                Log.i("FavouriteFragment", "Error", e);
            }
        }
    };

    //
    // methods
    //

    private void initItems() {

        // A fresh list each time, so onResume never adds duplicates to the old one.
        items = new ArrayList<>();
        for (Favourite favourite : favouriteManager.getFavourites()) {
            // Every item gets a distance of 0.4, which is not below the adapter's 0.3 threshold,
            // so every row shows the far icon.
            items.add(new FavouriteItem(favourite.getName(), favourite.getId(), favourite.getCustomName(), 0.4));
        }
    }
}
