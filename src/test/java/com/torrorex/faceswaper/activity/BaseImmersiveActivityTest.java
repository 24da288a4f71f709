/*
 * Checks under Robolectric how BaseImmersiveActivity hides the system bars. After a full launch,
 * the decor view carries the immersive visibility flags and the window carries FLAG_FULLSCREEN.
 * When immersion is turned off before start, only the window flag remains.
 */
package com.torrorex.faceswaper.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.WindowManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class BaseImmersiveActivityTest {
    /**
     * An empty concrete subclass, so that Robolectric can build the activity with nothing but the
     * base behaviour.
     */
    public static class FullScreen extends BaseImmersiveActivity {
    }

    /**
     * The exact set of bits the first test expects after resume. The second test masks with it to
     * require that none of them is set.
     */
    private static final int IMMERSIVE = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN
            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;

    private static boolean statusBarHidden(FullScreen activity) {
        return (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0;
    }

    @Test
    public void resumeHidesTheSystemBars() {
        FullScreen activity = Robolectric.buildActivity(FullScreen.class).setup().get();

        assertEquals(IMMERSIVE, activity.getWindow().getDecorView().getSystemUiVisibility());
        assertTrue(statusBarHidden(activity));
    }

    @Test
    public void onceDisabledOnlyTheStatusBarStaysHidden() {
        // Only create has run when setImmersiveEnabled(false) is called, so the flag is already
        // off when start, resume and the focus change run.
        ActivityController<FullScreen> controller = Robolectric.buildActivity(FullScreen.class).create();
        FullScreen activity = controller.get();
        activity.setImmersiveEnabled(false);
        controller.start().resume().visible();
        // The focus change is delivered by hand, so that path is also checked with immersion off.
        activity.onWindowFocusChanged(true);

        assertEquals(0, activity.getWindow().getDecorView().getSystemUiVisibility() & IMMERSIVE);
        assertTrue(statusBarHidden(activity));
    }
}
