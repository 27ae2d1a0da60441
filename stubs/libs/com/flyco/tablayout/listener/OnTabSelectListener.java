/*
 * Stand-in for FlycoTabLayout (com.flyco.tablayout, not served by any registry), written from the
 * app's callers (TransportFragment).
 */
package com.flyco.tablayout.listener;

/** Told when the user clicks a tab of a CommonTabLayout. */
public interface OnTabSelectListener {
    /** A tab other than the current one was clicked and is now selected. */
    void onTabSelect(int position);

    /** The current tab was clicked again. */
    void onTabReselect(int position);
}
