package com.facebook.ads;

/** Stand-in for Facebook's Audience Network, an ad service that is not here: only the members this app calls. */
public abstract class AbstractAdListener {
    public void onError(Ad ad, AdError error) {
    }

    public void onAdLoaded(Ad ad) {
    }

    public void onAdClicked(Ad ad) {
    }

    public void onLoggingImpression(Ad ad) {
    }
}
