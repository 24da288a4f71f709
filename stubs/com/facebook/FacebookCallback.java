package com.facebook;

/** Stand-in for Facebook's share SDK, which is not here: only the members this app calls. */
public interface FacebookCallback<RESULT> {
    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}
