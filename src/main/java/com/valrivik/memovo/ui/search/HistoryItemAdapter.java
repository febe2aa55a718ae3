/*
 * Inflates one history row, shows the entry's value in its text view, and reports a tap on that
 * text to the given listener.
 */
package com.valrivik.memovo.ui.search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valrivik.memovo.R;
import com.valrivik.memovo.model.HistoryItem;

public class HistoryItemAdapter implements View.OnClickListener {

    private View view;

    private TextView textViewHistoryValue;

    private HistoryItem historyItem;

    private OnItemClickListener listener;

    public interface OnItemClickListener {

        void onItemClickListener(HistoryItem historyItem);

    }

    public HistoryItemAdapter(Context context, ViewGroup container, HistoryItem historyItem, OnItemClickListener listener) {
        this.historyItem = historyItem;
        this.listener = listener;
        // attachToRoot is false, so the row is not yet in the container; the caller must add
        // getView() to it.
        view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.row_history_item, container, false);
        initUI();
    }

    private void initUI() {
        textViewHistoryValue = (TextView) view.findViewById(R.id.textViewRowHistoryItem);
        textViewHistoryValue.setText(historyItem.getValue());
        textViewHistoryValue.setOnClickListener(this);
        // The tag carries the item to onClick, which reads it back from the clicked view rather
        // than from the historyItem field.
        textViewHistoryValue.setTag(historyItem);

    }

    @Override
    public void onClick(View view) {
        listener.onItemClickListener((HistoryItem) view.getTag());
    }

    public View getView() {
        return view;
    }
}
