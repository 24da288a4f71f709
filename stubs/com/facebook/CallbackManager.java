package com.facebook;

import android.content.Intent;

/** Stand-in for Facebook's share SDK, which is not here: only the members this app calls. */
public class CallbackManager {
    public static class Factory {
        public static CallbackManager create() {
            return new CallbackManager();
        }
    }

    /** No Facebook screen ever returns a result here. */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }
}
