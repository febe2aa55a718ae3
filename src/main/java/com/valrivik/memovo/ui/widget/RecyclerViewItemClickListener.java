package com.valrivik.memovo.ui.widget;

import android.view.View;

/**
 * Row click callback of the app's RecyclerView adapters: the clicked view (its tag carries the
 * row's item) and the row's position.
 */
public interface RecyclerViewItemClickListener {

    void onItemClickListener(View view, int position);

}
