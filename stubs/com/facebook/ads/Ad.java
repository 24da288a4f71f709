package com.facebook.ads;

/** Stand-in for Facebook's Audience Network, an ad service that is not here: only the members this app calls. */
public interface Ad {
}
