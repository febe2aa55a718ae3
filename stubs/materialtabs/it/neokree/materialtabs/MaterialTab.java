/*
 * Stand-in for the MaterialTabs library's MaterialTab (tab bar widget, not available here): one
 * tab of a MaterialTabHost, shown as a TextView.
 */
package it.neokree.materialtabs;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/**
 * A tab with a title. Made by MaterialTabHost.newTab().
 */
public class MaterialTab {

    private final TextView view;
    private MaterialTabListener listener;
    private int position = -1;

    MaterialTab(Context context) {
        view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(0xffffffff);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        view.setAllCaps(true);
        int padding = Math.round(12 * context.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        setSelected(false);
    }

    public MaterialTab setText(CharSequence text) {
        view.setText(text);
        return this;
    }

    public MaterialTab setTabListener(MaterialTabListener listener) {
        this.listener = listener;
        return this;
    }

    MaterialTabListener getTabListener() {
        return listener;
    }

    /**
     * @return the index of this tab in its host, -1 before it is added
     */
    public int getPosition() {
        return position;
    }

    public View getView() {
        return view;
    }

    void setPosition(int position) {
        this.position = position;
    }

    void setSelected(boolean selected) {
        view.setSelected(selected);
        view.setAlpha(selected ? 1f : 0.6f);
        view.setTypeface(null, selected ? Typeface.BOLD : Typeface.NORMAL);
    }

    boolean isSelected() {
        return view.isSelected();
    }
}
