package com.facebook.share;

/** Stand-in for Facebook's share SDK, which is not here: only the members this app calls. */
public interface Sharer {
    class Result {
    }
}
