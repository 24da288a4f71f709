package com.facebook.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** Stand-in for Facebook's Audience Network, an ad service that is not here: only the members this app calls. */
public class MediaView extends FrameLayout {
    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** No ad has media here, so the view stays empty. */
    public void setNativeAd(NativeAd nativeAd) {
    }
}
