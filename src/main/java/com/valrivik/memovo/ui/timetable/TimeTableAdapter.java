/*
 * Feeds hour rows of a timetable to TimeTableRowHolder and runs AnimationHelper's enter animation
 * on each row as it is bound. A null list shows no rows.
 */
package com.valrivik.memovo.ui.timetable;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valrivik.memovo.R;
import com.valrivik.memovo.helper.AnimationHelper;
import com.valrivik.memovo.model.DepartureTimeModelAdapter;

import java.util.List;

public class TimeTableAdapter extends RecyclerView.Adapter<TimeTableRowHolder> {

    private List<DepartureTimeModelAdapter> timetable;

    public TimeTableAdapter(List<DepartureTimeModelAdapter> timetable) {
        this.timetable = timetable;

        // These AnimationHelper fields are static, so each new adapter resets them for every user
        // of that helper, not only for this list.
        AnimationHelper.animationsLocked = false;
        AnimationHelper.lastAnimatedPosition = -1;
    }

    @Override
    public TimeTableRowHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_time_table, parent, false);

        return new TimeTableRowHolder(view);
    }

    @Override
    public void onBindViewHolder(TimeTableRowHolder holder, int position) {

        //Animations
        AnimationHelper.runEnterAnimationRow(holder.itemView, position);

        holder.init(getItem(position));
    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows, so getItem is not called on it.
        return timetable != null ? timetable.size() : 0;
    }

    public DepartureTimeModelAdapter getItem(int position) {
        // Position must lie within 0 to size minus one, or the list throws.
        return timetable.get(position);
    }

}
