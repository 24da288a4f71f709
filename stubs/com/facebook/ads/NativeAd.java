package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import java.util.EnumSet;

/**
 * Stand-in for Facebook's Audience Network, an ad service that is not here: only the members this
 * app calls. No ad network answers, so every request ends in onError and no field is ever filled.
 */
public class NativeAd implements Ad {
    public enum MediaCacheFlag {
        ICON, IMAGE
    }

    /** An ad image; this stand-in never has one. */
    public static class Image {
    }

    private AbstractAdListener adListener;

    public NativeAd(Context context, String placementId) {
    }

    public void setAdListener(AbstractAdListener adListener) {
        this.adListener = adListener;
    }

    /** Answers after the call has returned, as a request to a network would. */
    public void loadAd(EnumSet<MediaCacheFlag> cacheFlags) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (adListener != null) {
                    adListener.onError(NativeAd.this, new AdError(AdError.NETWORK_ERROR_CODE, "No ad network is available"));
                }
            }
        });
    }

    public String getAdTitle() {
        return null;
    }

    public Image getAdIcon() {
        return null;
    }

    public String getAdSubtitle() {
        return null;
    }

    public String getAdCallToAction() {
        return null;
    }

    /** There is no network to download from, so the view keeps what it shows. */
    public static void downloadAndDisplayImage(Image image, ImageView imageView) {
    }

    public void registerViewForInteraction(View view) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adListener != null) {
                    adListener.onAdClicked(NativeAd.this);
                }
            }
        });
    }
}
