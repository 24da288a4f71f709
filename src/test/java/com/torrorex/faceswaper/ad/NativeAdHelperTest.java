/*
 * Checks NativeAdHelper against the NativeAd class in com.facebook.ads. A load reports its failure
 * later through the helper's listener. Inflating binds an ad's title, subtitle and call to action
 * into the native_ad layout and puts an AdChoicesView into its choice container.
 */
package com.torrorex.faceswaper.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.ads.AdChoicesView;
import com.facebook.ads.NativeAd;
import com.torrorex.faceswaper.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NativeAdHelperTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void loadAdHandsTheListenerItsNativeAdOnError() {
        // A one-slot array lets the anonymous listener record the ad it is handed.
        final NativeAd[] failed = new NativeAd[1];
        boolean started = NativeAdHelper.loadAd(context, NativeAdHelper.PLACEMENT_ID, new NativeAdHelper.NativeAdListener() {
            @Override
            public void onError2(NativeAd nativeAd) {
                failed[0] = nativeAd;
            }
        });

        assertTrue(started);
        // loadAd has returned true, yet no error has arrived, because NativeAd.loadAd only posts
        // its onError to the main looper.
        assertNull(failed[0]);
        // Idling the main looper runs that posted callback, after which the listener has received
        // the ad.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(failed[0]);
    }

    @Test
    public void inflateAdViewFillsTheLayoutFromTheAd() {
        // An anonymous subclass overrides the three text getters, since the base NativeAd returns
        // null from each.
        NativeAd loaded = new NativeAd(context, NativeAdHelper.PLACEMENT_ID) {
            @Override
            public String getAdTitle() {
                return "Title";
            }

            @Override
            public String getAdSubtitle() {
                return "Subtitle";
            }

            @Override
            public String getAdCallToAction() {
                return "Install";
            }
        };

        View ad = NativeAdHelper.inflateAdView(context, loaded, R.layout.native_ad);

        assertEquals("Title", ((TextView) ad.findViewById(R.id.ad_title)).getText().toString());
        assertEquals("Subtitle", ((TextView) ad.findViewById(R.id.ad_sub_title)).getText().toString());
        assertEquals("Install", ((TextView) ad.findViewById(R.id.ad_call_to_action)).getText().toString());
        // The container's first child must be the AdChoicesView that inflateAdView adds for the
        // ad.
        assertTrue(((ViewGroup) ad.findViewById(R.id.ad_choice_container)).getChildAt(0) instanceof AdChoicesView);
    }
}
