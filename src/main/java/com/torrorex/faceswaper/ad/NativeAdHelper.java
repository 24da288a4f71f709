/*
 * Loads Facebook native ads and binds a loaded ad into a view hierarchy. loadAd creates a NativeAd
 * and routes its SDK callbacks to an optional NativeAdListener. The listener methods receive that
 * NativeAd rather than the Ad the SDK passes. The load is asynchronous and caches the icon and
 * image. inflateAdView or bindAdViews then fill whichever of the known child views a layout
 * contains, and register the parent for interaction.
 */
package com.torrorex.faceswaper.ad;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.torrorex.faceswaper.R;
import com.facebook.ads.AbstractAdListener;
import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSettings;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;

import java.util.EnumSet;

public class NativeAdHelper {
    public static final String PLACEMENT_ID = "YOUR_PLACEMENT_ID";

    /**
     * Returns true for every context and placement, so loadAd always starts a load.
     */
    public static boolean canShowAd(final Context context, final String placementId) {
        return true;
    }

    /**
     * The return value only says whether a load was started; the outcome arrives later through the
     * listener, which may be null.
     */
    public static boolean loadAd(final Context context, final String placementId, final NativeAdListener listener) {
        if (canShowAd(context, placementId)) {
            // This SDK-wide setting is applied again before each load.
            AdSettings.setIsChildDirected(false);
            // Declared final so that every callback can pass this same instance to the listener.
            final NativeAd nativeAd = new NativeAd(context, placementId);
            nativeAd.setAdListener(new AbstractAdListener() {
                @Override
                public void onError(Ad ad, AdError error) {
                    super.onError(ad, error);
                    Log.d("facebook_ad", "ad:onError:" + error.getErrorCode());
                    Log.d("facebook_ad", "ad:onError:" + error.getErrorMessage());
                    // Each callback checks for null, so callers that only want the load started
                    // can pass no listener.
                    if (listener != null) {
                        listener.onError2(nativeAd);
                    }
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    super.onAdLoaded(ad);
                    Log.d("facebook_ad", "ad:onAdLoaded" + ad.hashCode());
                    if (listener != null) {
                        listener.onAdLoaded2(nativeAd);
                    }
                }

                @Override
                public void onAdClicked(Ad ad) {
                    super.onAdClicked(ad);
                    Log.d("facebook_ad", "ad:onAdClicked");
                    if (listener != null) {
                        listener.onAdClicked2(nativeAd);
                    }
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                    super.onLoggingImpression(ad);
                    Log.d("facebook_ad", "ad:onLoggingImpression");
                    if (listener != null) {
                        listener.onLoggingImpression2(nativeAd);
                    }

                }
            });

            // Facebook's Native Ad will cache the icon and image.
            nativeAd.loadAd(EnumSet.of(
                    NativeAd.MediaCacheFlag.ICON,
                    NativeAd.MediaCacheFlag.IMAGE));
            return true;
        }
        return false;
    }

    /**
     * 绑定广告View
     *
     * @param nativeAd FB的NativeAd
     */
    public static void bindAdViews(Context context, NativeAd nativeAd, View parent) {
        TextView textView;
        ImageView imageView;

        // 广告标题
        textView = parent.findViewById(R.id.ad_title);
        if (textView != null) {
            textView.setText(nativeAd.getAdTitle());
        }

        // 广告图标
        imageView = parent.findViewById(R.id.ad_icon);
        if (imageView != null) {
            NativeAd.downloadAndDisplayImage(nativeAd.getAdIcon(), imageView);
        }

        // 广告副标题
        textView = parent.findViewById(R.id.ad_sub_title);
        if (textView != null) {
            textView.setText(nativeAd.getAdSubtitle());
        }

        // 广告Call to Action
        textView = parent.findViewById(R.id.ad_call_to_action);
        if (textView != null) {
            textView.setText(nativeAd.getAdCallToAction());
        }

        // 广告视频/图片
        MediaView mediaView = parent.findViewById(R.id.ad_media);
        if (mediaView != null) {
            mediaView.setNativeAd(nativeAd);
        }

        ViewGroup container = parent.findViewById(R.id.ad_choice_container);
        if (container != null) {
            // Adding the AdChoicesView.
            AdChoicesView adChoicesView = new AdChoicesView(context, nativeAd, true);
            container.addView(adChoicesView);
        }

        // 注册可交互的View
        nativeAd.registerViewForInteraction(parent);
    }

    /**
     * Inflates with a null root, so the returned view is not attached anywhere; the caller must
     * add it to a container.
     */
    public static View inflateAdView(Context context, NativeAd nativeAd, int layout) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View parent = inflater.inflate(layout, null);
        bindAdViews(context, nativeAd, parent);
        return parent;
    }

    /**
     * A concrete class with empty methods, so callers override only the callbacks they need.
     */
    public static class NativeAdListener {
        public void onError2(NativeAd nativeAd) {
        }

        public void onAdLoaded2(NativeAd nativeAd) {
        }

        public void onAdClicked2(NativeAd nativeAd) {
        }

        public void onLoggingImpression2(NativeAd nativeAd) {
        }
    }

}
