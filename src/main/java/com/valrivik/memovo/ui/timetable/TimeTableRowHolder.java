/*
 * Renders one hour row of the timetable: the hour, padded with a leading zero below 10, a colour
 * marking the current hour, and one TextView per minute, created on demand in RelativeLayout1 and
 * chained left to right. Minute views use ids 1 to n and are reused across binds; rowViewMap
 * records the largest count used, so the next bind can blank leftovers. init runs the hour
 * indicator, then the clear, then the minute insertion.
 */
package com.valrivik.memovo.ui.timetable;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valrivik.memovo.R;
import com.valrivik.memovo.helper.Helper;
import com.valrivik.memovo.model.DepartureTimeModelAdapter;

import java.util.HashMap;
import java.util.Map;

public class TimeTableRowHolder extends RecyclerView.ViewHolder {
    protected View itemView;
    protected ImageView imageViewCurrentHour;
    protected TextView textViewHour;
    protected TextView textViewMinute;

    /**
     * An instance field keyed by itemView.getId(), so in practice it holds a single count for this
     * holder.
     */
    private Map<Integer, Integer> rowViewMap = new HashMap<Integer, Integer>();

    public TimeTableRowHolder(View view) {
        super(view);
        this.itemView = view;

        imageViewCurrentHour = (ImageView) view.findViewById(R.id.stepImage);
        textViewHour = (TextView) view.findViewById(R.id.textViewHour);
        textViewMinute = (TextView) view.findViewById(R.id.textViewMinute);
    }

    public void init(DepartureTimeModelAdapter departureTimeModelAdapter) {
        // Any exception is logged, which can leave the row partly filled.
        try {

            // 'Aggiusto' l'orario visualizzato in caso l'ora sia minore di dieci
            if (Integer.parseInt(departureTimeModelAdapter.getHour().trim()) < 10) {
                textViewHour.setText("0" + departureTimeModelAdapter.getHour().trim());
            } else {
                textViewHour.setText(departureTimeModelAdapter.getHour());
            }

            showIndicatorHour(departureTimeModelAdapter);
            clearMinutesTable();
            insertMinutes(departureTimeModelAdapter);

        } catch (Exception e) {
            Log.e("TAG", "Error", e);
        }
    }

    /**
     * Controllo qual è l'ora corrente e
     * imposto la visualizzazione opportuna
     */
    private void showIndicatorHour(DepartureTimeModelAdapter departureTimeModelAdapter) {
        // Both branches hide the image; only the hour colour differs.
        if (!Helper.currentHour().equals(departureTimeModelAdapter.getHour())) {
            imageViewCurrentHour.setVisibility(View.GONE);
            textViewHour.setTextColor(itemView.getResources().getColor(R.color.primary_text));
        } else {
            imageViewCurrentHour.setVisibility(View.GONE);
            textViewHour.setTextColor(itemView.getResources().getColor(R.color.search_primary_color));
        }
    }


    /**
     * Vengono inseriti i minuti e evidenziato quello successivo a quello corrente
     */
    private void insertMinutes(DepartureTimeModelAdapter departureTimeModelAdapter) {
        // At 14:20 with minutes 05, 18, 20, 45, only 20 is highlighted, because the flag clears
        // after the first minute not earlier than now.
        Boolean searchingMinute = true;

        for (int i = 0; i < departureTimeModelAdapter.getMinutes().size(); i++) {
            TextView tvDynamic = generateTimetableListItem(i);
            tvDynamic.setText(departureTimeModelAdapter.getMinutes().get(i));

            if (searchingMinute && Helper.currentHour().equals(departureTimeModelAdapter.getHour()) &&
                    Integer.parseInt(Helper.currentMinutes()) <= Integer.parseInt(departureTimeModelAdapter.getMinutes().get(i))) {
                searchingMinute = false;
                tvDynamic.setTextColor(itemView.getResources().getColor(R.color.search_primary_color));
            } else {
                // The colour is reset explicitly because minute views are reused from earlier
                // binds.
                tvDynamic.setTextColor(Color.BLACK);
            }
        }

        // Keep biggest amount of view used for contiguos rows
        Integer maxViewUsed = rowViewMap.get(itemView.getId());
        // The count only grows; a row with fewer minutes leaves the larger value in place.
        if (maxViewUsed == null || departureTimeModelAdapter.getMinutes().size() > maxViewUsed) {
            rowViewMap.remove(itemView.getId());
            rowViewMap.put(itemView.getId(), departureTimeModelAdapter.getMinutes().size());
        }
    }

    private TextView generateTimetableListItem(int index) {
        // Index 0 maps to id 1, and so on. The first minute sits right of textViewHourDots with a
        // 20-pixel margin, and later ones sit right of the previous id with 8, so index 2 (id 3)
        // follows id 2.
        final int currentId = index + 1;
        final int prevId;

        int customMarginLeft;
        if (currentId > 1) {
            prevId = currentId - 1;
            customMarginLeft = 8;
        } else {
            prevId = itemView.getResources().getIdentifier("textViewHourDots", "id", itemView.getContext().getPackageName());
            customMarginLeft = 20;
        }

        RelativeLayout relativeLayout = (RelativeLayout) itemView.findViewById(R.id.RelativeLayout1);
        // A view with this id is reused if present; otherwise a new one is added to
        // RelativeLayout1, which also gives it default RelativeLayout params for the cast below.
        TextView textViewMinuteTmp = (TextView) itemView.findViewById(currentId);
        if (textViewMinuteTmp == null) {
            textViewMinuteTmp = new TextView(itemView.getContext());
            textViewMinuteTmp.setId(currentId);
            relativeLayout.addView(textViewMinuteTmp);
        }

        RelativeLayout.LayoutParams tmpParams = (RelativeLayout.LayoutParams) textViewMinuteTmp.getLayoutParams();
        tmpParams.leftMargin = customMarginLeft;
        // addRule replaces the anchor of each verb, so reapplying these rules on reuse does not
        // pile up.
        tmpParams.addRule(RelativeLayout.ALIGN_BASELINE, prevId);
        tmpParams.addRule(RelativeLayout.ALIGN_BOTTOM, prevId);
        tmpParams.addRule(RelativeLayout.RIGHT_OF, prevId);
        textViewMinuteTmp.setLayoutParams(tmpParams);

        return textViewMinuteTmp;
    }


    private void clearMinutesTable() {


        // Blanks ids 1 to max without removing views: after 6 minutes, a bind with 4 leaves views
        // 5 and 6 empty once insertMinutes fills 1 to 4.
        Integer maxViewUsed = rowViewMap.get(itemView.getId());
        if (maxViewUsed != null) {
            for (int i = 1; i <= maxViewUsed; i++) {
                TextView textView = (TextView) itemView.findViewById(i);
                if (textView != null) {
                    textView.setText("");
                }
            }
        }
    }

}
