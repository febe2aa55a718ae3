/*
 * Stand-in for the MaterialTabs library's MaterialTabListener (tab bar widget, not available
 * here): told when the user taps a tab.
 */
package it.neokree.materialtabs;

/**
 * Receives the taps on the tabs of a MaterialTabHost.
 */
public interface MaterialTabListener {

    /** The tab was tapped and is now the selected one. */
    void onTabSelected(MaterialTab tab);

    /** The tab was tapped while already selected. */
    void onTabReselected(MaterialTab tab);

    /** The tab was selected and another one was tapped. */
    void onTabUnselected(MaterialTab tab);
}
