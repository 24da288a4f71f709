/*
 * Reports the system navigation bar's height in pixels by reading the platform's own resources.
 */
package com.torrorex.faceswaper.util;

import android.content.Context;
import android.content.res.Resources;

public class DisplayUtils {
    /**
     * The system's navigation bar height in pixels, 0 where the device shows none.
     */
    public static int getNavigationBarHeight(Context context) {
        Resources res = context.getResources();
        // getIdentifier returns 0 when no such resource exists. A device lacking either resource,
        // or whose flag is false, therefore counts as having no bar.
        int shown = res.getIdentifier("config_showNavigationBar", "bool", "android");
        int height = res.getIdentifier("navigation_bar_height", "dimen", "android");
        if (shown == 0 || !res.getBoolean(shown) || height == 0) {
            return 0;
        }
        return res.getDimensionPixelSize(height);
    }
}
