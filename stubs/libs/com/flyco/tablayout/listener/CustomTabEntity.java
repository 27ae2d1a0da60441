/*
 * Stand-in for FlycoTabLayout (com.flyco.tablayout, not served by any registry), written from the
 * app's callers: TabEntity implements this for CommonTabLayout.
 */
package com.flyco.tablayout.listener;

import android.support.annotation.DrawableRes;

/** One tab of a CommonTabLayout: its title and its icons (drawable resource ids). */
public interface CustomTabEntity {
    String getTabTitle();

    @DrawableRes
    int getTabSelectedIcon();

    @DrawableRes
    int getTabUnselectedIcon();
}
