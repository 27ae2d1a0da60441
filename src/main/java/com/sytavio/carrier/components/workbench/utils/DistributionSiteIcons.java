package com.sytavio.carrier.components.workbench.utils;

import android.support.annotation.DrawableRes;

import com.sytavio.carrier.R;

/**
 * Icon of a distribution site (a point of a route) by its type: 10 load, 20 unload, 30 return.
 * Any other type gets the plain point icon.
 */
public final class DistributionSiteIcons {

    private DistributionSiteIcons() {
    }

    @DrawableRes
    public static int getIcon(int siteType) {
        switch (siteType) {
            case 10:
                return R.drawable.ic_site_load;
            case 20:
                return R.drawable.ic_site_unload;
            case 30:
                return R.drawable.ic_site_back;
            default:
                return R.drawable.ic_site_point;
        }
    }
}
