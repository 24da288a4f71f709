package com.facebook;

import android.content.Context;

/** Stand-in for Facebook's share SDK, which is not here: only the members this app calls. */
public final class FacebookSdk {
    /** There is nothing to set up without Facebook's servers. */
    public static void sdkInitialize(Context context) {
    }
}
