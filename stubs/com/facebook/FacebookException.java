package com.facebook;

/** Stand-in for Facebook's share SDK, which is not here: only the members this app calls. */
public class FacebookException extends RuntimeException {
    public FacebookException(String message) {
        super(message);
    }
}
