package com.facebook.ads;

/** Stand-in for Facebook's Audience Network, an ad service that is not here: only the members this app calls. */
public class AdSettings {
    /** No ad is ever served here, so there is nothing to direct. */
    public static void setIsChildDirected(boolean isChildDirected) {
    }
}
