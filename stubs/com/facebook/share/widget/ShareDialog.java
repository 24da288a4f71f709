package com.facebook.share.widget;

import android.app.Activity;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;

/**
 * Stand-in for Facebook's share SDK, which is not here: only the members this app calls. Facebook's
 * app is not here either, so the dialog can never show and a show reports an error.
 */
public class ShareDialog {
    public enum Mode {
        AUTOMATIC
    }

    private FacebookCallback<Sharer.Result> callback;

    public ShareDialog(Activity activity) {
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<Sharer.Result> callback) {
        this.callback = callback;
    }

    public static boolean canShow(Class<?> contentType) {
        return false;
    }

    public void show(Object content) {
        show(content, Mode.AUTOMATIC);
    }

    public void show(Object content, Mode mode) {
        if (callback != null) {
            callback.onError(new FacebookException("Facebook's app is not installed"));
        }
    }
}
