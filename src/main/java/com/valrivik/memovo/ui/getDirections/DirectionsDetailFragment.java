/*
 * Shows one route chosen in DirectionsFragment, with its total time and distance in a header and
 * the route in a list through DirectionDetailAdapter. The route arrives as a Serializable
 * argument. initUI reads it and initEvents builds the adapter from it, so that order matters.
 */
package com.valrivik.memovo.ui.getDirections;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valrivik.memovo.R;
import com.valrivik.memovo.model.DirectionItem;
import com.valrivik.memovo.ui.GeneralFragment;
import com.valrivik.memovo.ui.getDirections.adapter.DirectionDetailAdapter;

/**
 * Fragment detail di directions
 */
public class DirectionsDetailFragment extends GeneralFragment {

    private RecyclerView mRecyclerView;
    private DirectionItem directionItem;
    private DirectionDetailAdapter adapter;


    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // Hides the host activity's search toolbar, which DirectionsFragment makes visible for its
        // own screen.
        getMyActivity().getViewWithId(R.id.searchToolbar).setVisibility(View.GONE);
        return inflater.inflate(R.layout.fragment_get_directions_detail, container, false);
    }

    @Override
    protected void initUI() {
        // Needs the DIRECTION_ITEM argument that DirectionsFragment's row click sets. Without it
        // directionItem is null and the text setup below throws.
        directionItem = (DirectionItem) getArguments().getSerializable("DIRECTION_ITEM");
        mRecyclerView = getViewWithId(R.id.recycler_view);
        TextView textViewPathName = getViewWithId(R.id.textViewPathName);
        TextView textViewDistance = getViewWithId(R.id.TextViewDistance);

         // Duration is divided by 60 and distance by 1000 before formatting. For a duration of
         // 1500 the header reads 25 followed by the min string, with a decimal part if the getter
         // returns a floating type.
         textViewPathName.setText(String.format("%s %s", directionItem.getDuration() / 60,
                 getMyActivity().getString(R.string.min)));
        textViewDistance.setText(String.format("(%s km)", directionItem.getDistance() / 1000));
    }

    @Override
    protected void initEvents() {

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        getViewWithId(R.id.imageViewDirectionClose).setOnClickListener(onClickListenerClose);
        adapter = new DirectionDetailAdapter(directionItem);
        mRecyclerView.setAdapter(adapter);

    }


    private View.OnClickListener onClickListenerClose = new View.OnClickListener() {
        @Override
        public void onClick(final View view) {
            // Popping the back stack returns to the DirectionsFragment that added this screen.
            getMyActivity().getSupportFragmentManager().popBackStack();
        }
    };
}
